/*
 * Gives a path's points, its point and segment counts, and whether it is closed.
 */
package app.chart2;

import android.graphics.PointF;

public interface PathPoints {
    PointF[] getPoints();

    boolean isClosed();

    int getPointCount();

    int getSegmentCount();
}
