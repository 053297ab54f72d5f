/*
 * Copies the region, the scalar values, the clip and the transform into a new GraphicsState. The
 * subclass then adjusts it through apply, and the state is stored at the record's stack index. The
 * cast requires a DrawImageRecord3.
 */
package render.node;

import emf.plus.records.DrawImageRecord3;
import emf.plus.records.MetafileRecord;
import svg.render.ElementConverter;
import svg.render.GraphicsState;
import svg.render.RenderContext;

public abstract class PathHandler extends ElementConverter {
    @Override
    public void render(MetafileRecord record, RenderContext context) {
        DrawImageRecord3 recordCast = (DrawImageRecord3) record;
        GraphicsState state = new GraphicsState();
        state.region = context.graphics.rightMap.copyDeep();
        state.opacity = context.fontScale;
        state.fillRule = context.opacityValue;
        state.clipBounds = context.clip.copy();
        state.matrix = context.transform.copy();
        this.apply(recordCast, state, context);
        // Runs after apply, so any strokePaint a subclass assigned is discarded before storing.
        state.strokePaint = null;
        context.setState((int) recordCast.stackIndex, state);
    }

    public abstract void apply(DrawImageRecord3 data, GraphicsState state, RenderContext context);
}
