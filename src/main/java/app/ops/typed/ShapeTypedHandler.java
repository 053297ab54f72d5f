package app.ops.typed;

import emf.plus.records.MetafileRecord;
import emf.plus.records.SetTextRenderingHintRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

/**
 * Restricts render to SetTextRenderingHintRecord: each record is cast and forwarded to the
 * abstract handle, and a record of any other type throws ClassCastException.
 */
public abstract class ShapeTypedHandler extends ElementConverter {
    @Override
    public void render(MetafileRecord record, RenderContext ctx) {
        handle((SetTextRenderingHintRecord) record, ctx);
    }

    public abstract void handle(SetTextRenderingHintRecord rec, RenderContext ctx);
}
