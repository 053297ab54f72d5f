/*
 * Rescales st.windowRect, multiplying its width by fourth/third and its height by second/first
 * while keeping its location. The rounded size is written back, then the viewport is normalised
 * and the transform recomputed, in that order.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.helpers.Calculations;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecordI;

public class ScaleViewportHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        ShortQuadRecordI q = (ShortQuadRecordI)rec;
        IntRectangle base = st.windowRect;
        float bw = base.width;
        float bh = base.height;
        // The division is done in floating point, so a zero divisor gives infinity or NaN instead
        // of an exception; width 100 with fourth=3 and third=2 gives 150.0.
        double sw = bw * q.fourth / q.third;
        double sh = bh * q.second / q.first;
        IntPoint p = base.getLocation().duplicate();
        // Each scaled value is passed through decodeSumValue with 0.5 to produce the integer size.
        Size sz = new Size(
            Calculations.decodeSumValue(sw, 0.5, 14),
            Calculations.decodeSumValue(sh, 0.5, 14)
        );
        new IntRectangle(p, sz).copyTo(st.windowRect);
        st.normalizeViewport();
        st.updateTransform();
    }
}
