package dispatch;

import app.drawing3.IntPoint;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.PolyPolylineRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

/**
 * Polyline record of 16-bit points: while a path is open the lines extend it, otherwise linkedPathBody draws them with the current pen.
 */
public abstract class LinkedPathCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return !context.hasBackground();
    }

    public abstract void linkedPathBody(IntPoint[] points, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        PolyPolylineRecord record = (PolyPolylineRecord) payload;
        IntPoint[] points = new IntPoint[(int) Math.min(record.count & 0xFFFFFFFFL, record.polylines.length)];
        for (int i = 0; i < points.length; i++) {
            points[i] = record.polylines[i].toSize();
        }
        if (context.hasBackground()) {
            context.backgroundBrush.addLines(points);
        } else if (context.getPen() != null) {
            linkedPathBody(points, context);
        }
    }
}
