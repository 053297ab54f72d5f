/*
 * Casts each record to SaveStackRecord and passes it with the context to the subclass's apply; no
 * GraphicsState is captured here.
 */
package render.node;

import emf.plus.records.MetafileRecord;
import emf.plus.records.SaveStackRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public abstract class RuleHandler extends ElementConverter {
    @Override
    public void render(MetafileRecord record, RenderContext context) {
        SaveStackRecord recordCast = (SaveStackRecord) record;
        this.apply(recordCast, context);
    }

    public abstract void apply(SaveStackRecord data, RenderContext context);
}
