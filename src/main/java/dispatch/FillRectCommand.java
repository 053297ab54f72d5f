package dispatch;

import app.drawing3.IntRectangle;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.BoxRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

/**
 * EMR_ELLIPSE: while a path is being built the bounding box goes into it; otherwise the ellipse
 * in the box is drawn by fillRectBody.
 */
public abstract class FillRectCommand extends DelegatingRenderer {
    public abstract void fillRectBody(IntRectangle rect, EmfRenderContext context);

    @Override
    public boolean needsDraw(RecordHeader record, EmfRenderContext context) {
        return !context.hasBackground();
    }

    @Override
    public void drawSurface(RecordHeader record, EmfRenderContext context) {
        IntRectangle rect = ((BoxRecord) record).box.toRectangle();
        if (context.hasBackground()) {
            context.backgroundBrush.addRectangle(rect.duplicate());
        } else {
            fillRectBody(rect.duplicate(), context);
        }
    }
}
