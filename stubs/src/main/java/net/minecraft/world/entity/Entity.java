// Stand-in for Minecraft's Entity: position, riding, custom name and NeoForge's data attachments; turns are not simulated.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Entity {
    private final Level level;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private double x;
    private double y;
    private double z;
    public float yRotO;
    public float xRotO;
    private Entity vehicle;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachment = type.get();
        return (T) attachments.computeIfAbsent(attachment, key -> attachment.defaultValue().get());
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) {
        attachments.put(type.get(), value);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Rotations are dropped; the game also sets yaw and pitch.
     */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position());
    }

    public double distanceToSqr(Vec3 target) {
        return position().distanceToSqr(target);
    }

    /**
     * Both rotation setters do nothing here; the game stores yaw and pitch.
     */
    public void setYRot(float yRot) {
    }

    public void setXRot(float xRot) {
    }

    /** The rider takes the vehicle's position. */
    public boolean startRiding(Entity vehicle, boolean force) {
        // Always succeeds and checks none of the game's riding rules; the vehicle gets no
        // passenger entry.
        this.vehicle = vehicle;
        setPos(vehicle.getX(), vehicle.getY(), vehicle.getZ());
        return true;
    }

    public void stopRiding() {
        vehicle = null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public void setCustomName(Component name) {
        customName = name;
    }

    public void setCustomNameVisible(boolean visible) {
    }
}
