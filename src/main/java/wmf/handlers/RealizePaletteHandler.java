/*
 * Accepts an EmptyRecordN and leaves both graphics and render state unchanged; the cast rejects
 * any other record type with ClassCastException before the warning is written.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.logging.DebugLog;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.EmptyRecordN;

public class RealizePaletteHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState s) {
        EmptyRecordN w = (EmptyRecordN) rec;
        // Only logs that this record is not implemented
        DebugLog.warn("Warning: implement WmfRealizePalette");
    }
}
