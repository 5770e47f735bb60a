// Stand-in for Minecraft's ServerLevel: tick() advances the time, ticks block entities, then posts EntityTickEvent.Post
// for each entity. Sounds and particles are printed, a line each.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server = new MinecraftServer();

    public ServerLevel(long seed) {
        super(seed);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void tick() {
        gameTime++;
        List.copyOf(blockEntities.values()).forEach(BlockEntity::tick);
        for (Entity entity : getEntities()) {
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }

    /**
     * Only prints; player, source, volume and pitch are ignored and nothing reaches clients.
     */
    public void playSound(Entity player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.printf("[t=%d] sound %s at %s%n", gameTime, sound.id(), pos);
    }

    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        System.out.printf("[t=%d] particles %s x%d at (%.2f, %.2f, %.2f)%n", gameTime, type.id(), count, x, y, z);
        // Returns the particle count, where the game returns how many players the particles were
        // sent to.
        return count;
    }
}
