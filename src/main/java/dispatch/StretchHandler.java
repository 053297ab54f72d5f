/*
 * Unpacks a stretch record into its source value, mask value and normalized destination rectangle
 * and hands them, with the context, to process. Drawing is requested only while the context has no
 * background.
 */
package dispatch;

import app.geometry.model.RecordHeader;
import app.geometry.model.StretchRecord;
import emf.render.state.EmfRenderContext;

public abstract class StretchHandler extends DualRefHandler {

    @Override
    public boolean needsDraw(
            RecordHeader payload,
            EmfRenderContext context
    ) {
        return !context.hasBackground();
    }

    @Override
    public void drawSurface(
            RecordHeader payload,
            EmfRenderContext context
    ) {
        // A header of any other record type makes this cast throw ClassCastException.
        StretchRecord resource = (StretchRecord) payload;

        process(
            resource.source.getValue(),
            resource.mask.getValue(),
            resource.destination.toRectangle().normalized(),
            context
        );
    }
}
