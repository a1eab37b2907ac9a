/*
 * Draws a maze held in a MazeModel and lets the user trace a route through it by touch. On each
 * touch down or move, the point is mapped to a tile id, which is appended to the route if it
 * continues it legally, and the view is invalidated. onDraw then layers walls, the route through
 * tile centres, a dot on the route's last tile and a circle at the finger. setData must run before
 * the view is drawn or touched, since data is used without a null check.
 */
package com.lorrirex.mazedemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lorrirex.mazedemo.maze.MazeModel;
import com.lorrirex.mazedemo.maze.Tile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MazeView extends View {

    /**
     * Holds the captured wall image; while it stays null the walls are drawn again on every frame.
     */
    Bitmap bg;
    /**
     * Label used only in log output, to tell the two views apart.
     */
    private final String instance;

    Paint paint = new Paint();

    private Paint paintL = new Paint();
    private Paint mPaint;

    /**
     * Last touch point as x then y; null until the first touch, so no finger circle is drawn
     * before then.
     */
    private float[] player = null;

    private MazeModel data;

    private float pointX,pointY;

    /**
     * Tile ids of the traced route in order; each id is a key into data.getTiles(), and no two
     * neighbouring entries are equal.
     */
    private List<Integer> connected = new ArrayList<>();


    public MazeView(Context context, String instance) {
        super(context);

        this.instance = instance;
        // Red paint for the walls and the finger circle, in the default fill style.
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4);

        paintL.setColor(Color.WHITE);
        paintL.setStyle(Paint.Style.FILL);
        paintL.setStrokeJoin(Paint.Join.ROUND);
        paintL.setStrokeCap(Paint.Cap.ROUND);

        // Thick green stroke for the route; round joins and caps keep its bends smooth.
        mPaint = new Paint();
        mPaint.setColor(Color.GREEN);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(40);


    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Walls are drawn once and then reused from the drawing cache
        if(bg == null){
            drawWalls(canvas);
            bg= getDrawingCache();
        } else{
            // An identity Matrix draws the cached bitmap at the view origin, unscaled.
            canvas.drawBitmap(bg, new Matrix(), null);
        }

        // Order matters: the route covers the walls, the last-tile dot sits on the route, and the
        // finger circle is on top.
        drawConnected(canvas);

        drawLast(canvas);

        drawPlayer(canvas);

        super.onDraw(canvas);

    }

    private void drawWalls(Canvas canvas) {
        // Each tile draws a side when that side's field is 0. Example: with fromLeft 10, tileWidth
        // 50 and colNo 2, a top edge runs from x 110 to 160.
        HashMap<Integer, Tile>tiles = data.getTiles();

        Set<Integer>keys = tiles.keySet();
        for (Integer id : keys) {
            Tile tile = tiles.get(id);
            if (tile.above == 0) {
                canvas.drawLine(data.fromLeft + data.tileWidth * tile.colNo,
                        data.fromTop + data.tileHeight * tile.rowNo,
                        data.fromLeft + data.tileWidth * tile.colNo + data.tileWidth,
                        data.fromTop + data.tileHeight * tile.rowNo, paint);
            }

            if (tile.left == 0) {
                canvas.drawLine(data.fromLeft + data.tileWidth * tile.colNo,
                        data.fromTop + data.tileHeight * tile.rowNo,
                        data.fromLeft + data.tileWidth * tile.colNo,
                        data.fromTop + data.tileHeight * tile.rowNo + data.tileHeight, paint);
            }

            if (tile.below == 0) {
                canvas.drawLine(data.fromLeft + data.tileWidth * tile.colNo,
                        data.fromTop + data.tileHeight * tile.rowNo + data.tileHeight,
                        data.fromLeft + data.tileWidth * tile.colNo + data.tileWidth,
                        data.fromTop + data.tileHeight * tile.rowNo + data.tileHeight, paint);
            }

            if (tile.right == 0) {
                canvas.drawLine(data.fromLeft + data.tileWidth * tile.colNo + data.tileWidth,
                        data.fromTop + data.tileHeight * tile.rowNo,
                        data.fromLeft + data.tileWidth * tile.colNo + data.tileWidth,
                        data.fromTop + data.tileHeight * tile.rowNo + data.tileHeight, paint);
            }
        }
    }

    /**
     * The first id starts the path with moveTo, and every later id adds a segment with lineTo;
     * with an empty list the path is empty and nothing shows.
     */
    public void drawConnected(Canvas canvas){

        Path mPath = new Path();

        if(connected.size()>0) {
            for (int i = 0; i < connected.size(); i++) {
                float[] p1 = data.getCenterPoint(data.getTiles().get(connected.get(i)));

                if (i == 0) {
                    mPath.moveTo(p1[0], p1[1]);
                } else {
                    mPath.lineTo(p1[0], p1[1]);
                }

            }

        }

        canvas.drawPath(mPath, mPaint);

    }

    private void drawPlayer(Canvas canvas){
        if(player != null){
            canvas.drawCircle(player[0], player[1], 20, paint);
        }
    }

    /**
     * Marks the route's current end with a small white dot.
     */
    private void drawLast(Canvas canvas){
        if(this.connected.size()>0) {
            Tile last = data.getTiles().get(connected.get(connected.size() - 1));

            float[] pos = data.getCenterPoint(last);
            canvas.drawCircle(pos[0], pos[1], 10, paintL);
        }
    }

    /**
     * Outlines every tile's bound rectangle using the route paint.
     */
    private void testDrawBounds(Canvas canvas){
        Set<Integer>keys = data.getTiles().keySet();
        for (Integer id : keys) {
            Tile tile = data.getTiles().get(id);
            canvas.drawRect(tile.bound, mPaint);
        }
    }

    /**
     * Draws a fixed chain through tiles 1, 2, 3, 6, 5 and 8.
     */
    private void testCorrectConnection(Canvas canvas){
        float[] p1 = data.getCenterPoint(data.getTiles().get(1));
        float[] p2 = data.getCenterPoint(data.getTiles().get(2));
        canvas.drawLine(p1[0], p1[1], p2[0], p2[1], mPaint);
        float[] p3 = data.getCenterPoint(data.getTiles().get(3));
        canvas.drawLine(p2[0], p2[1],p3[0], p3[1], mPaint);
        float[] p4 = data.getCenterPoint(data.getTiles().get(6));
        canvas.drawLine(p3[0], p3[1],p4[0], p4[1], mPaint);
        float[] p5 = data.getCenterPoint(data.getTiles().get(5));
        canvas.drawLine(p4[0], p4[1],p5[0], p5[1], mPaint);
        float[] p6 = data.getCenterPoint(data.getTiles().get(8));
        canvas.drawLine(p5[0], p5[1],p6[0], p6[1], mPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and move events are handled; returning true for down keeps the rest of the
        // gesture coming to this view.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setUserConnecting(event.getX(), event.getY());

                player = new float[] {event.getX(), event.getY()};
                invalidate();
                break;

        }
        return true;
    }

    // Extends the path only to a tile that is connectable from the last one
    private void setUserConnecting(float x, float y) {
        // A null result adds nothing, so touches that hit no tile leave the route unchanged.
        Integer intersect = data.findIntersectTile(x, y);

        Integer last = null;
        if(connected.size()>0) last = connected.get(connected.size()-1);

        // The first tile hit starts the route without a connectivity check.
        if(last == null && intersect != null) {
            Log.d("MAze","Last NULL set to=" + intersect);
            connected.add(intersect);
        }
        // Staying inside the last tile adds nothing. Example: with route [1, 2], a touch in tile 2
        // is skipped, and a touch in tile 3 appends it only if tile 2 reports 3 as connectable.
        if(last != null && intersect != null &&
                !last.equals(intersect)){
            Tile lt = data.getTiles().get(last);
            if(lt.isConnectable(intersect)) {
                connected.add(intersect);
            } else {
                Log.d("MAze","Cannot connect " +
                        last + "->" + intersect + data.getTiles().get(last).connects.toString());
            }
        }

        Log.i("MazeView", instance + connected.toString() + "int: " + intersect);
    }

    /**
     * The same model may be shared by several views.
     */
    public void setData(MazeModel data) {
        this.data = data;
    }

}
