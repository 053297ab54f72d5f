/*
 * Builds a rounded-rectangle path for a cell. The corner radius comes from the cell's first
 * transform item, scaled to the shorter side of the bounds, or is 13% of the height when there are
 * no items. A radius of zero or less gives a plain closed rectangle; otherwise the bounds are
 * shifted and four corner arcs are joined by straight edges.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class RoundRectShape extends BaseShape2 {
    
    public Path2 createPath(Bounds bounds) {
        Path2 shapePath = new Path2();
        FloatPoint[] shapePoints = new FloatPoint[8];
        float cornerRadius;
        // Only the first item is read, whatever its id, and its value is scaled against the
        // shorter side and 21600.
        if(this.cell.transformMatrix.items.size() > 0) {
            float shapeWidth = Math.min(bounds.width, bounds.height);
            Attribute2 attr = (Attribute2)this.cell.transformMatrix.items.get(0);
            cornerRadius = CellsCalculations.scaleDivideGroup(attr.value, shapeWidth, 21600.0F);
        } else {
            // Example: a height of 100 gives a radius of 13.
            cornerRadius = bounds.height * 0.13F;
        }

        if(cornerRadius <= 0.0F) {
            shapePath.addBounds(bounds);
            shapePath.close();
            return shapePath;
        } else {
            // Example: a radius of 10 gives arc boxes 20 by 20.
            float diameter = cornerRadius * 2.0F;
            float negativeRadius = -cornerRadius;
            // The arc boxes start one radius before the shape's origin
            bounds.x = this.baseX + negativeRadius;
            bounds.y = negativeRadius + this.baseY;
            FloatPoint topLeft = bounds.getTopLeft();
            float x = topLeft.x;
            float y = topLeft.y;
            shapePoints[0] = new FloatPoint(this.baseX + cornerRadius, this.baseY);
            shapePoints[1] = new FloatPoint(bounds.width - cornerRadius + this.baseX, this.baseY);
            shapePoints[2] = new FloatPoint(bounds.width + this.baseX, this.baseY + cornerRadius);
            shapePoints[3] = new FloatPoint(bounds.width + this.baseX, bounds.height - cornerRadius + this.baseY);
            shapePoints[4] = new FloatPoint(bounds.width - cornerRadius + this.baseX, bounds.height + this.baseY);
            shapePoints[5] = new FloatPoint(this.baseX + cornerRadius, bounds.height + this.baseY);
            shapePoints[6] = new FloatPoint(this.baseX, bounds.height - cornerRadius + this.baseY);
            shapePoints[7] = new FloatPoint(this.baseX, cornerRadius + this.baseY);
            // Pieces are added in this order: left edge, top-left arc, top edge, top-right arc,
            // right edge, bottom-right arc, bottom edge, bottom-left arc, then the left edge again
            // at the end.
            shapePath.addLine(shapePoints[6], shapePoints[7]);
            shapePath.addArc(x, y, diameter, diameter, 90.0F, -90.0F);
            shapePath.addLine(shapePoints[0], shapePoints[1]);
            float right = bounds.getRight();
            shapePath.addArc(right, y, diameter, diameter, 180.0F, -90.0F);
            shapePath.addLine(shapePoints[2], shapePoints[3]);
            float bottom = bounds.getBottom();
            shapePath.addArc(right, bottom, diameter, diameter, 270.0F, -90.0F);
            shapePath.addLine(shapePoints[4], shapePoints[5]);
            shapePath.addArc(bounds.x, bottom, diameter, diameter, 360.0F, -90.0F);
            shapePath.addLine(shapePoints[6], shapePoints[7]);
            return shapePath;
        }
    }

    public RoundRectShape(AbstractGraphicsContext canvas, float startX, float startY, ViewElement cell) {
        super(canvas, startX, startY, cell);
    }
}
