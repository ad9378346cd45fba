/*
 * Registers a client model property named hookshot:shot_hook on each of the four hook items, so
 * their item models can switch variants by its value. Every registration uses the same predicate:
 * it reports 1 while a player holds the stack and its SHOT_HOOK component is true, otherwise 0.
 */
package net.elmeno.hookshot.util;

import net.elmeno.hookshot.component.ModComponents;
import net.elmeno.hookshot.item.ModItems;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class ModItemProperties {

    /**
     * Items are fetched with get(), so this must run after the item registry has been filled.
     */
    public static void addCustomItemProperties() {
        makeHookshot(ModItems.HOOKSHOT.get());
        makeLongshot(ModItems.LONGSHOT.get());
        makeEndershot(ModItems.ENDERSHOT.get());
        makeHypershot(ModItems.HYPERSHOT.get());
    }

    private static void makeHookshot(Item hookshot) {
        ItemProperties.register(hookshot, ResourceLocation.fromNamespaceAndPath("hookshot", "shot_hook"),
                (stack, level, livingEntity, id) -> {
                    // livingEntity is null for stacks held by no entity, such as in an item frame
                    // or on the ground; that case and any non-player holder fall through to 0.
                    if (livingEntity instanceof Player) {
                        // Boolean.TRUE.equals turns a missing component (null) into false, so a
                        // fresh stack with no SHOT_HOOK value reads as 0.
                        boolean shotHook = Boolean.TRUE.equals(stack.get(ModComponents.SHOT_HOOK));
                        return shotHook ? 1 : 0;
                    }
                    return 0;
                });
    }

    private static void makeLongshot(Item longshot) {
        ItemProperties.register(longshot, ResourceLocation.fromNamespaceAndPath("hookshot", "shot_hook"),
                (stack, level, livingEntity, id) -> {
                    if (livingEntity instanceof Player) {
                        boolean shotHook = Boolean.TRUE.equals(stack.get(ModComponents.SHOT_HOOK));
                        return shotHook ? 1 : 0;
                    }
                    return 0;
                });
    }

    private static void makeEndershot(Item endershot) {
        ItemProperties.register(endershot, ResourceLocation.fromNamespaceAndPath("hookshot", "shot_hook"),
                (stack, level, livingEntity, id) -> {
                    if (livingEntity instanceof Player) {
                        boolean shotHook = Boolean.TRUE.equals(stack.get(ModComponents.SHOT_HOOK));
                        return shotHook ? 1 : 0;
                    }
                    return 0;
                });
    }

    private static void makeHypershot(Item hypershot) {
        // Same predicate and property name as the other three items; only the target item differs.
        ItemProperties.register(hypershot, ResourceLocation.fromNamespaceAndPath("hookshot", "shot_hook"),
                (stack, level, livingEntity, id) -> {
                    if (livingEntity instanceof Player) {
                        boolean shotHook = Boolean.TRUE.equals(stack.get(ModComponents.SHOT_HOOK));
                        return shotHook ? 1 : 0;
                    }
                    return 0;
                });
    }
}
