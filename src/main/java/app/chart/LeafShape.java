/*
 * Outlines a jagged 28-point polygon whose vertices are fixed fractions of the bounds, built
 * through CellsCalculations.createFromArray.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class LeafShape extends BaseShape2 {
    /**
     * Every point is offset from bounds.x and bounds.y. The polygon touches each side once: the
     * top at 0.6866 of the width, the right at 0.3098 of the height, the bottom at 0.2287 of the
     * width and the left at 0.5978 of the height.
     */
    @Override // app.chart.BaseShape2
    public Path2 createMatrix(Bounds bounds) {
        float x = bounds.x;
        float y = bounds.y;
        float width = bounds.width;
        float height = bounds.height;
        // Example: bounds x 10, y 20, width 100, height 50 put the top point at (78.66, 20) and
        // the right-most point at (110, 35.49).
        return CellsCalculations.createFromArray(new FloatPoint[]{new FloatPoint(x + (0.0557f * width), y + (0.3832f * height)), new FloatPoint(x + (0.2516f * width), y + (0.3641f * height)), new FloatPoint(x + (0.2103f * width), y + (0.1712f * height)), new FloatPoint(x + (0.3979f * width), y + (0.2962f * height)), new FloatPoint(x + (0.4516f * width), y + (0.0898f * height)), new FloatPoint(x + (0.532f * width), y + (0.2038f * height)), new FloatPoint(x + (0.6866f * width), y + (height * 0.0f)), new FloatPoint(x + (0.6742f * width), y + (0.269f * height)), new FloatPoint(x + (0.8351f * width), y + (0.1495f * height)), new FloatPoint(x + (0.7588f * width), y + (0.3044f * height)), new FloatPoint(x + (width * 1.0f), y + (0.3098f * height)), new FloatPoint(x + (0.7876f * width), y + (0.4375f * height)), new FloatPoint(x + (0.8474f * width), y + (0.5245f * height)), new FloatPoint(x + (0.7588f * width), y + (0.5734f * height)), new FloatPoint(x + (0.8742f * width), y + (0.7228f * height)), new FloatPoint(x + (0.6784f * width), y + (0.6658f * height)), new FloatPoint(x + (0.6928f * width), y + (0.8043f * height)), new FloatPoint(x + (0.5649f * width), y + (0.7391f * height)), new FloatPoint(x + (0.5402f * width), y + (0.875f * height)), new FloatPoint(x + (0.4598f * width), y + (0.8043f * height)), new FloatPoint(x + (0.4062f * width), y + (0.913f * height)), new FloatPoint(x + (0.3505f * width), y + (0.8397f * height)), new FloatPoint(x + (0.2287f * width), y + (1.0f * height)), new FloatPoint(x + (0.2247f * width), y + (0.8451f * height)), new FloatPoint(x + (0.0619f * width), y + (0.8261f * height)), new FloatPoint(x + (0.1567f * width), y + (0.712f * height)), new FloatPoint(x + (0.0f * width), y + (0.5978f * height)), new FloatPoint(x + (0.1835f * width), y + (height * 0.538f))});
    }

    public LeafShape(AbstractGraphicsContext canvas, float paramStartX, float paramStartY, ViewElement viewElement) {
        super(canvas, paramStartX, paramStartY, viewElement);
    }
}
