/*
 * Overwrites, in place, the colours and flags of the buffer in st.brush with the entries of the
 * record's colour table. The buffer is normally the one CreatePaletteHandler installed.
 */
package wmf.handlers;

import f.g.b.yf0.color.ItemBuffer;
import app.drawing3.Graphics;
import app.image.header.ColorBytes;
import app.image.header.ColorTable;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefK;

public class SelectPaletteEntriesHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        ResourceRefK kr = (ResourceRefK)rec;
        ColorTable pal = kr.colorTable;
        ItemBuffer buf = st.brush;
        // The buffer must exist and hold exactly as many colours as the table's 16-bit entry
        // count; any mismatch makes the record a no-op.
        if (buf == null || buf.shapes.length != (pal.entryCount & 65535)) return;
        // The entries and the flag array must each cover the full count, so the loop cannot index
        // past either one.
        if (pal.entries == null || pal.entries.length < (pal.entryCount & 65535)) return;
        if (buf.flags == null || buf.flags.length < (pal.entryCount & 65535)) return;
        
        for (int i = 0; i < (pal.entryCount & 65535); i++) {
            ColorBytes c = pal.entries[i];
            c.toColor().copyTo(st.brush.shapes[i]);
            st.brush.flags[i] = c.reserved;
        }
    }
}
