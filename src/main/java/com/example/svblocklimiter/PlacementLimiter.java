/*
 * Enforces the per-player block limits through Forge events, using LimitData for all state. A
 * placement by a server player of a listed block is cancelled once the count reaches the limit;
 * otherwise the count rises and the position is tracked. Breaking a tracked position untracks it
 * and lowers the owner's count. Every 1200 ticks, tracked positions whose block is air or no
 * longer in its list are dropped, and their owners' counts are lowered.
 */
package com.example.svblocklimiter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class PlacementLimiter {

    /**
     * At 20 ticks per second, 1200 ticks is one minute.
     */
    private static final int VERIFY_INTERVAL_TICKS = 1200; // 60 seconds
    private int tickCounter = 0;

    @SubscribeEvent
    public void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        Block placed = event.getPlacedBlock().m_60734_();
        ResourceLocation rl = ForgeRegistries.BLOCKS.getKey(placed);
        if (rl == null) return;

        LimitData data = LimitData.get(level);
        Optional<String> optList = data.listForBlock(rl);
        if (optList.isEmpty()) return; // not limited

        String list = optList.get();
        int limit = data.getLimit(list);
        // A limit of 0 or less disables the check for that list.
        if (limit <= 0) return;

        UUID playerId = player.m_20148_();
        int count = data.getCount(playerId, list);
        // With limit 3, a count of 3 cancels the placement, while a count of 2 lets it through and
        // raises the count to 3.
        if (count >= limit) {
            event.setCanceled(true);
            player.m_213846_(Component.m_237113_("Vous avez plac\u00c3\u00a9 le nombre maximum de ce bloc.").m_130940_(ChatFormatting.RED));
            return;
        }

        BlockPos pos = event.getPos();
        // The count is raised before tracking, because tracking over an already tracked position
        // lowers that earlier owner's count.
        data.incCount(playerId, list);
        data.trackPlacement(new LimitData.DimPos(level.m_46472_(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), playerId, list);
    }

    @SubscribeEvent
    public void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        LimitData data = LimitData.get(level);
        LimitData.DimPos dpos = new LimitData.DimPos(level.m_46472_(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        // Any break at a tracked position lowers the original owner's count, whoever breaks it.
        LimitData.Placement p = data.untrackPlacement(dpos);
        if (p != null) {
            data.decCount(p.owner, p.listName);
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so each server tick advances the counter once.
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;
        if (tickCounter < VERIFY_INTERVAL_TICKS) return;
        tickCounter = 0;

        MinecraftServer server = event.getServer();
        // For each ServerLevel, verify all tracked placements in that dimension
        for (ServerLevel level : server.m_129785_()) {
            LimitData data = LimitData.get(level);
            List<String> toRemove = new ArrayList<>();
            // Iterates over a copy of the entries, and the stale keys are removed after the loop
            // rather than during it.
            for (Map.Entry<String, LimitData.Placement> e : new ArrayList<>(data.getAllPlacements().entrySet())) {
                LimitData.DimPos dpos = LimitData.DimPos.fromKey(e.getKey());
                // The placements map holds positions from every dimension, so each level only
                // checks keys naming its own dimension.
                if (dpos.dim != level.m_46472_()) continue;
                BlockPos pos = new BlockPos(dpos.x, dpos.y, dpos.z);
                // Remove if air or no longer matches the list
                if (level.m_46859_(pos)) {
                    data.decCount(e.getValue().owner, e.getValue().listName);
                    toRemove.add(e.getKey());
                } else {
                    Block b = level.m_8055_(pos).m_60734_();
                    ResourceLocation key = ForgeRegistries.BLOCKS.getKey(b);
                    if (key == null || !data.getBlocks(e.getValue().listName).contains(key)) {
                        data.decCount(e.getValue().owner, e.getValue().listName);
                        toRemove.add(e.getKey());
                    }
                }
            }
            // Removal here bypasses untrackPlacement, because decCount above has already lowered
            // the count.
            for (String k : toRemove) {
                data.getAllPlacements().remove(k);
            }
        }
    }
}
