/*
 * Plays a LongValueRecord2 by copying its value into the render context's lastRecordFlags field,
 * replacing the previous value without any validation.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.LongValueRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class LongValueApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {
        LongValueRecord2 cur = (LongValueRecord2) record;
        context.lastRecordFlags = cur.value;
    }
}
