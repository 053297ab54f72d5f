/*
 * Record handler whose final execute hands each record header and context unchanged to the
 * subclass's drawContent, holding no state itself.
 */
package app.render.blend;

import emf.render.BaseHandler;
import emf.render.EmfRenderContext;
import app.graphics.core.metafile.records.RecordHeader;

public abstract class ForwardingOperation extends BaseHandler {
    @Override
    public final void execute(RecordHeader header, EmfRenderContext context) {
        drawContent(header, context);
    }

    public abstract void drawContent(RecordHeader header, EmfRenderContext context);
}
