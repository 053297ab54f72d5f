/*
 * Copies the context's region, transform and clip, plus two scalar values, into a new
 * GraphicsState. A subclass fills the state in through apply, and the state is then stored at the
 * record's stack index. The cast requires a BeginContainerNoParamsRecord.
 */
package render.node;

import emf.plus.records.BeginContainerNoParamsRecord;
import emf.plus.records.MetafileRecord;
import svg.render.ElementConverter;
import svg.render.GraphicsState;
import svg.render.RenderContext;

public abstract class ElementHandler extends ElementConverter {
    @Override
    public void render(MetafileRecord record, RenderContext context) {
        BeginContainerNoParamsRecord recordCast = (BeginContainerNoParamsRecord) record;
        GraphicsState state = new GraphicsState();
        state.region = context.graphics.rightMap.copyDeep();
        state.matrix = context.transform.copy();
        state.clipBounds = context.clip.copy();
        state.opacity = context.fontScale;
        state.fillRule = context.opacityValue;
        this.apply(recordCast, state, context);
        // Runs after apply, so any strokePaint set by a subclass is not kept in the stored state.
        state.strokePaint = null;
        context.setState((int) recordCast.stackIndex, state);
    }

    public abstract void apply(BeginContainerNoParamsRecord element, GraphicsState state, RenderContext context);
}
