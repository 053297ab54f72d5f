/*
 * Moves the state's window rectangle to the point in a two-short record (second as x, first as y),
 * then recomputes the state transform with updateTransform so that later records use the new
 * location.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordS;

public class MoveToHandler2 extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        ShortPairRecordS record = (ShortPairRecordS) record0;
        IntPoint point = new IntPoint(record.second, record.first);
        state.windowRect.setLocation(point.duplicate());
        state.updateTransform();
    }
}
