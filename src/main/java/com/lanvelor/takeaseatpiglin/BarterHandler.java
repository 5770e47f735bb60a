package com.lanvelor.takeaseatpiglin;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltHelper;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

// Lets named, adult, seated piglins barter gold ingots lying on Create depots and belts.
@EventBusSubscriber(modid = "take_a_seat_piglin")
public class BarterHandler {

    /** The mod's own bartering loot table, rolled on each completed trade. */
    private static final ResourceKey<LootTable> BARTER_TABLE = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath("take_a_seat_piglin", "gameplay/bartering"));

    /* trade state: no trade in progress */
    private static final long IDLE = -1L;

    // trade state: tracking a gold ingot on a belt before committing; any other value is the game time the trade completes.
    private static final long APPROACHING = -2L;

    /** offset jump beyond which the tracked belt item counts as a different item. */
    private static final double APPROACH_SWITCH_THRESHOLD = 2.0;

    // belts that move across the whole search cube in fewer ticks than this lock the item right away.
    private static final int MIN_APPROACH_TICKS = 6;

    /** how often (in ticks) a progress particle puff goes up */
    private static final int PROGRESS_PARTICLE_INTERVAL_TICKS = 4;

    // height above a belt item at which the trade particles spawn
    private static final double BELT_PARTICLE_LIFT = 0.45;

    /** A depot or belt item holding a single gold ingot inside a piglin's search radius, along with the spot to face and float particles at. */
    private record TradeTarget(BlockPos pos, Vec3 worldPos, boolean belt, float beltOffset) {
        /**
         * Used as the claim key stored in TRADE_DEPOT_POS: the depot position for depots, and for
         * belts the segment the item sits on (offset truncated to a whole block).
         */
        long packed() {
            return pos.asLong();
        }
    }

    // per-tick trade state machine for piglins.
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Piglin piglin)) {
            return;
        }
        if (!(piglin.level() instanceof ServerLevel level)) {
            return;
        }
        long now = level.getGameTime();
        // Holds IDLE (-1), APPROACHING (-2) or a completion game time. Game time is never
        // negative, so the two negative markers cannot collide with a real completion time.
        long state = piglin.getData(TakeASeatPiglin.TRADE_COMPLETES_AT);

        // belt approach: follow the tracked gold item until committing to it.
        if (state == APPROACHING) {
            handleApproaching(level, piglin, now);
            return;
        }

        // Any value other than the two markers is the game time at which the trade completes.
        if (state != IDLE) {
            handleActiveTrade(level, piglin, now, state);
            return;
        }

        // idle path
        // only piglins that have a name, are adults and sit on a seat trade.
        if (!isEligible(piglin)) {
            return;
        }
        int radius = effectiveRadius(level, piglin);
        List<TradeTarget> targets = collectTargets(level, piglin.blockPosition(), radius);

        // closest first.
        targets.sort((a, b) -> Double.compare(
                piglin.distanceToSqr(a.worldPos()), piglin.distanceToSqr(b.worldPos())));

        // The piglin commits to at most one target per tick: the first one, by distance, that no
        // other piglin holds and no closer available piglin could take.
        for (TradeTarget target : targets) {
            if (isClaimed(level, target.packed(), piglin, radius)
                    || !isNearestAvailablePiglin(level, target.worldPos(), piglin, radius)) {
                continue;
            }
            if (target.belt()) {
                // Belt items keep moving, so they are tracked first instead of being timed at
                // once.
                startApproach(level, piglin, target);
                // evaluate the approach this same tick instead of waiting a tick.
                handleApproaching(level, piglin, now);
            } else {
                startTimedTrade(level, piglin, target.packed(), target.worldPos(), now);
            }
            return;
        }
    }

    // belt case: mark the piglin as approaching, remember the belt controller and the item's offset, and face the item.
    private static void startApproach(ServerLevel level, Piglin piglin, TradeTarget target) {
        // If there is no controller the state stays IDLE, and the handleApproaching call that
        // follows cancels and resets the stored position.
        BeltBlockEntity controller = BeltHelper.getControllerBE(level, target.pos());
        if (controller == null) {
            return;
        }
        piglin.setData(TakeASeatPiglin.TRADE_COMPLETES_AT, APPROACHING);
        piglin.setData(TakeASeatPiglin.TRADE_DEPOT_POS, controller.getBlockPos().asLong());
        // MAX_VALUE marks "no distance recorded yet" and is read as the first approach tick.
        piglin.setData(TakeASeatPiglin.APPROACH_LAST_DIST, Double.MAX_VALUE);
        piglin.setData(TakeASeatPiglin.APPROACH_OFFSET, (double) target.beltOffset());
        facePiglin(piglin, target.worldPos());
    }

    /** belt phase. every tick the piglin follows the tracked gold item and commits to it (locks it and starts the
     * timed trade) once the item stops, is about to leave range or reach the belt end, the belt is too fast,
     * or the item would not get any closer.
     */
    private static void handleApproaching(ServerLevel level, Piglin piglin, long now) {
        long controllerPosLong = piglin.getData(TakeASeatPiglin.TRADE_DEPOT_POS);
        // Long.MIN_VALUE is the "no position" marker written by cancelTrade.
        if (controllerPosLong == Long.MIN_VALUE || !isEligible(piglin)) {
            cancelTrade(piglin);
            return;
        }
        BeltBlockEntity controller = BeltHelper.getControllerBE(level, BlockPos.of(controllerPosLong));
        BeltInventory inventory = controller == null ? null : controller.getInventory();
        if (inventory == null) {
            cancelTrade(piglin);
            return;
        }
        int radius = effectiveRadius(level, piglin);

        // each tick we track the unclaimed gold item nearest last tick's offset.
        double lastOffset = piglin.getData(TakeASeatPiglin.APPROACH_OFFSET);
        TransportedItemStack tracked = null;
        double bestOffsetDelta = Double.MAX_VALUE;
        // Items are matched across ticks by belt offset, because the same item has no other
        // identity here. Locked items are skipped because another trade already holds them.
        for (TransportedItemStack t : inventory.getTransportedItems()) {
            if (!isSingleGold(t.stack) || isClaimedBeltItem(t)) {
                continue;
            }
            double delta = Math.abs(t.beltPosition - lastOffset);
            if (delta < bestOffsetDelta) {
                bestOffsetDelta = delta;
                tracked = t;
            }
        }

        if (tracked == null) {
            // no gold item left: cancel the trade and return to idle.
            cancelTrade(piglin);
            return;
        }
        Vec3 wp = BeltHelper.getVectorForOffset(controller, tracked.beltPosition);
        if (!inRangeCube(piglin, wp, radius)) {
            // the tracked item left the radius; cancel this trade so another in range piglin can claim it.
            cancelTrade(piglin);
            return;
        }
        facePiglin(piglin, wp);

        double curDist = piglin.distanceToSqr(wp);

        // decide whether to lock the item now or keep tracking it
        boolean switched = bestOffsetDelta > APPROACH_SWITCH_THRESHOLD;
        // no usable previous position on the first tick or right after switching items.
        boolean firstTick = switched || piglin.getData(TakeASeatPiglin.APPROACH_LAST_DIST) == Double.MAX_VALUE;
        float speed = controller.getDirectionAwareBeltMovementSpeed();
        float speedMag = Math.abs(speed);
        // Speed is belt offset per tick, so this predicts where the item will be next tick,
        // clamped to the belt's ends.
        float nextOffset = Mth.clamp(
                tracked.beltPosition + speed, 0.0F, controller.beltLength);
        Vec3 nextWp = BeltHelper.getVectorForOffset(controller, nextOffset);
        boolean beltStopped = speedMag <= 0.0001F;
        // Example: at speed 0.1 the item should move about 0.1 per tick. Moving less than 0.05
        // means something is holding it back.
        boolean notAdvancing = !beltStopped && !firstTick && Math.abs(tracked.beltPosition - lastOffset) < speedMag * 0.5F; // item is held back on the belt
        // The end checked depends on the direction: the high end for forward belts and offset 0
        // for reversed ones, each with a half-block margin.
        boolean atBeltEnd = speed >= 0.0F ? tracked.beltPosition >= (controller.beltLength - 0.5F) : tracked.beltPosition <= 0.5F;
        boolean leavingRange = !inRangeCube(piglin, nextWp, radius);
        // the belt would carry the item across the whole search cube in fewer than MIN_APPROACH_TICKS ticks
        boolean beltTooFast = !beltStopped && (2 * radius + 1) < speedMag * MIN_APPROACH_TICKS;

        boolean lock;
        if (beltStopped || notAdvancing || atBeltEnd || leavingRange || beltTooFast) {
            lock = true;
        } else if (hasItemAheadInRange(controller, inventory, tracked, speed, piglin, radius)) {
            lock = false;
        } else {
            // Otherwise the item is locked once next tick's position is no closer than now, which
            // is the point of its path nearest the piglin.
            lock = piglin.distanceToSqr(nextWp) >= curDist;
        }

        if (lock) {
            // hold the item and trade at the segment it is currently on.
            holdBeltItem(controller, tracked, true);
            // The int cast floors the non-negative offset, so 2.7 maps to segment 2. findBeltGold
            // later looks up the gold by this same segment.
            long segPacked = BeltHelper.getPositionForOffset(controller, (int) tracked.beltPosition).asLong();
            startTimedTrade(level, piglin, segPacked, wp, now);
        } else {
            // The offset and distance are only stored while tracking goes on; they feed the next
            // tick's match and first-tick check.
            piglin.setData(TakeASeatPiglin.APPROACH_OFFSET, (double) tracked.beltPosition);
            piglin.setData(TakeASeatPiglin.APPROACH_LAST_DIST, curDist);
        }
    }

    // returns true if another item further along the belt's direction of travel is still in range.
    private static boolean hasItemAheadInRange(BeltBlockEntity controller, BeltInventory inventory,
                TransportedItemStack self, float speed, Piglin piglin, int radius) {
        boolean positive = speed >= 0.0F;
        for (TransportedItemStack t : inventory.getTransportedItems()) {
            if (t == self) {
                continue;
            }
            boolean ahead = positive ? t.beltPosition > self.beltPosition : t.beltPosition < self.beltPosition;
            if (ahead && inRangeCube(piglin, BeltHelper.getVectorForOffset(controller, t.beltPosition), radius)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the trade timer for a depot or belt trade: stores the completion time and the traded position,
     * faces the gold and plays the admiring sound. */
    private static void startTimedTrade(ServerLevel level, Piglin piglin, long packedPos, Vec3 wp, long now) {
        // A duration of 0 is allowed by the config and completes on the next active-trade tick.
        piglin.setData(TakeASeatPiglin.TRADE_COMPLETES_AT, now + Config.TRADE_DURATION_TICKS.get());
        piglin.setData(TakeASeatPiglin.TRADE_DEPOT_POS, packedPos);
        facePiglin(piglin, wp);
        level.playSound(null, BlockPos.of(packedPos), SoundEvents.PIGLIN_ADMIRING_ITEM, SoundSource.NEUTRAL, 1.0f, 1.0f);
    }

    /** trade progression. keeps facing the gold and shows progress until the completion time is reached, then completes the trade.
     * cancels if the piglin is no longer eligible or the gold is gone from the traded position.
    */
    private static void handleActiveTrade(ServerLevel level, Piglin piglin, long now, long completesAt) {
        long posLong = piglin.getData(TakeASeatPiglin.TRADE_DEPOT_POS);
        if (posLong == Long.MIN_VALUE || !isEligible(piglin)) {
            cancelTrade(piglin);
            return;
        }
        BlockPos pos = BlockPos.of(posLong);

        // A depot at the stored position is checked first; any other block there is treated as a
        // belt segment.
        if (level.getBlockEntity(pos) instanceof DepotBlockEntity depot) {
            // the depot must still hold a single gold ingot.
            if (!isSingleGold(depot.getHeldItem())) {
                cancelTrade(piglin);
                return;
            }
            Vec3 wp = new Vec3(pos.getX() + 0.5, pos.getY() + 0.95, pos.getZ() + 0.5);
            facePiglin(piglin, wp);
            if (now >= completesAt) {
                completeDepotTrade(level, piglin, depot, wp);
            } else {
                progressParticles(level, now, wp);
            }
            return;
        }

        TransportedItemStack gold = findBeltGold(level, pos);
        if (gold != null) {
            BeltBlockEntity controller = BeltHelper.getControllerBE(level, pos);
            // Called every tick, but holdBeltItem only sends an update the first time, when the
            // item was not yet locked.
            holdBeltItem(controller, gold, true); // keep the gold held in place for the rest of the trade
            Vec3 wp = BeltHelper.getVectorForOffset(controller, gold.beltPosition);
            facePiglin(piglin, wp);
            Vec3 fx = wp.add(0.0, BELT_PARTICLE_LIFT, 0.0);
            if (now >= completesAt) {
                completeBeltTrade(level, piglin, controller, gold.beltPosition, fx);
            } else {
                progressParticles(level, now, fx);
            }
            return;
        }
        cancelTrade(piglin);
    }

    private static void cancelTrade(Piglin piglin) {
        piglin.setData(TakeASeatPiglin.TRADE_COMPLETES_AT, IDLE);
        piglin.setData(TakeASeatPiglin.TRADE_DEPOT_POS, Long.MIN_VALUE);
    }

    // completes a depot trade: rolls the barter once and converts the depot's gold ingot into the results.
    private static void completeDepotTrade(ServerLevel level, Piglin piglin, DepotBlockEntity depot, Vec3 wp) {
        // The state is reset before converting, so the piglin is idle next tick whatever the
        // conversion does.
        cancelTrade(piglin);
        List<ItemStack> results = rollBarter(level, piglin);
        TransportedItemStackHandlerBehaviour handler = depot.getBehaviour(TransportedItemStackHandlerBehaviour.TYPE);
        if (handler != null) {
            // Every item the depot handles goes through convertGold; only single gold ingots
            // change.
            handler.handleProcessingOnAllItems(t -> convertGold(t, results));
        } else {
            // Without the handler, only the first rolled stack is kept; an empty roll leaves the
            // depot empty.
            depot.setHeldItem(results.isEmpty() ? ItemStack.EMPTY : results.get(0));
            depot.notifyUpdate();
        }
        completionParticles(level, wp);
    }

    /** Completes a belt trade: rolls the barter once and converts the gold near the given belt offset into the results. */
    private static void completeBeltTrade(ServerLevel level, Piglin piglin, BeltBlockEntity controller, float offset, Vec3 wp) {
        cancelTrade(piglin);
        List<ItemStack> results = rollBarter(level, piglin);
        BeltInventory inventory = controller.getInventory();
        if (inventory != null) {
            // Every single gold ingot within 0.51 of the offset is converted, each into its own
            // copies of this one roll.
            inventory.applyToEachWithin(offset, 0.51f, t -> convertGold(t, results));
        }
        completionParticles(level, wp);
    }

    private static TransportedResult convertGold(TransportedItemStack transported, List<ItemStack> results) {
        if (!isSingleGold(transported.stack)) {
            return TransportedResult.doNothing();
        }
        if (results.isEmpty()) {
            // empty roll: the gold is consumed.
            return TransportedResult.removeItem();
        }
        List<TransportedItemStack> outputs = new ArrayList<>(results.size());
        for (ItemStack stack : results) {
            // The copy keeps the belt position. Locks are cleared so the outputs move on instead
            // of staying held like the gold.
            TransportedItemStack out = transported.copy();
            out.stack = stack.copy();
            out.locked = false;
            out.lockedExternally = false;
            outputs.add(out);
        }
        return TransportedResult.convertTo(outputs);
    }

    private static void holdBeltItem(BeltBlockEntity controller, TransportedItemStack item, boolean sync) {
        // The sync decision uses the lock state from before this call.
        boolean wasLocked = item.locked;
        item.locked = true;
        item.lockedExternally = true;
        if (sync && !wasLocked) {   // only sync when the item was not locked yet
            controller.notifyUpdate();
        }
    }

    // turns the piglin's body, head and pitch toward the target.
    private static void facePiglin(Piglin piglin, Vec3 target) {
        double dx = target.x - piglin.getX();
        double dz = target.z - piglin.getZ();
        double dy = target.y - piglin.getEyeY();
        // atan2 is measured from +x. Subtracting 90 gives Minecraft yaw, where 0 faces +z.
        // Example: a target straight along +z gives atan2 90 and yaw 0.
        float yaw = (float) (Mth.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        // Pitch is negative when the target is above the piglin's eyes.
        float pitch = (float) -(Mth.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180.0D / Math.PI));
        piglin.setYRot(yaw);
        // Setting the previous-tick rotations too makes the turn instant instead of interpolated.
        piglin.yRotO = yaw;
        piglin.setYBodyRot(yaw);
        piglin.yBodyRotO = yaw;
        piglin.setYHeadRot(yaw);
        piglin.yHeadRotO = yaw;
        piglin.setXRot(pitch);
        piglin.xRotO = pitch;
    }

    private static void progressParticles(ServerLevel level, long now, Vec3 wp) {
        // With an interval of 4, a puff goes up on game times 0, 4, 8 and so on.
        if (now % PROGRESS_PARTICLE_INTERVAL_TICKS == 0) {
            level.sendParticles(ParticleTypes.WAX_ON, wp.x, wp.y, wp.z, 2, 0.18, 0.02, 0.18, 0.0);
        }
    }

    private static void completionParticles(ServerLevel level, Vec3 wp) {
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, wp.x, wp.y, wp.z, 12, 0.3, 0.2, 0.3, 0.05);
    }

    private static boolean isEligible(Piglin piglin) {
        return piglin.hasCustomName() && !piglin.isBaby() && piglin.getVehicle() instanceof SeatEntity;
    }

    private static boolean isSingleGold(ItemStack stack) {
        // Exactly one ingot; stacks of two or more never trade.
        return stack.getCount() == 1 && stack.is(Items.GOLD_INGOT);
    }

    private static boolean isClaimedBeltItem(TransportedItemStack item) {
        return item.locked || item.lockedExternally;
    }

    private static boolean inRangeCube(Piglin piglin, Vec3 wp, int radius) {
        return inRangeCube(piglin.blockPosition(), wp, radius);
    }

    /** Inclusive cube check on block coordinates. */
    private static boolean inRangeCube(BlockPos center, Vec3 wp, int radius) {
        // Positions are floored to block coordinates. Radius 1 accepts offsets -1..1, a 3x3x3
        // cube.
        return Math.abs(Mth.floor(wp.x) - center.getX()) <= radius
                && Math.abs(Mth.floor(wp.y) - center.getY()) <= radius
                && Math.abs(Mth.floor(wp.z) - center.getZ()) <= radius;
    }

    private static int effectiveRadius(ServerLevel level, Piglin piglin) {
        int base = Config.RADIUS.get();
        if (piglin.getVehicle() instanceof SeatEntity seat
                && level.getBlockState(seat.blockPosition().below()).is(Blocks.GOLD_BLOCK)) {
            // max means a gold block under the seat never shrinks the radius below the base.
            return Math.max(base, Config.RADIUS_WITH_GOLD_BLOCK.get());
        }
        return base;
    }

    private static boolean isAvailable(Piglin piglin) {
        // Piglins that are approaching or mid-trade are not available, so they never block another
        // piglin's claim.
        return piglin.getData(TakeASeatPiglin.TRADE_COMPLETES_AT) == IDLE && isEligible(piglin);
    }

    /**
     * Whether another piglin is already committed to this depot / belt segment.
     */
    private static boolean isClaimed(ServerLevel level, long packedPos, Piglin self, int radius) {
        AABB box = new AABB(BlockPos.of(packedPos)).inflate(radius);
        for (Piglin other : level.getEntitiesOfClass(Piglin.class, box)) {
            // A piglin in the approach phase stores its belt controller's position here, not a
            // segment, so it only matches claims made with that same position.
            if (other != self && other.getData(TakeASeatPiglin.TRADE_DEPOT_POS) == packedPos) {
                return true;
            }
        }
        return false;
    }

    // true unless another available piglin is closer to the target and can reach it.
    private static boolean isNearestAvailablePiglin(ServerLevel level, Vec3 target, Piglin self, int radius) {
        double selfDist = self.distanceToSqr(target);
        AABB box = new AABB(BlockPos.containing(target)).inflate(radius);
        // Only a strictly closer available piglin that reaches the target makes this one defer.
        for (Piglin other : level.getEntitiesOfClass(Piglin.class, box, BarterHandler::isAvailable)) {
            if (other != self && other.distanceToSqr(target) < selfDist
                    && inRangeCube(other, target, effectiveRadius(level, other))) {
                return false;
            }
        }
        return true;
    }

    private static List<ItemStack> rollBarter(ServerLevel level, Piglin piglin) {
        LootTable table = level.getServer().reloadableRegistries().getLootTable(BARTER_TABLE);
        LootParams params = new LootParams.Builder(level)
                .withParameter(LootContextParams.THIS_ENTITY, piglin)
                .create(LootContextParamSets.PIGLIN_BARTER);
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack stack : table.getRandomItems(params)) {
            // Empty stacks are dropped, so an empty list means the roll gave nothing and the gold
            // is simply consumed.
            if (!stack.isEmpty()) {
                out.add(stack);
            }
        }
        return out;
    }

    /**
     * Builds the target list for this tick: depots holding a single gold ingot, and unclaimed single gold ingots on belts
     * within the cube. Belt segments are resolved to their controller and deduplicated, so each belt's inventory is read once.
     */
    private static List<TradeTarget> collectTargets(ServerLevel level, BlockPos center, int radius) {
        List<TradeTarget> targets = new ArrayList<>();
        Set<BlockPos> seenControllers = new HashSet<>();

        // betweenClosed reuses one mutable position, which is why stored positions are made
        // immutable.
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-radius, -radius, -radius), center.offset(radius, radius, radius))) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof DepotBlockEntity depot) {
                if (isSingleGold(depot.getHeldItem())) {
                    targets.add(new TradeTarget(pos.immutable(),
                            new Vec3(pos.getX() + 0.5, pos.getY() + 0.95, pos.getZ() + 0.5), false, 0f));
                }
            } else if (be instanceof BeltBlockEntity) {
                BeltBlockEntity controller = BeltHelper.getControllerBE(level, pos);
                // add returns false for a controller already read, so multi-segment belts are
                // listed once.
                if (controller == null || !seenControllers.add(controller.getBlockPos())) {
                    continue;
                }
                BeltInventory inventory = controller.getInventory();
                if (inventory == null) {
                    continue;
                }
                for (TransportedItemStack t : inventory.getTransportedItems()) {
                    if (!isSingleGold(t.stack) || isClaimedBeltItem(t)) {
                        continue;
                    }
                    Vec3 wp = BeltHelper.getVectorForOffset(controller, t.beltPosition);
                    // Items on the same belt outside the cube are skipped even though the belt's
                    // controller was reached from a segment inside it.
                    if (!inRangeCube(center, wp, radius)) {
                        continue;
                    }
                    BlockPos seg = BeltHelper.getPositionForOffset(controller, (int) t.beltPosition);
                    targets.add(new TradeTarget(seg.immutable(), wp, true, t.beltPosition));
                }
            }
        }
        return targets;
    }

    /**
     * Finds a single gold ingot on this belt segment, looked up through the belt's controller.
     */
    private static TransportedItemStack findBeltGold(ServerLevel level, BlockPos segmentPos) {
        BeltBlockEntity controller = BeltHelper.getControllerBE(level, segmentPos);
        if (controller == null) {
            return null;
        }
        BeltInventory inventory = controller.getInventory();
        if (inventory == null) {
            return null;
        }
        for (TransportedItemStack t : inventory.getTransportedItems()) {
            // Unlike collectTargets, locked items are accepted here, since the traded gold is
            // itself locked.
            if (isSingleGold(t.stack)
                    && BeltHelper.getPositionForOffset(controller, (int) t.beltPosition).equals(segmentPos)) {
                return t;
            }
        }
        return null;
    }
}
