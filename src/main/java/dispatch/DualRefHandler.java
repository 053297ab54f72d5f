package dispatch;

import app.draw.ops3.ShapeRecordPlayer;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.events.dispatch.DelegatingRenderer;
import emf.render.state.EmfRenderContext;

/**
 * Base for the arc records: turns the box and the two radial points into a start angle and a
 * sweep and hands them to drawRectangleAt.
 */
public abstract class DualRefHandler extends DelegatingRenderer {

    public abstract void drawRectangleAt(IntRectangle box, float startAngle, float sweepAngle, EmfRenderContext context);

    public final void process(IntPoint start, IntPoint end, IntRectangle box, EmfRenderContext context) {
        float[] angles = ShapeRecordPlayer.arcAngles(box, start.getX(), start.getY(), end.getX(), end.getY());
        drawRectangleAt(box, angles[0], angles[1], context);
    }
}
