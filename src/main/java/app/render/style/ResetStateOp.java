/*
 * Resets the context's transform to a new AffineMatrix and sets stateDirty without reading
 * anything from the record.
 */
package app.render.style;

import app.graphics.brush.AffineMatrix;
import emf.plus.records.MetafileRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class ResetStateOp extends ElementConverter {

    @Override
    public void render(MetafileRecord record, RenderContext context) {
        context.transform = new AffineMatrix();
        context.stateDirty = true;
    }
}
