package app.render.blend;

import app.graphics.core.metafile.records.RecordHeader;
import emf.render.BaseHandler;
import emf.render.EmfRenderContext;

/**
 * Player for records that are not rendered.
 */
public abstract class NoOpRecordPlayer extends BaseHandler {
    /**
     * Final and empty: records reaching this player draw nothing and change no state.
     */
    @Override
    public final void execute(RecordHeader record, EmfRenderContext renderContext) {
    }
}
