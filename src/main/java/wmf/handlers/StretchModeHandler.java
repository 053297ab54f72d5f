/*
 * Copies the IntShortRecordT value unchanged into the state's stateMode field; other record types
 * fail the cast with ClassCastException.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecordT;

public class StretchModeHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord r, Graphics g, WmfRenderState state) {
        IntShortRecordT r2 = (IntShortRecordT) r;
        state.stateMode = r2.value;
    }
}
