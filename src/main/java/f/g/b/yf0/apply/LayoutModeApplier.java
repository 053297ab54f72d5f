/*
 * Plays a layout mode record by assigning its layoutMode value to the render context's textAlign
 * field; nothing else in the context changes and no value is checked.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.LayoutModeRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class LayoutModeApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {
        LayoutModeRecord cur = (LayoutModeRecord) record;
        context.textAlign = cur.layoutMode;
    }
}
