/*
 * Record handler whose execute ignores the record and context and draws nothing; subclasses may
 * still override it.
 */
package app.render.blend;

import emf.render.BaseHandler;
import emf.render.EmfRenderContext;
import app.graphics.core.metafile.records.RecordHeader;

public abstract class NoOpStep extends BaseHandler {
    @Override
    public void execute(RecordHeader header, EmfRenderContext ctx)
    {
        // nothing to draw
    }
}
