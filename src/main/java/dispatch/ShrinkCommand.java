package dispatch;

import app.drawing3.IntRectangle;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.BoxObject;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

/**
 * EMR_RECTANGLE: without a pen the rectangle is one unit smaller. While a path is being built the
 * rectangle goes into it; otherwise shrinkBody draws it.
 */
public abstract class ShrinkCommand extends DelegatingRenderer {
    public abstract void shrinkBody(IntRectangle rect, EmfRenderContext context);

    @Override
    public boolean needsDraw(RecordHeader record, EmfRenderContext context) {
        return !context.hasBackground();
    }

    @Override
    public void drawSurface(RecordHeader record, EmfRenderContext context) {
        IntRectangle rect = ((BoxObject) record).box.toRectangle();
        if (context.getPen() == null) {
            rect.width--;
            rect.height--;
        }
        if (context.hasBackground()) {
            context.backgroundBrush.addRectangle(rect.duplicate());
        } else {
            shrinkBody(rect.duplicate(), context);
        }
    }
}
