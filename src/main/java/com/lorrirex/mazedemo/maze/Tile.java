/*
 * Describes one maze cell: its grid position, its open sides as 1 or 0 flags, its pixel rectangle,
 * and the ids of the neighbours it has a two-way passage to. MazeModel fills the bound and
 * connects fields after construction.
 */
package com.lorrirex.mazedemo.maze;

import android.graphics.Rect;

public class Tile {
    /**
     * Each field holds a neighbouring tile's id, or null where there is no passage on that side.
     */
    static public class Connection {
        public Integer above;
        public Integer below;
        public Integer left;
        public Integer right;

        @Override
        public String toString() {
            return "Connection{" +
                    "above=" + above +
                    ", left=" + left +
                    ", below=" + below +
                    ", right=" + right +
                    '}';
        }
    }

    public Integer id;
    public int right;
    public int below;
    public int left;
    public int above;
    public int rowNo;
    public int colNo;
    public Rect bound;
    public Connection connects;

    /**
     * The arguments run above, left, below, right, which differs from the order the fields are
     * declared in.
     */
    public Tile(int _id, int _rowNo, int _colNo, int _above, int _left, int _below, int _right) {
        id = _id;
        rowNo = _rowNo;
        colNo = _colNo;

        above = _above;
        left = _left;
        below = _below;
        right = _right;
    }

    public void setBound(Rect rect) {
        bound = rect;
    }

    public void setConnectable(Connection connectable) {
        connects = connectable;
    }

    /**
     * Needs setConnectable to have run first, since it reads connects without a null check. equals
     * compares the Integer ids by value, so large ids still match.
     */
    public boolean isConnectable(Integer tileId) {
        return (
                ((connects.above != null && connects.above.equals(tileId))) ||
                        (connects.left != null && connects.left.equals(tileId)) ||
                        (connects.below != null && connects.below.equals(tileId)) ||
                        (connects.right != null && connects.right.equals(tileId))
        );
    }
}
