// Stand-in for Minecraft's Tag, part of the stand-in host (see README).
package net.minecraft.nbt;

import java.nio.ByteBuffer;

public interface Tag {
    byte getId();

    // host: the tag's bytes, after its id
    void write(ByteBuffer out);

    static Tag read(byte id, ByteBuffer in) {
        return switch (id) {
            case 8 -> new StringTag(StringTag.readString(in));
            case 9 -> ListTag.read(in);
            case 10 -> CompoundTag.read(in);
            default -> throw new IllegalArgumentException("Unknown tag type " + id);
        };
    }
}
