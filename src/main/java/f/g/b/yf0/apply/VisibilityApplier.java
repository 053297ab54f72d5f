package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.OffsetRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class VisibilityApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {
        OffsetRecord2 cur = (OffsetRecord2) record;

        // With a clip region, the target takes the text color and the region is marked as surface.
        // Otherwise it takes the pen color.
        if (context.hasClipRegion()) {
            cur.offset10.getValue().getTarget().setColor(context.textColor);
            context.clipRegion.surface = true;
        } else {
            cur.offset10.getValue().getTarget().setColor(context.penColor);
        }
    }
}
