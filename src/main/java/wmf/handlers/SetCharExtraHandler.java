/*
 * Stores the record's value in state.backgroundMode, which DrawTextHandler adds to each
 * character's advance when positive.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordY;

public class SetCharExtraHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        IntRecordY record = (IntRecordY) record0;
        // The cast keeps only the low 16 bits, so 65535 becomes -1, and text is then drawn as a
        // single run.
        state.backgroundMode = (short) record.value;
    }
}
