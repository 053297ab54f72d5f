package dispatch;

import app.drawing3.IntRectangle;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.RecordHeader;
import app.geometry.model.ViewportRecord;
import app.graphics.brush.GraphicsPath;
import emf.render.state.EmfRenderContext;

/**
 * Round-rectangle record: builds the outline from four corner arcs joined by straight edges. While
 * a path is open it extends the path, otherwise drawRoundRectBody draws it.
 */
public abstract class RoundRectCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return !context.hasBackground();
    }

    public abstract void drawRoundRectBody(GraphicsPath path, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        ViewportRecord record = (ViewportRecord) payload;
        IntRectangle box = record.bounds.toRectangle();
        int left = box.x, top = box.y, right = box.x + box.width, bottom = box.y + box.height;
        // The corner ellipse cannot be larger than the rectangle itself.
        int width = (int) Math.min(record.extent.cx, box.width);
        int height = (int) Math.min(record.extent.cy, box.height);
        GraphicsPath path = new GraphicsPath(0);
        path.addArc(new IntRectangle(left, top, width, height), 180.0f, 90.0f);
        path.addLine(left + width / 2.0f, top, right - width / 2.0f, top);
        path.addArc(new IntRectangle(right - width, top, width, height), -90.0f, 90.0f);
        path.addLine(right, top + height / 2.0f, right, bottom - height / 2.0f);
        path.addArc(new IntRectangle(right - width, bottom - height, width, height), 0.0f, 90.0f);
        path.addLine(right - width / 2.0f, bottom, left + width / 2.0f, bottom);
        path.addArc(new IntRectangle(left, bottom - height, width, height), 90.0f, 90.0f);
        path.addLine(left, bottom - height / 2.0f, left, top + height / 2.0f);
        path.closeLastFigure();
        if (context.hasBackground()) {
            context.backgroundBrush.addPath(path, false);
        } else {
            drawRoundRectBody(path, context);
        }
    }
}
