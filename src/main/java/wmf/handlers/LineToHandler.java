package wmf.handlers;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.graphics.brush.AffineMatrix;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordD;

public class LineToHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        ShortPairRecordD p = (ShortPairRecordD)rec;
        AffineMatrix m = g.getColor();
        m.concatenate(st.getCombinedMatrix(), 0);
        Brush clip = st.clipRegion;
        float[] e = m.getElements();
        float x = p.x * e[0] + p.y * e[2];
        float y = p.x * e[1] + p.y * e[3];
        clip.lineTo(x, y);
    }
}
