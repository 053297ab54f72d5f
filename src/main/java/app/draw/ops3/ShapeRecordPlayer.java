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
        float centerX = box.x + box.width / 2f;
        float centerY = box.y + box.height / 2f;
        float startAngle = (float) Math.toDegrees(Math.atan2(start.getY() - centerY, start.getX() - centerX));
        float endAngle = (float) Math.toDegrees(Math.atan2(end.getY() - centerY, end.getX() - centerX));
        float sweep = endAngle - startAngle;
        if (sweep >= 0) {
            sweep -= 360;
        }
        drawAt(box, startAngle, sweep, context);
    }
}
