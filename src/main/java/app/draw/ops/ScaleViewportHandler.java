/*
 * Scales the renderer's window extent by the record's two ratios while keeping the window origin.
 * It then refits the aspect and rebuilds the transform, in that order, so the new transform uses
 * the new extent.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.ScaleWindowExtRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.helpers.Calculations;

public  class ScaleViewportHandler  extends ElementOp
{
    @Override
    public void apply(RecordBase entry , Graphics graphics , WmfRenderer renderer ) {
    	ScaleWindowExtRecord scl = (ScaleWindowExtRecord)entry;
        // The division is in float, so a zero divisor gives infinity or NaN rather than an
        // exception; e.g. width 1000 with fourth 3 and third 2 gives 1500.
        float w = (float)renderer.windowRect.width * scl.fourth / scl.third;
        float h = (float)renderer.windowRect.height * scl.second / scl.first;

        IntRectangle scaledRect =
            new IntRectangle(		renderer.windowRect.getLocation().duplicate (),
                new Size(Calculations.decodeSumValue(w, 0.5, 14), Calculations.decodeSumValue(h, 0.5, 14)));
        				scaledRect.copyTo(renderer.windowRect);
        renderer.fitToAspect();
        renderer.updateTransform();
    }
}
