// Stand-in for Minecraft's EntityType, part of the stand-in host (see README).
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * Registers only the entity types listed here, each holding just a category and a description id,
 * unlike Minecraft, which registers every vanilla type through EntityType.Builder with sizes,
 * factories and tracking settings.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", MobCategory.MISC);

    static {
        // The types the faction templates name, with their usual categories, and a few MISC ones.
        for (String path : new String[] {"villager", "iron_golem", "snow_golem", "item", "arrow"}) {
            register(path, MobCategory.MISC);
        }
        for (String path : new String[] {"wandering_trader", "cow", "pig", "sheep", "chicken", "rabbit", "horse",
                "donkey", "mule", "llama", "wolf", "cat", "fox", "panda", "turtle", "frog", "camel", "sniffer"}) {
            register(path, MobCategory.CREATURE);
        }
        for (String path : new String[] {"zombie", "zombie_villager", "husk", "drowned", "skeleton", "stray",
                "wither_skeleton", "bogged", "phantom", "zombified_piglin", "creeper", "spider", "cave_spider",
                "enderman", "witch", "slime", "magma_cube", "pillager", "vindicator", "evoker", "ravager", "vex",
                "guardian", "elder_guardian", "blaze", "ghast", "shulker", "warden"}) {
            register(path, MobCategory.MONSTER);
        }
    }

    private final MobCategory category;
    private final String descriptionId;

    private EntityType(MobCategory category, String descriptionId) {
        this.category = category;
        this.descriptionId = descriptionId;
    }

    private static <T extends Entity> EntityType<T> register(String path, MobCategory category) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("minecraft", path),
                new EntityType<>(category, "entity.minecraft." + path));
    }

    // host: loads this class, which registers every type
    public static void bootstrap() {
    }

    public MobCategory getCategory() {
        return category;
    }

    public String getDescriptionId() {
        return descriptionId;
    }
}
