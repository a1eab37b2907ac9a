/*
 * Builds a random maze over a width-by-height MazeModel. genData initialises the grid, then runs
 * an iterative depth-first search with an explicit stack. At each step it knocks down the wall
 * between the top tile and a randomly chosen unvisited neighbour, and it backtracks when no such
 * neighbour is left. open sets the matching side flag to 1 on both tiles, so every passage is
 * recorded from each side before the model's generateConnectable runs.
 */
package com.lorrirex.mazedemo.maze;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class MazeGenerator {
    private final int width;

    private final int height;

    /**
     * Unseeded, so each genData call carves a different layout; MazeModelTest relies on two runs
     * differing.
     */
    private final Random random = new Random();

    public MazeGenerator(int _width, int _height) {
        width = _width;
        height = _height;
    }

    // Carves a random spanning tree by depth-first search from tile 1
    public MazeModel genData() {
        MazeModel data = new MazeModel();
        data.init(width, height);

        // Holds tile ids, not tiles; generateConnectedTiles returns ids, so membership is checked
        // on those.
        Set<Integer> visited = new HashSet<>();
        Deque<Tile> stack = new ArrayDeque<>();

        // Tile id 1 must exist after init, because the search starts there.
        visited.add(1);
        stack.push(data.tiles.get(1));

        while (!stack.isEmpty()) {
            Tile tile = stack.peek();
            // Indexed by side 0 to 3 as open expects; an entry is null where the tile has no
            // neighbour on that side.
            Integer[] near = data.generateConnectedTiles(tile);

            List<Integer> sides = new ArrayList<>();
            for (int side = 0; side < near.length; side++) {
                if (near[side] != null && !visited.contains(near[side])) {
                    sides.add(side);
                }
            }

            // Dead end: popping backtracks to the previous tile, whose remaining unvisited sides
            // are recomputed on the next pass.
            if (sides.isEmpty()) {
                stack.pop();
                continue;
            }

            int side = sides.get(random.nextInt(sides.size()));
            Tile next = data.tiles.get(near[side]);
            open(tile, next, side);

            // Each tile is marked as it is pushed, so it is entered once and the carved passages
            // form a tree joining all reachable tiles.
            visited.add(next.id);
            stack.push(next);
        }

        data.generateConnectable();

        return data;
    }

    // side is an index of generateConnectedTiles: above, below, left, right
    private void open(Tile tile, Tile next, int side) {
        // Any side other than 0, 1 or 2 falls to the default and opens to the right.
        switch (side) {
            case 0:
                tile.above = 1;
                next.below = 1;
                break;
            case 1:
                tile.below = 1;
                next.above = 1;
                break;
            case 2:
                tile.left = 1;
                next.right = 1;
                break;
            default:
                tile.right = 1;
                next.left = 1;
        }
    }
}
