/*
 * Copies the IntShortRecordS value unchanged into the state's stretchMode field; the graphics are
 * not touched and nothing is drawn.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecordS;

public class ColorSetHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord r, Graphics g, WmfRenderState s) {
        IntShortRecordS r2 = (IntShortRecordS) r;
        s.stretchMode = r2.value;
    }
}
