/*
 * Traces the outline of an arc-based shape whose orientation comes from the cell's zoom value.
 * drawContent hands bounds adjusted by WidgetPainter.computeArcBounds to the base class.
 * createMatrix builds the path for given bounds: one arc call, then three straight segments.
 * Values 3 and 4 draw those segments inside their own case; values 1 and 2 draw them in the shared
 * tail at the end.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class ArcShape extends BaseShape2 {

    public ArcShape(AbstractGraphicsContext canvas, float x, float y, ViewElement element) {
        super(canvas, x, y, element);
    }

    @Override
    public void drawContent(Bounds bounds) throws Exception {
        super.drawContent(WidgetPainter.computeArcBounds(bounds));
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        float x = bounds.x;
        float y = bounds.y;
        float width = bounds.width;
        float height = bounds.height;
        Path2 path = new Path2();
        // Values other than 1 to 4 reach the default branch and return an empty path.
        int variant = this.cell.zoom;
        float centerX;
        double startX;
        double endY;
        switch (variant) {
            case 1:
                path.arc(x, y, width, height, 45.0F, -300.0F);
                centerX = x + width / 2.0F;
                startX = Calculations.cosScaleOffset(5.497787143782138, width / 2.0F, centerX);
                endY = Calculations.subtractSinScaled(5.497787143782138, height / 2.0F, y + height / 2.0F);
                // Moving y to the bottom edge makes the shared tail's first segment run along the
                // bottom rather than the top; case 2 keeps it on the top.
                y += height;
                break;
            case 2:
                path.arc(x, y, width, height, -45.0F, 300.0F);
                centerX = x + width / 2.0F;
                startX = Calculations.cosScaleOffset(5.497787143782138, width / 2.0F, centerX);
                endY = Calculations.sinScaleOffset(5.497787143782138, height / 2.0F, y + height / 2.0F);
                break;
            // This case and the next draw their own three segments toward the left edge and
            // return, so they never reach the shared tail.
            case 3: {
                path.arc(x, y, width, height, 270.0F, 300.0F);
                centerX = x + width / 2.0F;
                startX = Calculations.subtractCosScaled(5.497787143782138, width / 2.0F, centerX);
                float arcEndY = (float) Calculations.sinScaleOffset(5.497787143782138, height / 2.0F, y + height / 2.0F);
                path.lineTo((float) startX, arcEndY, x, arcEndY);
                path.lineTo(x, arcEndY, x, y);
                path.lineTo(x, y, centerX, y);
                return path;
            }
            case 4: {
                path.arc(x, y, width, height, 90.0F, -300.0F);
                centerX = x + width / 2.0F;
                startX = Calculations.subtractCosScaled(5.497787143782138, width / 2.0F, centerX);
                float arcEndY = (float) Calculations.subtractSinScaled(5.497787143782138, height / 2.0F, y + height / 2.0F);
                path.lineTo((float) startX, arcEndY, x, arcEndY);
                y += height;
                path.lineTo(x, arcEndY, x, y);
                path.lineTo(x, y, centerX, y);
                return path;
            }
            default:
                return path;
        }

        // Shared tail for cases 1 and 2: with x 0 and width 100, it runs from 50 to 100 along edge
        // y, then along the right edge to endY, then back to startX.
        float rightX = x + width;
        path.lineTo(centerX, y, rightX, y);
        float lineEndY = (float) endY;
        path.lineTo(rightX, y, rightX, lineEndY);
        path.lineTo(rightX, lineEndY, (float) startX, lineEndY);
        return path;
    }
}
