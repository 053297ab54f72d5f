package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.ColorRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class DispatchApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {
        ColorRecord cur = (ColorRecord) record;

        // Pushes the context's default text color into the record's style. The context itself is
        // not modified.
        cur.color.getValue().getStyle().setDefaultColor(context.defaultTextColor);
    }
}
