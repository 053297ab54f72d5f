/*
 * Plays an integer pair record by storing its two values as the render context's width and height.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.IntPairRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class PairApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {

        // The pair is crossed: second goes to width and first to height, so the pair (3, 5) gives
        // width 5 and height 3.
        IntPairRecord cur = (IntPairRecord) record;
        context.width = cur.second;
        context.height = cur.first;
    }
}
