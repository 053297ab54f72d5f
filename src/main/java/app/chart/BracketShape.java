/*
 * Builds a closed bracket outline from one arc a third of the width wide plus straight segments,
 * mirrored by variant; drawContent first trims the bounds horizontally before the base drawing
 * runs.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class BracketShape extends ElementRenderer {

    public BracketShape(AbstractGraphicsContext canvas, float x, float y, ViewElement options) throws Exception {
        super(canvas, x, y, options);
    }

    @Override
    public void drawContent(Bounds bounds) throws Exception {
        // For width 60, frac is 10 and the new bounds span x+10 to x+50, keeping the middle
        // two-thirds.
        float frac = bounds.width / 6.0F;
        Bounds b = new Bounds(bounds.x + frac, bounds.y, bounds.width * 2.0F / 3.0F, bounds.height);
        super.drawContent(b);
    }

    @Override
    public Path2 createPath(Bounds bounds) {
        float x = bounds.x;
        float y = bounds.y;
        float width = bounds.width;
        float height = bounds.height;
        Path2 path = new Path2();
        int variant = this.element.variant;
        float w;
        // Variants 3 and 4 start the arc at the left edge x; 1 and 2 run their straight segments
        // back to x, so the arc sits at the right; any other variant adds nothing before close.
        if (variant != 1 && variant != 2) {
            if (variant == 3 || variant == 4) {
                path.arc(x, y, width / 3.0F, height, 90.0F, 180.0F);
                w = width / 6.0F;
                float rightX = x + 5.0F * width / 6.0F;
                path.lineTo(x + w, y, rightX, y);
                float endX = x + width;
                // computeAndPlace also receives the path and the current segment's end, and its
                // returned y starts the next segment.
                float midY = CellsCalculations.computeAndPlace(height, 2.0F, y, path, rightX, y, endX);
                float bottomY = y + height;
                path.lineTo(endX, midY, rightX, bottomY);
                path.lineTo(rightX, bottomY, x + w, bottomY);
            }
        } else {
            path.arc(Calculations.scaleDivideOffset(width, 2.0F, 3.0F, x), y, width / 3.0F, height, 270.0F, 180.0F);
            w = 5.0F * width / 6.0F;
            float bottomY = y + height;
            float leftX = x + width / 6.0F;
            path.lineTo(x + w, bottomY, leftX, bottomY);
            path.lineTo(x, CellsCalculations.computeAndPlace(height, 2.0F, y, path, leftX, bottomY, x), leftX, y);
            path.lineTo(leftX, y, x + w, y);
        }

        path.close();
        return path;
    }
}
