package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.OffsetRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class VisibilityApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {
        OffsetRecord2 cur = (OffsetRecord2) record;

        // With a clip region, the point becomes the path position and the path starts a new
        // figure. Otherwise it becomes the current position.
        if (context.hasClipRegion()) {
            cur.offset10.getValue().copyTo(context.textColor);
            context.clipRegion.startFigure();
        } else {
            cur.offset10.getValue().copyTo(context.penColor);
        }
    }
}
