/*
 * Fills the Brush stored at the record's object index with the current image. Nothing is drawn
 * when the index is out of range or either object is missing.
 */
package wmf.handlers;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.Transformable;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntBaseRecord;

public class SelectObjectHandler2 extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        IntBaseRecord record = (IntBaseRecord) record0;
        int index = record.value;
        // The index is read as unsigned 16-bit before the bound check, so -1 reads as 65535.
        if ((index & 0xFFFF) < state.objectTable.length) {
            Brush brush = state.getBrushAt(index);
            Transformable image = state.currentImage;
            if (image != null && brush != null) {
                graphics.fillPath(image, brush);
            }
        }
    }
}
