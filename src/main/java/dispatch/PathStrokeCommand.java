package dispatch;

import app.drawing3.IntPoint;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.BoundedPointSet;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

/**
 * Polygon record of 16-bit points: while a path is open the points extend it as a polyline,
 * otherwise they go to strokePathBody.
 */
public abstract class PathStrokeCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return !context.hasBackground();
    }

    public abstract void strokePathBody(IntPoint[] points, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        BoundedPointSet record = (BoundedPointSet) payload;
        IntPoint[] points = new IntPoint[(int) Math.min(record.count & 0xFFFFFFFFL, record.aPoints.length)];
        for (int i = 0; i < points.length; i++) {
            points[i] = record.aPoints[i].toSize();
        }
        if (context.hasBackground()) {
            context.backgroundBrush.addPolyline(points);
        } else {
            strokePathBody(points, context);
        }
    }
}
