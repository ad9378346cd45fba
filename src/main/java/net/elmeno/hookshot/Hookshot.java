package net.elmeno.hookshot;

import net.elmeno.hookshot.component.ModComponents;
import net.elmeno.hookshot.config.HookshotConfig;
import net.elmeno.hookshot.entity.ModEntities;
import net.elmeno.hookshot.item.ModCreativeModeTabs;
import net.elmeno.hookshot.item.ModItems;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

/**
 * The mod's start. The loader constructs it with the mod bus, before any registry event is posted.
 */
@Mod("hookshot")
public class Hookshot {
    /**
     * Read by the hook to decide which blocks it may grip.
     */
    public static HookshotConfig CONFIG;

    public Hookshot(IEventBus modEventBus, ModContainer container) {
        ModItems.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        ModEntities.register(modEventBus);
        ModComponents.register(modEventBus);

        CONFIG = HookshotConfig.load();
    }
}
