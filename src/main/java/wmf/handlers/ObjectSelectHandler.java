/*
 * Shifts the state's viewportRect by the record's pair, using second as x and first as y, then
 * recomputes the transform so that later drawing uses the moved viewport.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordG;

public class ObjectSelectHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState s) {
        ShortPairRecordG r = (ShortPairRecordG) rec;
        s.viewportRect.offset(r.second, r.first);
        s.updateTransform();
    }
}
