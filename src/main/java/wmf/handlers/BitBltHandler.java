/*
 * Renders a rectangle record: the box is filled with the state's current image brush and then
 * outlined with the current pen, and each step is skipped when its state slot is null.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecordR;

public class BitBltHandler extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        ShortQuadRecordR r = (ShortQuadRecordR)rec;
        // Size comes from edge differences; with fourth=10 and second=50 the box starts at x=10
        // and is 40 wide.
        int w = r.second - r.fourth;
        int h = r.first - r.third;
        
        if (st.currentImage != null) {
            g.fillRectangleSize(st.currentImage, new IntRectangle(r.fourth, r.third, w, h));
        }
        if (st.currentPen != null) {
            g.drawPathSize(st.currentPen, new IntRectangle(r.fourth, r.third, w, h));
        }
    }
}
