/*
 * Routes a region-data record to the subclass: drawing is always requested, and drawSurface casts
 * the header to RgnDataRecord and passes it with the context to process.
 */
package dispatch;

import app.geometry.model.RecordHeader;
import app.geometry.model.RgnDataRecord;
import app.events.dispatch.DelegatingRenderer;
import emf.render.state.EmfRenderContext;

public abstract class RgnDataHandler extends DelegatingRenderer {

    @Override
    public boolean needsDraw(
            RecordHeader payload,
            EmfRenderContext context
    ) {
        return true;
    }

    public abstract void process(
            RgnDataRecord resource,
            EmfRenderContext context
    );

    @Override
    public void drawSurface(
            RecordHeader payload,
            EmfRenderContext context
    ) {
        // A header of any other record type makes this cast throw ClassCastException.
        RgnDataRecord payloadAsRegion = (RgnDataRecord) payload;

        payloadAsRegion.bounds.toRectangle().normalized();
        process(payloadAsRegion, context);
    }
}
