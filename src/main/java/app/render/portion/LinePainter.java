/*
 * Handles a fill-rect command by filling an ellipse on the box with the context brush, then
 * drawing drawPathSizeOnly on the same box with the pen. Each step is skipped when its brush or
 * pen is null.
 */
package app.render.portion;

import dispatch.FillRectCommand;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;

public class LinePainter extends FillRectCommand {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public void fillRectBody(IntRectangle box, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        // The fill runs first, so the pen output is drawn on top of it.
        if (context.getBrush() != null)
            graphics.fillEllipseSize(context.getBrush(), box.duplicate());
        if (context.getPen() != null)
            graphics.drawPathSizeOnly(context.getPen(), box.duplicate());
    }
}
