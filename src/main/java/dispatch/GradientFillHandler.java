package dispatch;

import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.ClipRegionRecord2;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

/** Gradient-fill record: hands the record to process. */
public abstract class GradientFillHandler extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return true;
    }

    public abstract void process(ClipRegionRecord2 record, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        process((ClipRegionRecord2) payload, context);
    }
}
