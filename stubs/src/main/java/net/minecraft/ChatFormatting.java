// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    BLUE, DARK_GREEN, LIGHT_PURPLE, RED
}
