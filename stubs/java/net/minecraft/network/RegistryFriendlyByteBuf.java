// Stand-in for Minecraft's RegistryFriendlyByteBuf, part of the stand-in host (see README).
package net.minecraft.network;

import java.nio.ByteBuffer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public class RegistryFriendlyByteBuf {
    // A custom payload holds at most 1 MiB.
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 20);

    // host: turns what was written into what is read
    public void flip() {
        buffer.flip();
    }

    public void writeEnum(Enum<?> value) {
        // A four-byte int here; Minecraft's buffer writes enum ordinals as a VarInt.
        buffer.putInt(value.ordinal());
    }

    public <T extends Enum<T>> T readEnum(Class<T> type) {
        return type.getEnumConstants()[buffer.getInt()];
    }

    public void writeUtf(String value, int maxLength) {
        checkLength(value, maxLength);
        // The length prefix is a four-byte int here, not Minecraft's VarInt.
        StringTag.writeString(buffer, value);
    }

    public String readUtf(int maxLength) {
        return checkLength(StringTag.readString(buffer), maxLength);
    }

    private static String checkLength(String value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too long (" + value.length() + " > " + maxLength + ")");
        }
        return value;
    }

    public void writeNbt(Tag tag) {
        Tag.write(buffer, tag);
    }

    public CompoundTag readNbt() {
        return (CompoundTag) Tag.read(buffer);
    }

    public void writeBoolean(boolean value) {
        buffer.put((byte) (value ? 1 : 0));
    }

    public boolean readBoolean() {
        return buffer.get() != 0;
    }
}
