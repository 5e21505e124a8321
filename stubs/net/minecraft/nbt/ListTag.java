// Stand-in for Minecraft's ListTag: a list of tags in saved data.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public String m_128778_(int index) {
        return get(index) instanceof StringTag s ? s.value() : "";
    }
}
