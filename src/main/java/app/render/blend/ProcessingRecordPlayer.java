/*
 * Its final execute forwards every record and render context unchanged to play, so subclasses put
 * their handling in play and cannot override execute.
 */
package app.render.blend;

import app.graphics.core.metafile.records.RecordHeader;
import emf.render.BaseHandler;
import emf.render.EmfRenderContext;

/**
 * Class of record player
 */
public abstract class ProcessingRecordPlayer extends BaseHandler {

    @Override
    public final void execute(RecordHeader record, EmfRenderContext renderContext) {
        play(record, renderContext);
    }

    public abstract void play(RecordHeader record, EmfRenderContext renderContext);
}
