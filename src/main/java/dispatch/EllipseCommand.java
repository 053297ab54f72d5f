package dispatch;

import app.draw.ops3.ShapeRecordPlayer;
import app.drawing3.IntRectangle;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.ArcRecord2;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

/**
 * Pie record: turns the box and the two radial points into a start angle and a sweep and hands
 * them to process. Nothing is drawn while a path is open.
 */
public abstract class EllipseCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return !context.hasBackground();
    }

    public abstract void process(IntRectangle bounds, float startAngle, float sweepAngle, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        if (context.hasBackground()) {
            return;
        }
        ArcRecord2 record = (ArcRecord2) payload;
        IntRectangle box = record.bounds.toRectangle().normalized();
        float[] angles = ShapeRecordPlayer.arcAngles(box, record.start.width, record.start.height, record.end.width, record.end.height);
        process(box, angles[0], angles[1], context);
    }
}
