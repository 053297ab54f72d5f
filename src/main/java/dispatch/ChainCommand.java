package dispatch;

import app.drawing3.IntPoint;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.ClipRegionRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

/**
 * Bezier-to record of 16-bit points: while a path is open the curve extends it, otherwise chainBody draws it with the current pen. The points start at the current position, and the last one becomes the new position.
 */
public abstract class ChainCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return !context.hasBackground();
    }

    public abstract void chainBody(IntPoint[] points, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        ClipRegionRecord record = (ClipRegionRecord) payload;
        int count = (int) Math.min(record.offset12 & 0xFFFFFFFFL, record.points.length);
        IntPoint[] points = new IntPoint[count + 1];
        points[0] = (context.hasBackground() ? context.bufferPath : context.pathBuffer).duplicate();
        for (int i = 0; i < count; i++) {
            points[i + 1] = record.points[i].toSize();
        }
        if (context.hasBackground()) {
            context.backgroundBrush.addBeziers(points);
            points[count].duplicate().copyTo(context.bufferPath);
        } else {
            // A null pen skips drawing, but the position still moves.
            if (context.getPen() != null) {
                chainBody(points, context);
            }
            points[count].duplicate().copyTo(context.pathBuffer);
        }
    }
}
