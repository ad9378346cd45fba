/*
 * Exercises hook behaviour from end to end in a TestWorld. fire builds a fresh world, optionally
 * places a wall of one block type 5 wide and 5 tall at a z distance, hands the player an item and
 * uses it. The tests then tick the server, and the client when there is one, and check the hook,
 * the player's motion and gravity, the stack's SHOT_HOOK flag, cooldowns, sounds, particles and
 * the config allowlist. The world and stack fields are set by fire and read by shot and gap, so
 * those helpers only mean something after fire.
 */
package net.elmeno.hookshot;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BiConsumer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.elmeno.hookshot.component.ModComponents;
import net.elmeno.hookshot.entity.ModEntities;
import net.elmeno.hookshot.entity.custom.HookshotHookProjectileEntity;
import net.elmeno.hookshot.item.ModItems;
import net.elmeno.hookshot.item.custom.BaseHookshotItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.registries.DeferredItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Hooks fired by a player in a server level, and the block allowlist.
 */
class HookTest {
    @TempDir
    Path gameDir;
    TestWorld world;
    ItemStack stack;

    /**
     * A wall of 0 skips the wall so the hook flies free; each call replaces world and stack.
     */
    private HookshotHookProjectileEntity fire(int wall, String block, DeferredItem<Item> item) throws Exception {
        world = new TestWorld(Dist.DEDICATED_SERVER, gameDir);
        if (wall > 0) world.wall(wall, -1, 3, block);
        stack = world.hold(MAIN_HAND, item.get());
        return world.fire(MAIN_HAND);
    }

    private boolean shot() {
        // Boolean.TRUE.equals counts an absent component (null) as not shot.
        return Boolean.TRUE.equals(stack.get(ModComponents.SHOT_HOOK));
    }

    private double gap(HookshotHookProjectileEntity hook) {
        // Horizontal distance only: the hook sits about half a block under eye height, so y is
        // left out.
        return Math.hypot(world.player.getX() - hook.getX(), world.player.getZ() - hook.getZ());
    }

    @Test
    void hookshotPullsItsPlayerToTheWall() throws Exception {
        HookshotHookProjectileEntity hook = fire(10, "minecraft:stone", ModItems.HOOKSHOT);
        // The main-hand hook starts 0.22 to the -x side, half a block under eye height and 0.07
        // ahead, and flies at 1.5 blocks a tick along +z.
        assertEquals(new Vec3(-0.22, world.player.getEyeY() - 0.5, 0.07).toString(), hook.position().toString());
        assertEquals(1.5, hook.getDeltaMovement().z, 1e-6);
        assertTrue(shot());
        assertEquals(SoundEvents.CROSSBOW_SHOOT, world.level.sounds.get(0).what());
        assertEquals(1, world.player.stats.get(Stats.ITEM_USED.get(stack.getItem())));
        // Using the item again while its hook is out fails.
        assertEquals(InteractionResult.FAIL, stack.getItem().use(world.level, world.player, MAIN_HAND).getResult());

        // By tick 7 the hook, at 0.07 + 1.5 × 7 = 10.57, has reached the wall at z 10 and is
        // pulling the player without gravity at 10/9 blocks a tick.
        world.tick(7);
        assertTrue(hook.isPulling() && world.player.isNoGravity());
        assertEquals(10 / 9.0, world.player.getDeltaMovement().length(), 1e-6);
        // These 9 ticks, plus the 7 already run, make 16, the same count the next test expects for
        // a 10-block wall.
        assertEquals(9, world.tickUntilGone(hook));
        assertTrue(gap(hook) < 0.3);
        assertFalse(world.player.isNoGravity() || shot());
        // Arrival zeroes the player's motion and gives gravity back.
        assertEquals(0, world.player.getDeltaMovement().length());
        // The item is still on cooldown 33 ticks after the hook ended and is off one tick later.
        world.tick(33);
        assertTrue(world.player.getCooldowns().isOnCooldown(stack.getItem()));
        world.tick(1);
        assertFalse(world.player.getCooldowns().isOnCooldown(stack.getItem()));

        world.hold(OFF_HAND, ModItems.HOOKSHOT.get());
        // The off-hand hook starts 0.22 to the +x side instead.
        assertEquals(0.22, world.fire(OFF_HAND).getX() - world.player.getX(), 1e-6);
    }

    @Test
    void pullEndsOnArrivalOrWhenThePlayerOvershoots() throws Exception {
        // At 10 blocks the last step lands within 0.3 of the hook; at 14 it carries the player past
        // it and back, and the pull ends as the distance grows again.
        for (int[] wallAndTicks : new int[][]{{10, 16}, {14, 24}}) {
            HookshotHookProjectileEntity hook = fire(wallAndTicks[0], "minecraft:stone", ModItems.HOOKSHOT);
            assertEquals(wallAndTicks[1], world.tickUntilGone(hook));
            // Only the 10-block case ends within 0.3 of the hook; the 14-block case ends after the
            // overshoot, farther away.
            assertEquals(wallAndTicks[0] == 10, gap(hook) < 0.3);
        }
    }

