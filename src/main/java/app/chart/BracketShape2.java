/*
 * Builds a bracket-like outline from two elliptical arcs joined by horizontal lines, with
 * cell.zoom choosing the arc order and angles, and narrows the content area before passing drawing
 * to the base class.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

public class BracketShape2 extends BaseShape2
{
    @Override
    public Path2 createMatrix(Bounds bounds)
    {
        float x = bounds.x;
        float y = bounds.y;
        float width = bounds.width;
        float height = bounds.height;

        Path2 path = new Path2();

        // Only zoom values 1 to 4 add segments; any other value returns an empty path.
        switch (cell.zoom)
        {
            case 3,4 -> {
                float inset = width * 0.15f;

                path.addLine(x, y, x + inset, y);
                path.arcTo(x + width*0.70f, y, width*0.30f, height, 270f, 180f);
                path.addLine(x + width*0.85f, y + height, x, y + height);

                path.arcTo(x - inset, y, width*0.30f, height, 90f, -180f);
            }

            case 1,2 -> {
                path.arcTo(x, y, 0.3f*width, height, 90f, 180f);
                path.addLine(x + 0.15f*width, y, x + width*0.85f, y);
                path.arcTo(x + width*0.85f, y, width*0.30f, height, 270f, -180f);
                path.addLine(x + width*0.85f, y + height, x + 0.15f*width, y + height);
            }
        }

        return path;
    }

    @Override
    public void drawContent(Bounds bounds) throws Exception
    {
        float x = bounds.x;
        float width = bounds.width;
        float y = bounds.y;
        // Content is inset by a sixth of the width on each side: x 0 and width 60 give x 10 and
        // width 40, and the height is unchanged.
        super.drawContent(new Bounds(x + width / 6.0f,
            y, 2.0f * width / 3.0f, bounds.height));
    }

    public BracketShape2(AbstractGraphicsContext ctx, float x, float y, ViewElement cell)
    {
        super(ctx, x, y, cell);
    }
}
