/*
 * Renders an array-link command's points in two steps. The inside is filled with the context
 * brush, using a fill mode chosen from brushHandle, and then a curve through the same points is
 * drawn with the pen.
 */
package app.render.portion;

import dispatch.ArrayLinkCommand;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;

public class ArrayFillPainter extends ArrayLinkCommand {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public void arrayLinkBody(IntPoint[] points, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        if (context.getBrush() != null) {
            // brushHandle 1 selects fill mode 0; any other value, such as 0 or 2, selects mode 1.
            boolean bool = (context.brushHandle == 1L);
            graphics.fillPolygonWithMode(context.getBrush(), points, bool ? 0 : 1);
        }
        // This runs after the fill, so the curve is drawn over the filled area. Each step is
        // skipped on its own when its brush or pen is null.
        if (context.getPen() != null)
            graphics.drawCurve(context.getPen(), points);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }
}
