// Stand-in for Minecraft's LootTable: pools of weighted minecraft:item entries (with minecraft:set_count), rolled with
// the level's random.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonArray());

    private final JsonArray pools;

    public LootTable(JsonArray pools) {
        this.pools = pools;
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        Random random = params.level().getRandom();
        List<ItemStack> out = new ArrayList<>();
        // Pool conditions, bonus_rolls and entry quality are ignored here.
        for (JsonElement poolElement : pools) {
            JsonObject pool = poolElement.getAsJsonObject();
            JsonArray entries = pool.getAsJsonArray("entries");
            int totalWeight = 0;
            for (JsonElement entry : entries) {
                totalWeight += weight(entry.getAsJsonObject());
            }
            for (int roll = number(pool.get("rolls"), random); roll > 0 && totalWeight > 0; roll--) {
                int pick = random.nextInt(totalWeight);
                for (JsonElement entryElement : entries) {
                    JsonObject entry = entryElement.getAsJsonObject();
                    pick -= weight(entry);
                    if (pick < 0) {
                        // A picked entry of any other type, such as another table or a tag, adds
                        // nothing here; the game expands it.
                        if ("minecraft:item".equals(entry.get("type").getAsString())) {
                            out.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString())),
                                    count(entry, random)));
                        }
                        break;
                    }
                }
            }
        }
        return out;
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    private static int count(JsonObject entry, Random random) {
        int count = 1;
        for (JsonElement function : entry.has("functions") ? entry.getAsJsonArray("functions") : new JsonArray()) {
            // Functions other than set_count are skipped, and so are conditions on functions.
            if (function.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count")) {
                count = number(function.getAsJsonObject().get("count"), random);
            }
        }
        return count;
    }

    /** A plain number, or {min, max} rolled uniformly, both ends included. */
    private static int number(JsonElement value, Random random) {
        if (value.isJsonPrimitive()) {
            return value.getAsInt();
        }
        int min = value.getAsJsonObject().get("min").getAsInt();
        int max = value.getAsJsonObject().get("max").getAsInt();
        return min + random.nextInt(max - min + 1);
    }
}
