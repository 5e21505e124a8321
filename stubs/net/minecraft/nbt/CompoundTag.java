// Stand-in for Minecraft's CompoundTag: named values of saved data; a missing one reads as empty, 0 or "".
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }

    public Set<String> m_128431_() {
        return values.keySet();
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /**
     * Element type 8 is string; a list holding other elements reads as empty.
     */
    public ListTag m_128437_(String key, int elementType) {
        if (values.get(key) instanceof ListTag l && l.stream().allMatch(t -> elementType == 8 && t instanceof StringTag)) {
            return l;
        }
        return new ListTag();
    }
}
