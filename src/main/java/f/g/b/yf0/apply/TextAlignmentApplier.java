/*
 * Plays a TextAlignmentRecord by assigning its textAlignmentMode value to the render context's
 * stretchMode field, overwriting the previous value without checking it.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.TextAlignmentRecord;
import emf.render.EmfRenderContext;

public class TextAlignmentApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {
        TextAlignmentRecord cur = (TextAlignmentRecord) record;
        context.stretchMode = cur.textAlignmentMode;
    }
}
