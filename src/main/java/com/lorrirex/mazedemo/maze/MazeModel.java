/*
 * Keeps a grid of maze tiles keyed by id, plus a row-to-column-to-id index, and maps between grid
 * cells and pixel positions on screen. loadTiles and init fill the tiles, then rebuild the index
 * and give each tile its pixel rectangle. loadTiles also works out which neighbours each tile can
 * pass to. The order matters: neighbour lookup reads positions, so reIndexPositions must run
 * before generateConnectable, and findIntersectTile needs every tile's bound set by
 * generateBounds.
 */
package com.lorrirex.mazedemo.maze;

import android.graphics.Rect;

import java.util.HashMap;
import java.util.Set;

public class MazeModel {
    /**
     * Pixel offset of the grid's top-left corner from the drawing origin.
     */
    public int fromLeft = 30;

    public int fromTop = 30;

    public int tileWidth = 55;

    public int tileHeight = 55;

    public HashMap<Integer, Tile> tiles = new HashMap<>();

    /**
     * Row number maps to column number maps to tile id; a missing row or column means no tile is
     * there.
     */
    public HashMap<Integer, HashMap<Integer, Integer>> positions = new HashMap<>();

    public HashMap<Integer, Tile> getTiles() {
        return tiles;
    }

    /**
     * Builds a fixed 3x3 maze with ids 1 to 9 in row-major order; the last four arguments are the
     * above, left, below and right openings, where 1 is open.
     */
    public void loadTiles() {
        tiles.put(1, new Tile(1, 0, 0, 0, 0, 0, 1));

        tiles.put(2, new Tile(2, 0, 1, 0, 1, 0, 1));

        tiles.put(3, new Tile(3, 0, 2, 0, 1, 1, 0));

        tiles.put(4, new Tile(4, 1, 0, 0, 0, 0, 1));

        tiles.put(5, new Tile(5, 1, 1, 0, 1, 1, 1));

        tiles.put(6, new Tile(6, 1, 2, 1, 1, 0, 0));

        tiles.put(7, new Tile(7, 2, 0, 0, 0, 0, 1));

        tiles.put(8, new Tile(8, 2, 1, 1, 1, 0, 1));

        tiles.put(9, new Tile(9, 2, 2, 0, 1, 0, 0));

        reIndexPositions();

        generateBounds();

        generateConnectable();
    }

    /**
     * If two tiles share a cell, the one visited later in key order replaces the earlier id.
     */
    public void reIndexPositions() {
        Set<Integer> keys = tiles.keySet();

        for (Integer id: keys) {
            Tile tile = tiles.get(id);

            if (positions.get(tile.rowNo) == null) {
                positions.put(tile.rowNo, new HashMap<Integer, Integer>());
            }

            positions.get(tile.rowNo).put(tile.colNo, id);
        }
    }

    public void generateBounds() {
        Set<Integer> keys = tiles.keySet();

        for (Integer id: keys) {
            Tile tile = tiles.get(id);

            // Example: row 1, column 2 gives left 30+110=140, top 30+55=85, right 195, bottom 140.
            Rect rect = new Rect(fromLeft+ (tile.colNo * tileWidth), fromTop + (tile.rowNo * tileHeight), fromLeft + (tile.colNo * tileWidth) + tileWidth, fromTop + (tile.rowNo * tileHeight) + tileHeight );

            tile.setBound(rect);
        }
    }

    public void generateConnectable() {
        Set<Integer> keys = tiles.keySet();

        for (Integer id: keys) {
            Tile tile = tiles.get(id);

            tile.setConnectable(
                generateConnections(tile)
            );
        }
    }

    /**
     * Returns the ids of the tiles above, below, left and right, in that order, with null where
     * the cell lies off the grid.
     */
    public Integer[] generateConnectedTiles(Tile tile) {
        int[] posAbove = new int[]{tile.rowNo - 1, tile.colNo};
        int[] posBelow = new int[]{tile.rowNo + 1, tile.colNo};
        int[] posLeft = new int[]{tile.rowNo, tile.colNo - 1};
        int[] posRight = new int[]{tile.rowNo, tile.colNo + 1};

        Integer above = null;
        Integer below = null;
        Integer left = null;
        Integer right = null;

        if (positions.get(posAbove[0]) != null) {
            above = positions.get(posAbove[0]).get(posAbove[1]);
        }

        if (positions.get(posBelow[0]) != null) {
            below = positions.get(posBelow[0]).get(posBelow[1]);
        }

        if (positions.get(posLeft[0]) != null) {
            left = positions.get(posLeft[0]).get(posLeft[1]);
        }

        if (positions.get(posRight[0]) != null) {
            right = positions.get(posRight[0]).get(posRight[1]);
        }

        return new Integer[] {
                above, below, left, right
        };
    }

    public Tile.Connection generateConnections(Tile tile) {
        Integer[] near = generateConnectedTiles(tile);

        Tile above = tiles.get(near[0]);
        Tile below = tiles.get(near[1]);
        Tile left = tiles.get(near[2]);
        Tile right = tiles.get(near[3]);

        Tile.Connection conn = new Tile.Connection();
        // A passage needs openings on both sides; in loadTiles, tile 2 opens right and tile 3
        // opens left, so tile 2's right becomes 3.
        conn.above  = (above != null && above.below == 1 && tile.above == 1) ? above.id : null;
        conn.below  = (below != null && below.above == 1 && tile.below == 1) ? below.id : null;
        conn.left   = (left != null && left.right == 1 && tile.left == 1) ? left.id : null;
        conn.right  = (right != null && right.left == 1 && tile.right == 1) ? right.id : null;

        return  conn;
    }

    public float[] getCenterPoint(Tile tile) {
        // tileWidth/2 is integer division, so 55 gives 27 and tile (0,0) centres at (57, 57).
        float x = fromLeft + (tile.colNo * tileWidth ) + (tileWidth/2);
        float y = fromTop + (tile.rowNo * tileHeight ) + (tileHeight/2);

        return new float[]{
            x, y
        };
    }

    public Integer findIntersectTile(float _x, float _y) {
        // A 1x1 rectangle at the truncated point; Rect edges are exclusive, so x=85 falls in the
        // tile starting at 85, not the one ending there.
        Rect posRect = new Rect((int)_x, (int)_y, (int) _x + 1, (int) _y + 1);

        Set<Integer> keys = tiles.keySet();
        for (Integer id: keys) {
            Tile tile = tiles.get(id);

            // intersect shrinks posRect when it succeeds, which is harmless here because the
            // method returns at once.
            if (posRect.intersect(tile.bound)) {
                return id;
            }
        }
        return null;
    }

    /**
     * Makes width rows by height columns of closed tiles, ids counting up from 1; connections are
     * not computed, so each tile's connects stays null.
     */
    public void init(int width, int height) {
        int tileId = 1;

        for (int y = 0; y < width; y++) {
            for (int x = 0; x < height; x++) {
                tiles.put(tileId, new Tile(tileId, y, x, 0, 0, 0, 0));

                if (positions.get(y) == null) {
                    positions.put(y, new HashMap<Integer, Integer>());
                }

                positions.get(y).put(x, tileId);

                tileId++;
            }
        }

        reIndexPositions();
        generateBounds();
    }
}
