package dispatch;

import app.draw.ops3.ShapeRecordPlayer;
import app.drawing3.IntRectangle;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.BitBltRecord3;
import app.geometry.model.RecordHeader;
import app.graphics.brush.GraphicsPath;
import emf.render.state.EmfRenderContext;

/**
 * Chord record: the arc of the box from the start radial to the end radial, closed by a straight
 * line. While a path is open it extends the path, otherwise portionBody draws it.
 */
public abstract class PortionHandler extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return !context.hasBackground();
    }

    public abstract void portionBody(GraphicsPath path, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        BitBltRecord3 record = (BitBltRecord3) payload;
        IntRectangle box = record.destination.toRectangle().normalized();
        float[] angles = ShapeRecordPlayer.arcAngles(box, record.source.width, record.source.height, record.mask.width, record.mask.height);
        GraphicsPath path = new GraphicsPath(0);
        path.addArc(box, angles[0], angles[1]);
        path.closeFigure();
        if (context.hasBackground()) {
            context.backgroundBrush.addPath(path, false);
        } else {
            portionBody(path, context);
        }
    }
}
