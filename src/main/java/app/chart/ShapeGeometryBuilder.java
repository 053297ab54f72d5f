/*
 * Builds the eight-point outline of a block arrow with a notched tail inside the given bounds. The
 * band thickness and head length are scaled from the smaller side, using adjust values in
 * element.segments over 100000 when there are any, or half of that side otherwise.
 * element.orientation sets the direction: 1 and 2 give identical right-pointing points, 3 and 4 a
 * left-pointing mirror. Any other value passes an array of eight null entries to setPoints.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class ShapeGeometryBuilder extends ElementRenderer
{
    public ShapeGeometryBuilder(final AbstractGraphicsContext context, final float x, final float y, final ViewElement viewElement) throws Exception {
        super(context, x, y, viewElement);
    }
    
    @Override
    public Path2 createPath(final Bounds bounds) {
        final float left = bounds.x;
        final float top = bounds.y;
        final float width = bounds.width;
        final float height = bounds.height;
        // The smaller side is the base length that both adjust values scale.
        final float min = Math.min(width, height);
        float bandHeight;
        float headLength;
        if (this.element.segments != null) {
            if (this.element.segments.items.size() > 0) {
                if (height > width) {
                    // Dividing by 100000 * width / height and multiplying by min (here the width)
                    // equals value / 100000 * height, so the band is measured against the height.
                    // Example: value 60000, width 40 and height 100 give 60.
                    bandHeight = ByteUtil.toFloat(this.element.segments.items.get(0)) / (100000.0f * width / height) * min;
                }
                else {
                    // For shapes at least as tall as wide, the CellsCalculations helpers scale the
                    // first item against min; headLength below comes from the second item.
                    bandHeight = CellsCalculations.divideListValue(this.element.segments.items, 0, 100000.0f) * min;
                }
                headLength = CellsCalculations.scaleListValue(this.element.segments.items, 1, min, 100000.0f);
            }
            else if (height > width) {
                // This default works out to half the height. Example: width 40 and height 100 give
                // 50000 / 40000 * 40 = 50.
                bandHeight = 50000.0f / (100000.0f * width / height) * min;
                headLength = min * 0.5f;
            }
            else {
                bandHeight = min * 0.5f;
                headLength = min * 0.5f;
            }
        }
        else if (height > width) {
            bandHeight = 50000.0f / (100000.0f * width / height) * min;
            headLength = min * 0.5f;
        }
        else {
            bandHeight = min * 0.5f;
            headLength = min * 0.5f;
        }
        final Path2 path = new Path2();
        // Centers the band vertically: bandInset is the gap above and below it.
        final float bandInset = (height - bandHeight) / 2.0f;
        // bandInset + bandHeight/2 is half the height, so notchDepth = bandHeight / height * headLength. Example: height 100, bandHeight 50, headLength 50
        // give bandInset 25 and notchDepth 25.
        final float notchDepth = bandHeight / 2.0f / (bandInset + bandHeight / 2.0f) * headLength;
        final FloatPoint[] points = new FloatPoint[8];
        switch (this.element.orientation) {
            // Points run from the band's top-left, along the band to the head's base, out to the
            // head's top edge, then to the tip at mid-height on the right, and back the same way
            // below.
            case 1: {
                points[0] = new FloatPoint(left, top + bandInset);
                points[1] = new FloatPoint(left + width - headLength, top + bandInset);
                points[2] = new FloatPoint(left + width - headLength, top);
                points[3] = new FloatPoint(left + width, top + height / 2.0f);
                points[4] = new FloatPoint(left + width - headLength, top + height);
                points[5] = new FloatPoint(left + width - headLength, top + height - bandInset);
                points[6] = new FloatPoint(left, top + height - bandInset);
                // The eighth point is notched inward by notchDepth on the band's centre line.
                points[7] = new FloatPoint(left + notchDepth, top + bandInset + bandHeight / 2.0f);
                break;
            }
            // Mirrors case 1 horizontally: the tip is at the left edge and the notch is cut into
            // the right end.
            case 3:
            case 4: {
                points[0] = new FloatPoint(width + left, top + bandInset);
                points[1] = new FloatPoint(left + headLength, top + bandInset);
                points[2] = new FloatPoint(left + headLength, top);
                points[3] = new FloatPoint(left, top + height / 2.0f);
                points[4] = new FloatPoint(left + headLength, top + height);
                points[5] = new FloatPoint(left + headLength, top + height - bandInset);
                points[6] = new FloatPoint(width + left, top + height - bandInset);
                points[7] = new FloatPoint(width + left - notchDepth, top + bandInset + bandHeight / 2.0f);
                break;
            }
            // Produces the same points as case 1.
            case 2: {
                points[0] = new FloatPoint(left, top + bandInset);
                points[1] = new FloatPoint(width + left - headLength, top + bandInset);
                points[2] = new FloatPoint(width + left - headLength, top);
                points[3] = new FloatPoint(width + left, top + height / 2.0f);
                points[4] = new FloatPoint(width + left - headLength, top + height);
                points[5] = new FloatPoint(width + left - headLength, top + height - bandInset);
                points[6] = new FloatPoint(left, top + height - bandInset);
                points[7] = new FloatPoint(left + notchDepth, top + bandInset + bandHeight / 2.0f);
                break;
            }
        }
        path.setPoints(points);
        return path;
    }
}
