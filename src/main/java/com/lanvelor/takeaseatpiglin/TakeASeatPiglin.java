/*
 * Declares four per-entity data attachments with fixed defaults in a deferred register that the
 * mod constructor binds to the mod event bus, then registers the common config spec.
 */
package com.lanvelor.takeaseatpiglin;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

// Registers the per-piglin trade state that BarterHandler keeps (defaults as it reads them) and the common config.
@Mod(TakeASeatPiglin.MODID)
public class TakeASeatPiglin {
    public static final String MODID = "take_a_seat_piglin";

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MODID);

    /**
     * Defaults to -1, the value the tests read once a trade is cancelled or none has started.
     */
    public static final Supplier<AttachmentType<Long>> TRADE_COMPLETES_AT = ATTACHMENT_TYPES.register(
            "trade_completes_at", () -> AttachmentType.builder(() -> -1L).build());

    /**
     * Holds a depot position packed by BlockPos.asLong; Long.MIN_VALUE means none is set.
     */
    public static final Supplier<AttachmentType<Long>> TRADE_DEPOT_POS = ATTACHMENT_TYPES.register(
            "trade_depot_pos", () -> AttachmentType.builder(() -> Long.MIN_VALUE).build());

    public static final Supplier<AttachmentType<Double>> APPROACH_LAST_DIST = ATTACHMENT_TYPES.register(
            "approach_last_dist", () -> AttachmentType.builder(() -> Double.MAX_VALUE).build());

    public static final Supplier<AttachmentType<Double>> APPROACH_OFFSET = ATTACHMENT_TYPES.register(
            "approach_offset", () -> AttachmentType.builder(() -> 0.0).build());

    public TakeASeatPiglin(IEventBus modEventBus, ModContainer modContainer) {
        // Until this binding runs, the suppliers above are unbound and reading them fails.
        ATTACHMENT_TYPES.register(modEventBus);
        // NeoForge loads this spec from config/take_a_seat_piglin-common.toml, the file ConfigTest
        // writes.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
