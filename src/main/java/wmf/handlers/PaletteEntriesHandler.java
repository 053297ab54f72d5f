/*
 * Copies colours from the record's colour table into the current palette in state.brush, but only
 * for entries whose flag has bit 0 set. Nothing changes when no palette is set. A record whose
 * entry count differs from the palette size is logged and ignored.
 */
package wmf.handlers;

import f.g.b.yf0.color.ItemBuffer;
import app.drawing3.Graphics;
import app.image.header.ColorTable;
import app.logging.DebugLog;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefQ;

public class PaletteEntriesHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        ResourceRefQ record = (ResourceRefQ) record0;

        ColorTable colorTable = record.colorTable;
        ItemBuffer palette = state.brush;
        if (palette != null) {
            // entryCount is compared as an unsigned 16-bit value, so a stored -1 counts as 65535.
            if ((colorTable.entryCount & 0xFFFF) != palette.shapes.length) {
                DebugLog.warn("palette.NumberOfEntries != currentPalette.NumberOfEntries");
                return;
            }
            for (int i = 0; i < state.brush.shapes.length; i++) {
                // A flag byte of 0x05 gives 1, so that entry takes the new colour. A flag of 0x04
                // gives 0 and keeps the old colour.
                int palNoAnimate = ((state.brush.flags[i] & 0xFF) & 0x01);
                if (palNoAnimate > 0) {
                    colorTable.entries[i].toColor().copyTo(state.brush.shapes[i]);
                }
            }
        }
    }
}
