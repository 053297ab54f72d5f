/*
 * Scales the window extent by the record's x and y ratios around its current location, then
 * rebuilds the world transform.
 */
package ops;

import app.helpers.Calculations;
import app.events.dispatch.OverlayCommand;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.geometry.model.RecordHeader;
import app.geometry.model.ScaleRecord;
import emf.render.state.EmfRenderContext;

public class ScaleTextMatrix extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        ScaleRecord sr = (ScaleRecord)r;
        IntRectangle rr = c.windowExtent;
        float w = rr.width;
        float h = rr.height;
        // Each side is size times numerator over denominator in float before
        // Calculations.decodeSumValue; height 100 with 3/2 gives 150.0 first. A zero denominator
        // gives infinity or NaN rather than throwing.
        IntRectangle rc = new IntRectangle(c.windowExtent.getLocation().duplicate(),
        new Size(Calculations.decodeSumValue(w * sr.xNum / sr.xDenom, 0.5, 14),
        Calculations.decodeSumValue(h * sr.yNum / sr.yDenom, 0.5, 14)));
        rc.copyTo(c.windowExtent);
        c.updateWorldTransform();
    }
}
