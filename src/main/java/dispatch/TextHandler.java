/*
 * Forwards a text record to the subclass's process. needsDraw always answers true, and drawSurface
 * casts the header to TextRecord before delegating.
 */
package dispatch;

import app.geometry.model.RecordHeader;
import app.geometry.model.TextRecord;
import app.events.dispatch.DelegatingRenderer;
import emf.render.state.EmfRenderContext;

public abstract class TextHandler extends DelegatingRenderer {

    @Override
    public boolean needsDraw(
            RecordHeader payload,
            EmfRenderContext context
    ) {
        return true;
    }

    public abstract void process(
            TextRecord textRecord,
            EmfRenderContext context
    );

    @Override
    public void drawSurface(
            RecordHeader entry,
            EmfRenderContext context
    ) {
        // A header of any other record type makes this cast throw ClassCastException.
        TextRecord textRecord = (TextRecord) entry;
        textRecord.color.toRectangle().normalized();
        process(textRecord, context);
    }
}
