// Stand-in for Minecraft's CompoundTag, part of the stand-in host (see README).
package net.minecraft.nbt;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void putString(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag tag ? tag.value() : "";
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    // A list of another element type reads as empty.
    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag list && (list.size() == 0 || list.elementType() == type) ? list : new ListTag();
    }

    @Override
    public void write(ByteBuffer out) {
        // Writes an entry count, then each key and tagged value; Minecraft's NBT instead puts each
        // id before its name and ends with an end tag.
        out.putInt(tags.size());
        tags.forEach((key, tag) -> {
            StringTag.writeString(out, key);
            Tag.write(out, tag);
        });
    }

    static CompoundTag read(ByteBuffer in) {
        CompoundTag compound = new CompoundTag();
        for (int count = in.getInt(); count > 0; count--) {
            compound.put(StringTag.readString(in), Tag.read(in));
        }
        return compound;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag compound && compound.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
