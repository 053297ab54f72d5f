package f.g.b.yf0.apply;

import app.graphics.brush.AffineMatrix;
import app.graphics.core.metafile.records.ModifyWorldRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.render.blend.SimpleRecordPlayer;
import emf.render.EmfRenderContext;

/**
 * EMR_MODIFYWORLDTRANSFORM: 1 resets the world transform, 2 multiplies the record's XFORM on the
 * left, 3 on the right, 4 replaces it.
 */
public class ModifyWorldTransformHandler extends SimpleRecordPlayer {
    @Override
    public void play(RecordHeader record, EmfRenderContext renderContext) {
        ModifyWorldRecord rec = (ModifyWorldRecord) record;
        switch ((int) rec.mode) {
            case 1:
                renderContext.pageTransform = new AffineMatrix();
                break;
            case 2:
                renderContext.pageTransform.concatenate(rec.xform.toMatrix(), 0);
                break;
            case 3:
                renderContext.pageTransform.concatenate(rec.xform.toMatrix(), 1);
                break;
            case 4:
                renderContext.pageTransform = rec.xform.toMatrix();
                break;
            default:
                break;
        }
    }
}
