package dispatch;

import app.drawing3.FloatPoint;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.PixelColorRecord;
import app.geometry.model.RecordHeader;
import app.graphics.brush.AffineMatrix;
import app.registry.ObjectConverter;
import emf.render.state.EmfRenderContext;

/**
 * Set-pixel record: maps the pixel through the matrix from targetBody and sets it in the target
 * raster.
 */
public abstract class TargetCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return false;
    }

    /** The matrix that maps the record's logical point to the raster. */
    public abstract AffineMatrix targetBody(EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        PixelColorRecord record = (PixelColorRecord) payload;
        FloatPoint[] points = new FloatPoint[] { record.pixel.toPoint() };
        targetBody(context).transformPoints(points);
        context.currentPath.setPixel(ObjectConverter.toInt32(points[0].getX(), 13),
                ObjectConverter.toInt32(points[0].getY(), 13), record.color.toColor());
    }
}
