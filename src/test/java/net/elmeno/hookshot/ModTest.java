/*
 * Checks what the loaded mod wires up on each side and what the client sees. It covers the
 * registries, renderer providers present only for the client, the two network payloads, villager
 * trades, the synced fired flag driving item models, where the renderer puts its vertices, the
 * creative tab with its item names, and the trade offers. Each test either calls ModLoader.load or
 * builds a TestWorld, which loads the mod, inside a temporary game directory.
 */
package net.elmeno.hookshot;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import net.elmeno.hookshot.component.ModComponents;
import net.elmeno.hookshot.entity.ModEntities;
import net.elmeno.hookshot.entity.client.ModModelLayers;
import net.elmeno.hookshot.entity.custom.HookshotHookProjectileEntity;
import net.elmeno.hookshot.item.ModCreativeModeTabs;
import net.elmeno.hookshot.item.ModItems;
import net.elmeno.hookshot.item.custom.BaseHookshotItem;
import net.elmeno.hookshot.network.packet.HookshotOwnerS2CPacket;
import net.elmeno.hookshot.network.packet.HookshotRetractingS2CPacket;
import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the loaded mod registers and shows: start, packets, rendering, the creative tab and trades.
 */
class ModTest {
    @TempDir
    Path gameDir;

    /**
     * Builds ids in the hookshot namespace, which every object registered here uses.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("hookshot", path);
    }

    /**
     * Distance from a captured vertex to a world point, used to check where the renderer placed
     * geometry.
     */
    private static double gap(Vector3f vertex, Vec3 point) {
        return new Vec3(vertex.x, vertex.y, vertex.z).distanceTo(point);
    }

    @Test
    void loaderStartsTheModAndItsSubscribers() throws Exception {
        ModLoader.load(Dist.CLIENT, gameDir);
        // Each item's registry entry is the same object its holder returns.
        for (var item : List.of(ModItems.HOOKSHOT, ModItems.LONGSHOT, ModItems.ENDERSHOT, ModItems.HYPERSHOT)) {
            assertSame(item.get(), BuiltInRegistries.ITEM.get(item.getId()));
        }
        for (var type : List.of(ModEntities.HOOKSHOT_HOOK, ModEntities.ENDERSHOT_HOOK, ModEntities.HYPERSHOT_HOOK)) {
            assertTrue(BuiltInRegistries.ENTITY_TYPE.getKey(type.get()) != null && EntityRenderers.PROVIDERS.containsKey(type.get()));
        }
        assertSame(ModComponents.SHOT_HOOK.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("shot_hook")));
        assertSame(ModCreativeModeTabs.HOOKSHOT_TAB.get(), BuiltInRegistries.CREATIVE_MODE_TAB.get(id("hookshot_tab")));
        assertNotNull(Hookshot.CONFIG);
        assertTrue(PayloadRegistrar.PAYLOADS.keySet().containsAll(List.of(HookshotOwnerS2CPacket.TYPE, HookshotRetractingS2CPacket.TYPE)));
        // The mod adds one toolsmith trade at level 3 and one wandering-trader trade in list 1.
        assertEquals(1, VillagerTrades.TRADES.get(VillagerProfession.TOOLSMITH).get(3).size());
        assertEquals(1, VillagerTrades.WANDERING_TRADER_TRADES.get(1).size());
        assertNotNull(new EntityRendererProvider.Context().bakeLayer(ModModelLayers.HOOKSHOT_LAYER));

