/*
 * Plays a map mode record: stores the mode in the context's mapModeValue field and then recomputes
 * the world transform.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.MapModeRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class MapModeApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {

        MapModeRecord cur = (MapModeRecord) record;
        context.mapModeValue = cur.mapMode;
        // The recompute follows the assignment, so it runs with the new mode already stored.
        context.updateWorldTransform();
    }
}
