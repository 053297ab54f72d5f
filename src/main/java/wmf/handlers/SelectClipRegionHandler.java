/*
 * Passes the pen held in the record to state.addObject; nothing is drawn.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefT;

public class SelectClipRegionHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        ResourceRefT record = (ResourceRefT) record0;
        state.addObject(record.pen);
    }
}
