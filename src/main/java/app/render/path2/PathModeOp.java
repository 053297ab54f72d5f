/*
 * Applies a world-transform record to the context's page transform, with the record's mode
 * choosing how the record's matrix is used.
 */
package app.render.path2;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.ModifyWorldRecord;
import app.geometry.model.RecordHeader;
import app.graphics.brush.AffineMatrix;
import emf.render.state.EmfRenderContext;

public class PathModeOp extends OverlayCommand{

    @Override
    public void draw(RecordHeader record, EmfRenderContext context) {
        ModifyWorldRecord meta = (ModifyWorldRecord) record;
        // Modes 2 and 3 combine the record's matrix into the current page transform, differing
        // only in the order argument (0 or 1), and leave transformDirty as it was; modes 1 and 4
        // replace the page transform and set transformDirty; any other mode changes nothing.
        switch ((int)meta.mode){
            case 3:
                context.pageTransform.concatenate(meta.transform.toMatrix(),1);
                break;
            case 2:
                context.pageTransform.concatenate(meta.transform.toMatrix(),0);
                break;
            case 1:
                context.pageTransform = new AffineMatrix();
                context.transformDirty = true;
                break;
            case 4:
                context.pageTransform = meta.transform.toMatrix();
                context.transformDirty = true;
                break;
        }
    }
}
