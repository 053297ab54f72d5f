package app.ops.typed;

import emf.plus.records.MetafileRecord;
import emf.plus.records.PixelOffsetModeRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

/**
 * Narrows render to PixelOffsetModeRecord by casting each incoming record and passing it to the
 * abstract handle; any other record type throws ClassCastException.
 */
public abstract class FontTypedHandler extends ElementConverter {
    @Override
    public void render(MetafileRecord record, RenderContext ctx) {
        handle((PixelOffsetModeRecord) record, ctx);
    }

    public abstract void handle(PixelOffsetModeRecord rec, RenderContext ctx);
}
