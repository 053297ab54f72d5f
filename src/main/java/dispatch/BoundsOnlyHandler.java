/*
 * Routes a bounds-only record to the subclass: drawing is always requested, and drawSurface casts
 * the header to BoundsOnlyRecord and passes it with the context to process.
 */
package dispatch;

import app.geometry.model.BoundsOnlyRecord;
import app.geometry.model.RecordHeader;
import app.events.dispatch.DelegatingRenderer;
import emf.render.state.EmfRenderContext;

public abstract class BoundsOnlyHandler extends DelegatingRenderer {

    @Override
    public boolean needsDraw(
            RecordHeader payload,
            EmfRenderContext context
    ) {
        return true;
    }

    public abstract void process(
            BoundsOnlyRecord boundsOnlyRecord,
            EmfRenderContext context
    );

    @Override
    public void drawSurface(
            RecordHeader payload,
            EmfRenderContext context
    ) {
        // A header of any other record type makes this cast throw ClassCastException.
        BoundsOnlyRecord boundsOnly = (BoundsOnlyRecord) payload;

        boundsOnly.bounds.toRectangle().normalized();

        process(boundsOnly, context);
    }
}
