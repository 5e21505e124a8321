// Stand-in for Minecraft's DimensionDataStorage: one SavedData a name, loaded from and saved to the world's tags.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    /** What was saved, by name; kept in memory, it outlives the server that wrote it. */
    public final Map<String, CompoundTag> saved;
    private final Map<String, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> saved) {
        this.saved = saved;
    }

    /**
     * The data of that name: loaded from what was saved, else created.
     */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) loaded.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.get(n)) : create.get());
    }

    public void save() {
        loaded.forEach((name, data) -> {
            if (!data.isDirty()) return;
            saved.put(name, data.m_7176_(new CompoundTag()));
            data.markSaved();
        });
    }
}
