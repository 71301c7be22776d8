// Stand-in for Minecraft's Level, part of the stand-in host (see README).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/**
 * Scans one flat entity list and always reports the server side, unlike Minecraft's Level.
 */
public abstract class Level {
    protected final List<Entity> entities = new ArrayList<>();

    public boolean isClientSide() {
        return false;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(box) && filter.test(entity)).toList();
    }

    // host
    public <T extends Entity> T addFreshEntity(T entity) {
        entities.add(entity);
        return entity;
    }
}
