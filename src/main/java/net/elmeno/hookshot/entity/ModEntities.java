/*
 * Declares the hook projectile entity types on a deferred entity-type register and hands that
 * register to the mod bus through register. Each type is built lazily inside its supplier from the
 * entity class's constructor reference, with MobCategory.MISC, so nothing is built until the
 * registry event runs. The public Suppliers only give a type after that event; renderers, tests
 * and spawning code all reach the types through them.
 */
package net.elmeno.hookshot.entity;

import java.util.function.Supplier;

import net.elmeno.hookshot.entity.custom.EndershotHookProjectileEntity;
import net.elmeno.hookshot.entity.custom.HookshotHookProjectileEntity;
import net.elmeno.hookshot.entity.custom.HypershotHookProjectileEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * One entity type per hook, each half a block wide.
 */
public class ModEntities {
    /**
     * Every type here lands under the hookshot namespace, matching the ids used by the renderer
     * and model layer.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "hookshot");

    /**
     * The same id goes to register and to build, so the registry name and the builder's type name
     * agree.
     */
    public static final Supplier<EntityType<HookshotHookProjectileEntity>> HOOKSHOT_HOOK =
            ENTITY_TYPES.register("hookshot_hook", () -> EntityType.Builder.<HookshotHookProjectileEntity>of(
                    HookshotHookProjectileEntity::new, MobCategory.MISC).sized(0.5f, 0.5f).build("hookshot_hook"));

    public static final Supplier<EntityType<EndershotHookProjectileEntity>> ENDERSHOT_HOOK =
            ENTITY_TYPES.register("endershot_hook", () -> EntityType.Builder.<EndershotHookProjectileEntity>of(
                    EndershotHookProjectileEntity::new, MobCategory.MISC).sized(0.5f, 0.5f).build("endershot_hook"));

    public static final Supplier<EntityType<HypershotHookProjectileEntity>> HYPERSHOT_HOOK =
            ENTITY_TYPES.register("hypershot_hook", () -> EntityType.Builder.<HypershotHookProjectileEntity>of(
                    HypershotHookProjectileEntity::new, MobCategory.MISC).sized(0.5f, 0.5f).build("hypershot_hook"));

    /**
     * Must be called during mod construction with the mod bus, before registry events are posted,
     * or the Suppliers stay unbound.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
