/*
 * Rotates the context's transform in place by the rotation record's angle, passing order 1 when
 * flag bit 13 is set and 0 otherwise.
 */
package app.render.style;

import emf.plus.records.MetafileRecord;
import emf.plus.records.RotationRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class SetStrokeOp extends ElementConverter {

    @Override
    public void render(MetafileRecord record, RenderContext context) {
        RotationRecord meta = (RotationRecord) record;
        context.transform.rotateWithOrder(meta.angle, meta.isFlagSet(13)?1:0);
    }
}
