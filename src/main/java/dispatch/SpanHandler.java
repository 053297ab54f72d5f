/*
 * Gathers the points of a PolygonRecord2 into one path, with one addLines call per run sized by
 * counts. The path goes to the background brush, or, without a background, to process when a pen
 * is present. No current position is read or stored.
 */
package dispatch;

import app.drawing3.FloatPoint;
import app.graphics.brush.GraphicsPath;
import app.geometry.model.PolygonRecord2;
import app.geometry.model.RecordHeader;
import app.registry.ObjectConverter;
import app.events.dispatch.DelegatingRenderer;
import emf.render.state.EmfRenderContext;
import app.text.SystemArray;

public abstract class SpanHandler extends DelegatingRenderer {

    @Override
    public boolean needsDraw(
        RecordHeader payload,
        EmfRenderContext context
    ) {
        return !context.hasBackground();
    }

    public abstract void process(
        GraphicsPath path,
        EmfRenderContext context
    );

    @Override
    public void drawSurface(
        RecordHeader payload,
        EmfRenderContext context
    ) {
        PolygonRecord2 payloadAsPolygon = (PolygonRecord2) payload;

        final GraphicsPath draws = new GraphicsPath(0);
        int cursor = 0;
        for (int i = 0; i < (payloadAsPolygon.count & 0xffffffffL) && i < payloadAsPolygon.counts.length; ++i) {
            // Read unsigned, an entry of -1 becomes 4294967295, more than any remaining point
            // count, so the check below ends the loop.
            long requested = payloadAsPolygon.counts[i] & 0xffffffffL;
            if (requested > payloadAsPolygon.points.length - cursor) {
                // Stopping rather than skipping drops every later run, even ones that would fit;
                // the int cast below is reached only once the count fits.
                break;
            }
            int pointCount = (int) requested;
            FloatPoint[] cursors = (FloatPoint[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), pointCount));
            for (int j = 0; j < pointCount; ++j) {
                payloadAsPolygon.points[cursor + j].toPoint().copyTo(cursors[j]);
            }
            draws.addLines(cursors);
            cursor += pointCount;
        }

        if (context.hasBackground()) {
            context.backgroundBrush.addPath(draws, false);
        } else if (context.getPen() != null) {
            process(draws, context);
        }
    }
}
