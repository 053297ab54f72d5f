package app.ops.typed;

import emf.plus.records.MetafileRecord;
import emf.plus.records.SetTextContrastRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

/**
 * Narrows ElementConverter.render to SetTextContrastRecord: render casts each record and forwards
 * it to the abstract handle, so routing another type here throws ClassCastException.
 */
public abstract class BlockTypedHandler extends ElementConverter {
    @Override
    public void render(MetafileRecord record, RenderContext ctx) {
        handle((SetTextContrastRecord) record, ctx);
    }

    public abstract void handle(SetTextContrastRecord rec, RenderContext ctx);
}
