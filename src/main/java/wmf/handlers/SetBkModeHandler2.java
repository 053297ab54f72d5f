/*
 * Stores the record's value in state.textAlignMode; nothing is drawn and no other state changes.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecordU;

public class SetBkModeHandler2 extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        IntShortRecordU record = (IntShortRecordU) record0;
        state.textAlignMode = record.value;
    }
}
