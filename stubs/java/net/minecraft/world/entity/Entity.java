// Stand-in for Minecraft's Entity, part of the stand-in host (see README).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    /**
     * Ids come from a plain static counter, where Minecraft uses an AtomicInteger.
     */
    private static int lastId;

    private final EntityType<?> type;
    private final Level level;
    private final int id = ++lastId;
    private final UUID uuid = UUID.randomUUID();
    public int tickCount;
    private double x;
    private double y;
    private double z;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    // host
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // Every entity here is 0.6 wide and 1.8 high, standing on its position.
    public AABB getBoundingBox() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public double distanceToSqr(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isSpectator() {
        return false;
    }
}
