package dispatch;

import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.RecordHeader;
import app.geometry.model.TextRecord;
import emf.render.state.EmfRenderContext;

/** Frame-region record: hands the record to process. */
public abstract class TextRecordCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return true;
    }

    public abstract void process(TextRecord record, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        process((TextRecord) payload, context);
    }
}
