package app.chart;

import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;

/**
 * Data-label drawing helpers of the chart plot.
 */
public class LabelFormatter2 {

    /**
     * Draws a leader line from the label's rectangle to its data point: it starts on the
     * rectangle's edge nearest the point and is drawn only when the point lies more than gap
     * outside the rectangle.
     */
    public static void drawLeaderLine(AbstractGraphicsContext g, SeriesStyle pen, IntRectangle rect, FloatPoint target, float gap) {
        float left = rect.x;
        float top = rect.y;
        float right = rect.x + rect.width;
        float bottom = rect.y + rect.height;
        if (target.x >= left - gap && target.x <= right + gap && target.y >= top - gap && target.y <= bottom + gap) {
            return;
        }
        // The start is the point of the rectangle closest to the target: a corner, or the middle
        // of the side the target faces.
        float x = target.x < left ? left : target.x > right ? right : (left + right) / 2.0F;
        float y = target.y < top ? top : target.y > bottom ? bottom : (top + bottom) / 2.0F;
        pen.drawLine(new FloatPoint(x, y), target);
    }
}
