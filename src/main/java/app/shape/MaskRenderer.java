/*
 * Region-data handler that calls toBrush on the record's region data only when the record's brush
 * handle resolves to a brush in the context.
 */
package app.shape;

import emf.render.state.EmfRenderContext;
import dispatch.RgnDataHandler;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.geometry.model.RgnDataRecord;

public class MaskRenderer extends RgnDataHandler {
    public final BaseDrawingRecordPlayer handler = new DefaultTransformer(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handler;
    }

    @Override
    public void process(RgnDataRecord record, EmfRenderContext context) {
        if (context.resolveBrush(record.brushHandle) != null) {
            record.rgnData.toBrush();
        }
    }
}
