/*
 * Plays an OffsetRecord by copying its offset5 value into the render context's bkMode field; no
 * other state changes and no transform is recomputed.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.OffsetRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class OffsetApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {
        OffsetRecord cur = (OffsetRecord) record;
        context.bkMode = cur.offset5;
    }
}
