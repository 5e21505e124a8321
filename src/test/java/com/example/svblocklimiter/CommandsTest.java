/*
 * Tests the sv_blocklimiter subcommands by running each line as the console with permission 4
 * through ModHost.op, which clears the recorded messages and returns only those sent during that
 * line, as "receiver: text". A bad argument is rejected by its parser before the mod's handler
 * runs, and that error comes back to the source marked "[RED]". The mod's own refusals are also
 * marked "[RED]". Lists are checked through the listlists and listblocks output, and counts
 * through ModHost.place. A source with permission 1 reaches no subcommand.
 */
package com.example.svblocklimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * JUnit makes a new instance for each test, so each test starts on a new server with empty saved
 * data, and a list made in one test is not seen in another.
 */
class CommandsTest extends ModHost {

    @Test
    void createlistRefusesATakenNameAndALimitOfZero() {
        assertEquals(List.of("console: Liste 'tnt' cr\u00c3\u00a9\u00c3\u00a9e (limite 3)"), op("createlist tnt 3"));
        // The second createlist does not replace the first, so tnt keeps limit 3, as the listlists
        // check below shows.
        assertEquals(List.of("console: [RED] La liste existe d\u00c3\u00a9j\u00c3\u00a0."), op("createlist tnt 5"));
        // The limit argument has a minimum of 1, so 0 fails in the integer parser and the handler
        // never runs. That is why the message is the parser's, and why "other" never appears in
        // listlists.
        assertEquals(List.of("console: [RED] 0 is below the least allowed, 1"), op("createlist other 0"));
        assertEquals(List.of("console: Listes existantes :", "console:  - tnt (limite 3)"), op("listlists"));
    }

    @Test
    void deletelistDropsItsCountsAndRefusesAnUnknownName() {
        tntList(1);
        assertTrue(place("Steve", "overworld", 1, "tnt"));
        assertEquals(List.of("console: Liste 'l' supprim\u00c3\u00a9e."), op("deletelist l"));
        // Steve already holds one tnt from the deleted list. The new l with limit 1 still lets him
        // place, so his count was dropped together with the list.
        tntList(1);
        assertTrue(place("Steve", "overworld", 2, "tnt"));
        assertEquals(List.of("console: [RED] Liste inconnue."), op("deletelist nope"));
    }

    @Test
    void setlimitChangesTheLimitOfAKnownList() {
        op("createlist l 1");
        assertEquals(List.of("console: Limite de 'l' = 5"), op("setlimit l 5"));
        assertEquals(List.of("console: Listes existantes :", "console:  - l (limite 5)"), op("listlists"));
        assertEquals(List.of("console: [RED] Liste inconnue."), op("setlimit nope 5"));
    }

    @Test
    void addblockAndRemoveblockRefuseUnknownListsAndAbsentBlocks() {
        assertEquals(List.of("console: [RED] Liste inconnue."), op("addblock l tnt"));
        op("createlist l 1");
        // The reply shows the id in full, namespace included.
        assertEquals(List.of("console: Ajout\u00c3\u00a9 minecraft:tnt \u00c3\u00a0 'l'"), op("addblock l minecraft:tnt"));
        // "nope" names no registered block, so the block argument fails before the handler runs.
        assertEquals(List.of("console: [RED] Unknown block nope"), op("addblock l nope"));
        // dirt was never added. The same refusal covers an unknown list on the next line.
        assertEquals(List.of("console: [RED] Liste inconnue ou bloc non pr\u00c3\u00a9sent."), op("removeblock l dirt"));
        assertEquals(List.of("console: [RED] Liste inconnue ou bloc non pr\u00c3\u00a9sent."), op("removeblock nope tnt"));
        // The bare id tnt reads as minecraft:tnt, so it matches the entry added under the full id.
        assertEquals(List.of("console: Retir\u00c3\u00a9 minecraft:tnt de 'l'"), op("removeblock l tnt"));
    }

    @Test
    void listlistsAndListblocksShowEachEntryOrAPlaceholder() {
        assertEquals(List.of("console: (aucune liste)"), op("listlists"));
        op("createlist l 2");
        // An empty list still prints its header, followed by a placeholder line.
        assertEquals(List.of("console: Blocs dans 'l' (limite 2):", "console:   (aucun bloc)"), op("listblocks l"));
        op("addblock l stone");
        assertEquals(List.of("console: Blocs dans 'l' (limite 2):", "console:   - minecraft:stone"), op("listblocks l"));
        assertEquals(List.of("console: [RED] Liste inconnue."), op("listblocks nope"));
    }

    @Test
    void aSourceWithoutPermissionTwoRunsNoSubcommand() {
        op("createlist l 2");
        for (String line : List.of("createlist m 1", "deletelist l", "setlimit l 3", "addblock l tnt",
                "removeblock l tnt", "listlists", "listblocks l")) {
            // The requirement sits on the sv_blocklimiter literal itself, so at permission 1 the
            // dispatcher skips that node and fails on the first word, whatever follows.
            assertEquals(List.of("Steve: [RED] Unknown command at 'sv_blocklimiter'"), as("Steve", 1, line));
        }
        // None of the refused lines changed anything: l keeps limit 2 and m was never created.
        assertEquals(List.of("console: Listes existantes :", "console:  - l (limite 2)"), op("listlists"));
    }
}
