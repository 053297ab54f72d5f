/*
 * Routes a BoundsRecord2 to the subclass: drawing is always requested, and drawSurface casts the
 * header to BoundsRecord2 and passes it, with the context, to process.
 */
package dispatch;

import app.geometry.model.BoundsRecord2;
import app.geometry.model.RecordHeader;
import app.events.dispatch.DelegatingRenderer;
import emf.render.state.EmfRenderContext;

public abstract class BoundsRecord2Handler extends DelegatingRenderer {

    @Override
    public boolean needsDraw(
            RecordHeader payload,
            EmfRenderContext context
    ) {
        return true;
    }

    public abstract void process(
            BoundsRecord2 payload,
            EmfRenderContext context
    );

    @Override
    public void drawSurface(
            RecordHeader payload,
            EmfRenderContext context
    ) {
        // A header of any other record type makes this cast throw ClassCastException.
        BoundsRecord2 payloadAsBounds2 = (BoundsRecord2) payload;

        payloadAsBounds2.bounds.toRectangle().normalized();

        process(payloadAsBounds2, context);
    }
}
