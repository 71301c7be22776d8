// Stand-in for Minecraft's ListTag, part of the stand-in host (see README).
package net.minecraft.nbt;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override
    public byte getId() {
        return 9;
    }

    public boolean add(Tag tag) {
        return list.add(tag);
    }

    public int size() {
        return list.size();
    }

    public CompoundTag getCompound(int index) {
        return index < list.size() && list.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    byte elementType() {
        return list.get(0).getId();
    }

    @Override
    public void write(ByteBuffer out) {
        // Writes a count and then each element with its own id; Minecraft's NBT writes one element
        // id before the count.
        out.putInt(list.size());
        list.forEach(tag -> Tag.write(out, tag));
    }

    static ListTag read(ByteBuffer in) {
        ListTag list = new ListTag();
        for (int count = in.getInt(); count > 0; count--) {
            list.add(Tag.read(in));
        }
        return list;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListTag tag && tag.list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }
}
