package dispatch;

import app.drawing3.IntPoint;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.PointRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

/**
 * Line-to record: while a path is open the line from the path position extends it, otherwise
 * cellBody draws the line from the current position. The point becomes the new position.
 */
public abstract class CellCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return !context.hasBackground();
    }

    public abstract void cellBody(IntPoint point, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        PointRecord record = (PointRecord) payload;
        IntPoint point = record.point.toSize();
        if (context.hasBackground()) {
            IntPoint from = context.bufferPath.duplicate();
            context.backgroundBrush.addLine(from.getX(), from.getY(), point.getX(), point.getY());
            point.duplicate().copyTo(context.bufferPath);
        } else {
            if (context.getPen() != null) {
                cellBody(point.duplicate(), context);
            }
            point.duplicate().copyTo(context.pathBuffer);
        }
    }
}
