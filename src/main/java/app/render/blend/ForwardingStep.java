/*
 * Record handler whose final execute forwards every header and context, unchanged, to drawContent
 * implemented by a subclass.
 */
package app.render.blend;

import emf.render.BaseHandler;
import emf.render.EmfRenderContext;
import app.graphics.core.metafile.records.RecordHeader;

public abstract class ForwardingStep extends BaseHandler {
    @Override
    public final void execute(RecordHeader header, EmfRenderContext ctx)
    {
        drawContent(header, ctx);
    }

    public abstract void drawContent(RecordHeader header, EmfRenderContext ctx);
}
