/*
 * Appends the brush carried by a ResourceRefN record to the state's object table through
 * addObject; nothing is drawn.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefN;

public class ObjectDrawHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState s) {
        ResourceRefN gr = (ResourceRefN) rec;
        s.addObject(gr.brush);
    }
}
