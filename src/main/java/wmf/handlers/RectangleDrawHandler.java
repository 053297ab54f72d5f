/*
 * Sets one pixel of the state's windowExtent raster to the record's color, after mapping the
 * record's coordinates through the state's offset matrix.
 */
package wmf.handlers;

import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.graphics.brush.AffineMatrix;
import app.registry.ObjectConverter;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceShortRecordL;

public class RectangleDrawHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState s) {
        ResourceShortRecordL r = (ResourceShortRecordL) rec;
        AffineMatrix o = s.getOffset();
        // The record holds y in first and x in second.
        FloatPoint[] p = {new FloatPoint(r.second, r.first)};
        o.transformPoints(p);
        // The point is converted to int only after the transform, so it addresses raster pixels;
        // the color value is copied before it is stored.
        s.windowExtent.setPixel2(ObjectConverter.toInt32(p[0].getX(), 13),
                ObjectConverter.toInt32(p[0].getY(), 13),
                r.color.toColor().copy());
    }
}
