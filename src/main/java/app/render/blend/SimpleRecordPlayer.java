/*
 * Makes execute a plain call to the abstract play with the same arguments; because execute is
 * final, subclasses override play instead.
 */
package app.render.blend;

import app.graphics.core.metafile.records.RecordHeader;
import emf.render.BaseHandler;
import emf.render.EmfRenderContext;

public abstract class SimpleRecordPlayer extends BaseHandler {

    @Override
    public final void execute(RecordHeader record, EmfRenderContext renderContext) {
        play(record, renderContext);
    }

    public abstract void play(RecordHeader record, EmfRenderContext renderContext);
}
