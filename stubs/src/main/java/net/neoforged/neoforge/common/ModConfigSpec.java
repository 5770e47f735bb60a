// Stand-in for NeoForge's ModConfigSpec: integer values in a range, read from a TOML file; a value missing or out of
// its range falls back to its default.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private final List<IntValue> values;

    private ModConfigSpec(List<IntValue> values) {
        this.values = values;
    }

    public void load(Config config) {
        for (IntValue value : values) {
            Object raw = config.get(value.path);
            value.value = raw instanceof Number n && n.longValue() >= value.min && n.longValue() <= value.max
                    ? n.intValue() : value.defaultValue;
        }
    }

    public static class Builder {
        private final List<IntValue> values = new ArrayList<>();

        public Builder comment(String... lines) {
            // The lines are dropped, while NeoForge's builder attaches them to the next defined
            // value.
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue value = new IntValue(path, defaultValue, min, max);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class IntValue {
        private final String path;
        private final int defaultValue;
        private final int min;
        private final int max;
        private int value;

        IntValue(String path, int defaultValue, int min, int max) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        /**
         * Gives the default before any load, while NeoForge throws if the config is not yet
         * loaded.
         */
        public int get() {
            return value;
        }
    }
}
