/*
 * Passes the single value of a ShortRecordW to state.restoreState; the record changes only the
 * render state and draws nothing on gdi.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortRecordW;

public class TintHandler extends RecordHandler {

    @Override
    public void handleRecord(BaseRecord rec, Graphics gdi, WmfRenderState state) {
        ShortRecordW record = (ShortRecordW) rec;
        state.restoreState(record.value);
    }
}
