/*
 * Declares the four hook items in a deferred item register under the hookshot namespace, each
 * built from a properties object made fire resistant and limited to one per stack. The
 * DeferredItem handles hold nothing until register hands the register to the mod event bus and
 * registration runs; the creative tab and the trade events read them through get.
 */
package net.elmeno.hookshot.item;

import net.elmeno.hookshot.item.custom.EndershotItem;
import net.elmeno.hookshot.item.custom.HookshotItem;
import net.elmeno.hookshot.item.custom.HypershotItem;
import net.elmeno.hookshot.item.custom.LongshotItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("hookshot");

    public static final DeferredItem<Item> HOOKSHOT = ITEMS.registerItem("hookshot",
            properties -> new HookshotItem(properties.fireResistant().stacksTo(1)));

    public static final DeferredItem<Item> LONGSHOT = ITEMS.registerItem("longshot",
            properties -> new LongshotItem(properties.fireResistant().stacksTo(1)));

    public static final DeferredItem<Item> ENDERSHOT = ITEMS.registerItem("endershot",
            properties -> new EndershotItem(properties.fireResistant().stacksTo(1)));

    public static final DeferredItem<Item> HYPERSHOT = ITEMS.registerItem("hypershot",
            properties -> new HypershotItem(properties.fireResistant().stacksTo(1)));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
