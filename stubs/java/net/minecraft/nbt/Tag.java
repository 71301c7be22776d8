// Stand-in for Minecraft's Tag, part of the stand-in host (see README).
package net.minecraft.nbt;

import java.nio.ByteBuffer;

public interface Tag {
    byte TAG_COMPOUND = 10;

    byte getId();

    // host: the tag's bytes, after its id
    void write(ByteBuffer out);

    // host: a tag with its id before it; null is written as the end tag, 0, and read back as null
    static void write(ByteBuffer out, Tag tag) {
        if (tag == null) {
            out.put((byte) 0);
            return;
        }
        out.put(tag.getId());
        tag.write(out);
    }

    static Tag read(ByteBuffer in) {
        byte id = in.get();
        return switch (id) {
            case 0 -> null;
            case 8 -> new StringTag(StringTag.readString(in));
            case 9 -> ListTag.read(in);
            case TAG_COMPOUND -> CompoundTag.read(in);
            default -> throw new IllegalArgumentException("Unknown tag type " + id);
        };
    }
}
