package app.events.dispatch;

import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;
import emf.render.state.OpHandler;

/**
 * Player of a drawing record. Its strategy prepares the surface before the record, draws the
 * record under the context's ROP2 mode through drawSurface and needsDraw, and restores the
 * surface after it.
 */
public abstract class DelegatingRenderer extends OpHandler {
    /**
     * The strategy; subclasses give it under this name or as getPlayer or getProcessor.
     */
    public BaseDrawingRecordPlayer getStrategy() {
        BaseDrawingRecordPlayer player = getPlayer();
        return player != null ? player : getProcessor();
    }

    public BaseDrawingRecordPlayer getPlayer() {
        return null;
    }

    public BaseDrawingRecordPlayer getProcessor() {
        return null;
    }

    /** Draws the record onto the context's current surface. */
    public abstract void drawSurface(RecordHeader record, EmfRenderContext context);

    /** Whether the record is drawn through ROP2 pixel combining rather than directly. */
    public abstract boolean needsDraw(RecordHeader record, EmfRenderContext context);

    @Override
    public void beforeExecute(RecordHeader record, EmfRenderContext context) {
        getStrategy().drawRecord(record, context);
    }

    @Override
    public final void run(RecordHeader record, EmfRenderContext context) {
        getStrategy().applyRop2(record, context);
    }

    @Override
    public void afterExecute(RecordHeader record, EmfRenderContext context) {
        getStrategy().execute(record, context);
    }
}
