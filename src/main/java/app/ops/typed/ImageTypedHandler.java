package app.ops.typed;

import emf.plus.records.MetafileRecord;
import emf.plus.records.PointRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

/**
 * Narrows render to PointRecord: each record is cast and passed to the abstract handle, so a
 * record of another type throws ClassCastException.
 */
public abstract class ImageTypedHandler extends ElementConverter {
    @Override
    public void render(MetafileRecord record, RenderContext ctx) {
        handle((PointRecord) record, ctx);
    }

    public abstract void handle(PointRecord rec, RenderContext ctx);
}
