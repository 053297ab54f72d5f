package dispatch;

import app.drawing3.FloatPoint;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.PolyPolygonRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

/**
 * Bezier record of 16-bit points: while a path is open the curve extends it, otherwise
 * pointLineBody draws it with the current pen.
 */
public abstract class PointLineCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return !context.hasBackground();
    }

    public abstract void pointLineBody(FloatPoint[] points, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        PolyPolygonRecord record = (PolyPolygonRecord) payload;
        FloatPoint[] points = new FloatPoint[(int) Math.min(record.count & 0xFFFFFFFFL, record.points.length)];
        for (int i = 0; i < points.length; i++) {
            points[i] = record.points[i].toPoint();
        }
        if (context.hasBackground()) {
            context.backgroundBrush.addBeziers(points);
        } else if (context.getPen() != null) {
            pointLineBody(points, context);
        }
    }
}
