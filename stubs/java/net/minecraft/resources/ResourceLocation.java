// Stand-in for Minecraft's ResourceLocation, part of the stand-in host (see README).
package net.minecraft.resources;

import java.util.regex.Pattern;

public record ResourceLocation(String namespace, String path) {
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]+");
    private static final Pattern PATH = Pattern.compile("[a-z0-9_./-]+");

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        ResourceLocation id = tryBuild(namespace, path);
        if (id == null) {
            throw new IllegalArgumentException("Malformed id " + namespace + ":" + path);
        }
        return id;
    }

    // A bare path reads as minecraft:path; a malformed id gives null.
    public static ResourceLocation tryParse(String id) {
        // An id starting with a colon gives null here, while Minecraft reads it as minecraft:path.
        int colon = id.indexOf(':');
        return colon < 0 ? tryBuild("minecraft", id) : tryBuild(id.substring(0, colon), id.substring(colon + 1));
    }

    private static ResourceLocation tryBuild(String namespace, String path) {
        return NAMESPACE.matcher(namespace).matches() && PATH.matcher(path).matches() ? new ResourceLocation(namespace, path) : null;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
