package app.ops.typed;

import emf.plus.records.MetafileRecord;
import emf.plus.records.SetCompositingQualityRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

/**
 * Restricts render to SetCompositingQualityRecord: each record is cast and handed to the abstract
 * handle, and a record of another type throws ClassCastException.
 */
public abstract class GraphicTypedHandler extends ElementConverter {
    @Override
    public void render(MetafileRecord record, RenderContext ctx) {
        handle((SetCompositingQualityRecord) record, ctx);
    }

    public abstract void handle(SetCompositingQualityRecord rec, RenderContext ctx);
}
