package dispatch;

import app.drawing3.FloatPoint;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.FloatPointRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

/**
 * Angle-arc record: a line from the current position to the start of the arc of the circle
 * around origin with radius count, from start angle scaleX through sweep scaleY (degrees,
 * counterclockwise). The end of the arc becomes the new position.
 */
public abstract class CurveHandler extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return !context.hasBackground();
    }

    /** Draws the line to arcStart and the arc of box; the angles are clockwise, as the surface draws arcs. */
    public abstract void renderCurve(IntRectangle box, FloatPoint arcStart, float startAngle, float sweepAngle, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        FloatPointRecord record = (FloatPointRecord) payload;
        int radius = (int) (record.count & 0xFFFFFFFFL);
        int cx = record.origin.width;
        int cy = record.origin.height;
        IntRectangle box = new IntRectangle(cx - radius, cy - radius, 2 * radius, 2 * radius);
        FloatPoint start = pointAt(cx, cy, radius, record.scaleX);
        FloatPoint end = pointAt(cx, cy, radius, record.scaleX + record.scaleY);
        if (context.hasBackground()) {
            context.backgroundBrush.addLine(context.bufferPath.getX(), context.bufferPath.getY(), start.getX(), start.getY());
            context.backgroundBrush.addArc(box, -record.scaleX, -record.scaleY);
            IntPoint.ofRounded(end).copyTo(context.bufferPath);
        } else {
            if (context.getPen() != null) {
                renderCurve(box, start, -record.scaleX, -record.scaleY, context);
            }
            IntPoint.ofRounded(end).copyTo(context.pathBuffer);
        }
    }

    private static FloatPoint pointAt(int cx, int cy, int radius, float degrees) {
        double angle = Math.toRadians(degrees);
        return new FloatPoint((float) (cx + radius * Math.cos(angle)), (float) (cy - radius * Math.sin(angle)));
    }
}
