/*
 * Shifts st.windowRect by the record's point (x from second, y from first) and then recomputes the
 * state transform, so later records see the moved rectangle.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordL;

public class MoveToHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        ShortPairRecordL p = (ShortPairRecordL)rec;
        st.windowRect.offset(p.second, p.first);
        st.updateTransform();
    }
}
