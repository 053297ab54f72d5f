/*
 * Removes the object whose index is the record's int value from the state's object table through
 * deleteObject; nothing is drawn.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordN;

public class PaletteSelectHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState s) {
        IntRecordN wr = (IntRecordN) rec;
        s.deleteObject(wr.value);
    }
}
