// Stand-in for NeoForge's ModLoader.
package net.neoforged.fml;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    static {
        // The game ships a logging back end for the event bus; the stand-in logs through log4j's simple one.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    /**
     * Loads every mod on the class path for one side, with the game folder that holds config/,
     * then posts the trade events as a server start does.
     */
    public static void load(Dist dist, Path gameDir) throws Exception {
        FMLPaths.setGameDir(gameDir);
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        for (Class<?> type : scan()) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                Language.load(mod.value());
                // Each mod gets a new, empty ModContainer; the game's container carries the mod's
                // info and config.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                (listensToModBus(type) ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }

        for (var registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.ENTITY_TYPE,
                BuiltInRegistries.DATA_COMPONENT_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            modBus.post(new FMLClientSetupEvent());
        }

        for (VillagerProfession profession : VillagerProfession.values()) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
            // Levels 1 to 5 start as empty lists, so listeners see no vanilla trades, unlike the
            // game.
            for (int level = 1; level <= 5; level++) trades.put(level, new ArrayList<>());
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            VillagerTrades.TRADES.put(profession, trades);
        }
        // Both wandering-trader lists start empty, unlike the game, which passes in the vanilla
        // offers.
        WandererTradesEvent wanderer = NeoForge.EVENT_BUS.post(new WandererTradesEvent(new ArrayList<>(), new ArrayList<>()));
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, wanderer.getGenericTrades());
        VillagerTrades.WANDERING_TRADER_TRADES.put(2, wanderer.getRareTrades());
    }

    private static boolean listensToModBus(Class<?> type) {
        // With no @SubscribeEvent methods, allMatch on an empty stream gives true, so such a class
        // goes to the mod bus.
        return Arrays.stream(type.getMethods()).filter(method -> method.isAnnotationPresent(SubscribeEvent.class))
                .map(Method::getParameterTypes).allMatch(parameters -> IModBusEvent.class.isAssignableFrom(parameters[0]));
    }

    /**
     * The classes in each class-path folder that holds META-INF/neoforge.mods.toml.
     */
    private static List<Class<?>> scan() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> found = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    found.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
        }
        return found;
    }
}
