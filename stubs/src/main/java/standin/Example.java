// The example host: loads the mods on the client side, fires the named item at a wall and prints each tick.
package standin;

import java.nio.file.Path;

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
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class Example {
    /**
     * Arguments: item name, distance of the wall in blocks, block id of the wall.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT, Path.of("run"));
        ClientLevel client = new ClientLevel();
        Minecraft.getInstance().level = client;
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        int distance = Integer.parseInt(args[1]);
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z < distance; z++) level.setBlockAndUpdate(new BlockPos(x, -1, z), block("minecraft:stone"));
            for (int y = -1; y <= 3; y++) level.setBlockAndUpdate(new BlockPos(x, y, distance), block(args[2]));
        }
        Player player = new Player(EntityType.PLAYER, level);
        server.getPlayerList().placeNewPlayer(player);
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("hookshot", args[0])));
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);

        System.out.println("use: " + stack.getItem().use(level, player, InteractionHand.MAIN_HAND).getResult());
        Entity hook = null;
        for (Entity entity : level.getAllEntities()) if (entity != player) hook = entity;
        for (int tick = 1; !hook.isRemoved() && tick <= 120; tick++) {
            level.tick();
            client.tick();
            System.out.printf("tick %3d  hook %-22s %-9s  player %-22s gravity %s%n", tick, hook.position(),
                    hook.isRemoved() ? "gone" : (boolean) read(hook, "isPulling") ? "pulling" : (boolean) read(hook, "getShouldRetract") ? "returning" : "flying",
                    player.position(), player.isNoGravity() ? "off" : "on");
        }
        Entity copy = client.getEntity(hook.getId());
        System.out.printf("client's copy of the hook: shooter is the player %s, hand %s, pitch %s, retract %s%n",
                read(copy, "getShootingPlayer") == client.getPlayerByUUID(player.getUUID()),
                read(copy, "getActiveItemHand"), read(copy, "getShooterPitch"), read(copy, "getShouldRetract"));
    }

    private static net.minecraft.world.level.block.state.BlockState block(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id)).defaultBlockState();
    }

    private static Object read(Entity hook, String getter) throws ReflectiveOperationException {
        return hook.getClass().getMethod(getter).invoke(hook);
    }
}
