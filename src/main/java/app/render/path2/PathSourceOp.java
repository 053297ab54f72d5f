/*
 * Replaces the context's page transform with the matrix built from the record's transform and sets
 * transformDirty, whatever the page transform held before.
 */
package app.render.path2;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.PaddingRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class PathSourceOp extends OverlayCommand{

    @Override
    public void draw(RecordHeader record, EmfRenderContext context) {
        PaddingRecord meta = (PaddingRecord) record;
        context.pageTransform = meta.transform.toMatrix();
        context.transformDirty = true;
    }
}
