/*
 * Sets the state's background mode flag from the record's short value.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecord;

public class BkModeHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState s) {
        IntShortRecord r = (IntShortRecord) rec;
        // Only value 2 yields 1; any other value, for example 0 or 1, yields 0.
        s.backMode = r.value == 0x0002 ? 1 : 0;
    }
}
