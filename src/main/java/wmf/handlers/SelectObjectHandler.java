/*
 * Makes the region stored at the record's object index the new clip region, after transforming it
 * by the graphics matrix combined with the state matrix.
 */
package wmf.handlers;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.graphics.brush.AffineMatrix;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.TaggedInt;

public class SelectObjectHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        int idx = ((TaggedInt)rec).value;
        int i16 = 65535;
        // Only the low 16 bits are range-checked, and an out-of-range index is ignored instead of
        // throwing; getBrushAt still receives the unmasked value.
        if ((i16 & idx) >= st.objectTable.length) return;
        
        Brush b = st.getBrushAt(idx);
        // An empty slot leaves the current clip region in place.
        if (b == null) return;
        
        AffineMatrix m = g.getColor();
        m.concatenate(st.getCombinedMatrix(), 0);
        b.applyTransform(m);
        // The region replaces the previous clip instead of being combined with it.
        st.clipRegion = b;
    }
}
