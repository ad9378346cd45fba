package net.elmeno.hookshot;

import java.nio.file.Path;

import net.elmeno.hookshot.entity.custom.HookshotHookProjectileEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * The tests' host: the mod loaded by the stand-in's loader, a server level with a stone floor, the
 * client's level on the client side, and a player at the origin looking along +z.
 */
class TestWorld {
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel(server);
    final ClientLevel client;
    final Player player = new Player(EntityType.PLAYER, level);

    TestWorld(Dist dist, Path gameDir) throws Exception {
        ModLoader.load(dist, gameDir);
        client = dist == Dist.CLIENT ? new ClientLevel() : null;
        Minecraft.getInstance().level = client;
        for (int z = -2; z <= 40; z++) wall(z, -1, -1, "minecraft:stone");
        server.getPlayerList().placeNewPlayer(player);
    }

    void wall(int z, int fromY, int toY, String block) {
        for (int x = -2; x <= 2; x++) {
            for (int y = fromY; y <= toY; y++) {
                level.setBlockAndUpdate(new BlockPos(x, y, z), BuiltInRegistries.BLOCK.get(ResourceLocation.parse(block)).defaultBlockState());
            }
        }
    }

    ItemStack hold(InteractionHand hand, Item item) {
        player.setItemInHand(hand, new ItemStack(item));
        return player.getItemInHand(hand);
    }

    /**
     * Uses the item in the hand and gives back the newest hook.
     */
    HookshotHookProjectileEntity fire(InteractionHand hand) {
        player.getItemInHand(hand).getItem().use(level, player, hand);
        HookshotHookProjectileEntity hook = null;
        for (Entity entity : level.getAllEntities()) if (entity instanceof HookshotHookProjectileEntity found) hook = found;
        return hook;
    }

    void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
            if (client != null) client.tick();
        }
    }

    /**
     * Ticks until the entity is gone and gives back how many ticks that took.
     */
    int tickUntilGone(Entity entity) {
        int ticks = 0;
        for (; !entity.isRemoved() && ticks < 200; ticks++) tick(1);
        return ticks;
    }
}
