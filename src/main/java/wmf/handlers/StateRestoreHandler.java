/*
 * Calls saveState on the render state for each record it receives; it reads no record fields and
 * draws nothing.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;

public class StateRestoreHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState s) {
        s.saveState();
    }
}
