/*
 * Plays a color record by converting the record's color and copying the result into the render
 * context's defaultTextColor field, overwriting the previous value.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.ColorRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class DispatchApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {
        // The cast throws ClassCastException if any other record type arrives here.
        ColorRecord cur = (ColorRecord) record;

        // Stores the record's color as the context's text color.
        cur.color.toColor().copyTo(context.defaultTextColor);
    }
}
