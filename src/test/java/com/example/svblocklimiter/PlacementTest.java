/*
 * Tests how the mod counts and limits placements. Each test builds list l holding tnt, then places
 * blocks as named players through ServerLevel.place, whose place event the mod may cancel. A count
 * belongs to one player and one list across both dimensions. It is released by a break event, by
 * another placement at the same spot, or by the periodic sweep run through server.tick. The last
 * test saves and starts a new server on the same world, to show the data carries over.
 */
package com.example.svblocklimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

class PlacementTest extends ModHost {
    private static final BlockPos AT_0 = new BlockPos(0, 64, 0);

    @Test
    void theNextPlacementAtTheLimitIsCancelledAndThePlayerTold() {
        tntList(2);
        assertTrue(place("Steve", "overworld", 0, "tnt"));
        // The nether tnt counts toward the same limit of 2, so a third tnt in the overworld is
        // refused.
        assertTrue(place("Steve", "the_nether", 1, "tnt"));
        sent.clear();
        assertFalse(place("Steve", "overworld", 2, "tnt"));
        // In the stub, m_46859_ is true when no block is stored at the position, so this shows the
        // cancelled tnt was never set.
        assertTrue(server.m_129783_().m_46859_(new BlockPos(2, 64, 0)));
        assertEquals(List.of("Steve: [RED] Vous avez plac\u00c3\u00a9 le nombre maximum de ce bloc."), sent);
        // Alex has his own count, and stone is not in the list, so neither placement is limited.
        assertTrue(place("Alex", "overworld", 2, "tnt"));
        assertTrue(place("Steve", "overworld", 3, "stone"));
        // A placer that is not a player gets through.
        assertTrue(server.m_129783_().place(new Entity(), new BlockPos(4, 64, 0), state("tnt")));
    }

    @Test
    void breakingATrackedBlockReleasesItForItsOwner() {
        tntList(1);
        assertTrue(place("Steve", "overworld", 0, "tnt"));
        assertTrue(place("Alex", "overworld", 1, "stone"));
        // Breaking Alex's stone, which is in no list, leaves Steve at 1, so his next tnt is still
        // refused.
        server.m_129783_().destroy(new BlockPos(1, 64, 0));
        assertFalse(place("Steve", "overworld", 2, "tnt"));
        server.m_129783_().destroy(AT_0);
        // Breaking his tnt at the origin freed his one slot.
        assertTrue(place("Steve", "overworld", 2, "tnt"));
        // Gone with no event, then placed over by Alex: Steve's count goes with it.
        server.m_129783_().setBlock(new BlockPos(2, 64, 0), state("air"));
        assertTrue(place("Alex", "overworld", 2, "tnt"));
        assertTrue(place("Steve", "overworld", 3, "tnt"));
    }

    @Test
    void everyTwelveHundredTicksPositionsNowAirOrUnlistedAreReleased() {
        tntList(2);
        assertTrue(place("Steve", "the_nether", 0, "tnt"));
        assertTrue(place("Steve", "overworld", 0, "tnt"));
        LimitData data = LimitData.get(server.m_129783_());
        UUID steve = server.player("Steve").m_20148_();
        // Removed with no event, so only the sweep can release this nether placement.
        server.level("the_nether").setBlock(AT_0, state("air"));
        // Other tests tick the same mod, so the first check may come sooner than 1200 ticks.
        for (int ticks = 0; ticks < 1200 && data.getCount(steve, "l") == 2; ticks++) server.tick();
        assertEquals(1, data.getCount(steve, "l"));
        // Only the overworld tnt is left recorded.
        assertEquals(1, data.getAllPlacements().size());

        // The remaining tnt is now unlisted, so the next sweep must release it.
        op("removeblock l tnt");
        // The previous loop stopped on the tick that ran a sweep, so 1199 more ticks run none, and
        // the 1200th clears the count.
        for (int ticks = 0; ticks < 1199; ticks++) server.tick();
        assertEquals(1, data.getCount(steve, "l"));
        server.tick();
        assertEquals(0, data.getCount(steve, "l"));
        assertTrue(data.getAllPlacements().isEmpty());
    }

    @Test
    void listsCountsAndPlacementsSurviveARestart() {
        tntList(1);
        assertTrue(place("Steve", "overworld", 0, "tnt"));
        server.save();
        // The new server reuses the saved data and the block maps of the stopped one.
        server = new MinecraftServer(server, server.out);
        assertFalse(place("Steve", "overworld", 1, "tnt"));
        server.m_129783_().destroy(AT_0);
        // The break after restart released the count, so recorded placements were restored as well
        // as counts.
        assertTrue(place("Steve", "overworld", 1, "tnt"));
    }
}
