/*
 * Stores the limiter's state as saved data: named lists, each with a limit and a set of block ids,
 * per-player counts for each list, and a map from position keys to the owner and list of each
 * counted block. Most mutators change the maps and then call m_77762_, and removeBlock and
 * untrackPlacement call it only when something was actually removed. m_7176_ writes lists,
 * playerCounts and placements as three compound sections, and load rebuilds the same maps from
 * them. Counts and placements stay in step only through callers, which pair each tracked placement
 * with an increment and each untracked one with a decrement.
 */
package com.example.svblocklimiter;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class LimitData extends SavedData {

    /**
     * Name under which get looks the data up or creates it, so renaming it leaves earlier saved
     * state unread.
     */
    public static final String DATA_NAME = "sv_blocklimiter_data";

    // listName -> limit
    private final Map<String, Integer> listLimits = new HashMap<>();

    // listName -> set of block resource locations
    private final Map<String, Set<ResourceLocation>> listBlocks = new HashMap<>();

    // playerUUID -> (listName -> count)
    private final Map<UUID, Map<String, Integer>> playerCounts = new HashMap<>();

    // key: dim:x,y,z, value: (ownerUUID, listName)
    private final Map<String, Placement> placements = new HashMap<>();

    /**
     * Block position plus dimension, used only to build and parse the string keys of the
     * placements map.
     */
    public static class DimPos {
        public final ResourceKey<Level> dim;
        public final int x, y, z;
        public DimPos(ResourceKey<Level> dim, int x, int y, int z) {
            this.dim = dim; this.x = x; this.y = y; this.z = z;
        }
        /**
         * For dimension minecraft:overworld at 10, 64, -5 this yields
         * "minecraft:overworld:10,64,-5".
         */
        public String toKey() {
            return dim.m_135782_().toString() + ":" + x + "," + y + "," + z;
        }
        public static DimPos fromKey(String k) {
            // Splitting at the last colon keeps the namespace colon with the dimension, so the
            // example key gives "minecraft:overworld" and "10,64,-5".
            String[] parts = {k.substring(0, k.lastIndexOf(':')), k.substring(k.lastIndexOf(':') + 1)};
            ResourceLocation rl = new ResourceLocation(parts[0]);
            ResourceKey<Level> rk = ResourceKey.m_135785_(Registries.f_256858_, rl);
            String[] xyz = parts[1].split(",");
            return new DimPos(rk, Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
        }
    }

    /**
     * Immutable record of who placed a counted block and which list it was counted against.
     */
    public static class Placement {
        public final UUID owner;
        public final String listName;
        public Placement(UUID owner, String listName) {
            this.owner = owner; this.listName = listName;
        }
    }

    /**
     * The load function runs when stored data is found under DATA_NAME, and the constructor runs
     * when nothing is stored yet.
     */
    public static LimitData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_()
                .m_164861_(LimitData::load, LimitData::new, DATA_NAME);
    }

    /**
     * Returns the live key set, so callers see later changes and removing from it would alter the
     * map directly.
     */
    public Set<String> getLists() { return listLimits.keySet(); }
    /**
     * Unknown lists report 0, which the placement handler treats as no limit.
     */
    public int getLimit(String list) { return listLimits.getOrDefault(list, 0); }
    public Set<ResourceLocation> getBlocks(String list) { return listBlocks.getOrDefault(list, Collections.emptySet()); }
    /**
     * Live map; the tick check removes stale entries from it directly.
     */
    public Map<String, Placement> getAllPlacements() { return placements; }

    /**
     * Returns false for a duplicate name and leaves the existing limit and blocks untouched.
     */
    public boolean createList(String list, int limit) {
        if (listLimits.containsKey(list)) return false;
        listLimits.put(list, limit);
        listBlocks.put(list, new HashSet<>());
        m_77762_();
        return true;
    }

    /**
     * Also drops every player's count and every tracked placement for the list, so nothing refers
     * to it afterwards.
     */
    public boolean deleteList(String list) {
        if (!listLimits.containsKey(list)) return false;
        listLimits.remove(list);
        listBlocks.remove(list);
        // Clean counts
        for (Map<String, Integer> m : playerCounts.values()) m.remove(list);
        // Remove placements for this list
        placements.entrySet().removeIf(e -> e.getValue().listName.equals(list));
        m_77762_();
        return true;
    }

    public boolean setLimit(String list, int limit) {
        if (!listLimits.containsKey(list)) return false;
        listLimits.put(list, limit);
        m_77762_();
        return true;
    }

    /**
     * A block already in the set is ignored by the set, yet the data is still marked changed and
     * true is returned.
     */
    public boolean addBlock(String list, ResourceLocation block) {
        if (!listLimits.containsKey(list)) return false;
        listBlocks.computeIfAbsent(list, k -> new HashSet<>()).add(block);
        m_77762_();
        return true;
    }

    public boolean removeBlock(String list, ResourceLocation block) {
        if (!listLimits.containsKey(list)) return false;
        // Reports false when the block was not in the list.
        boolean res = listBlocks.getOrDefault(list, Collections.emptySet()).remove(block);
        if (res) m_77762_();
        return res;
    }

    /**
     * Players or lists with no entry count as 0.
     */
    public int getCount(UUID player, String list) {
        return playerCounts.getOrDefault(player, Collections.emptyMap()).getOrDefault(list, 0);
    }

    public void incCount(UUID player, String list) {
        // A first placement stores 1, and each later one adds 1, so three placements give 3.
        playerCounts.computeIfAbsent(player, k -> new HashMap<>()).merge(list, 1, Integer::sum);
        m_77762_();
    }

    public void decCount(UUID player, String list) {
        // A missing entry is merged in as -1 and then removed by the check below, so stored counts
        // are always positive.
        playerCounts.computeIfAbsent(player, k -> new HashMap<>()).merge(list, -1, Integer::sum);
        // At 1 the merge gives 0 and the entry is removed, so getCount again reports 0.
        if (playerCounts.get(player).get(list) <= 0) {
            playerCounts.get(player).remove(list);
        }
        m_77762_();
    }

    /**
     * Replaces any placement already at this position, whose block is gone, and lowers that
     * earlier owner's count.
     */
    public void trackPlacement(DimPos pos, UUID owner, String list) {
        Placement old = placements.put(pos.toKey(), new Placement(owner, list));
        if (old != null) decCount(old.owner, old.listName);
        m_77762_();
    }

    /**
     * Returns the removed record so the caller can lower that owner's count, or null when nothing
     * was tracked there.
     */
    public Placement untrackPlacement(DimPos pos) {
        Placement p = placements.remove(pos.toKey());
        if (p != null) m_77762_();
        return p;
    }

    /**
     * If a block is in more than one list, the list returned depends on HashMap iteration order.
     */
    public Optional<String> listForBlock(ResourceLocation block) {
        for (Map.Entry<String, Set<ResourceLocation>> e : listBlocks.entrySet()) {
            if (e.getValue().contains(block)) return Optional.of(e.getKey());
        }
        return Optional.empty();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag lists = new CompoundTag();
        for (String name : listLimits.keySet()) {
            CompoundTag lt = new CompoundTag();
            lt.m_128405_("limit", listLimits.get(name));
            ListTag blocks = new ListTag();
            for (ResourceLocation rl : listBlocks.getOrDefault(name, Collections.emptySet())) {
                blocks.add(StringTag.m_129297_(rl.toString()));
            }
            lt.m_128365_("blocks", blocks);
            lists.m_128365_(name, lt);
        }
        tag.m_128365_("lists", lists);

        CompoundTag counts = new CompoundTag();
        for (Map.Entry<UUID, Map<String, Integer>> e : playerCounts.entrySet()) {
            CompoundTag c = new CompoundTag();
            for (Map.Entry<String, Integer> m : e.getValue().entrySet()) {
                c.m_128405_(m.getKey(), m.getValue());
            }
            // Player UUIDs are stored as strings because compound keys are strings.
            counts.m_128365_(e.getKey().toString(), c);
        }
        tag.m_128365_("playerCounts", counts);

        CompoundTag plac = new CompoundTag();
        for (Map.Entry<String, Placement> e : placements.entrySet()) {
            CompoundTag p = new CompoundTag();
            p.m_128359_("owner", e.getValue().owner.toString());
            p.m_128359_("list", e.getValue().listName);
            // The position key from DimPos.toKey is used unchanged as the compound key.
            plac.m_128365_(e.getKey(), p);
        }
        tag.m_128365_("placements", plac);
        return tag;
    }

    public static LimitData load(CompoundTag tag) {
        LimitData d = new LimitData();

        CompoundTag lists = tag.m_128469_("lists");
        for (String name : lists.m_128431_()) {
            CompoundTag lt = lists.m_128469_(name);
            int limit = lt.m_128451_("limit");
            d.listLimits.put(name, limit);
            Set<ResourceLocation> set = new HashSet<>();
            // Reads back the block ids written by the save method, each element read as a string
            // and parsed into a ResourceLocation.
            ListTag blocks = lt.m_128437_("blocks", 8);
            for (int i = 0; i < blocks.size(); i++) {
                set.add(new ResourceLocation(blocks.m_128778_(i)));
            }
            d.listBlocks.put(name, set);
        }

        CompoundTag counts = tag.m_128469_("playerCounts");
        for (String k : counts.m_128431_()) {
            // A key that is not a valid UUID makes UUID.fromString throw, so loading stops there.
            UUID id = UUID.fromString(k);
            CompoundTag c = counts.m_128469_(k);
            Map<String, Integer> m = new HashMap<>();
            for (String list : c.m_128431_()) m.put(list, c.m_128451_(list));
            d.playerCounts.put(id, m);
        }

        CompoundTag plac = tag.m_128469_("placements");
        for (String key : plac.m_128431_()) {
            CompoundTag p = plac.m_128469_(key);
            d.placements.put(key, new Placement(
                    UUID.fromString(p.m_128461_("owner")),
                    p.m_128461_("list")
            ));
        }

        return d;
    }
}
