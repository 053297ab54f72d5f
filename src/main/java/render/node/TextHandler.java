/*
 * Casts each record to RestoreStackRecord and passes it with the context to the subclass's apply,
 * capturing no GraphicsState.
 */
package render.node;

import emf.plus.records.MetafileRecord;
import emf.plus.records.RestoreStackRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public abstract class TextHandler extends ElementConverter {
    @Override
    public void render(MetafileRecord record, RenderContext context) {
        RestoreStackRecord recordCast = (RestoreStackRecord) record;
        this.apply(recordCast, context);
    }

    public abstract void apply(RestoreStackRecord data, RenderContext context);
}
