/*
 * Replaces the palette in state.brush with a new ItemBuffer built from the old palette's shapes
 * and flags and the record's entry count. The record is ignored when no palette is set.
 */
package wmf.handlers;

import f.g.b.yf0.color.ItemBuffer;
import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordJ;

public class SetPaletteSizeHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        IntRecordJ record = (IntRecordJ) record0;

        int numEntries = record.value;
        ItemBuffer palette = state.brush;
        if (palette != null) {
            // The entry count is masked to unsigned 16 bits, so a stored -1 becomes 65535.
            state.brush = new ItemBuffer(palette.shapes, palette.flags, numEntries & 0xFFFF);
        }
    }
}
