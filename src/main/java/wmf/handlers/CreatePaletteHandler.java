/*
 * Builds a colour buffer from the palette stored in the object table at the record's index and
 * installs it as st.brush. Each palette entry yields a converted colour in one array and its
 * reserved byte in a parallel flag array. SelectPaletteEntriesHandler later overwrites those
 * arrays in place.
 */
package wmf.handlers;

import f.g.b.yf0.color.ItemBuffer;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.image.header.ColorBytes;
import app.image.header.ColorTable;
import app.registry.ObjectConverter;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.text.SystemArray;
import app.wmf.lookup.TypeCache;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordH;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.IndexOutOfRangeException;

public class CreatePaletteHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        IntRecordH r = (IntRecordH)rec;
        // Only the low 16 bits count, so the index is treated as unsigned and is never negative.
        int idx = r.value & 65535;
        
        // An out-of-range index throws here, while SelectObjectHandler quietly ignores one.
        if (idx >= st.objectTable.length) throw new IndexOutOfRangeException("Palette index greater then wmf object table size");
        
        Object obj = st.objectTable[idx];
        // Anything other than a ColorTable in the slot is an error instead of being skipped.
        if (!ObjectConverter.isInstanceOfType(obj, ColorTable.class)) throw new ArgumentException("Selected object is not WmfPalette object");
        
        ColorTable pal = ObjectConverter.castOrNull(obj, ColorTable.class);
        ItemBuffer buf;
        if (pal == null) {
            buf = null;
        } else {
            app.text.TypeRef arTy = TypeCache.forClass(Color2.class);
            Color2[] sh = (Color2[])SystemArray.getUnderlying(SystemArray.createArray(arTy, pal.entryCount));
            byte[] fl = new byte[pal.entryCount];
            
            // Both arrays are sized from entryCount, and the loop bound masks it to 16 bits.
            for (int i = 0; i < (pal.entryCount & 65535); i++) {
                ColorBytes c = pal.entries[i];
                c.toColor().copyTo(sh[i]);
                fl[i] = c.reserved;
            }
            
            buf = new ItemBuffer(sh, fl);
        }
        
        // This replaces any previous buffer outright; a null palette leaves st.brush null.
        st.brush = buf;
    }
}
