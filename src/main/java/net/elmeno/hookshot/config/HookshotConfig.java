package net.elmeno.hookshot.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Settings kept in config/hookshot.json. With limitHookshotTargets on, the hook grips only the
 * block ids and #block tags in hookshotTargetAllowlist.
 */
public class HookshotConfig {
    public boolean limitHookshotTargets = false;
    public List<String> hookshotTargetAllowlist = new ArrayList<>();

    /**
     * Reads the file, or writes it with the defaults when it is absent.
     */
    public static HookshotConfig load() {
        Path file = FMLPaths.CONFIGDIR.get().resolve("hookshot.json");
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            if (Files.exists(file)) {
                return gson.fromJson(Files.readString(file), HookshotConfig.class);
            }
            HookshotConfig defaults = new HookshotConfig();
            Files.createDirectories(file.getParent());
            Files.writeString(file, gson.toJson(defaults));
            return defaults;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
