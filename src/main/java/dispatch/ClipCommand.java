package dispatch;

import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.RecordHeader;
import app.graphics.brush.GraphicsPath;
import emf.render.state.EmfRenderContext;

/**
 * Fill-path record: closes the finished path and hands it to clipBody under the current fill
 * mode. Nothing happens without a finished path or a brush.
 */
public abstract class ClipCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return true;
    }

    public abstract void clipBody(GraphicsPath path, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        GraphicsPath path = context.backgroundPen;
        if (path == null || context.getBrush() == null) {
            return;
        }
        path.closeFigure();
        // brushHandle holds the polygon fill mode: 1 is alternate.
        path.setFillMode(context.brushHandle == 1L ? 0 : 1);
        clipBody(path, context);
    }
}
