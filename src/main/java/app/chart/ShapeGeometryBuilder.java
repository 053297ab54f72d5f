package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class ShapeGeometryBuilder extends ElementRenderer
{
    public ShapeGeometryBuilder(final AbstractGraphicsContext abstractGraphicsContext, final float n, final float n2, final ViewElement chartOptions) throws Exception {
        super(abstractGraphicsContext, n, n2, chartOptions);
    }
    
    /**
     * Adjust values are scaled by 100000. A null or empty list falls back to half of the shorter
     * side for both values.
     */
    @Override
    public Path2 createPath(final Bounds bounds) {
        final float left = bounds.x;
        final float top = bounds.y;
        final float width = bounds.width;
        final float height = bounds.height;
        final float min = Math.min(width, height);
        float n;
        float n2;
        if (this.element.segments != null) {
            if (this.element.segments.items.size() > 0) {
                if (height > width) {
                    // Dividing by width/height rescales the first value to the taller box.
                    // Example: width 100, height 200, value 25000 gives 25000 / 50000 * 100 = 50.
                    n = ByteUtil.toFloat(this.element.segments.items.get(0)) / (100000.0f * width / height) * min;
                }
                else {
                    n = CellsCalculations.divideListValue(this.element.segments.items, 0, 100000.0f) * min;
                }
                n2 = CellsCalculations.scaleListValue(this.element.segments.items, 1, min, 100000.0f);
            }
            else if (height > width) {
                // Default for a tall box works out to half the height. Example: width 100, height
                // 200 gives 100.
                n = 50000.0f / (100000.0f * width / height) * min;
                n2 = min * 0.5f;
            }
            else {
                n = min * 0.5f;
                n2 = min * 0.5f;
            }
        }
        else if (height > width) {
            n = 50000.0f / (100000.0f * width / height) * min;
            n2 = min * 0.5f;
        }
        else {
            n = min * 0.5f;
            n2 = min * 0.5f;
        }
        final Path2 path2 = new Path2();
        // Centers the band vertically: n4 is the gap above and below it.
        final float n4 = (height - n) / 2.0f;
        // n4 + n/2 is half the height, so n5 = n / height * n2. Example: height 100, n 50, n2 50
        // give n4 25 and n5 25.
        final float n5 = n / 2.0f / (n4 + n / 2.0f) * n2;
        final FloatPoint[] points = new FloatPoint[8];
        switch (this.element.orientation) {
            // Orientations 1 and 2 build the same right-pointing outline; 3 and 4 mirror it to the
            // left.
            case 1: {
                points[0] = new FloatPoint(left, top + n4);
                points[1] = new FloatPoint(left + width - n2, top + n4);
                points[2] = new FloatPoint(left + width - n2, top);
                points[3] = new FloatPoint(left + width, top + height / 2.0f);
                points[4] = new FloatPoint(left + width - n2, top + height);
                points[5] = new FloatPoint(left + width - n2, top + height - n4);
                points[6] = new FloatPoint(left, top + height - n4);
                // The eighth point is notched inward by n5 on the band's centre line.
                points[7] = new FloatPoint(left + n5, top + n4 + n / 2.0f);
                break;
            }
            case 3:
            case 4: {
                points[0] = new FloatPoint(width + left, top + n4);
                points[1] = new FloatPoint(left + n2, top + n4);
                points[2] = new FloatPoint(left + n2, top);
                points[3] = new FloatPoint(left, top + height / 2.0f);
                points[4] = new FloatPoint(left + n2, top + height);
                points[5] = new FloatPoint(left + n2, top + height - n4);
                points[6] = new FloatPoint(width + left, top + height - n4);
                points[7] = new FloatPoint(width + left - n5, top + n4 + n / 2.0f);
                break;
            }
            case 2: {
                points[0] = new FloatPoint(left, top + n4);
                points[1] = new FloatPoint(width + left - n2, top + n4);
                points[2] = new FloatPoint(width + left - n2, top);
                points[3] = new FloatPoint(width + left, top + height / 2.0f);
                points[4] = new FloatPoint(width + left - n2, top + height);
                points[5] = new FloatPoint(width + left - n2, top + height - n4);
                points[6] = new FloatPoint(left, top + height - n4);
                points[7] = new FloatPoint(left + n5, top + n4 + n / 2.0f);
                break;
            }
        }
        path2.setPoints(points);
        return path2;
    }
}
