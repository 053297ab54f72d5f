/*
 * Handles a shrink command by filling the box with the context brush, then drawing drawPathSize on
 * it with the pen. Each step is skipped when its brush or pen is null.
 */
package app.render.portion;

import dispatch.ShrinkCommand;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;

public class ShapeFillPainter extends ShrinkCommand {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public void shrinkBody(IntRectangle box, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        if (context.getBrush() != null)
            graphics.fillRectangleSize(context.getBrush(), box.duplicate());
        if (context.getPen() != null)
            graphics.drawPathSize(context.getPen(), box.duplicate());
    }
}
