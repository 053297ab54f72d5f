package app.render.portion;

import dispatch.DualRefHandler;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;

import app.geometry.model.DualRefRecord;
import app.geometry.model.RecordHeader;

public class ShapeOutlinePainter extends DualRefHandler {
    public final RasterOpState handlerKey = new RasterOpState(this);

    @Override
    public void drawSurface(RecordHeader paramRecordHeader, EmfRenderContext paramEmfRenderContext) {
        DualRefRecord dualRefRecord = (DualRefRecord) paramRecordHeader;
        process(dualRefRecord.targetRef.getValue().duplicate(), dualRefRecord.alternateRef.getValue().duplicate(), dualRefRecord.sourceRef.toRectangle().duplicate(), paramEmfRenderContext);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public boolean needsDraw(RecordHeader paramRecordHeader, EmfRenderContext paramEmfRenderContext) {
        return !paramEmfRenderContext.hasBackground();
    }

    @Override
    public void drawRectangleAt(IntRectangle paramIntRectangle, float paramFloat1, float paramFloat2, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        Pen pen = paramEmfRenderContext.getPen();
        paramIntRectangle = paramIntRectangle.duplicate();
        graphics.drawRectangle(pen, paramIntRectangle, paramFloat1, paramFloat2);
    }
}
