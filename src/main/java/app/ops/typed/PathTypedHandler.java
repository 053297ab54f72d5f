package app.ops.typed;

import emf.plus.records.MetafileRecord;
import emf.plus.records.SetAntiAliasModeRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

/**
 * Narrows render to SetAntiAliasModeRecord: the record is cast and passed to the abstract handle,
 * so subclasses only see that type, and others throw ClassCastException.
 */
public abstract class PathTypedHandler extends ElementConverter {
    @Override
    public void render(MetafileRecord record, RenderContext ctx) {
        handle((SetAntiAliasModeRecord) record, ctx);
    }

    public abstract void handle(SetAntiAliasModeRecord rec, RenderContext ctx);
}
