/*
 * Replaces the size of st.viewportRect with the record's pair, width from second and height from
 * first. The transform is then recomputed so later records use the new viewport size.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.Size;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordI;

public class TransformRectHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        ShortPairRecordI p = (ShortPairRecordI)rec;
        Size s = new Size(p.second, p.first);
        st.viewportRect.setSize(s.copy());
        st.updateTransform();
    }
}
