package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Seven-point arrow whose adjust values are absolute units out of 21600; 10800 means half the
 * width or height.
 */
public class SevenPointShape extends BaseShape2 {
    public SevenPointShape(AbstractGraphicsContext abstractGraphicsContext, float f, float f2, ViewElement viewElement) {
        super(abstractGraphicsContext, f, f2, viewElement);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        float f;
        float f2;
        float height;
        float f3;
        FloatPoint[] matrix = new FloatPoint[7];
        Path2 path2 = new Path2();
        int size = this.cell.transformMatrix.items.size();
        if (size == 1) {
            // With id 327 the single value sets the head start f2. Otherwise it sets the vertical
            // inset f3, and f2 takes the default 0.74703705 of the width.
            if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327) {
                f2 = Calculations.absLong(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f * bounds.width;
                height = bounds.height;
                f3 = 0.2336574f * height;
            } else {
                f2 = bounds.width * 0.74703705f;
                height = bounds.height;
                f3 = Calculations.absLong(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f * bounds.height;
            }
            // Shaft thickness is the height minus the inset on both sides: height 100 with f3
            // 23.36574 gives 53.26852.
            f = height - f3 * 2.0f;
        } else if (size != 2) {
            // Any count other than 1 or 2, including 0, uses the fixed default ratios.
            f = Calculations.subtractTripleProduct(bounds.height, 0.2336574f, 2.0f, bounds.height);
            f2 = bounds.width * 0.74703705f;
        } else {
            // Two values: the first sets f2, the second the inset.
            f2 = Calculations.absLong(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f * bounds.width;
            f = bounds.height - Calculations.absLong(((Attribute2) this.cell.transformMatrix.items.get(1)).value) / 21600.0f * bounds.height * 2.0f;
        }
        // No shaft and a head at the right edge: three open lines with no closePath.
        if (f <= 0.0f && f2 == bounds.width) {
            matrix[0] = new FloatPoint(bounds.x, (bounds.height / 2.0f) + bounds.y);
            matrix[1] = new FloatPoint(bounds.width + bounds.x, bounds.y);
            matrix[2] = new FloatPoint(bounds.width + bounds.x, (bounds.height / 2.0f) + bounds.y);
            matrix[3] = new FloatPoint(bounds.width + bounds.x, bounds.height + bounds.y);
            path2.addLine(matrix[0], matrix[2]);
            path2.addLine(matrix[1], matrix[2]);
            path2.addLine(matrix[2], matrix[3]);
            return path2;
        }
        // No shaft and no head offset: a triangle made from three lines, again without closePath.
        if (f <= 0.0f && f2 <= 0.0f) {
            boolean pointsLeft = this.cell.zoom == 3 || this.cell.zoom == 4;
            float flatX = pointsLeft ? bounds.width + bounds.x : bounds.x;
            float tipX = pointsLeft ? bounds.x : bounds.width + bounds.x;
            matrix[0] = new FloatPoint(flatX, bounds.y);
            matrix[1] = new FloatPoint(tipX, (bounds.height / 2.0f) + bounds.y);
            matrix[2] = new FloatPoint(flatX, bounds.height + bounds.y);
            path2.addLine(matrix[0], matrix[1]);
            path2.addLine(matrix[1], matrix[2]);
            path2.addLine(matrix[2], matrix[0]);
            return path2;
        }
        // Orientations 1 and 2 give the same right-pointing arrow, and 3 and 4 the same
        // left-pointing one. Only values 1 to 4 fill the seven points.
        if (this.cell.zoom == 1) {
            // The shaft is centred vertically, with its top edge at (height - f) / 2.
            matrix[0] = new FloatPoint(bounds.x, ((bounds.height - f) / 2.0f) + bounds.y);
            matrix[1] = new FloatPoint(bounds.x + f2, ((bounds.height - f) / 2.0f) + bounds.y);
            matrix[2] = new FloatPoint(bounds.x + f2, bounds.y);
            matrix[3] = new FloatPoint(bounds.width + bounds.x, (bounds.height / 2.0f) + bounds.y);
            matrix[4] = new FloatPoint(bounds.x + f2, bounds.height + bounds.y);
            matrix[5] = new FloatPoint(bounds.x + f2, Calculations.subtractQuotient(bounds.height, f, 2.0f, bounds.height) + bounds.y);
            matrix[6] = new FloatPoint(bounds.x, Calculations.subtractQuotient(bounds.height, f, 2.0f, bounds.height) + bounds.y);
        } else if (this.cell.zoom == 2) {
            matrix[0] = new FloatPoint(bounds.x, ((bounds.height - f) / 2.0f) + bounds.y);
            matrix[1] = new FloatPoint(bounds.x + f2, ((bounds.height - f) / 2.0f) + bounds.y);
            matrix[2] = new FloatPoint(bounds.x + f2, bounds.y);
            matrix[3] = new FloatPoint(bounds.width + bounds.x, (bounds.height / 2.0f) + bounds.y);
            matrix[4] = new FloatPoint(bounds.x + f2, bounds.height + bounds.y);
            matrix[5] = new FloatPoint(f2 + bounds.x, Calculations.subtractQuotient(bounds.height, f, 2.0f, bounds.height) + bounds.y);
            matrix[6] = new FloatPoint(bounds.x, Calculations.subtractQuotient(bounds.height, f, 2.0f, bounds.height) + bounds.y);
        } else if (this.cell.zoom == 3) {
            matrix[0] = new FloatPoint(bounds.x, (bounds.height / 2.0f) + bounds.y);
            matrix[1] = new FloatPoint(bounds.width - f2 + bounds.x, bounds.y);
            matrix[2] = new FloatPoint(bounds.width - f2 + bounds.x, ((bounds.height - f) / 2.0f) + bounds.y);
            matrix[3] = new FloatPoint(bounds.width + bounds.x, ((bounds.height - f) / 2.0f) + bounds.y);
            matrix[4] = new FloatPoint(bounds.width + bounds.x, Calculations.affineQuotientPlus(bounds.height, f, 2.0f, f) + bounds.y);
            matrix[5] = new FloatPoint(bounds.width - f2 + bounds.x, Calculations.subtractQuotient(bounds.height, f, 2.0f, bounds.height) + bounds.y);
            matrix[6] = new FloatPoint(bounds.width - f2 + bounds.x, bounds.height + bounds.y);
        } else if (this.cell.zoom == 4) {
            matrix[0] = new FloatPoint(bounds.x, (bounds.height / 2.0f) + bounds.y);
            matrix[1] = new FloatPoint(bounds.width - f2 + bounds.x, bounds.y);
            matrix[2] = new FloatPoint(bounds.width - f2 + bounds.x, ((bounds.height - f) / 2.0f) + bounds.y);
            matrix[3] = new FloatPoint(bounds.width + bounds.x, ((bounds.height - f) / 2.0f) + bounds.y);
            matrix[4] = new FloatPoint(bounds.width + bounds.x, Calculations.affineQuotientPlus(bounds.height, f, 2.0f, f) + bounds.y);
            matrix[5] = new FloatPoint(bounds.width - f2 + bounds.x, Calculations.subtractQuotient(bounds.height, f, 2.0f, bounds.height) + bounds.y);
            matrix[6] = new FloatPoint(bounds.width - f2 + bounds.x, bounds.height + bounds.y);
        }
        // Joins the seven points in order, then closes the figure.
        path2.addLine(matrix[0], matrix[1]);
        path2.addLine(matrix[1], matrix[2]);
        path2.addLine(matrix[2], matrix[3]);
        path2.addLine(matrix[3], matrix[4]);
        path2.addLine(matrix[4], matrix[5]);
        path2.addLine(matrix[5], matrix[6]);
        path2.addLine(matrix[6], matrix[0]);
        path2.closePath();
        return path2;
    }
}
