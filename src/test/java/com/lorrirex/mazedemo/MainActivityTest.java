/*
 * Robolectric tests for MainActivity's two MazeViews, which must share one MazeModel that is read
 * through reflection. start picks tiles a, b, c and jump from the live maze. The tests then send
 * touch events at those tiles' centres and check the "MazeView" log lines and the rendered pixels.
 */
package com.lorrirex.mazedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.lorrirex.mazedemo.maze.MazeModel;
import com.lorrirex.mazedemo.maze.Tile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MazeView m1;
    private MazeView m2;
    private MazeModel data;

    // a: a tile, b: an open neighbour of a, c: a walled neighbour of b, jump: two tiles from b in a line
    private Tile a, b, c, jump;

    @Before
    public void start() throws Exception {
        // setup drives the activity through its startup and layout, so the views already have
        // their measured size when the tests run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout main = activity.findViewById(R.id.main);
        assertEquals(2, main.getChildCount());
        m1 = (MazeView) main.getChildAt(0);
        m2 = (MazeView) main.getChildAt(1);

        // The model is a private field of MazeView, so reflection is the only way the test reaches
        // it.
        Field field = MazeView.class.getDeclaredField("data");
        field.setAccessible(true);
        data = (MazeModel) field.get(m1);
        assertSame(data, field.get(m2));

        // Each match overwrites the last, so the triple kept is the last one in map iteration
        // order. The maze must contain at least one such triple, or b stays null when start
        // computes jump.
        for (Tile tile : data.getTiles().values()) {
            for (Integer near : data.generateConnectedTiles(tile)) {
                if (near != null && tile.isConnectable(near)) {
                    for (Integer far : data.generateConnectedTiles(data.getTiles().get(near))) {
                        if (far != null && !data.getTiles().get(near).isConnectable(far)) {
                            a = tile;
                            b = data.getTiles().get(near);
                            c = data.getTiles().get(far);
                        }
                    }
                }
            }
        }
        // Picks a row two away from b that stays on the grid. For example, row 1 gives 3 and row 5
        // gives 3. positions maps row, then column, to a tile id.
        int row = b.rowNo < 2 ? b.rowNo + 2 : b.rowNo - 2;
        jump = data.getTiles().get(data.positions.get(row).get(b.colNo));
    }

    @Test
    public void startShowsTwoMazeViewsOf1000px() {
        for (MazeView view : new MazeView[] {m1, m2}) {
            assertEquals(1000, view.getWidth());
            assertEquals(1000, view.getHeight());
        }
    }

    @Test
    public void touchAddsOnlyConnectableTiles() {
        // Clears earlier log output so only this test's lines are compared.
        ShadowLog.clear();
        touch(m1, MotionEvent.ACTION_DOWN, data.getCenterPoint(a));
        touch(m1, MotionEvent.ACTION_MOVE, data.getCenterPoint(b));
        touch(m1, MotionEvent.ACTION_MOVE, data.getCenterPoint(c));
        touch(m1, MotionEvent.ACTION_MOVE, data.getCenterPoint(jump));
        // The point (5, 5) lies outside every tile, so the logged tile is null.
        touch(m1, MotionEvent.ACTION_MOVE, new float[] {5, 5});
        touch(m2, MotionEvent.ACTION_DOWN, data.getCenterPoint(c));

        // The path stays [a, b] after b because c is walled off, jump is not adjacent and the
        // outer point hits no tile. Each move still logs the tile under the finger.
        String path = "M1[" + a.id + ", " + b.id + "]int: ";
        assertEquals(Arrays.asList("M1[" + a.id + "]int: " + a.id, path + b.id, path + c.id,
                path + jump.id, path + null, "M2[" + c.id + "]int: " + c.id), logs());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawShowsWallsPathLastTileAndFinger() {
        touch(m1, MotionEvent.ACTION_DOWN, data.getCenterPoint(a));
        touch(m1, MotionEvent.ACTION_MOVE, data.getCenterPoint(b));
        touch(m1, MotionEvent.ACTION_MOVE, data.getCenterPoint(c));

        // Same size as the views, so tile coordinates map directly to bitmap pixels.
        Bitmap bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        m1.draw(new Canvas(bitmap));

        float[] pa = data.getCenterPoint(a);
        float[] pb = data.getCenterPoint(b);
        float[] pc = data.getCenterPoint(c);
        // The middle of the top edge of the top-left tile lies on the closed outer border, which
        // is drawn red.
        assertEquals(Color.RED, bitmap.getPixel(data.fromLeft + data.tileWidth / 2, data.fromTop));
        // The midpoint between a and b lies on the drawn path segment.
        assertEquals(Color.GREEN, bitmap.getPixel((int) (pa[0] + pb[0]) / 2, (int) (pa[1] + pb[1]) / 2));
        assertEquals(Color.WHITE, bitmap.getPixel((int) pb[0], (int) pb[1]));
        // The finger rests on c, which was never added to the path.
        assertEquals(Color.RED, bitmap.getPixel((int) pc[0], (int) pc[1]));
    }

    private void touch(MazeView view, int action, float[] point) {
        // Down time, event time and meta state are all 0; only the action and the position matter
        // to the views.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point[0], point[1], 0));
    }

    private List<String> logs() {
        List<String> messages = new ArrayList<>();
        // Keeps only the messages, in the order they were logged under the MazeView tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MazeView")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
