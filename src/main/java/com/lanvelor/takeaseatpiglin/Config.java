/*
 * Defines the trade duration and two search radii on one builder, then builds them into a spec
 * that the trade handler reads through get().
 */
package com.lanvelor.takeaseatpiglin;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Added to the current game time when a trade starts; zero lets the trade finish on the next
     * tick.
     */
    public static final ModConfigSpec.IntValue TRADE_DURATION_TICKS = BUILDER
            .comment("Duration in ticks of a trade (20 ticks = 1 second). Vanilla bartering admire time is 120.")
            .defineInRange("tradeDurationTicks", 120, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.IntValue RADIUS = BUILDER
            .comment("Base detection radius (in blocks) of the cube searched around a seated piglin for depots.",
                    "Default 1 = a 3x3x3 cube.")
            .defineInRange("radius", 1, 1, 16);

    /**
     * Combined with the base radius through Math.max, so a lower value never shrinks the search.
     */
    public static final ModConfigSpec.IntValue RADIUS_WITH_GOLD_BLOCK = BUILDER
            .comment("Detection radius when a gold block sits directly below the piglin's seat.",
                    "Default 3 = a 7x7x7 cube.")
            .defineInRange("radiusWithGoldBlock", 3, 1, 16);

    /**
     * Must stay after every define call so all three values belong to the spec.
     */
    static final ModConfigSpec SPEC = BUILDER.build();
}
