/*
 * Copies the record's color into the render state's brushStyle, replacing its previous value;
 * nothing is drawn.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefZ;

public class PathFillHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord record, Graphics renderTarget2, WmfRenderState renderState) {
        ResourceRefZ fillRecord = (ResourceRefZ) record;
        fillRecord.color.toColor().copy().copyTo(renderState.brushStyle);
    }
}
