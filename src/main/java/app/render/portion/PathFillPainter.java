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
    public void drawRoundRectBody(GraphicsPath paramGraphicsPath, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        if (paramEmfRenderContext.getBrush() != null) {
            Transformable brush = paramEmfRenderContext.getBrush();
            graphics.fillWithPen(brush, paramGraphicsPath);
        }
        if (paramEmfRenderContext.getPen() != null) {
            Pen pen = paramEmfRenderContext.getPen();
            graphics.drawPenPath(pen, paramGraphicsPath);
        }
    }
}
