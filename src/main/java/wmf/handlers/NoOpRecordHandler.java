/*
 * Accepts an EmptyRecordO and changes nothing; the cast alone throws ClassCastException for any
 * other record type.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.EmptyRecordO;

public class NoOpRecordHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState s) {
        EmptyRecordO r = (EmptyRecordO) rec;
    }
}
