package app.ops.typed;

import emf.plus.records.MetafileRecord;
import emf.plus.records.SetInterpolationModeRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

/**
 * Restricts render to SetInterpolationModeRecord by casting each record before the abstract handle
 * sees it; a record of any other type throws ClassCastException.
 */
public abstract class NodeTypedHandler extends ElementConverter {
    @Override
    public void render(MetafileRecord record, RenderContext ctx) {
        handle((SetInterpolationModeRecord) record, ctx);
    }

    public abstract void handle(SetInterpolationModeRecord rec, RenderContext ctx);
}
