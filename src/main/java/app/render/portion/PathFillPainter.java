/*
 * Handles a round-rect command on a ready-made path. The path is filled with the context brush and
 * then stroked with the pen, and each step is skipped when its brush or pen is null.
 */
package app.render.portion;

import dispatch.RoundRectCommand;

import app.events.dispatch.BaseDrawingRecordPlayer;
import app.drawing3.Transformable;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.graphics.brush.GraphicsPath;
import app.drawing3.Pen;

public class PathFillPainter extends RoundRectCommand {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public void drawRoundRectBody(GraphicsPath path, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        // The fill comes first so that the outline stays visible on top of it.
        if (context.getBrush() != null) {
            Transformable brush = context.getBrush();
            graphics.fillWithPen(brush, path);
        }
        // Checked separately, so a shape that has only a pen is still outlined.
        if (context.getPen() != null) {
            Pen pen = context.getPen();
            graphics.drawPenPath(pen, path);
        }
    }
}
