/*
 * Draws a label shape whose text box is offset by how far two control points reach past the
 * element's edges. The points come from the element's first four segment values, or from fixed
 * fractions when it has none, scaled by its height and width. drawCurrent lays wrapped text into
 * the shifted, inset area, while createPath builds the rectangular outline and sets the path
 * bounds to the box spanned by the control points.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import drawing.brush.Path2;

public class LabelPainter extends ElementRenderer {
    public LabelPainter(AbstractGraphicsContext drawingCtx, float originX, float originY, ViewElement shape) throws Exception {
        super(drawingCtx, originX, originY, shape);
    }

    @Override
    public void drawCurrent() throws Exception {
        float x = this.element.left;
        float y = this.element.top;
        float width = this.element.width;
        float height = this.element.height;
        float x1;
        float x2;
        float y1;
        float y2;
        if (this.element.segments != null && (this.element.segments.items.size() > 0)) {
            // Entries 0 to 3 go through divideListValue with 100000; the values named x scale by
            // height, those named y by width.
            x1 = height * CellsCalculations.divideListValue(this.element.segments.items, 0, 100000f);
            y1 = width * CellsCalculations.divideListValue(this.element.segments.items, 1, 100000f);
            x2 = height * CellsCalculations.divideListValue(this.element.segments.items, 2, 100000f);
            y2 = width * CellsCalculations.divideListValue(this.element.segments.items, 3, 100000f);
        } else {
            // Example with width 120, height 80: x1 is 15, y1 about -10, x2 90, y2 about -46,
            // giving left 46, up 0, down 10 and right 0.
            x1 = height * 0.18750f;
            y1 = width * -0.08333f;
            x2 = height * 1.12500f;
            y2 = width * -0.38333f;
        }

        float minY = Math.min(y1, y2);
        float maxY = Math.max(y1, y2);

        float minX = x1;
        float maxX = x1;
        minX = Math.min(minX, x2);
        maxX = Math.max(maxX, x2);

        // Overhangs: left is how far y reaches below 0, up how far it passes width, down how far x
        // passes height, right how far x goes below 0.
        float left = minY < 0 ? -minY : 0;
        float up = maxY > width ? maxY - width : 0;
        float down = maxX > height ? maxX - height : 0;
        float right = minX < 0 ? -minX : 0;

        if (this.element.flipHorizontal) {
            left = up;
        }

        // Without a vertical flip the shift uses right, so in the example down falls from 10 to 0
        // and the text starts 46 to the right of x.
        if (!this.element.flipVertical) {
            down = right;
        }

        // The text box is shifted by the overhang unless keepBounds keeps it at the element
        // origin.
        Bounds textArea = this.element.keepBounds ? new Bounds(x, y, width, height) : new Bounds(x + left, y + down, width, height);
        // A non-empty line inflates the area by minus half its width in both directions.
        if (!this.element.line.isEmpty()) {
            float lineWidth = this.element.line.width;
            textArea.inflate(-(lineWidth / 2), -(lineWidth / 2));
        }

        float offset = LabelLayout.getQuarterHeight(this.element.font);
        // The value in alignH picks the inset: 7 or 9 moves the origin by the quarter-height
        // offset, 0 or 8 shrinks width and height by it.
        int placement = this.element.alignH;
        if (placement == 7 || placement == 9) {
            textArea.x += offset;
            textArea.y += offset;
        } else if (placement == 0 || placement == 8) {
            textArea.width -= offset;
            textArea.height -= offset;
        }

        // A text that is only a newline is not drawn.
        if (!this.element.text.equals("\n")) {
            LabelLayout.drawWrappedText(this.canvas, this.element, textArea, this.element.text, this.element.strokeWidth, this.element.font, this.element.fillColor, this.element.alignH, this.element.alignV, this.element.textMode);
        }
    }

    @Override
    public Path2 createPath(Bounds bounds) {
        Path2 path = new Path2();
        float x = bounds.x;
        float y = bounds.y;
        float width = bounds.width;
        float height = bounds.height;
        float x1;
        float x2;
        float y1;
        float y2;
        // control points are relative to the element's own size, not to the given bounds
        if (this.element.segments != null && (this.element.segments.items.size() > 0)) {
            x1 = this.element.height * CellsCalculations.divideListValue(this.element.segments.items, 0, 100000f);
            y1 = this.element.width * CellsCalculations.divideListValue(this.element.segments.items, 1, 100000f);
            x2 = this.element.height * CellsCalculations.divideListValue(this.element.segments.items, 2, 100000f);
            y2 = this.element.width * CellsCalculations.divideListValue(this.element.segments.items, 3, 100000f);
        } else {
            x1 = this.element.height * 0.18750f;
            y1 = this.element.width * -0.08333f;
            x2 = this.element.height * 1.12500f;
            y2 = this.element.width * -0.38333f;
        }

        float minY = Math.min(y1, y2);
        float maxY = Math.max(y1, y2);

        float minX = x1;
        float maxX = x1;
        minX = Math.min(minX, x2);
        maxX = Math.max(maxX, x2);

        float left = minY < 0 ? -minY : 0;
        float up = maxY > width ? maxY - width : 0;
        float down = maxX > height ? maxX - height : 0;
        float right = minX < 0 ? -minX : 0;

        // Flips mirror the points within the given bounds' width or height; a horizontal flip also
        // swaps left for up.
        if (this.element.flipHorizontal) {
            y1 = width - y1;
            y2 = width - y2;
            left = up;
        }

        if (this.element.flipVertical) {
            x1 = height - x1;
            x2 = height - x2;
        } else {
            down = right;
        }

        float minBoundsX;
        float minBoundsY;
        float maxBoundsX;
        float maxBoundsY;
        // Both branches draw the rectangle, shifted by left and down unless keepBounds, then reuse
        // the four variables for the control-point box, with y values on the horizontal axis.
        if (this.element.keepBounds) {
            minBoundsX = x;
            minBoundsY = y;
            path.moveTo(minBoundsX, minBoundsY);
            path.lineTo(maxBoundsX = width + x, minBoundsY);
            path.lineTo(maxBoundsX, maxBoundsY = height + y);
            path.lineTo(minBoundsX, maxBoundsY);
            path.close();
            minBoundsX = y1 + x;
            minBoundsY = x1 + y;
            maxBoundsX = x + y2;
            maxBoundsY = y + x2;
        } else {
            minBoundsX = x + left;
            minBoundsY = y + down;
            path.moveTo(minBoundsX, minBoundsY);
            path.lineTo(maxBoundsX = width + minBoundsX, minBoundsY);
            path.lineTo(maxBoundsX, maxBoundsY = minBoundsY + height);
            path.lineTo(minBoundsX, maxBoundsY);
            path.close();
            minBoundsX = y1 + x + left;
            minBoundsY = x1 + y + down;
            maxBoundsX = x + y2 + left;
            maxBoundsY = y + x2 + down;
        }

        // The same box is set before and after finish.
        path.setBounds(minBoundsX, minBoundsY, maxBoundsX, maxBoundsY);
        path.finish();
        path.setBounds(minBoundsX, minBoundsY, maxBoundsX, maxBoundsY);
        return path;
    }
}
