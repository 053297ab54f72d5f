/*
 * Registers the record's colorTable with the render state through addObject, after casting the
 * record to ResourceRefI; nothing is drawn on gdi.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefI;

public class FillHandler extends RecordHandler {

    @Override
    public void handleRecord(BaseRecord rec, Graphics gdi, WmfRenderState state) {
        ResourceRefI record = (ResourceRefI) rec;
        state.addObject(record.colorTable);
    }
}
