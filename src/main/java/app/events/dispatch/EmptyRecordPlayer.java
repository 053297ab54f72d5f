package app.events.dispatch;

import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;
import emf.render.state.OpHandler;

/**
 * Empty record player. Ignores the record it is given.
 */
public abstract class EmptyRecordPlayer extends OpHandler {
    /**
     * This is final, so subclasses cannot add behaviour. Every record passed here is dropped
     * without touching the context.
     */
    @Override
    public final void run(RecordHeader record, EmfRenderContext emfGraphicsRenderer) {
        // do nothing
    }
}
