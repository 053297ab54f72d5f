/*
 * Puts the context's current position in front of a poly-point record's points. The result goes to
 * the background brush as Bézier segments, or, without a background, to process when a pen is set.
 * The array's last point then becomes the new current position, kept in bufferPath with a
 * background and in pathBuffer without.
 */
package dispatch;

import app.drawing3.IntPoint;
import app.image.header.IntSize;
import app.geometry.model.PolyPointRecord;
import app.geometry.model.RecordHeader;
import app.registry.ObjectConverter;
import app.events.dispatch.DelegatingRenderer;
import emf.render.state.EmfRenderContext;
import app.text.SystemArray;

public abstract class PolyPointFillHandler extends DelegatingRenderer {

    @Override
    public boolean needsDraw(
        RecordHeader payload,
        EmfRenderContext context
    ) {
        // Matches the hasBackground test that drawSurface uses to pick its branch.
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
        PolyPointRecord payloadAsPolygon = (PolyPointRecord) payload;

        // the first slot receives the current position, the rest the record's points
        IntPoint[] draws = (IntPoint[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(IntPoint.class), (int) (1 + (payloadAsPolygon.count & 0xffffffffL))));
        IntPoint source = context.hasBackground() ? context.bufferPath : context.pathBuffer;
        {
            int index = 0;
            IntPoint target = draws[0];
            // Copies before the bounds test, so draws[0] always holds the start point. index
            // advances before the target is picked, so point k lands in draws[k + 1], which needs
            // count to be at least points.length.
            while (true) {
                source.copyTo(target);
                if (index >= payloadAsPolygon.points.length) {
                    break;
                }
                IntSize size = payloadAsPolygon.points[index];
                index += 1;

                source = size.toSize();
                target = draws[index];
            }
        }

        if (context.hasBackground()) {
            context.backgroundBrush.addBeziers(draws);
            draws[draws.length - 1].duplicate().copyTo(context.bufferPath);
        } else {
            if (context.getPen() != null) {
                process(draws, context);
            }
            draws[draws.length - 1].duplicate().copyTo(context.pathBuffer);
        }
    }
}
