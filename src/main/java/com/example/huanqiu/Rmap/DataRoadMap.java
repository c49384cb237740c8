package com.example.huanqiu.Rmap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds every road from a road string: codes each followed by '#', the first digit 1 banker side,
 * 2 tie, 3 player side, the second digit the pairs (0 none, 1 banker, 2 player, 3 both).
 */
public class DataRoadMap {

    private static final int ROWS = Roadmap.ROWS;
    private static final int RED = 0;
    private static final int BLUE = 1;

    public List<ItemBead> beads = new ArrayList<>();
    public List<ItemBig> bigs = new ArrayList<>();
    public List<BaseRoadMapItem> bigEye = new ArrayList<>();
    public List<BaseRoadMapItem> smalls = new ArrayList<>();
    public List<BaseRoadMapItem> cockroach = new ArrayList<>();

    public int bankerLength;
    public int playerLength;
    public int tieLength;
    public int bankerPairLength;
    public int playerPairLength;

    /** Big Road logical columns: the full length of each, also where it turned right */
    private List<Integer> columns = new ArrayList<>();

    public DataRoadMap(String road) {
        Grid bigGrid = new Grid();
        Grid eyeGrid = new Grid();
        Grid smallGrid = new Grid();
        Grid cockroachGrid = new Grid();
        int pendingTies = 0;

        for (String code : road.split("#")) {
            if (code.isEmpty()) continue;
            int result = code.charAt(0) - '0';
            int pair = code.length() > 1 ? code.charAt(1) - '0' : 0;
            if (result < 1 || result > 3 || pair < 0 || pair > 3) continue;

            // type index: 0 banker side, 1 tie, 2 player side
            int type = result - 1;
            int index = beads.size();
            beads.add(new ItemBead(type, index / ROWS, index % ROWS, pair));

            if (pair == 1 || pair == 3) bankerPairLength++;
            if (pair == 2 || pair == 3) playerPairLength++;

            if (type == 1) {
                tieLength++;
                if (bigs.isEmpty()) {
                    pendingTies++;
                } else {
                    bigs.get(bigs.size() - 1).tieSize++;
                }
                continue;
            }
            if (type == 0) {
                bankerLength++;
            } else {
                playerLength++;
            }

            // Big Road: a new logical column when the winner changes
            int[] cell = bigGrid.next(type);
            ItemBig big = new ItemBig(type, cell[0], cell[1], ItemBig.Pair.values()[pair]);
            if (bigs.isEmpty()) {
                big.tieSize = pendingTies;
            }
            bigs.add(big);
            if (cell[2] == 1) {
                columns.add(1);
            } else {
                columns.set(columns.size() - 1, columns.get(columns.size() - 1) + 1);
            }
            int col = columns.size() - 1;
            int row = columns.get(col) - 1;

            addMark(bigEye, eyeGrid, col, row, 1);
            addMark(smalls, smallGrid, col, row, 2);
            addMark(cockroach, cockroachGrid, col, row, 3);
        }
    }

    /**
     * The derived-road mark for the Big Road entry at (col, row), with offset k: none before
     * column k row 1 (or column k + 1 row 0 when column k has one entry).
     */
    private void addMark(List<BaseRoadMapItem> marks, Grid grid, int col, int row, int k) {
        if (col < k || (col == k && row == 0)) return;
        int colour;
        if (row == 0) {
            // a new column: do the two columns before it (k apart) have the same length
            colour = columns.get(col - 1).equals(columns.get(col - 1 - k)) ? RED : BLUE;
        } else {
            // same column: red when column col - k reaches this row or ends 2+ rows short,
            // blue when it ends exactly one row short
            colour = columns.get(col - k) == row ? BLUE : RED;
        }
        int[] cell = grid.next(colour);
        marks.add(new BaseRoadMapItem(colour, cell[0], cell[1]));
    }

    /**
     * Lays marks out in ROWS rows: the same type goes down, a change starts the next column at
     * row 0; when the column hits the bottom or an occupied cell it turns right along that row.
     */
    private static class Grid {
        private Set<Long> used = new HashSet<>();
        private int lastType = -1;
        private int startX = -1;
        private int x, y;
        private boolean turned;

        /** returns {x, y, 1 if a new logical column was started else 0} */
        int[] next(int type) {
            int newColumn = 0;
            if (type != lastType) {
                lastType = type;
                startX++;
                x = startX;
                y = 0;
                turned = false;
                newColumn = 1;
            } else if (!turned && y + 1 < ROWS && !used.contains(key(x, y + 1))) {
                y++;
            } else {
                turned = true;
                x++;
            }
            used.add(key(x, y));
            return new int[]{x, y, newColumn};
        }

        private static long key(int x, int y) {
            return ((long) x << 8) | y;
        }
    }
}
