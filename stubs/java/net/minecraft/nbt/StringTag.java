// Stand-in for Minecraft's StringTag, part of the stand-in host (see README).
package net.minecraft.nbt;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public record StringTag(String value) implements Tag {
    @Override
    public byte getId() {
        return 8;
    }

    @Override
    public void write(ByteBuffer out) {
        writeString(out, value);
    }

    public static void writeString(ByteBuffer out, String value) {
        // Int-prefixed UTF-8 here; NBT uses a short length and modified UTF-8.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.putInt(bytes.length).put(bytes);
    }

    public static String readString(ByteBuffer in) {
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
