/*
 * Builds a path from an array record's points and per-point type bytes. The path goes to the
 * background brush when the context has a background, or to the subclass's process when a pen is
 * set; with neither, nothing is drawn. Unlike the point-array handlers, it neither reads nor
 * updates the current position.
 */
package dispatch;

import app.drawing3.IntPoint;
import app.graphics.brush.GraphicsPath;
import app.geometry.model.ArrayRecord;
import app.geometry.model.RecordHeader;
import app.registry.ObjectConverter;
import app.events.dispatch.DelegatingRenderer;
import emf.render.state.EmfRenderContext;
import app.text.SystemArray;

public abstract class CopyHandler extends DelegatingRenderer {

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
        ArrayRecord arrayRecord = (ArrayRecord) payload;

        // The length comes from stamp, not from entries, so entries must hold at least stamp
        // points.
        IntPoint[] draws = (IntPoint[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(IntPoint.class), (int) arrayRecord.stamp));

        for (int i = 0; i < draws.length; i++) {
            arrayRecord.entries[i].toSize().copyTo(draws[i]);
        }

        // translate the record's point type bits (bit 0 closes the figure) into path point types
        byte[] array = new byte[arrayRecord.tail.length];
        for (int i = 0; i < arrayRecord.tail.length; ++i) {
            byte c = arrayRecord.tail[i];
            // Bits 1 and 2 pick the type: 6 gives 0 and ignores bit 0, 2 gives 1, 4 gives 3, and 0
            // gives 0. Bit 0 then adds 0x80, so 0x5 becomes 0x83.
            if ((c & 0x6) == 6) {
                array[i] = 0;
            } else {
                byte o = 0;
                if ((c & 0x6) == 2) {
                    o = 1;
                } else if ((c & 0x6) == 4) {
                    o = 3;
                }
                if ((c & 0x1) == 1) {
                    o = (byte) (0xff & o | 0x80);
                }
                array[i] = o;
            }
        }

        final GraphicsPath path = new GraphicsPath(
            draws,
            array
        );

        if (context.hasBackground()) {
            context.backgroundBrush.addPath(path, false);
        } else if (context.getPen() != null) {
            process(path, context);
        }
    }
}
