package f.g.b.yf0.apply;

import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.WrapperRecord;
import app.render.blend.SimpleRecordPlayer;
import emf.render.EmfRenderContext;

/**
 * EMR_SETWORLDTRANSFORM: the record's XFORM becomes the world transform (kept in pageTransform,
 * which buildTransform applies before the mapping-mode transform).
 */
public class SetWorldTransformHandler extends SimpleRecordPlayer {
    @Override
    public void play(RecordHeader record, EmfRenderContext renderContext) {
        WrapperRecord rec = (WrapperRecord) record;
        renderContext.pageTransform = rec.xform.toMatrix();
    }
}
