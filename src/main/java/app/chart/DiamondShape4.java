/*
 * Diamond shape. createMatrix builds a closed path through the midpoints of a rectangle's four
 * sides, shifted by the base point. drawContent passes a centred rectangle of half the width and
 * height to the base drawing.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class DiamondShape4 extends BaseShape2 {

    public DiamondShape4(AbstractGraphicsContext imageElement, float wh, float ws, ViewElement viewElement) {
        super(imageElement, wh, ws, viewElement);
    }

    @Override
    public Path2 createMatrix(Bounds hwRect) {
        Path2 hwPath = new Path2();
        // Vertices run top, right, bottom, left midpoints; a 20 by 10 rectangle with base (0,0)
        // gives (10,0), (20,5), (10,10), (0,5).
        FloatPoint[] lineSegmentPoints = {
                new FloatPoint(hwRect.width / 2.0F + this.baseX, this.baseY),
                new FloatPoint(hwRect.width + this.baseX, hwRect.height / 2.0F + this.baseY),
                new FloatPoint(hwRect.width / 2.0F + this.baseX, hwRect.height + this.baseY),
                new FloatPoint(this.baseX, hwRect.height / 2.0F + this.baseY)};
        hwPath.addLine(lineSegmentPoints[0], lineSegmentPoints[1]);
        hwPath.addLine(lineSegmentPoints[1], lineSegmentPoints[2]);
        hwPath.addLine(lineSegmentPoints[2], lineSegmentPoints[3]);
        hwPath.addLine(lineSegmentPoints[3], lineSegmentPoints[0]);
        hwPath.close();
        return hwPath;
    }


    @Override
    public void drawContent(Bounds bounds) throws Exception {
        float widthFull1 = bounds.x;
        float widthFull2 = bounds.width;
        float heightFull1 = bounds.y;
        float heightFull2 = bounds.height;
        // Inset by a quarter on each side: bounds (0, 0, 40, 20) become (10, 5, 20, 10).
        Bounds hwRect2 = new Bounds(widthFull1 + widthFull2 / 4.0F, heightFull1 + heightFull2 / 4.0F, widthFull2 / 2.0F, heightFull2 / 2.0F);
        super.drawContent(hwRect2);
    }
}
