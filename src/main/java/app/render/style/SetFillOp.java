/*
 * Combines a multiply-world-transform record's matrix into the context's existing transform in
 * place.
 */
package app.render.style;

import emf.plus.records.MetafileRecord;
import emf.plus.records.MultiplyWorldTransformRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class SetFillOp extends ElementConverter {

    @Override
    public void render(MetafileRecord record, RenderContext context) {
        MultiplyWorldTransformRecord meta = (MultiplyWorldTransformRecord) record;
        // Bit 13 set passes order 1 and clear passes 0; stateDirty is left untouched here.
        context.transform.concatenate(meta.matrixData.getMatrix(), meta.isFlagSet(13)?1:0);

    }
}
