/*
 * Plots one point record onto the renderer's output bitmap. The record's coordinates pass through
 * the renderer's combined matrix, and the record colour is written to the resulting pixel.
 */
package app.draw.ops;

import app.registry.ObjectConverter;
import app.graphics.brush.AffineMatrix;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetPixelRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * Sets a single pixel of the output bitmap.
 */
public class DrawRectHandler extends ElementOp {
    @Override
    public void apply(RecordBase entry, Graphics graphics, WmfRenderer renderer ) {
    	SetPixelRecord rectSetPixel = (SetPixelRecord)entry;

        AffineMatrix matr = renderer.getCombinedMatrix();
        // x is taken from second and y from first, so the constructor arguments appear in that
        // order.
        FloatPoint[] pts = { new FloatPoint(rectSetPixel.second, rectSetPixel.first) };
        matr.transformPoints(pts);
        int x = ObjectConverter.toInt32(pts[0].getX() , 13);
        int y = ObjectConverter.toInt32(pts[0].getY() , 13);
        renderer.bitmap.setPixel(x, y, rectSetPixel.color.toColor().copy());
    }
}
