/*
 * Builds three Ponder storyboards that show seated piglins trading gold from depots. Each scene
 * lays out a base plate, reveals blocks section by section and paces every step with idle ticks.
 * The scene methods share three private helpers: seatPiglin spawns a still, named piglin riding a
 * seat entity, putItem replaces a depot's held item, and tradeParticles emits particles above a
 * depot. No trade is simulated: the gold is swapped straight for an ender pearl after the
 * particles, so the visible trade is staged timing only. Every text overlay attaches a key frame,
 * so the scene timeline gets a jump point at each step.
 */
package com.lanvelor.takeaseatpiglin.ponder;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;

import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public final class PonderScenes {

    // Entity yaw values for a piglin facing east or west.
    private static final float FACE_EAST = -90f;
    /**
     * Used for the second piglin in manyPiglins, so the two piglins face each other across their
     * depots.
     */
    private static final float FACE_WEST = 90f;

    private PonderScenes() {}

    /**
     * Seat at (1,1,2) with the depot one block east at (2,1,2); the piglin faces east toward it,
     * and this is the only scene that shows its name, to go with the name tag text.
     */
    public static void barterDepot(SceneBuilder scene, SceneBuildingUtil util) {
        BlockPos seat = new BlockPos(1, 1, 2);
        BlockPos depot = new BlockPos(2, 1, 2);

        scene.title("barter_depot", "Automated Piglin Bartering");
        // A 5×5 plate starting at (0,0), wide enough for the seat and the depot on row z=2.
        scene.configureBasePlate(0, 0, 5);
        scene.showBasePlate();
        scene.idle(10);

        scene.world().showSection(util.select().position(seat), Direction.DOWN);
        scene.idle(10);
        // Called only after the seat block is shown and given 10 ticks, so the seat is in place
        // when the piglin appears.
        seatPiglin(scene, seat, FACE_EAST, "Barter", true);

        scene.overlay().showText(70)
                .text("Sit a piglin on a Create seat so it can't wander off.")
                .attachKeyFrame()
                .pointAt(util.vector().centerOf(seat))
                .placeNearTarget();
        // Text lasts 70 ticks and the idle lasts 80, leaving a 10-tick gap before the next key
        // frame; the same text-plus-10 pattern holds for the later steps.
        scene.idle(80);

        scene.overlay().showText(70)
                .text("Give it a name tag, and make sure it's an adult. Babies won't trade.")
                .attachKeyFrame()
                .pointAt(util.vector().topOf(seat).add(0, 0.6, 0))
                .placeNearTarget();
        scene.idle(80);

        scene.world().showSection(util.select().position(depot), Direction.DOWN);
        scene.overlay().showText(70)
                .text("Set a depot within reach.")
                .attachKeyFrame()
                .pointAt(util.vector().topOf(depot))
                .placeNearTarget();
        scene.idle(80);

        // The gold ingot appears in the same tick as its caption.
        putItem(scene, depot, Items.GOLD_INGOT);
        scene.overlay().showText(70)
                .text("Drop a single gold ingot on it.")
                .attachKeyFrame()
                .pointAt(util.vector().topOf(depot))
                .placeNearTarget();
        scene.idle(80);

        // Particles run for 40 ticks while the 80-tick caption is shown; the idle of 90 ends after
        // both.
        tradeParticles(scene, util, depot, 40);
        scene.overlay().showText(80)
                .text("The piglin trades it in place — about six seconds, same as vanilla.")
                .attachKeyFrame()
                .pointAt(util.vector().topOf(depot))
                .placeNearTarget();
        scene.idle(90);

        // The loot is shown by replacing the held gold with a single ender pearl in one step.
        putItem(scene, depot, Items.ENDER_PEARL);
        scene.effects().indicateSuccess(depot);
        scene.overlay().showText(70)
                .text("The loot drops into the depot's output.")
                .attachKeyFrame()
                .pointAt(util.vector().topOf(depot))
                .placeNearTarget();
        scene.idle(80);

        scene.overlay().showText(80)
                .text("Gold riding a mechanical belt works too — it stops the ingot as it passes, then sends the loot on.")
                .attachKeyFrame()
                .pointAt(util.vector().centerOf(seat))
                .placeNearTarget();
        scene.idle(90);

        scene.markAsFinished();
    }

    /**
     * Seat at x=3, near depot at x=4 (one block away) and far depot at x=6 (three blocks away); a
     * 3×3×3 cube centred on the seat spans x=2..4, so only x=4 is inside, while 7×7×7 spans x=0..6
     * and takes in x=6.
     */
    public static void range(SceneBuilder scene, SceneBuildingUtil util) {
        BlockPos seat = new BlockPos(3, 1, 3);
        BlockPos underSeat = new BlockPos(3, 0, 3);
        BlockPos nearDepot = new BlockPos(4, 1, 3);
        BlockPos farDepot = new BlockPos(6, 1, 3);

        scene.title("range", "Reach");
        // A 7-wide plate, so x=0..6 holds the far depot at x=6.
        scene.configureBasePlate(0, 0, 7);
        scene.showBasePlate();
        scene.idle(10);

        scene.world().showSection(util.select().position(seat), Direction.DOWN);
        scene.idle(10);
        seatPiglin(scene, seat, FACE_EAST, "Barter", false);

        // Reveals the whole strip from x=4 to x=6 on row z=3, both depots and whatever lies
        // between them, in one step.
        scene.world().showSection(util.select().fromTo(nearDepot, farDepot), Direction.DOWN);
        scene.overlay().showText(80)
                .text("By default it watches a 3×3×3 cube around the seat.")
                .attachKeyFrame()
                .pointAt(util.vector().centerOf(seat))
                .placeNearTarget();
        scene.idle(90);

        putItem(scene, nearDepot, Items.GOLD_INGOT);
        tradeParticles(scene, util, nearDepot, 30);
        // The 35-tick idle outlasts the 30 ticks of particles, so the pearl appears only after the
        // particles stop.
        scene.idle(35);
        putItem(scene, nearDepot, Items.ENDER_PEARL);
        scene.effects().indicateSuccess(nearDepot);
        scene.overlay().showText(70)
                .text("A depot one block away is handled.")
                .attachKeyFrame()
                .pointAt(util.vector().topOf(nearDepot))
                .placeNearTarget();
        scene.idle(80);

        // The far depot gets gold but no particles and no pearl, so it stays holding gold to show
        // that no trade happens.
        putItem(scene, farDepot, Items.GOLD_INGOT);
        scene.overlay().showText(80)
                .text("But this one, three blocks away, is out of reach.")
                .attachKeyFrame()
                .pointAt(util.vector().topOf(farDepot))
                .placeNearTarget();
        scene.idle(90);

        // Swap the block under the seat for a block of gold to widen the reach.
        scene.world().setBlock(underSeat, Blocks.AIR.defaultBlockState(), true);
        scene.idle(15);
        scene.world().setBlock(underSeat, Blocks.GOLD_BLOCK.defaultBlockState(), true);
        scene.overlay().showText(70)
                .text("Slip a block of gold under the seat...")
                .attachKeyFrame()
                .pointAt(util.vector().centerOf(underSeat))
                .placeNearTarget();
        scene.idle(80);

        // Same 30-tick particle and 35-tick idle timing as the near depot.
        tradeParticles(scene, util, farDepot, 30);
        scene.idle(35);
        putItem(scene, farDepot, Items.ENDER_PEARL);
        scene.effects().indicateSuccess(farDepot);
        scene.overlay().showText(80)
                .text("...and the cube grows to 7×7×7 — now the far depot too.")
                .attachKeyFrame()
                .pointAt(util.vector().topOf(farDepot))
                .placeNearTarget();
        scene.idle(90);

        scene.markAsFinished();
    }

    /**
     * Seats at x=1 and x=5 with depots at x=2 and x=4, so each depot is one block from its own
     * piglin and three from the other (for example depotA at x=2 to seatB at x=5), which keeps
     * each depot inside only one default 3×3×3 cube.
     */
    public static void manyPiglins(SceneBuilder scene, SceneBuildingUtil util) {
        BlockPos seatA = new BlockPos(1, 1, 3);
        BlockPos depotA = new BlockPos(2, 1, 3);
        BlockPos depotB = new BlockPos(4, 1, 3);
        BlockPos seatB = new BlockPos(5, 1, 3);

        scene.title("many_piglins", "More Piglins, More Trades");
        scene.configureBasePlate(0, 0, 7);
        scene.showBasePlate();
        scene.idle(10);

        // fromTo over seatA..seatB reveals the whole row x=1..5, both depots included, at once.
        scene.world().showSection(util.select().fromTo(seatA, seatB), Direction.DOWN);
        scene.idle(10);
        seatPiglin(scene, seatA, FACE_EAST, "Barter", false);
        seatPiglin(scene, seatB, FACE_WEST, "Trade", false);

        scene.overlay().showText(80)
                .text("Seat several piglins side by side.")
                .attachKeyFrame()
                .pointAt(util.vector().topOf(seatA).add(0, 0.6, 0))
                .placeNearTarget();
        scene.idle(90);

        // Both depots are loaded and both particle emitters started in the same tick, so the two
        // trades run side by side on screen.
        putItem(scene, depotA, Items.GOLD_INGOT);
        putItem(scene, depotB, Items.GOLD_INGOT);
        tradeParticles(scene, util, depotA, 40);
        tradeParticles(scene, util, depotB, 40);
        scene.overlay().showText(80)
                .text("Each one claims the nearest gold...")
                .attachKeyFrame()
                .pointAt(util.vector().centerOf(depotA))
                .placeNearTarget();
        scene.idle(90);

        // Both results are swapped in the same tick to match the parallel-trade caption.
        putItem(scene, depotA, Items.ENDER_PEARL);
        putItem(scene, depotB, Items.ENDER_PEARL);
        scene.effects().indicateSuccess(depotA);
        scene.effects().indicateSuccess(depotB);
        scene.overlay().showText(80)
                .text("...and they never fight over the same ingot, so depots clear in parallel.")
                .attachKeyFrame()
                .pointAt(util.vector().centerOf(depotB))
                .placeNearTarget();
        scene.idle(90);

        scene.markAsFinished();
    }

    /**
     * Spawn a named, AI-less piglin facing {@code yaw} and make it ride a {@link SeatEntity}
     * placed at the seat's block position.
     */
    private static ElementLink<EntityElement> seatPiglin(SceneBuilder scene, BlockPos seatPos,
                                                         float yaw, String name, boolean nameVisible) {
        ElementLink<EntityElement> link = scene.world().createEntity(level -> {
            Piglin p = new Piglin(EntityType.PIGLIN, level);
            // With AI off the piglin neither wanders nor turns, so the yaw set below stays put for
            // the whole scene.
            p.setNoAi(true);
            p.setCustomName(Component.literal(name));
            p.setCustomNameVisible(nameVisible);
            // Centres the piglin on the block in x and z at the block's base height, with the
            // given yaw and zero pitch.
            p.moveTo(seatPos.getX() + 0.5, seatPos.getY(), seatPos.getZ() + 0.5, yaw, 0);
            // moveTo sets only the entity yaw; body and head keep their own rotations, so both are
            // set to the same value to face the whole model one way.
            p.setYBodyRot(yaw);
            p.setYHeadRot(yaw);
            return p;
        });
        // Done as a separate step after creation so the seat can be made in the same level as the
        // created piglin; startRiding with force true skips the usual mount checks.
        scene.world().modifyEntity(link, e -> {
            SeatEntity seat = new SeatEntity(e.level());
            seat.setPos(seatPos.getX() + 0.5, seatPos.getY(), seatPos.getZ() + 0.5);
            e.level().addFreshEntity(seat);
            e.startRiding(seat, true);
        });
        return link;
    }

    /**
     * Overwrites whatever the depot held with a one-item stack; nothing is merged or dropped.
     */
    private static void putItem(SceneBuilder scene, BlockPos depot, Item item) {
        scene.world().modifyBlockEntity(depot, DepotBlockEntity.class, be -> {
            be.setHeldItem(new ItemStack(item));
            // Marks the depot changed and sends an update so the shown item refreshes in the
            // scene.
            be.notifyUpdate();
        });
    }

    /**
     * Emits wax-on particles with zero motion at the top face of the depot, passing 1.5 as the
     * particle amount and ticks as the number of emission cycles.
     */
    private static void tradeParticles(SceneBuilder scene, SceneBuildingUtil util,
                                       BlockPos depot, int ticks) {
        Vec3 top = util.vector().topOf(depot);
        scene.effects().emitParticles(top,
                scene.effects().simpleParticleEmitter(ParticleTypes.WAX_ON, Vec3.ZERO),
                1.5f, ticks);
    }
}
