/*
 * Builds the outline path for an element drawn as its screen rectangle minus one clipped corner,
 * and places the element's content inside that outline. createMatrix picks the corner from the
 * cell's zoom value and passes five points to CellsCalculations.createFromArray. drawContent
 * shrinks the bounds before handing them to BaseShape2.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * A five-sided outline: the bounds rectangle with one corner cut off, with the corner chosen by
 * the element's zoom.
 */
public class ArrowShape2 extends BaseShape2 {
    public ArrowShape2(AbstractGraphicsContext context, float left, float top, ViewElement cellIn) {
        super(context, left, top, cellIn);
    }

    @Override
    public Path2 createMatrix(Bounds screenBounds) {
        float left = screenBounds.x;
        float top = screenBounds.y;
        float width = screenBounds.width;
        float height = screenBounds.height;
        FloatPoint[] pts = new FloatPoint[5];
        // Each case cuts 20% of the width and height off one corner: 1 is top-left, 2 bottom-left,
        // 3 bottom-right and 4 top-right. For bounds 0,0,100,50 with zoom 1, the cut runs from
        // (20,0) to (0,10).
        switch (this.cell.zoom) {
            case 1:
                pts[0] = new FloatPoint(left + (width * 0.2f), top);
                pts[1] = new FloatPoint(left + width, top);
                pts[2] = new FloatPoint(left + width, top + height);
                pts[3] = new FloatPoint(left, top + height);
                pts[4] = new FloatPoint(left, top + (height * 0.2f));
                break;
            case 2:
                pts[0] = new FloatPoint(left, top);
                pts[1] = new FloatPoint(left + width, top);
                pts[2] = new FloatPoint(left + width, top + height);
                pts[3] = new FloatPoint(left + (width * 0.2f), top + height);
                pts[4] = new FloatPoint(left, top + (height * 0.8f));
                break;
            case 3:
                pts[0] = new FloatPoint(left, top);
                pts[1] = new FloatPoint(left + width, top);
                pts[2] = new FloatPoint(left + width, top + (height * 0.8f));
                pts[3] = new FloatPoint(left + (width * 0.8f), top + height);
                pts[4] = new FloatPoint(left, top + height);
                break;
            case 4:
                pts[0] = new FloatPoint(left, top);
                pts[1] = new FloatPoint(left + (width * 0.8f), top);
                pts[2] = new FloatPoint(left + width, top + (height * 0.2f));
                pts[3] = new FloatPoint(left + width, top + height);
                pts[4] = new FloatPoint(left, top + height);
                break;
        }
        return CellsCalculations.createFromArray(pts);
    }

    @Override
    public void drawContent(Bounds screenBounds) throws Exception {
        float left = screenBounds.x;
        float width = screenBounds.width;
        float top = screenBounds.y;
        float height = screenBounds.height;
        // Content keeps the full width but takes only the lower 80% of the height, whatever the
        // zoom; bounds with top 10 and height 100 give content starting at 30 with height 80.
        Bounds contentBounds = new Bounds(left, top + (height * 0.2f), width, height * 0.8f);
        super.drawContent(contentBounds);
    }
}