        // A dedicated-server load leaves no renderer provider for the hook type.
        ModLoader.load(Dist.DEDICATED_SERVER, gameDir);
        assertFalse(EntityRenderers.PROVIDERS.containsKey(ModEntities.HOOKSHOT_HOOK.get()));
    }

    @Test
    void packetsGiveTheClientsHookItsShooterHandPitchAndRetraction() throws Exception {
        TestWorld world = new TestWorld(Dist.CLIENT, gameDir);
        // Looking up 20 degrees gives a pitch of -20; the client's copy reports 20 because the
        // pitch is stored negated, which the renderer turns back.
        world.player.setXRot(-20);
        world.hold(OFF_HAND, ModItems.HOOKSHOT.get());
        HookshotHookProjectileEntity hook = world.fire(OFF_HAND);
        HookshotHookProjectileEntity copy = (HookshotHookProjectileEntity) world.client.getEntity(hook.getId());
        assertSame(world.client.getPlayerByUUID(world.player.getUUID()), copy.getShootingPlayer());
        assertEquals(OFF_HAND, copy.getActiveItemHand());
        assertEquals(20, copy.getShooterPitch());
        assertFalse(copy.getShouldRetract());
        // The retracting packet for the server hook's id reaches the client's copy at once.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(world.player, new HookshotRetractingS2CPacket(hook.getId(), true));
        assertTrue(copy.getShouldRetract());

        // An id the client doesn't know, or one of an entity that is no hook, changes nothing.
        for (int unknown : new int[]{-1, world.player.getId()}) {
            // MAIN_HAND and 45 differ from the real values, so any change would show in the
            // asserts below.
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(world.player, new HookshotOwnerS2CPacket(unknown, UUID.randomUUID(), MAIN_HAND, 45));
        }
        assertEquals(OFF_HAND, copy.getActiveItemHand());
        assertEquals(20, copy.getShooterPitch());
    }

    @Test
    @SuppressWarnings("unchecked")
    void rendererDrawsTheHookAndAChainFromTheHandAndModelsShowTheFiredState() throws Exception {
        TestWorld world = new TestWorld(Dist.CLIENT, gameDir);
        ItemStack stack = world.hold(MAIN_HAND, ModItems.HOOKSHOT.get());
        // The item property id is shot_hook, the same key the item models' overrides test.
        ClampedItemPropertyFunction shotHook = ItemProperties.getProperty(stack, id("shot_hook"));
        HookshotHookProjectileEntity hook = world.fire(MAIN_HAND);
        assertEquals(1, shotHook.unclampedCall(stack, world.client, world.player, 0));
        // With the hook out the property reads 1, but with a null entity it reads 0.
        assertEquals(0, shotHook.unclampedCall(stack, world.client, null, 0));
        // Three ticks let the client's copy move and receive its owner.
        world.tick(3);

        HookshotHookProjectileEntity copy = (HookshotHookProjectileEntity) world.client.getEntity(hook.getId());
        PoseStack poseStack = new PoseStack();
        // The pose is centred on the hook, so the captured vertices land in world coordinates.
        poseStack.translate(copy.getX(), copy.getY(), copy.getZ());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        ((EntityRendererProvider<HookshotHookProjectileEntity>) EntityRenderers.PROVIDERS.get(ModEntities.HOOKSHOT_HOOK.get()))
                .create(new EntityRendererProvider.Context()).render(copy, copy.getYRot(), 1.0f, poseStack, buffers, 0xF000F0);
        List<Vector3f> model = buffers.vertices.get(RenderType.entityCutoutNoCull(id("textures/entity/hookshot_hook.png")));
        // The model's vertices all lie within half a block of the hook.
        assertEquals(16, model.size());
        model.forEach(vertex -> assertTrue(gap(vertex, copy.position()) < 0.5));
        List<Vector3f> chain = buffers.vertices.get(RenderType.lineStrip());
        // The chain starts at the hand's hold position and ends at the hook, matching a share of 1
        // and then 0.
        assertEquals(0, gap(chain.get(0), copy.getHookshotHoldPosition(1.0f, copy.getShootingPlayer(), MAIN_HAND)), 1e-4);
        assertEquals(0, gap(chain.get(chain.size() - 1), copy.position()), 1e-4);

        world.tickUntilGone(hook);
        // Once the hook is gone the property reads 0 again.
        assertEquals(0, shotHook.unclampedCall(stack, world.client, world.player, 0));
        for (String item : List.of("hookshot", "longshot", "endershot", "hypershot")) {
            // Each item model's first override picks the _fired model when hookshot:shot_hook is
            // 1, and that model file must exist.
            JsonObject override = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream(
                    "/assets/hookshot/models/item/" + item + ".json"))).getAsJsonObject().getAsJsonArray("overrides").get(0).getAsJsonObject();
            assertEquals(1, override.getAsJsonObject("predicate").get("hookshot:shot_hook").getAsInt());
            assertEquals("hookshot:item/" + item + "_fired", override.get("model").getAsString());
            assertNotNull(getClass().getResource("/assets/hookshot/models/item/" + item + "_fired.json"));
        }
    }

    @Test
    void creativeTabListsTheFourItemsWithTranslatedColouredNames() throws Exception {
        ModLoader.load(Dist.CLIENT, gameDir);
        CreativeModeTab tab = ModCreativeModeTabs.HOOKSHOT_TAB.get();
        List<Item> items = List.of(ModItems.HOOKSHOT.get(), ModItems.LONGSHOT.get(), ModItems.ENDERSHOT.get(), ModItems.HYPERSHOT.get());
        // The tab lists the four items in this order, with the hookshot as its icon.
        assertEquals(items, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertSame(ModItems.HOOKSHOT.get(), tab.getIconItem().getItem());
        assertEquals("Hookshot", tab.getDisplayName().getString());
        Map<String, ChatFormatting> names = Map.of("Hookshot", ChatFormatting.BLUE, "Longshot", ChatFormatting.LIGHT_PURPLE,
                "Endershot", ChatFormatting.DARK_GREEN, "Hypershot", ChatFormatting.RED);
        for (Item item : items) {
            ItemStack stack = new ItemStack(item);
            MutableComponent name = ((BaseHookshotItem) item).getName(stack);
            // Each translated name carries the colour paired with it in the map.
            assertEquals(names.get(name.getString()), name.getStyle());
            // None of the four can be enchanted, whether at a table, by book or with any
            // enchantment.
            assertFalse(item.isEnchantable(stack) || item.isBookEnchantable(stack, ItemStack.EMPTY) || item.supportsEnchantment(stack, null));
        }
    }

    @Test
    void toolsmithsAndWanderersSellTheHookshotFor32Emeralds() throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER, gameDir);
        MerchantOffer toolsmith = VillagerTrades.TRADES.get(VillagerProfession.TOOLSMITH).get(3).get(0).getOffer(null, new Random());
        MerchantOffer wanderer = VillagerTrades.WANDERING_TRADER_TRADES.get(1).get(0).getOffer(null, new Random());
        // The two traders differ in max uses, xp and price multiplier: 5, 10 and 0.05 for the
        // toolsmith, and 10, 10 and 0.15 for the wanderer.
        assertEquals(List.of(5, 10, 0.05f), List.of(toolsmith.maxUses(), toolsmith.xp(), toolsmith.priceMultiplier()));
        assertEquals(List.of(10, 10, 0.15f), List.of(wanderer.maxUses(), wanderer.xp(), wanderer.priceMultiplier()));
        for (MerchantOffer offer : List.of(toolsmith, wanderer)) {
            // Both sell one hookshot for 32 emeralds.
            assertEquals(List.of(Items.EMERALD, 32, ModItems.HOOKSHOT.get(), 1),
                    List.of(offer.baseCostA().item(), offer.baseCostA().count(), offer.result().getItem(), offer.result().getCount()));
        }
        // The mod adds no farmer trades.
        assertTrue(VillagerTrades.TRADES.get(VillagerProfession.FARMER).values().stream().allMatch(List::isEmpty));
    }
}
