// Stand-in for Minecraft's BuiltInRegistries, part of the stand-in host (see README).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    static {
        // The entity types register themselves when their class loads.
        EntityType.bootstrap();
    }

    private BuiltInRegistries() {
    }
}
