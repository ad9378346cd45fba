/*
 * Adds a hookshot purchase to villager trading through two handlers that NeoForge calls while it
 * builds trade tables. The wandering trader gets it in its generic pool and only toolsmiths get it
 * at one level; both sell one hookshot for 32 emeralds.
 */
package net.elmeno.hookshot.events;

import java.util.List;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import net.elmeno.hookshot.item.ModItems;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

@EventBusSubscriber(modid = "hookshot")
public class ModEvents {
    @SubscribeEvent
    public static void addCustomWandererTrades(WandererTradesEvent event) {
        List<VillagerTrades.ItemListing> genericTrades = event.getGenericTrades();

        // Each listing is a factory run when a trader rolls offers; this one allows 10 uses, gives
        // 10 experience and uses a 0.15 price multiplier.
        genericTrades.add((pTrader, pRandom) -> {
            ItemCost emeraldCost = new ItemCost(Items.EMERALD, 32);
            ItemStack result = new ItemStack(ModItems.HOOKSHOT.get(), 1);
            return new MerchantOffer(emeraldCost, result, 10, 10, 0.15f);
        });
    }

    @SubscribeEvent
    public static void addVillagerTrades(VillagerTradesEvent event) {
        if(event.getType() == VillagerProfession.TOOLSMITH) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = event.getTrades();

            // Key 3 is the third villager level; this offer allows 5 uses, 10 experience and a
            // 0.05 multiplier.
            trades.get(3).add((trader, random) -> new MerchantOffer(
                    new ItemCost(Items.EMERALD, 32),
                    new ItemStack(ModItems.HOOKSHOT.get()),
                    5, 10, 0.05f));
        }
    }
}
