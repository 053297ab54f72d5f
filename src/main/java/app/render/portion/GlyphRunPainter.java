package app.render.portion;

public class GlyphRunPainter extends ArcHandler {
    public final RasterOpState handlerKey = new RasterOpState(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public void drawRectangleAt(IntRectangle paramIntRectangle, float paramFloat1, float paramFloat2, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        Pen pen = paramEmfRenderContext.getPen();
        paramIntRectangle = paramIntRectangle.duplicate();
        graphics.drawRectangle(pen, paramIntRectangle, paramFloat1, paramFloat2);
    }
}
