/*
 * Maps the record's point (x from second, y from first) through the graphics matrix combined with
 * the state matrix and translates st.clipRegion by the result. Only the four linear elements are
 * used, so the matrix translation part is ignored.
 */
package wmf.handlers;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.graphics.brush.AffineMatrix;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecord;

public class LineToHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        ShortPairRecord p = (ShortPairRecord)rec;
        AffineMatrix m = g.getColor();
        m.concatenate(st.getCombinedMatrix(), 0);
        Brush clip = st.clipRegion;
        float[] e = m.getElements();
        // For e = [2, 0, 0, 2], second=3 and first=4, the clip moves by (6, 8).
        float x = p.second * e[0] + p.first * e[2];
        float y = p.second * e[1] + p.first * e[3];
        clip.translate(x, y);
    }
}
