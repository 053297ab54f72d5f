/*
 * Scales the viewport extent by the record's x and y ratios around its current location, then
 * rebuilds the world transform.
 */
package ops;

import app.helpers.Calculations;
import app.events.dispatch.OverlayCommand;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.geometry.model.RecordHeader;
import app.geometry.model.ViewportScaleRecord;
import emf.render.state.EmfRenderContext;

public class ScaleCtm extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        ViewportScaleRecord sr = (ViewportScaleRecord)r;
        IntRectangle src = c.viewportExtent;
        float w = src.width;
        float h = src.height;
        // Each side is size times numerator over denominator in float, then passed to
        // Calculations.decodeSumValue; width 300 with 2/3 gives 200.0 first. A zero denominator
        // yields an infinite or NaN float, not an exception.
        IntRectangle rc = new IntRectangle(c.viewportExtent.getLocation().duplicate(),
            new Size(Calculations.decodeSumValue(w * sr.xNum / sr.xDenom, 0.5, 14),
                Calculations.decodeSumValue(h * sr.yNum / sr.yDenom, 0.5, 14)));
        rc.copyTo(c.viewportExtent);
        c.updateWorldTransform();
    }
}
