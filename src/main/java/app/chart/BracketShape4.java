/*
 * Draws a pair of facing curved brackets joined by straight lines, inside a box narrowed to the
 * middle two thirds of the bounds it is given. drawContent narrows the bounds and passes them to
 * the base renderer. createPath builds the outline for whatever bounds it receives, and the
 * element's variant chooses how the curves face.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/// bracket pair shape
public class BracketShape4 extends ElementRenderer {
    @Override
    public void drawContent(Bounds bounds) throws Exception {
        // The box keeps its height and y and is centred horizontally, leaving a sixth of the width
        // on each side; for x 0 and width 60 it becomes x 10, width 40.
        Bounds working = new Bounds(
                bounds.x + bounds.width / 6,
                bounds.y,
                (bounds.width * 2) / 3,
                bounds.height
        );
        super.drawContent(working);
    }

    @Override
    public Path2 createPath(Bounds working) {
        float horzBase = working.x;
        float vertBase = working.y;
        float width = working.width;
        float height = working.height;
        Path2 drawingPath = new Path2();
        // Variants 3 and 4 share one outline, and 1 and 2 share the other; any other variant
        // returns an empty path.
        switch (element.variant) {
            case 3:
            case 4: {
                float insetX1 = 0.15f * width;
                float insetX2 = 0.7f * width;
                drawingPath.addLine(horzBase, vertBase, horzBase + insetX1, vertBase);
                // The arc's box spans 0.7w to w, so its centre sits at 0.85w, where the top line
                // ended and the bottom line starts.
                drawingPath.addArc(horzBase + insetX2, vertBase, 0.3f * width, height, 270f, 180f);
                drawingPath.addLine(horzBase + 0.85f * width, vertBase + height, horzBase, vertBase + height);
                // This box starts at x - 0.15w, so it spans -0.15w to 0.15w and the curve is
                // centred on the left edge.
                drawingPath.addArc(horzBase - insetX1, vertBase, 0.3f * width, height, 90f, -180f);
            }
            break;

            case 1:
            case 2: {
                // Here the arc boxes span 0 to 0.3w and 0.85w to 1.15w, so the right curve reaches
                // 0.15w past the box.
                drawingPath.addArc(horzBase, vertBase, 0.3f * width, height, 90f, 180f);
                drawingPath.addLine(horzBase + 0.15f * width, vertBase, horzBase + 0.85f * width, vertBase);
                drawingPath.addArc(horzBase + 0.85f * width, vertBase, 0.3f * width, height,
                        270f, -180f);
                drawingPath.addLine(horzBase + 0.85f * width, vertBase + height,
                        horzBase + 0.15f * width, vertBase + height);
            }
            break;
        }
        return drawingPath;
    }

    public BracketShape4(AbstractGraphicsContext context, float x, float y, ViewElement style) throws Exception {
        super(context, x, y, style);
    }
}
