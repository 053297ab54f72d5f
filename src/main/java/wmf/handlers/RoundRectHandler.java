/*
 * Excludes a rectangle from the clip region. The rectangle is built from the edges fourth, third,
 * second and first, wrapped as a region, and transformed by the graphics matrix combined with the
 * state matrix.
 */
package wmf.handlers;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.graphics.brush.AffineMatrix;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecordW;

public class RoundRectHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        ShortQuadRecordW q = (ShortQuadRecordW)rec;
        IntRectangle r = IntRectangle.FromEdges(q.fourth, q.third, q.second, q.first);
        r = r.duplicate();
        
        Brush b = new Brush(r.duplicate());
        AffineMatrix m = g.getColor();
        m.concatenate(st.getCombinedMatrix(), 0);
        // The transform comes before the exclusion so the region is in the same space as clip
        // regions set by SelectObjectHandler, which applies the same combined matrix.
        b.applyTransform(m);
        st.clipRegion.exclude(b);
    }
}
