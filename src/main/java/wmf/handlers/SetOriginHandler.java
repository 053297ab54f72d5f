/*
 * Stores the record's two integers in the render state, the first as the polygon fill mode and the
 * second as the ROP2 mode; nothing is drawn.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPair;

public class SetOriginHandler extends RecordHandler {

    @Override
    public void handleRecord(BaseRecord record, Graphics renderTarget2, WmfRenderState renderState) {
        IntPair intRecord = (IntPair) record;

        renderState.polyFillMode = intRecord.first;
        renderState.rop2Mode = intRecord.second;
    }
}
