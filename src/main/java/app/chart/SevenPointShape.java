/*
 * Builds the outline of a horizontal block arrow: a rectangular shaft across the middle and a
 * triangular head running to a tip. The head start and the shaft thickness come from the cell's
 * transform matrix values, read as parts of 21600 of the bounds, with default ratios when there
 * are no values or more than two. Zoom values 1 and 2 point the arrow right, and 3 and 4 point it
 * left. Two cases with no shaft draw only open lines or a triangle instead.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class SevenPointShape extends BaseShape2 {
    public SevenPointShape(AbstractGraphicsContext context, float x, float y, ViewElement viewElement) {
        super(context, x, y, viewElement);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        float shaftThickness;
        float headStart;
        float height;
        float inset;
        FloatPoint[] points = new FloatPoint[7];
        Path2 path = new Path2();
        // transformMatrix and its item list must be non-null; the number of items decides how the
        // two parameters are read.
        int size = this.cell.transformMatrix.items.size();
        if (size == 1) {
            // With id 327 the single value sets headStart. Otherwise it sets the vertical
            // inset, and headStart takes the default 0.74703705 of the width.
            if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327) {
                // The value from Calculations.absLong is divided by 21600 and scaled by the width,
                // so a result of 10800 puts headStart at half the width.
                headStart = Calculations.absLong(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f * bounds.width;
                height = bounds.height;
                inset = 0.2336574f * height;
            } else {
                headStart = bounds.width * 0.74703705f;
                height = bounds.height;
                inset = Calculations.absLong(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f * bounds.height;
            }
            // Shaft thickness is the height minus the inset on both sides: height 100 with inset
            // 23.36574 gives 53.26852.
            shaftThickness = height - inset * 2.0f;
        } else if (size != 2) {
            // With no values or more than two, both parameters use default ratios; a width of 200
            // gives a headStart of 149.40741.
            shaftThickness = Calculations.subtractTripleProduct(bounds.height, 0.2336574f, 2.0f, bounds.height);
            headStart = bounds.width * 0.74703705f;
        } else {
            // Two values: the first sets headStart, the second the inset.
            headStart = Calculations.absLong(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f * bounds.width;
            // A second value of 5400 is a quarter of 21600, so the shaft is height - 2 * height /
            // 4, which is half the height.
            shaftThickness = bounds.height - Calculations.absLong(((Attribute2) this.cell.transformMatrix.items.get(1)).value) / 21600.0f * bounds.height * 2.0f;
        }
        // With no shaft and the head starting at the right edge, only three open lines are drawn,
        // all meeting at the right middle point: one from the left middle and two from the right
        // corners. No closePath is called.
        if (shaftThickness <= 0.0f && headStart == bounds.width) {
            points[0] = new FloatPoint(bounds.x, (bounds.height / 2.0f) + bounds.y);
            points[1] = new FloatPoint(bounds.width + bounds.x, bounds.y);
            points[2] = new FloatPoint(bounds.width + bounds.x, (bounds.height / 2.0f) + bounds.y);
            points[3] = new FloatPoint(bounds.width + bounds.x, bounds.height + bounds.y);
            path.addLine(points[0], points[2]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            return path;
        }
        // With no shaft and the head starting at or before the left edge, the whole box becomes
        // one closed triangle.
        if (shaftThickness <= 0.0f && headStart <= 0.0f) {
            // Zoom 3 or 4 puts the flat side on the right and the tip at the left middle; any
            // other zoom does the reverse.
            boolean pointsLeft = this.cell.zoom == 3 || this.cell.zoom == 4;
            float flatX = pointsLeft ? bounds.width + bounds.x : bounds.x;
            float tipX = pointsLeft ? bounds.x : bounds.width + bounds.x;
            points[0] = new FloatPoint(flatX, bounds.y);
            points[1] = new FloatPoint(tipX, (bounds.height / 2.0f) + bounds.y);
            points[2] = new FloatPoint(flatX, bounds.height + bounds.y);
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[0]);
            return path;
        }
        // The points run from the shaft's left end along its top edge to headStart, up to the box
        // top, out to the tip at the right middle, down to the box bottom, and back along the
        // shaft bottom. With width 200, height 100 and the defaults, headStart is 149.40741 and
        // the shaft top sits at y 23.36574.
        if (this.cell.zoom == 1) {
            // The shaft is centred vertically, with its top edge at (height - shaftThickness) / 2.
            points[0] = new FloatPoint(bounds.x, ((bounds.height - shaftThickness) / 2.0f) + bounds.y);
            points[1] = new FloatPoint(bounds.x + headStart, ((bounds.height - shaftThickness) / 2.0f) + bounds.y);
            points[2] = new FloatPoint(bounds.x + headStart, bounds.y);
            points[3] = new FloatPoint(bounds.width + bounds.x, (bounds.height / 2.0f) + bounds.y);
            points[4] = new FloatPoint(bounds.x + headStart, bounds.height + bounds.y);
            points[5] = new FloatPoint(bounds.x + headStart, Calculations.subtractQuotient(bounds.height, shaftThickness, 2.0f, bounds.height) + bounds.y);
            points[6] = new FloatPoint(bounds.x, Calculations.subtractQuotient(bounds.height, shaftThickness, 2.0f, bounds.height) + bounds.y);
        } else if (this.cell.zoom == 2) {
            points[0] = new FloatPoint(bounds.x, ((bounds.height - shaftThickness) / 2.0f) + bounds.y);
            points[1] = new FloatPoint(bounds.x + headStart, ((bounds.height - shaftThickness) / 2.0f) + bounds.y);
            points[2] = new FloatPoint(bounds.x + headStart, bounds.y);
            points[3] = new FloatPoint(bounds.width + bounds.x, (bounds.height / 2.0f) + bounds.y);
            points[4] = new FloatPoint(bounds.x + headStart, bounds.height + bounds.y);
            points[5] = new FloatPoint(headStart + bounds.x, Calculations.subtractQuotient(bounds.height, shaftThickness, 2.0f, bounds.height) + bounds.y);
            points[6] = new FloatPoint(bounds.x, Calculations.subtractQuotient(bounds.height, shaftThickness, 2.0f, bounds.height) + bounds.y);
        } else if (this.cell.zoom == 3) {
            points[0] = new FloatPoint(bounds.x, (bounds.height / 2.0f) + bounds.y);
            points[1] = new FloatPoint(bounds.width - headStart + bounds.x, bounds.y);
            points[2] = new FloatPoint(bounds.width - headStart + bounds.x, ((bounds.height - shaftThickness) / 2.0f) + bounds.y);
            points[3] = new FloatPoint(bounds.width + bounds.x, ((bounds.height - shaftThickness) / 2.0f) + bounds.y);
            points[4] = new FloatPoint(bounds.width + bounds.x, Calculations.affineQuotientPlus(bounds.height, shaftThickness, 2.0f, shaftThickness) + bounds.y);
            points[5] = new FloatPoint(bounds.width - headStart + bounds.x, Calculations.subtractQuotient(bounds.height, shaftThickness, 2.0f, bounds.height) + bounds.y);
            points[6] = new FloatPoint(bounds.width - headStart + bounds.x, bounds.height + bounds.y);
        } else if (this.cell.zoom == 4) {
            points[0] = new FloatPoint(bounds.x, (bounds.height / 2.0f) + bounds.y);
            points[1] = new FloatPoint(bounds.width - headStart + bounds.x, bounds.y);
            points[2] = new FloatPoint(bounds.width - headStart + bounds.x, ((bounds.height - shaftThickness) / 2.0f) + bounds.y);
            points[3] = new FloatPoint(bounds.width + bounds.x, ((bounds.height - shaftThickness) / 2.0f) + bounds.y);
            points[4] = new FloatPoint(bounds.width + bounds.x, Calculations.affineQuotientPlus(bounds.height, shaftThickness, 2.0f, shaftThickness) + bounds.y);
            points[5] = new FloatPoint(bounds.width - headStart + bounds.x, Calculations.subtractQuotient(bounds.height, shaftThickness, 2.0f, bounds.height) + bounds.y);
            points[6] = new FloatPoint(bounds.width - headStart + bounds.x, bounds.height + bounds.y);
        }
        // Seven edges join the points in order, the last one returning to points[0], and closePath
        // then closes the figure.
        path.addLine(points[0], points[1]);
        path.addLine(points[1], points[2]);
        path.addLine(points[2], points[3]);
        path.addLine(points[3], points[4]);
        path.addLine(points[4], points[5]);
        path.addLine(points[5], points[6]);
        path.addLine(points[6], points[0]);
        path.closePath();
        return path;
    }
}
