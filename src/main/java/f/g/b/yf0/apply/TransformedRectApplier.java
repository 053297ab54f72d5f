/*
 * Plays a view scale record by multiplying the viewport extent's width and height by the record's
 * x and y ratios, keeping the origin, then recomputing the world transform.
 */
package f.g.b.yf0.apply;

import app.helpers.Calculations;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ViewScaleRecord;
import emf.render.EmfRenderContext;

public class TransformedRectApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {

        ViewScaleRecord subRecord = (ViewScaleRecord) record;

        IntRectangle window = context.viewportExtent;
        float viewParamLeft = window.width;
        float viewParamTop = window.height;

        // The arithmetic is float, with the multiplication before the division, so a width of 200
        // with 3/2 gives 300.0. A zero denominator gives infinity or NaN rather than an exception.
        float xDenormalized = (viewParamLeft * subRecord.xNum / subRecord.xDenom);
        float yDenormalized = (viewParamTop * subRecord.yNum / subRecord.yDenom);

        // Both scaled values pass through Calculations.decodeSumValue to form the new size. The
        // origin is copied from the old extent, and the result overwrites viewportExtent in place.
        new IntRectangle(context.viewportExtent.getLocation().copy(), new Size(
                Calculations.decodeSumValue(xDenormalized, 0.5, 14),
                Calculations.decodeSumValue(yDenormalized, 0.5, 14)))
                .copyTo(context.viewportExtent);

        context.updateWorldTransform();

    }
}
