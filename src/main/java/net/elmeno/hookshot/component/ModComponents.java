/*
 * Registers the mod's data component types on a deferred register for the hookshot namespace; the
 * only one is a network-synced Boolean that marks a stack whose hook is out. Both items and their
 * item-model properties read this flag, so register must hand the register to the mod bus before
 * the registry event runs.
 */
package net.elmeno.hookshot.component;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "hookshot");

    /**
     * True while a stack's hook is out. Synced so the client's item model shows the fired state.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> SHOT_HOOK =
            DATA_COMPONENT_TYPES.register("shot_hook",
                    () -> DataComponentType.<Boolean>builder().networkSynchronized(ByteBufCodecs.BOOL).build());

    /**
     * Until this runs and the registry event fires, SHOT_HOOK has no bound value to hand out; the
     * Hookshot constructor calls it during mod construction.
     */
    public static void register(IEventBus eventBus) {
        DATA_COMPONENT_TYPES.register(eventBus);
    }
}
