/*
 * Draws from an edge-coordinate rectangle record: an ellipse filled with the current image and a
 * rectangle outlined with the current pen, each only when it is set.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.RectangleF;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecordJ;

public class RegionFlipHandler extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord rec, Graphics g, WmfRenderState s) {
        ShortQuadRecordJ r = (ShortQuadRecordJ) rec;
        if (s.currentImage != null) {
            // Edges are left=fourth, top=third, right=second and bottom=first, and the far edges
            // are exclusive; for example 10, 20, 30, 50 gives RectangleF(10, 20, 19, 29).
            g.fillEllipseRect(s.currentImage, new RectangleF(r.fourth, r.third, r.second - 1 - r.fourth, r.first - 1 - r.third));
        }
        if (s.currentPen != null) {
            g.drawRectangleRect(s.currentPen, new RectangleF(r.fourth, r.third, r.second - 1 - r.fourth, r.first - 1 - r.third));
        }
    }
}
