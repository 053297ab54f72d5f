/*
 * Moves the location of state.viewportRect to a point built from the record's second and first
 * fields, in that order. It then calls updateTransform, so the render state's transform reflects
 * the new location.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordO;

public class PathRenderer extends RecordHandler {

    @Override
    public void handleRecord(BaseRecord rec, Graphics gdi, WmfRenderState state) {
        ShortPairRecordO record = (ShortPairRecordO) rec;
        IntPoint point = new IntPoint(record.second, record.first);
        state.viewportRect.setLocation(point.duplicate());
        state.updateTransform();
    }
}
