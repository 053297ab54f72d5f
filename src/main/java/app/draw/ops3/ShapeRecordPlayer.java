package app.draw.ops3;

import app.drawing3.FloatPoint;
import app.drawing3.IntRectangle;
import app.render.blend.DrawingRecordPlayer;
import emf.render.EmfRenderContext;

/**
 * Base for the arc records: turns the box and the two radial points into a start angle and a
 * sweep, measured clockwise from the x axis as the surface draws arcs, and hands them to drawAt.
 * The arc runs counterclockwise from the start radial to the end radial; equal radials give the
 * full ellipse.
 */
public abstract class ShapeRecordPlayer extends DrawingRecordPlayer {
    public abstract void drawAt(IntRectangle rectangle, float startAngle, float sweepAngle, EmfRenderContext context);

    public final void layoutText(FloatPoint start, FloatPoint end, IntRectangle box, EmfRenderContext context) {
        float[] angles = arcAngles(box, start.getX(), start.getY(), end.getX(), end.getY());
        drawAt(box, angles[0], angles[1], context);
    }

    /**
     * Start angle and sweep of the counterclockwise arc of the ellipse in box from the radial
     * through (startX, startY) to the radial through (endX, endY).
     */
    public static float[] arcAngles(IntRectangle box, float startX, float startY, float endX, float endY) {
        float centerX = box.x + box.width / 2f;
        float centerY = box.y + box.height / 2f;
        float startAngle = (float) Math.toDegrees(Math.atan2(startY - centerY, startX - centerX));
        float endAngle = (float) Math.toDegrees(Math.atan2(endY - centerY, endX - centerX));
        float sweep = endAngle - startAngle;
        if (sweep >= 0) {
            sweep -= 360;
        }
        return new float[] { startAngle, sweep };
    }
}
