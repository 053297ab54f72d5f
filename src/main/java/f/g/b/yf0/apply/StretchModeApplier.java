/*
 * Plays a StretchModeRecord by assigning its stretchMode value to the render context's mapMode
 * field; unlike the map mode record, no transform is recomputed here.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.StretchModeRecord;
import emf.render.EmfRenderContext;

public class StretchModeApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {

        StretchModeRecord cur = (StretchModeRecord) record;
        context.mapMode = cur.stretchMode;
    }
}
