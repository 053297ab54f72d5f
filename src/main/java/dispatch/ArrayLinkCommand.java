package dispatch;

import app.drawing3.IntPoint;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.PolygonRecord3;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

/**
 * Polygon record of 32-bit points: while a path is open the points extend it as a polyline, otherwise arrayLinkBody fills and outlines the polygon.
 */
public abstract class ArrayLinkCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return !context.hasBackground();
    }

    public abstract void arrayLinkBody(IntPoint[] points, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        PolygonRecord3 record = (PolygonRecord3) payload;
        IntPoint[] points = new IntPoint[(int) Math.min(record.count & 0xFFFFFFFFL, record.points.length)];
        for (int i = 0; i < points.length; i++) {
            points[i] = record.points[i].toSize();
        }
        if (context.hasBackground()) {
            context.backgroundBrush.addPolyline(points);
        } else {
            arrayLinkBody(points, context);
        }
    }
}
