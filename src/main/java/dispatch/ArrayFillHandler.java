/*
 * Turns a polygon record into a point array that begins at the context's current position, then
 * either adds it as lines to the background brush or, without a background, hands it to the
 * subclass's process when a pen is set. Both branches end by storing the array's last point as the
 * new current position, in bufferPath with a background and in pathBuffer without.
 */
package dispatch;

import app.drawing3.IntPoint;
import app.geometry.model.PolygonRecord;
import app.geometry.model.RecordHeader;
import app.registry.ObjectConverter;
import app.events.dispatch.DelegatingRenderer;
import emf.render.state.EmfRenderContext;
import app.text.SystemArray;

public abstract class ArrayFillHandler extends DelegatingRenderer {

    @Override
    public boolean needsDraw(
        RecordHeader payload,
        EmfRenderContext context
    ) {
        // Uses the same hasBackground test that drawSurface uses to choose its branch.
        return !context.hasBackground();
    }

    public abstract void process(
        IntPoint[] draws,
        EmfRenderContext context
    );

    @Override
    public void drawSurface(
        RecordHeader payload,
        EmfRenderContext context
    ) {
        PolygonRecord payloadAsPolygon = (PolygonRecord) payload;

        // the first slot receives the current position, the rest the record's points
        IntPoint[] draws = (IntPoint[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(IntPoint.class), (int) (1 + (payloadAsPolygon.count & 0xffffffffL))));
        IntPoint source = context.hasBackground() ? context.bufferPath : context.pathBuffer;
        IntPoint target = draws[0];
        // Copies before testing, so slot 0 always gets the start point even with no record points;
        // with count 3 and three points the slots become start, p0, p1, p2, so count must be at
        // least points.length.
        for (int i = 0; ; ) {
            source.copyTo(target);
            if (i >= payloadAsPolygon.points.length) {
                break;
            }
            source = payloadAsPolygon.points[i].toSize();
            target = draws[i + 1];
            i += 1;
        }

        if (context.hasBackground()) {
            context.backgroundBrush.addLines(draws);
            draws[draws.length - 1].duplicate().copyTo(context.bufferPath);
        } else {
            if (context.getPen() != null) {
                process(draws, context);
            }
            // This runs whether or not a pen is set.
            draws[draws.length - 1].duplicate().copyTo(context.pathBuffer);
        }
    }
}
