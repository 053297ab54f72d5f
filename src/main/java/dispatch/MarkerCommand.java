package dispatch;

import app.drawing3.IntPoint;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.PolylineRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

/**
 * Polyline record of 32-bit points: while a path is open the lines extend it, otherwise markerBody draws them with the current pen.
 */
public abstract class MarkerCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return !context.hasBackground();
    }

    public abstract void markerBody(IntPoint[] points, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        PolylineRecord record = (PolylineRecord) payload;
        IntPoint[] points = new IntPoint[(int) Math.min(record.count & 0xFFFFFFFFL, record.points.length)];
        for (int i = 0; i < points.length; i++) {
            points[i] = record.points[i].toSize();
        }
        if (context.hasBackground()) {
            context.backgroundBrush.addLines(points);
        } else if (context.getPen() != null) {
            markerBody(points, context);
        }
    }
}
