// Stand-in for Minecraft's ResourceKey: a location within a registry, one instance for each pair.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> KEYS = new ConcurrentHashMap<>();
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    /**
     * The same instance for the same registry and location, so keys compare with ==; a null
     * registry stands for the root of all registries.
     */
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> m_135785_(ResourceKey<?> registry, ResourceLocation location) {
        String id = (registry == null ? "" : registry.location) + "/" + location;
        return (ResourceKey<T>) KEYS.computeIfAbsent(id, k -> new ResourceKey<>(location));
    }

    public ResourceLocation m_135782_() {
        return location;
    }
}
