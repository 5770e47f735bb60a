// Stand-in for NeoForge's AttachmentType: a kind of data held on entities, with its default value.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public record AttachmentType<T>(Supplier<T> defaultValue) {

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public record Builder<T>(Supplier<T> defaultValue) {

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue);
        }
    }
}
