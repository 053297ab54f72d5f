/*
 * Draws a closed seven-sided outline for element variants 1 to 4. Its vertices sit at fixed
 * fractions of the frame size, measured from the inherited startX and startY. Variants 1 and 4 put
 * a vertex at top center and a flat edge along the bottom; variants 2 and 3 put the flat edge
 * along the top and the vertex at bottom center. clampBounds insets the frame before the base
 * class handles it.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class SevenVertexPathShape extends ElementRenderer{


    @Override
    public Path2 createPath(Bounds frame) {
        Path2 path = new Path2();
        // The origin comes from startX and startY, not from frame.x and frame.y; only the size is
        // taken from the frame.
        float left = startX;
        float top = startY;
        float width = frame.width;
        float height = frame.height;

        FloatPoint points[] = new FloatPoint[7];

        switch (this.element.variant) {
            case 1:
            case 4:
                // For a 100 by 50 frame at origin 0,0 this gives (50,0), (90,10), (100,32),
                // (72,50), (28,50), (0,32) and (10,10).
                points[0] = new FloatPoint(left + width * 0.5f, top);
                points[1] = new FloatPoint(left + width * 0.9f, top + height * 0.2f);
                points[2] = new FloatPoint(left + width, top + height * 0.64f);
                points[3] = new FloatPoint(left + width * 0.72f, top + height);
                points[4] = new FloatPoint(left + width * 0.28f, top + height);
                points[5] = new FloatPoint(left, top + height * 0.64f);
                points[6] = new FloatPoint(left + width * 0.1f, top + height * 0.2f);
                break;
            case 2:
            case 3:
                points[0] = new FloatPoint(left + width * 0.28f, top);
                points[1] = new FloatPoint(left + width * 0.72f, top);
                points[2] = new FloatPoint(left + width, top + height * 0.36f);
                points[3] = new FloatPoint(left + width * 0.9f, top + height * 0.8f);
                points[4] = new FloatPoint(left + width * 0.5f, top + height);
                points[5] = new FloatPoint(left + width * 0.1f, top + height * 0.8f);
                points[6] = new FloatPoint(left, top + height * 0.36f);
                break;
        }

        path.addSegment(points[0], points[1]);
        path.addSegment(points[1], points[2]);
        path.addSegment(points[2], points[3]);
        path.addSegment(points[3], points[4]);
        path.addSegment(points[4], points[5]);
        path.addSegment(points[5], points[6]);
        path.addSegment(points[6], points[0]);

        path.close();
        return path;
    }

    /*
    Insets the bounds by 10% of the width on each side and 20% of the height on top and bottom
  */
    @Override
    public Bounds clampBounds(Bounds frame) {
        // A 100 by 50 frame at 0,0 becomes 80 by 30 at 10,10 before it reaches the base class; the
        // frame passed in is changed in place.
        float offsetX = frame.width * 0.10f;
        float offsetY = frame.height * 0.2f;

        frame.x += offsetX;
        frame.y += offsetY;

        frame.width -= (offsetX * 2.0f);
        frame.height -= (offsetY * 2.0f);
        return super.clampBounds(frame);
    }

    public SevenVertexPathShape(AbstractGraphicsContext graphics, float x, float y, ViewElement style) throws Exception {
        super(graphics, x, y, style);
    }

}
