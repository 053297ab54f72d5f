/*
 * Replaces the context's transform with a matrix record's matrix and sets stateDirty.
 */
package app.render.style;

import emf.plus.records.MatrixRecord;
import emf.plus.records.MetafileRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class SetClipOp extends ElementConverter {

    @Override
    public void render(MetafileRecord record, RenderContext context) {
        // Throws ClassCastException if the record is not a MatrixRecord.
        MatrixRecord meta = (MatrixRecord) record;
        context.transform = meta.matrixData.getMatrix();
        context.stateDirty = true;
    }

}
