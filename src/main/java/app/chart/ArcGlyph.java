/*
 * Builds and draws a glyph outline. drawContent hands the base class a middle band of the area.
 * createMatrix returns a path of two 180-degree arcs along the top, a line down the right side,
 * two arcs along the bottom and a line up the left side.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

public class ArcGlyph extends BaseShape2 {
    @Override
    public void drawContent(Bounds bounds) throws Exception {
        // The width is kept and the height is cut to its middle 60%, so bounds at y 0 with height
        // 100 reach the base class as y 20 and height 60.
        super.drawContent(new Bounds(bounds.x, 0.2f * bounds.height + bounds.y, bounds.width, 0.6f * bounds.height));
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        float x = bounds.x;
        float y = bounds.y;
        float cx = bounds.width;
        float cy = bounds.height;
        Path2 path = new Path2();
        // Each arc box is half the width and a fifth of the height. Types 2 and 4 flip the sign of
        // every arc sweep compared with 1 and 3, and any other type returns an empty path.
        switch (cell.shapeType) {
            case 1:
            case 3:
                path.addArc(x, y, 0.5f * cx, 0.2f * cy, 180, -180);
                path.addArc(x + 0.5f * cx, y, 0.5f * cx, 0.2f * cy, 180, 180);
                path.addLine(x + cx, y + 0.1f * cy, (x + cx), (y + cy * 0.9f));
                path.addArc(x + cx * 0.5f, y + cy * 0.8f, 0.5f * cx, 0.2f * cy, 0.0f, -180);
                path.addArc(x, y + cy * 0.8f, 0.5f * cx, 0.2f * cy, 0.0f, 180);
                path.addLine(x, (y + cy * 0.9f), x, y + cy * 0.1f);
                break;
            case 2:
            case 4:
                path.addArc(x, y, 0.5f * cx, 0.2f * cy, 180, 180);
                path.addArc(x + 0.5f * cx, y, 0.5f * cx, 0.2f * cy, 180, -180);
                path.addLine((x + cx), y + cy * 0.1f, x + cx, (y + cy * 0.9f));
                path.addArc(x + cx * 0.5f, y + cy * 0.8f, 0.5f * cx, 0.2f * cy, 0, 180);
                path.addArc(x, y + cy * 0.8f, 0.5f * cx, 0.2f * cy, 0, -180);
                path.addLine(x, (y + cy * 0.9f), x, y + cy * 0.1f);
                break;
        }
        return path;
    }

    public ArcGlyph(AbstractGraphicsContext context, float width, float height, ViewElement styleData) {
        super(context, width, height, styleData);
    }
}
