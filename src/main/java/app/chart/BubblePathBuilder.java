/*
 * Builds the outline of a bent shape with a triangular head as one nine-point path inside the
 * given bounds. Three sizes come from the shorter side n: a0 is the bar thickness, a1 the head
 * half-width and a2 the head depth. Each is a quarter of n unless the element's segments supply
 * it, and the shape type then picks which corner holds the head.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class BubblePathBuilder extends ElementRenderer {
    @Override
    public Path2 createPath(Bounds e) {
        float w = e.width;
        float h = e.height;
        float x = e.x;
        float y = e.y;
        // For bounds 200 by 100, n is 100, so by default a0, a1 and a2 are all 25.
        float n=Math.min(w,h);
        float a0=n*0.25f,a1,a2;

        if(element.segments != null && element.segments.items.size()>0) {
            a0 = CellsCalculations.scaleListRatio(element.segments.items, 0, 100000, n);
            a1 = CellsCalculations.scaleListValue(element.segments.items, 1, n, 100000);
            a2 = CellsCalculations.scaleListValue(element.segments.items, 2, n, 100000);
        }
        else
            a1 = a2 = a0;

        Path2 path = new Path2();
        // Centres the shaft under the head tip: with a0 = a1 = 25, dx is 12.5 and the shaft spans
        // x+12.5 to x+37.5 around the tip at x+25.
        float dx=a1-a0/2;

        FloatPoint[] pts = new FloatPoint[9];

        switch (this.element.shapeType)
        {
            // Head at bottom left: points 0 to 2 form the triangle, then the shaft rises to the
            // top edge and the bar runs right to the far edge.
            case 3:
                pts[0] = new FloatPoint(x+a1*2,y+h-a2);
                pts[1] = new FloatPoint(x+a1,y+h);
                pts[2] = new FloatPoint(x,y+h-a2);
                pts[3] = new FloatPoint(x+dx,y+h-a2);
                pts[4] = new FloatPoint(x+dx,y);
                pts[5] = new FloatPoint(x+w,y);
                pts[6] = new FloatPoint(x+w,y+a0);
                pts[7] = new FloatPoint(x+a0+dx,y+a0);
                pts[8] = new FloatPoint(x+a0+dx,y+h-a2);
                break;
            case 2:
                // Mirrors case 3 across the vertical centre; the head's right base point comes
                // from the Calculations helper.
                pts[0] = new FloatPoint(Calculations.subtractQuotientProduct(a1, 2.0f, w, x),y+h-a2);
                pts[1] = new FloatPoint(x-a1+w,y+h);
                pts[2] = new FloatPoint(x+w,y+h-a2);
                pts[3] = new FloatPoint(x+w-dx,y+h-a2);
                pts[4] = new FloatPoint(x+w-dx,y);
                pts[5] = new FloatPoint(x,y);
                pts[6] = new FloatPoint(x,y+a0);
                pts[7] = new FloatPoint(x+w-a0-dx,y+a0);
                pts[8] = new FloatPoint(x+w-a0-dx,y+h-a2);
                break;
            case 1:
                // Case 2 flipped vertically, as case 4 is case 3 flipped the same way: head tip on
                // the top edge, bar along the bottom.
                pts[0] = new FloatPoint(Calculations.subtractQuotientProduct(a1, 2.0f, w, x),y+a2);
                pts[1] = new FloatPoint(x-a1+w,y);
                pts[2] = new FloatPoint(x+w,y+a2);
                pts[3] = new FloatPoint(x+w-dx,y+a2);
                pts[4] = new FloatPoint(x+w-dx,y+h);
                pts[5] = new FloatPoint(x,y+h);
                pts[6] = new FloatPoint(x,y+h-a0);
                pts[7] = new FloatPoint(x+w-a0-dx,y+h-a0);
                pts[8] = new FloatPoint(x+w-a0-dx,y+a2);
                break;
            case 4:
                pts[0] = new FloatPoint(x+a1*2,y+a2);
                pts[1] = new FloatPoint(x+a1,y);
                pts[2] = new FloatPoint(x,y+a2);
                pts[3] = new FloatPoint(x+dx,y+a2);
                pts[4] = new FloatPoint(x+dx,y+h);
                pts[5] = new FloatPoint(x+w,y+h);
                pts[6] = new FloatPoint(x+w,y+h-a0);
                pts[7] = new FloatPoint(x+a0+dx,y+h-a0);
                pts[8] = new FloatPoint(x+a0+dx,y+a2);
                break;
        }
        path.addPoints(pts);
        return path;
    }

    /// <summary>Creates the renderer.</summary>
    /// <param name="canvas">The canvas.</param>
    public BubblePathBuilder(AbstractGraphicsContext canvas, float x, float y, ViewElement element) throws Exception {
        super(canvas, x, y, element);
    }
}
