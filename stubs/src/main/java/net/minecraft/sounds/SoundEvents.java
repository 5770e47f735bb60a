// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent PIGLIN_ADMIRING_ITEM = new SoundEvent("minecraft:entity.piglin.admiring_item");

    private SoundEvents() {}

    public record SoundEvent(String id) {
    }
}