    @Test
    void hookPastItsRangeReturnsThroughBlocks() throws Exception {
        // Built on the client side as well, so the client's copy of the hook must also learn that
        // it is retracting.
        TestWorld world = new TestWorld(Dist.CLIENT, gameDir);
        world.hold(MAIN_HAND, ModItems.HOOKSHOT.get());
        HookshotHookProjectileEntity hook = world.fire(MAIN_HAND);
        // With no wall ahead, after 10 ticks the hook has passed its range and turned back.
        world.tick(10);
        assertTrue(hook.getShouldRetract());
        assertTrue(((HookshotHookProjectileEntity) world.client.getEntity(hook.getId())).getShouldRetract());
        // A wall placed at z 8, between the returning hook and the player, doesn't stop it.
        world.wall(8, -1, 3, "minecraft:stone");
        world.tickUntilGone(hook);
        // It ends near the player without ever gripping.
        assertTrue(world.player.distanceTo(hook) < 1.5 && !hook.isPulling());
    }

    @Test
    void hookEndsWhenItsOwnerDiesTimesOutLetsGoLeavesOrChangesLevel() throws Exception {
        // Each ending runs in a fresh world once the hook has gripped at tick 8: death, a
        // tickCount of 49 that the next tick takes to 50, moving the selected slot off the
        // hookshot, removal from the player list, and a move to another level.
        List<BiConsumer<TestWorld, HookshotHookProjectileEntity>> endings = List.of(
                (world, hook) -> world.player.setHealth(0),
                (world, hook) -> hook.tickCount = 49,
                (world, hook) -> world.player.getInventory().selected = 1,
                (world, hook) -> world.server.getPlayerList().remove(world.player),
                (world, hook) -> world.player.setLevel(new ServerLevel(world.server)));
        for (BiConsumer<TestWorld, HookshotHookProjectileEntity> ending : endings) {
            HookshotHookProjectileEntity hook = fire(10, "minecraft:stone", ModItems.HOOKSHOT);
            world.tick(8);
            ending.accept(world, hook);
            world.tick(1);
            assertTrue(hook.isRemoved());
            assertFalse(shot());
            // The no-gravity flag stays set only when the player itself was removed; in every
            // other ending it is cleared.
            assertEquals(world.player.isRemoved(), world.player.isNoGravity());
        }
    }

    @Test
    void leftoverShotFlagClearsAfter200InventoryTicksCountedFromTheLatestShot() throws Exception {
        // The hook is discarded at once, so the flag stays set with no hook left to clear it.
        fire(0, null, ModItems.HOOKSHOT).discard();
        // After 150 ticks the flag is reset by hand and a second shot sets it again, so the
        // 200-tick count must restart from this shot.
        world.tick(150);
        ((BaseHookshotItem) stack.getItem()).setShotFlag(stack, false);
        world.fire(MAIN_HAND).discard();
        // 199 ticks after the second shot the flag is still set; the 200th clears it.
        world.tick(199);
        assertTrue(shot());
        world.tick(1);
        assertFalse(shot());
    }

    @Test
    void longshotGripsAWallBeyondTheHookshotsRange() throws Exception {
        // A wall 25 blocks away is beyond the hookshot's reach, so its hook comes back.
        HookshotHookProjectileEntity hook = fire(25, "minecraft:stone", ModItems.HOOKSHOT);
        world.tickUntilGone(hook);
        assertTrue(hook.getShouldRetract());
        hook = fire(25, "minecraft:stone", ModItems.LONGSHOT);
        world.tickUntilGone(hook);
        // The longshot grips the same wall and pulls the player to within one pull step (10/9) of
        // the hook.
        assertTrue(!hook.getShouldRetract() && gap(hook) < 10 / 9.0);
    }

    @Test
    void endershotTeleportsItsPlayerToTheHookOnce() throws Exception {
        HookshotHookProjectileEntity hook = fire(12, "minecraft:stone", ModItems.ENDERSHOT);
        String start = world.player.position().toString();
        // Gravity is checked on every tick: the endershot never floats the player.
        while (!hook.isRemoved()) {
            world.tick(1);
            assertFalse(world.player.isNoGravity());
        }
        assertEquals(hook.position().toString(), world.player.position().toString());
        // There are exactly two teleport sounds, one at the start position and one at the hook.
        assertEquals(List.of(start, hook.position().toString()), world.level.sounds.stream()
                .filter(sound -> sound.what() == SoundEvents.ENDERMAN_TELEPORT)
                .map(sound -> new Vec3(sound.x(), sound.y(), sound.z()).toString()).toList());
        assertTrue(world.level.particles.size() >= 40);
        // No particle moves downward; each one rises or holds its height.
        assertTrue(world.level.particles.stream().allMatch(particle -> particle.motion()[1] >= 0));
        assertFalse(shot());
    }

