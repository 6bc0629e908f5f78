/*
 * Draws a filled white trail behind a single-finger drag. onTouchEvent records recent move
 * positions in touchPoints, clears all lists on down and up, and invalidates on every
 * single-pointer event. onDraw then rebuilds leftEdge and rightEdge from the points through
 * updateEdges and fills the polygon they outline. The trail's half-width comes from the screen
 * width, read once in the constructor.
 */
package com.belrafen.basic.view.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class ShadeView extends View {
    /**
     * Static, so every ShadeView instance writes the same value on each move event.
     */
    private static long lastEventTime;
    /**
     * Half-width as a share of screen width: a 1080 px wide display gives 21.6 px.
     */
    static final float WIDTH_RATIO = 0.02f;
    static final float MIDPOINT_RATIO =  0.5f;

    static class Point {
        public float x;
        public float y;

        public Point() { }
        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
    private static final int SHADE_ALPHA = 220, FULL_ALPHA = 255;
    private static final int UNUSED_LIMIT = 10;
    private static final int GRAY_COLOR = Color.rgb(0x99, 0x99, 0x99);
    private Paint paint;

    final static int MAX_TRAIL_POINTS = 10;
    /**
     * Each edge list holds one offset point per pair of adjacent touch points, so it is one
     * shorter than touchPoints. Both lists are rebuilt on every draw.
     */
    List<Point> leftEdge = new ArrayList<Point>(MAX_TRAIL_POINTS);
    List<Point> rightEdge = new ArrayList<Point>(MAX_TRAIL_POINTS);

    /**
     * Ordered oldest first, since new points are appended and the oldest is removed from index 0.
     */
    List<Point> touchPoints = new ArrayList<Point>(MAX_TRAIL_POINTS);
    float strokeWidth = 10;

    /**
     * For each adjacent pair, finds the midpoint and pushes it out to both sides, perpendicular to
     * the segment, by strokeFactor.
     */
    private void updateEdges() {
        int len = touchPoints.size();
        Point from, to, mid, left, right;
        double theta;
        leftEdge.clear();
        rightEdge.clear();

        for(int i=1; i<len; i++) {
            from = touchPoints.get(i);
            to = touchPoints.get(i-1);
            mid = new Point();
            mid.x = from.x - (from.x - to.x) * MIDPOINT_RATIO;
            mid.y = from.y - (from.y - to.y) * MIDPOINT_RATIO;
            // atan of the slope gives an angle in (-π/2, π/2) and so loses the segment's
            // direction. The from.x > to.x branch below restores it by swapping sides, keeping
            // left on one consistent side of travel.
            theta = Math.atan((from.y-to.y)/(from.x-to.x));
            left = new Point();
            right = new Point();

            float strokeFactor = strokeWidth;

            // Tapers the width toward the oldest point, except at i == len-2, which keeps the full
            // width. With len 5 and strokeWidth 20: i=1 gives 4, i=2 gives 8, i=3 gives 20, i=4
            // gives 16.
            if (i != len - 2) {
                strokeFactor = i * strokeWidth / len;
            }

            if (from.x > to.x) {
                left.x = (float) (mid.x + Math.sin(theta) * strokeFactor);
                left.y = (float) (mid.y - Math.cos(theta) * strokeFactor);
                right.x = (float) (mid.x - Math.sin(theta) * strokeFactor);
                right.y = (float) (mid.y + Math.cos(theta) * strokeFactor);
            } else {
                right.x = (float) (mid.x + Math.sin(theta) * strokeFactor);
                right.y = (float) (mid.y - Math.cos(theta) * strokeFactor);
                left.x = (float) (mid.x - Math.sin(theta) * strokeFactor);
                left.y = (float) (mid.y + Math.cos(theta) * strokeFactor);
            }

            leftEdge.add(left);
            rightEdge.add(right);
        }
    }

    public ShadeView(Context context) {
            super(context);
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            strokeWidth = metrics.widthPixels * WIDTH_RATIO;
    }

    @Override
    public void onDraw(Canvas canvas) {

        Path p = new Path();
        Point p0, pN;
        // A trail needs at least two points to form a segment.
        if (touchPoints.size() <= 1) {
            super.onDraw(canvas);
            return;
        }

        updateEdges();

        p0 = touchPoints.get(0);
        pN = touchPoints.get(touchPoints.size()-1);

        // Outline order: oldest touch point, then left edge forward, then newest touch point, then
        // right edge backward. Filling closes the path back to the start.
        p.moveTo(p0.x, p0.y);
        for(int i=0;i<leftEdge.size(); i++) {
            Point point = leftEdge.get(i);
            p.lineTo(point.x, point.y);
        }
        p.lineTo(pN.x, pN.y);
        // The loop stops at i > 0, so rightEdge[0] is not added to the path.
        for(int i=rightEdge.size()-1; i>0; i--) {
            Point point = rightEdge.get(i);
            p.lineTo(point.x, point.y);
        }

        paint.setColor(Color.WHITE);
        paint.setAlpha(FULL_ALPHA);
        canvas.drawPath(p, paint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

            // Events with two or more pointers are ignored but still consumed by the return below.
            if (e.getPointerCount() == 1) {
                    int action=e.getAction();
                    if (action==MotionEvent.ACTION_DOWN) {
                            leftEdge.clear();
                            rightEdge.clear();
                            touchPoints.clear();

                    } else if (MotionEvent.ACTION_MOVE==action) {
                            lastEventTime = e.getEventTime();

                            // The oldest point is dropped only once the size exceeds 10, before
                            // the add. At 11 points, a move removes one and adds one, so the trail
                            // peaks at 11.
                            if(touchPoints.size() > MAX_TRAIL_POINTS) {
                                    touchPoints.remove(0);
                            }
                            Point p = new Point(e.getX(), e.getY());
                            touchPoints.add(p);
                    } else if(MotionEvent.ACTION_UP==action) {
                            leftEdge.clear();
                            rightEdge.clear();
                            touchPoints.clear();
                    }
                    // Requests onDraw after each handled event, including the clears on down and
                    // up, so the trail disappears when the finger lifts.
                    invalidate();
            }
            // Returning true claims the gesture, so this view keeps receiving the move and up
            // events.
            return true;
    }
}
