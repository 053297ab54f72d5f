/*
 * Turns BaseHandler's execute into a call to the abstract play with the same record and context;
 * execute is final, so subclasses implement play only.
 */
package app.render.blend;

import app.graphics.core.metafile.records.RecordHeader;
import emf.render.BaseHandler;
import emf.render.EmfRenderContext;

public abstract class DelegatingRecordPlayer extends BaseHandler {

    @Override
    public final void execute(RecordHeader record, EmfRenderContext renderContext) {
        play(record, renderContext);
    }

    public abstract void play(RecordHeader record, EmfRenderContext renderContext);
}
