/*
 * Registers one creative inventory tab in the hookshot namespace that lists all four hook items,
 * with the basic hookshot as its icon. The tab exists only after register hands the deferred
 * register to the mod event bus, and the icon and item lambdas run later, when the items they read
 * are already registered.
 */
package net.elmeno.hookshot.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "hookshot");

    public static final Supplier<CreativeModeTab> HOOKSHOT_TAB = CREATIVE_MODE_TABS.register("hookshot_tab",
            () -> CreativeModeTab.builder()
                    .icon(() -> new ItemStack(ModItems.HOOKSHOT.get()))
                    .title(Component.translatable("creativetab.hookshot_tab"))
                    .displayItems((pParameters, pOutput) -> {
                        // Items appear in the tab in the order they are accepted.
                        pOutput.accept(ModItems.HOOKSHOT.get());
                        pOutput.accept(ModItems.LONGSHOT.get());
                        pOutput.accept(ModItems.ENDERSHOT.get());
                        pOutput.accept(ModItems.HYPERSHOT.get());
                    })
                    .build());

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