    @Test
    void hypershotFliesFasterPullsHarderAndLivesUntilTick100() throws Exception {
        HookshotHookProjectileEntity hook = fire(40, "minecraft:stone", ModItems.HYPERSHOT);
        world.tick(1);
        // One tick moves the hypershot hook 3.5 blocks from its 0.07 start.
        assertEquals(0.07 + 3.5, hook.getZ(), 1e-6);
        world.tick(11);
        // It pulls at 15/9 blocks a tick, against the hookshot's 10/9.
        assertEquals(15 / 9.0, world.player.getDeltaMovement().length(), 1e-6);
        // A tickCount of 49 plus one tick no longer ends it, but 99 plus one does.
        hook.tickCount = 49;
        world.tick(1);
        assertFalse(hook.isRemoved());
        hook.tickCount = 99;
        world.tick(1);
        assertTrue(hook.isRemoved());
    }

    /**
     * Writes the config before the mod loads and tells whether a hookshot grips a wall of the block.
     */
    private boolean grips(boolean limit, String allowlist, String block) throws Exception {
        // The file has to exist before fire builds the world, because loading the mod reads it.
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/hookshot.json"),
                "{\"limitHookshotTargets\": " + limit + ", \"hookshotTargetAllowlist\": [" + allowlist + "]}");
        HookshotHookProjectileEntity hook = fire(5, block, ModItems.HOOKSHOT);
        world.tick(4);
        // After 4 ticks the hook, at 0.07 + 1.5 × 4 = 6.07, has passed the wall at 5, so it has
        // either gripped or started retracting, but never both and never neither.
        assertNotEquals(hook.isPulling(), hook.getShouldRetract());
        return hook.isPulling();
    }

    @Test
    void allowlistGripsListedBlocksAndTagsOnly() throws Exception {
        // One plain block id and one # tag; iron ore is gripped through the c:ores tag.
        String allowlist = "\"minecraft:stone\", \"#c:ores\"";
        assertTrue(grips(true, allowlist, "minecraft:stone"));
        assertTrue(grips(true, allowlist, "minecraft:iron_ore"));
        assertFalse(grips(true, allowlist, "minecraft:dirt"));
    }

    @Test
    void badEntriesAndEmptyAllowlistsGripNothingUnlessLimitingIsOff() throws Exception {
        // Blank, malformed and unknown entries match nothing, so even stone isn't gripped. An
        // empty list with limiting on grips nothing either, while limiting off grips any block,
        // dirt included.
        assertFalse(grips(true, "\"\", \" \", \"Stone!\", \"#Bad Tag\", \"minecraft:unknown\", \"#c:unknown\"", "minecraft:stone"));
        assertFalse(grips(true, "", "minecraft:stone"));
        assertTrue(grips(false, "", "minecraft:dirt"));
    }

    @Test
    void missingConfigIsWrittenWithLimitingOff() throws Exception {
        // Building the world loads the mod, which writes the absent config with its defaults.
        new TestWorld(Dist.DEDICATED_SERVER, gameDir);
        JsonObject written = JsonParser.parseString(Files.readString(gameDir.resolve("config/hookshot.json"))).getAsJsonObject();
        assertFalse(written.get("limitHookshotTargets").getAsBoolean());
        assertTrue(written.getAsJsonArray("hookshotTargetAllowlist").isEmpty());
    }

    @Test
    void savedHookFindsItsShooterAndEndsOnItsFirstTick() throws Exception {
        HookshotHookProjectileEntity hook = fire(10, "minecraft:stone", ModItems.HOOKSHOT);
        // The saved tag holds what load needs to find the shooter again in the same level.
        CompoundTag saved = hook.saveWithoutId(new CompoundTag());
        hook.discard();
        HookshotHookProjectileEntity loaded = ModEntities.HOOKSHOT_HOOK.get().create(world.level);
        loaded.load(saved);
        assertSame(world.player, loaded.getShootingPlayer());
        // Gravity is switched off by hand, so the test can see the loaded hook switch it back on
        // as it ends.
        world.player.setNoGravity(true);
        world.level.addFreshEntity(loaded);
        world.tick(1);
        // A loaded hook doesn't resume its flight; it ends on its first tick.
        assertTrue(loaded.isRemoved());
        assertFalse(world.player.isNoGravity() || shot());
    }

    @Test
    void rangeAndPullSpeedMustBePositive() throws Exception {
        HookshotHookProjectileEntity hook = fire(0, null, ModItems.HOOKSHOT);
        // A zero in either the first or the second numeric argument throws.
        assertThrows(IllegalArgumentException.class, () -> hook.setProperties(stack, 0, 10, 0, 0, 0, 1.5f));
        assertThrows(IllegalArgumentException.class, () -> hook.setProperties(stack, 15, 0, 0, 0, 0, 1.5f));
    }
}
