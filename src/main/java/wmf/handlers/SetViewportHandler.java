/*
 * Writes the record's point (x from second, y from first) into the existing st.currentPosition.
 * Unlike MoveToHandler, it does not recompute the transform afterwards.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.TaggedShortPair;

public class SetViewportHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        TaggedShortPair p = (TaggedShortPair)rec;
        new IntPoint(p.second, p.first).copyTo(st.currentPosition);
    }
}
