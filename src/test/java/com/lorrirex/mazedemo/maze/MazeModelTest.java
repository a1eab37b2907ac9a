/*
 * Tests MazeModel built two ways. A generated 15 by 15 maze must join all its tiles, keep each
 * open side flag in step with a neighbour link in connects, and differ from a second generated
 * maze. The fixed sample from loadTiles must open the route 1, 2, 3, 6, 5, 8, wall 1 off from 4,
 * and map points back to tiles.
 */
package com.lorrirex.mazedemo.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MazeModelTest {

    @Test
    public void genDataJoinsEveryTileBehindAClosedBorder() {
        MazeModel data = new MazeGenerator(15, 15).genData();
        // 15 × 15 gives 225 tiles.
        assertEquals(225, data.getTiles().size());

        // Flood fill from tile 1 over the connects links. reached.add returns false for ids
        // already seen, so each id is pushed once.
        Set<Integer> reached = new HashSet<>();
        Deque<Integer> todo = new ArrayDeque<>();
        reached.add(1);
        todo.push(1);
        while (!todo.isEmpty()) {
            Tile.Connection conn = data.getTiles().get(todo.pop()).connects;
            for (Integer near : new Integer[] {conn.above, conn.below, conn.left, conn.right}) {
                if (near != null && reached.add(near)) {
                    todo.push(near);
                }
            }
        }
        // Reaching all 225 tiles means no region is cut off.
        assertEquals(225, reached.size());

        // A side is open only where the neighbour across it is open too: never on the border
        for (Tile tile : data.getTiles().values()) {
            assertEquals(tile.above == 1, tile.connects.above != null);
            assertEquals(tile.below == 1, tile.connects.below != null);
            assertEquals(tile.left == 1, tile.connects.left != null);
            assertEquals(tile.right == 1, tile.connects.right != null);
        }

        // Two separately seeded random mazes are expected to give different wall strings.
        assertNotEquals(walls(data), walls(new MazeGenerator(15, 15).genData()));
    }

    @Test
    public void sampleMazeOpensTheRouteAndWallsOneToFour() {
        MazeModel data = new MazeModel();
        data.loadTiles();

        int[] route = {1, 2, 3, 6, 5, 8};
        for (int i = 1; i < route.length; i++) {
            // Both directions are checked because each tile holds its own connectability.
            assertTrue(data.getTiles().get(route[i - 1]).isConnectable(route[i]));
            assertTrue(data.getTiles().get(route[i]).isConnectable(route[i - 1]));
        }
        assertFalse(data.getTiles().get(1).isConnectable(4));
        assertFalse(data.getTiles().get(4).isConnectable(1));

        float[] center = data.getCenterPoint(data.getTiles().get(5));
        assertEquals(Integer.valueOf(5), data.findIntersectTile(center[0], center[1]));
        assertNull(data.findIntersectTile(5, 5));
    }

    /**
     * Encodes each tile's four side flags in the order above, left, below, right, following map
     * iteration order; the string is only compared for equality.
     */
    private String walls(MazeModel data) {
        StringBuilder walls = new StringBuilder();
        for (Tile tile : data.getTiles().values()) {
            walls.append(tile.above).append(tile.left).append(tile.below).append(tile.right);
        }
        return walls.toString();
    }
}
