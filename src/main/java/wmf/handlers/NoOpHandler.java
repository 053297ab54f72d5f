/*
 * Handles a record by doing nothing, so records routed here change neither the state nor the
 * drawing surface.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;

public class NoOpHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord record, Graphics graphics, WmfRenderState state) {
        // No operation
    }
}
