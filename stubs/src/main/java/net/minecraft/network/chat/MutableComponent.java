// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private ChatFormatting style;

    MutableComponent(String key) { this.key = key; }

    public MutableComponent withStyle(ChatFormatting format) {
        // Replaces the style; Minecraft merges each format into the existing one.
        this.style = format;
        return this;
    }

    public ChatFormatting getStyle() { return style; }

    @Override
    public String getString() { return Language.getOrDefault(key); }
}
