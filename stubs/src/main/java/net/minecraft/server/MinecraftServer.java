// Stand-in for Minecraft's MinecraftServer: only its reloadable registries, which read loot tables from the classpath's data packs.
package net.minecraft.server;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class MinecraftServer {
    private final ReloadableRegistries registries = new ReloadableRegistries();

    public ReloadableRegistries reloadableRegistries() {
        return registries;
    }

    public static class ReloadableRegistries {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();

        /** Reads data/<namespace>/loot_table/<path>.json; a missing table rolls nothing, as in the game. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            // Parses a table on its first request and keeps it for this server's life; the game
            // loads all tables at data-pack reload.
            return lootTables.computeIfAbsent(key, k -> {
                String file = "data/" + k.location().namespace() + "/" + k.registry().path() + "/" + k.location().path() + ".json";
                try (InputStream in = MinecraftServer.class.getClassLoader().getResourceAsStream(file)) {
                    return in == null ? LootTable.EMPTY
                            : new LootTable(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("pools"));
                } catch (java.io.IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }
}
