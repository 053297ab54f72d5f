package dispatch;

import app.drawing3.IntPoint;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.RecordHeader;
import app.geometry.model.SegmentArrayRecord;
import emf.render.state.EmfRenderContext;

/**
 * Bezier record of 32-bit points: while a path is open the curve extends it, otherwise
 * arrayCellBody draws it with the current pen.
 */
public abstract class ArrayCellCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return !context.hasBackground();
    }

    public abstract void arrayCellBody(IntPoint[] points, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        SegmentArrayRecord record = (SegmentArrayRecord) payload;
        IntPoint[] points = new IntPoint[(int) Math.min(record.count & 0xFFFFFFFFL, record.segments.length)];
        for (int i = 0; i < points.length; i++) {
            points[i] = record.segments[i].toSize();
        }
        if (context.hasBackground()) {
            context.backgroundBrush.addBeziers(points);
        } else if (context.getPen() != null) {
            arrayCellBody(points, context);
        }
    }
}
