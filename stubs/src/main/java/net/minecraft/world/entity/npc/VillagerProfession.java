// Stand-in for Minecraft's VillagerProfession.
package net.minecraft.world.entity.npc;

public enum VillagerProfession {
    ARMORER, FARMER, LIBRARIAN, TOOLSMITH, WEAPONSMITH
}
