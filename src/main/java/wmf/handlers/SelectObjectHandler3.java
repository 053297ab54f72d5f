/*
 * Sets the render state's map mode from the record's single integer value; nothing is drawn.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.SingleIntRecord;

public class SelectObjectHandler3 extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord record, Graphics renderTarget2, WmfRenderState renderState) {
        SingleIntRecord selObj = (SingleIntRecord) record;

        renderState.setMapMode(selObj.value);
    }
}
