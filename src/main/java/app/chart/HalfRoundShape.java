/*
 * Outlines a shape that is half ellipse and half rectangle, with the curve on the left or the
 * right according to the cell's zoom code, and narrows the content area before passing it to the
 * base drawContent.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

public class HalfRoundShape extends BaseShape2 {

    public HalfRoundShape(AbstractGraphicsContext canvas, float startX, float startY, ViewElement cell) {
        super(canvas, startX, startY, cell);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        float originX = bounds.x;
        float originY = bounds.y;
        float extentX = bounds.width;
        float extentY = bounds.height;

        Path2 newPath = new Path2();
        // Zoom 3 or 4 puts the arc on the left (starting at 90 and sweeping 180) with the straight
        // edges on the right half, and zoom 1 or 2 reverses this; any other code adds no segments.
        switch (this.cell.zoom) {
            default:
                break;
            case 3:
            case 4:
                newPath.addArc(originX, originY, extentX, extentY, 90.0f, 180.0f);
                newPath.addLine(extentX / 2 + originX, originY, originX + extentX, originY);
                newPath.addLine(originX + extentX, originY, originX + extentX, originY + extentY);
                newPath.addLine(originX + extentX, originY + extentY, extentX / 2 + originX, originY + extentY);
                break;
            case 1:
            case 2:
                newPath.addLine(originX, originY, extentX / 2 + originX, originY);
                newPath.addArc(originX, originY, extentX, extentY, 270.0f, 180.0f);
                newPath.addLine(extentX / 2 + originX, originY + extentY, originX, originY + extentY);
                newPath.addLine(originX, originY + extentY, originX, originY);
                break;
        }
        newPath.close();
        return newPath;
    }

    @Override
    public void drawContent(Bounds bounds) throws Exception {
        // Only the left inset is taken off the width, while the vertical inset is taken off top
        // and bottom, and x stays at the outer edge; e.g. bounds 0,0,100,50 with an inner origin
        // of 5,4 give 0,4,95,42.
        Bounds inner = WidgetPainter.insetBounds(bounds);
        float newX = inner.x;
        float oldX = bounds.x;
        float newY = inner.y;
        float oldY = bounds.y;
        float deltaY = newY - oldY;
        float newW = bounds.width - (newX - oldX);
        float newH = bounds.height - (deltaY * 2.0f);
        super.drawContent(new Bounds(oldX, oldY + deltaY, newW, newH));
    }
}
