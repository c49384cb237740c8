/*
 * Checks DataRoadMap, which parses a string of two-digit hand codes, each ended by #, into a bead
 * road, a big road, three derived roads and outcome counts. As counts() shows, the first digit is
 * the winner (1 banker, 2 tie, 3 player) and the second the pairs (1 banker, 2 player, 3 both).
 * cells() and marks() flatten a road into one string so each check is a single comparison, and
 * road() builds big roads of chosen column lengths for the derived-road cases.
 */
package com.example.huanqiu.Rmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class DataRoadMapTest {

    private static String cells(List<? extends BaseRoadMapItem> items) {
        StringBuilder sb = new StringBuilder();
        // Each item becomes type@x,y, separated by spaces.
        for (BaseRoadMapItem i : items) sb.append(i.type).append('@').append(i.x).append(',').append(i.y).append(' ');
        return sb.toString().trim();
    }

    /** colours of a derived road: r red, b blue */
    private static String marks(List<BaseRoadMapItem> items) {
        StringBuilder sb = new StringBuilder();
        // Any non-zero type counts as blue.
        for (BaseRoadMapItem i : items) sb.append(i.type == 0 ? 'r' : 'b');
        return sb.toString();
    }

    private static String repeat(String code, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(code);
        return sb.toString();
    }

    /** Big Road columns alternating banker / player: column 0 a long, 1..k-1 single, column k b long */
    private static String road(int a, int k, int b) {
        // For example road(2, 1, 1) gives 10#10#30#: banker column of two, then a player column of
        // one; with k = 2 the middle column is player and the last is banker.
        StringBuilder sb = new StringBuilder(repeat("10#", a));
        for (int c = 1; c < k; c++) sb.append(c % 2 == 0 ? "10#" : "30#");
        return sb.append(repeat(k % 2 == 0 ? "10#" : "30#", b)).toString();
    }

    private static List<BaseRoadMapItem> derived(DataRoadMap m, int k) {
        // k is also the column offset each derived road compares with: 1 big eye, 2 small, 3
        // cockroach.
        return k == 1 ? m.bigEye : k == 2 ? m.smalls : m.cockroach;
    }

    @Test
    public void beadsFillSixRowsDownThenRight() {
        DataRoadMap m = new DataRoadMap("10#20#30#11#22#33#10#");
        // Column 0 takes rows 0 to 5 and the seventh hand opens column 1; winner digits 1, 2 and 3
        // become types 0, 1 and 2.
        assertEquals("0@0,0 1@0,1 2@0,2 0@0,3 1@0,4 2@0,5 0@1,0", cells(m.beads));
        // The sixth hand, 33, keeps pair 3 for both pairs.
        assertEquals(3, m.beads.get(5).pair);
        DataRoadMap empty = new DataRoadMap("");
        assertTrue(empty.beads.isEmpty() && empty.bigs.isEmpty() && empty.bigEye.isEmpty());
        assertEquals(0, empty.bankerLength + empty.playerLength + empty.tieLength);
    }

    @Test
    public void bigRoadColumnsTiesAndPairs() {
        DataRoadMap m = new DataRoadMap("20#20#11#12#20#33#30#");
        // Leading ties make no cell; 11 and 12 stack in column 0, the later 20 attaches to the
        // cell before it, and 33 and 30 open column 1 as type 2.
        assertEquals("0@0,0 0@0,1 2@1,0 2@1,1", cells(m.bigs));
        assertEquals(2, m.bigs.get(0).tieSize); // ties before the first win
        assertEquals(1, m.bigs.get(1).tieSize);
        assertEquals(0, m.bigs.get(2).tieSize);
        assertEquals(1, m.bigs.get(0).pair.ordinal());
        assertEquals(2, m.bigs.get(1).pair.ordinal());
        assertEquals(3, m.bigs.get(2).pair.ordinal());
        assertEquals(0, m.bigs.get(3).pair.ordinal());
    }

    @Test
    public void bigRoadTurnsRightAtBottomOrUnderATail() {
        DataRoadMap m = new DataRoadMap(repeat("10#", 7) + repeat("30#", 7));
        // Column 0 fills rows 0 to 5, so the seventh banker turns right along row 5.
        assertEquals("0@0,5 0@1,5", cells(m.bigs.subList(5, 7)));
        // and once turned it keeps going right
        assertEquals("2@1,0 2@1,1 2@1,2 2@1,3 2@1,4 2@2,4 2@3,4", cells(m.bigs.subList(7, 14)));
        // the turned column still counts its full length: 7 vs 6 on the next new column
        assertEquals("rrrrrb", marks(new DataRoadMap(repeat("10#", 7) + repeat("30#", 6) + "10#").bigEye));
    }

    @Test
    public void derivedRoadsFirstMarkAndColours() {
        for (int k = 1; k <= 3; k++) {
            String msg = "offset " + k;
            // nothing before column k row 1 / column k + 1 row 0
            assertEquals(msg, "", marks(derived(new DataRoadMap(road(2, k, 1)), k)));
            assertEquals(msg, "", marks(derived(new DataRoadMap(road(1, k, 1)), k)));
            // new column: lengths equal red, different blue
            assertEquals(msg, "r", marks(derived(new DataRoadMap(road(1, k + 1, 1)), k)));
            assertEquals(msg, "b", marks(derived(new DataRoadMap(road(2, k + 1, 1)), k)));
            // same column: row reached red, one shorter blue, two shorter red
            assertEquals(msg, "r", marks(derived(new DataRoadMap(road(2, k, 2)), k)));
            assertEquals(msg, "b", marks(derived(new DataRoadMap(road(1, k, 2)), k)));
            assertEquals(msg, "br", marks(derived(new DataRoadMap(road(1, k, 3)), k)));
        }
        // a longer offset has no mark yet; ties add none
        DataRoadMap m = new DataRoadMap("10#30#20#30#30#30#");
        assertTrue(m.smalls.isEmpty() && m.cockroach.isEmpty());
        // Player rows 1 to 3 compare with a one-hand column 0: one short gives blue, the later
        // rows red, and the change of colour opens a new derived column.
        assertEquals("1@0,0 0@1,0 0@1,1", cells(m.bigEye));
    }

    @Test
    public void counts() {
        DataRoadMap m = new DataRoadMap("11#22#33#30#10#21#10#");
        assertEquals(3, m.bankerLength);
        assertEquals(2, m.playerLength);
        assertEquals(2, m.tieLength);
        assertEquals(3, m.bankerPairLength);
        assertEquals(2, m.playerPairLength);
    }

    @Test
    public void predictionAppendsOneHand() {
        String road = "10#30#";
        // Each map is the shared road plus one more banker or player hand, so its last marks show
        // what that hand would add.
        DataRoadMap red = new DataRoadMap(road + "10#");
        DataRoadMap blue = new DataRoadMap(road + "30#");
        assertEquals("0@2,0", cells(red.bigs.subList(2, 3)));
        assertEquals(0, red.bigEye.get(red.bigEye.size() - 1).type);
        assertEquals(1, blue.bigEye.get(blue.bigEye.size() - 1).type);
        // An empty road plus one hand makes a single cell at 0,0.
        assertEquals("0@0,0", cells(new DataRoadMap("" + "10#").bigs));
    }
}
