/*
 * Lays out an element's text in a box that has three outlying points. The constructor mirrors the
 * canvas according to orientation. drawCurrent and createPath each work out the same points, from
 * defaults or from segments, and measure how far they extend past the box. That overhang shifts
 * the box. drawCurrent then insets the box and draws wrapped text in it, while createPath returns
 * the box outline plus quadratic curves through the points.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import drawing.brush.Matrix2;
import drawing.brush.Path2;

public class TextBody2 extends ElementRenderer
{

    public TextBody2( AbstractGraphicsContext context, float originX, float originY, ViewElement style ) throws Exception
    {
        super(context, originX, originY, style);

        // Mirror the page to match the configured orientation
        Matrix2 matrix;
        // Orientation 2 maps y to height minus y, 3 mirrors both axes, and 4 mirrors x only. Any
        // other value leaves the canvas unchanged.
        switch (this.element.orientation)
        {
            case 2:
                matrix = new Matrix2( 1f, 0.0f, 0f, -1f, 0f, this.element.getSize().height );
                this.canvas.applyTransformAt(matrix, 0);
                break;
            case 3:
                matrix = new Matrix2( -1f, 0.0f, 0f, -1f, this.element.getSize().width, this.element.getSize().height );
                this.canvas.applyTransformAt(matrix, 0);
                break;
            case 4:
                matrix = new Matrix2( -1f, 0.0f, 0f, 1f, this.element.getSize().width, 0f );
                this.canvas.applyTransformAt(matrix, 0);
                break;
        }
    }

    @Override
    public void drawCurrent() throws Exception
    {
        float x = element.x, y = element.y;
        float width = element.width, height = element.height;
        // The down values are fractions of the width and act as x offsets. The right values are
        // fractions of the height and act as y offsets. For 300 by 160 the points are (-140, 180),
        // (-25, 30) and (-50, 30).
        float down_longest = element.width * -0.46667F,
                right_longest = element.height * 1.125F;

        float down_next = element.width * -0.08333F,
                right_next = element.height * 0.1875F;

        float down = element.width * -0.16667F,
                right = element.height * 0.1875F;

        // Segments replace all six values with entries 5, 4, 1, 0, 3 and 2, each run through
        // divideListValue with 100000 and then scaled by the size.
        if (element.segments != null && element.segments.items.size() > 0)
        {
            down_longest = CellsCalculations.divideListValue(element.segments.items, 5, 100000F) * element.width;
            right_longest = CellsCalculations.divideListValue(element.segments.items, 4, 100000F) * element.height;
            down_next = CellsCalculations.divideListValue(element.segments.items, 1, 100000F) * element.width;
            right_next = CellsCalculations.divideListValue(element.segments.items, 0, 100000F) * element.height;
            down = CellsCalculations.divideListValue(element.segments.items, 3, 100000F) * element.width;
            right = CellsCalculations.divideListValue(element.segments.items, 2, 100000F) * element.height;
        }

        // These four find the smallest and largest x and y of the three points; in the example x
        // runs from -140 to -25 and y from 30 to 180.
        float most_far_down = down > (down_longest > down_next ? down_next : down_longest) ?
                (down_longest > down_next ? down_next : down_longest) :
                down;
        float most_far_left = down < (down_longest < down_next ? down_next : down_longest) ?
                (down_longest < down_next ? down_next : down_longest) :
                down;
        float least_top = right > (right_longest > right_next ? right_next : right_longest) ?
                (right_longest > right_next ? right_next : right_longest) :
                right;
        float longest_h_workable = right < (right_longest < right_next ? right_next : right_longest) ?
                (right_longest < right_next ? right_next : right_longest) :
                right;

        // A negative minimum becomes a near-side shift, and a maximum past the width or height
        // becomes a far-side excess. The example gives offset_X 140, offset_y 0, final_X 0 and
        // final_Y 20.
        float offset_X = most_far_down < 0 ?
                most_far_down * -1f :
                0F,
                offset_y = least_top < 0F ?
                least_top * -1f :
                0F,
                final_X = most_far_left > element.width ?
                most_far_left - element.width :
                0F,
                final_Y = longest_h_workable > element.height ?
                longest_h_workable - element.height :
                0F,
                shape_to_left,
                shape_clinging_up;

        // A flipped axis uses the far-side excess instead: unflipped, the example box moves 140
        // right; flipped vertically, it moves 20 down.
        shape_to_left = this.element.flipHorizontal ? final_X : offset_X;
        shape_clinging_up = this.element.flipVertical ? final_Y : offset_y;
        Bounds bounds = new Bounds(x + shape_to_left, y + shape_clinging_up, width, height);

        if (!this.element.frameHandle.isNone())
        {
            float lwidth = this.element.frameHandle.width;
            // Insets the bounds by half the line width when a line is drawn.
            bounds.inflate(-(lwidth / 2f), -(lwidth / 2f));
        }
        // Alignments 0 and 8 trim a quarter font height off the width, while 9 and 7 shift the box
        // right by that amount.
        float leftEdgeOffset = LabelLayout.getQuarterHeight(this.element.font);
        switch (this.element.alignH)
        {
            case 0:
            case 8:
                bounds.width -= leftEdgeOffset;
                break;
            case 9:
            case 7:
                bounds.x += leftEdgeOffset;
            default:
        }
        // Text that is a single newline draws nothing.
        if (this.element.text.equals("\n"))
        {
            return;
        }
        LabelLayout.drawWrappedText(this.canvas, this.element, bounds, this.element.text, this.element.strokeWidth, this.element.font, this.element.fillColor, this.element.alignH, this.element.alignV, this.element.textMode);
    }

    /**
     * Here the far-side excess is measured against the given bound's size, while the points still
     * scale by the element's size.
     */
    @Override
    public Path2 createPath(Bounds bound)
    {
        Path2 result = new Path2();
        float x = bound.x, y = bound.y, width = bound.width, height = bound.height;
        float down_longest = -0.46667F * element.width;
        float right_longest = 1.125F * element.height;

        float down_next = -0.08333F * element.width;
        float right_next = 0.1875F * element.height;

        float down = -0.16667F * element.width;
        float right = 0.1875F * element.height;

        if (element.segments != null && element.segments.items.size() > 0)
        {
            down_longest = CellsCalculations.divideListValue(element.segments.items, 5, 100000F) * element.width;
            right_longest = CellsCalculations.divideListValue(element.segments.items, 4, 100000F) * element.height;
            down_next = CellsCalculations.divideListValue(element.segments.items, 1, 100000F) * element.width;
            right_next = CellsCalculations.divideListValue(element.segments.items, 0, 100000F) * element.height;
            down = CellsCalculations.divideListValue(element.segments.items, 3, 100000F) * element.width;
            right = CellsCalculations.divideListValue(element.segments.items, 2, 100000F) * element.height;
        }

        float most_far_down = down > (down_longest > down_next ? down_next : down_longest) ?
                (down_longest > down_next ? down_next : down_longest) :
                down;
        float most_far_left = down < (down_longest < down_next ? down_next : down_longest) ?
                (down_longest < down_next ? down_next : down_longest) :
                down;
        float least_top = right > (right_longest > right_next ? right_next : right_longest) ?
                (right_longest > right_next ? right_next : right_longest) :
                right;
        float longest_h_workable = right < (right_longest < right_next ? right_next : right_longest) ?
                (right_longest < right_next ? right_next : right_longest) :
                right;

        float offset_X = most_far_down < 0 ?
                most_far_down * -1f :
                0F,
                offset_y = least_top < 0F ?
                least_top * -1f :
                0F,
                final_X = most_far_left > width ?
                most_far_left - width :
                0F,
                final_Y = longest_h_workable > height ?
                longest_h_workable - height :
                0F,
                shape_to_left,
                shape_clinging_up;

        shape_to_left = offset_X;
        shape_clinging_up = offset_y;

        // Mirroring happens after the overhangs were measured on the unmirrored points: with width
        // 300, -140 becomes 440.
        if (this.element.flipHorizontal)
        {
            down_longest = width - down_longest;
            down_next = width - down_next;
            down = width - down;
            shape_to_left = final_X;
        }
        if (this.element.flipVertical)
        {

            right_longest = height - right_longest;
            right_next = height - right_next;
            right = height - right;
            shape_clinging_up = final_Y;
        }
        // The shifted rectangle is closed as its own subpath before the curves are added.
        result.moveTo(x + shape_to_left, y + shape_clinging_up);
        result.lineTo(width + x + shape_to_left, y + shape_clinging_up);
        result.lineTo(width + x + shape_to_left, y + height + shape_clinging_up);
        result.lineTo(x + shape_to_left, y + height + shape_clinging_up);
        result.close();

        // The first curve is controlled by the longest point and ends at the down/right point. The
        // second runs from that point toward the next point.
        result.quadTo(x + down_longest + shape_to_left, y + right_longest + shape_clinging_up, x + down + shape_to_left, y + right + shape_clinging_up);
        result.closeSubpath();
        result.quadTo(x + down + shape_to_left, y + right + shape_clinging_up, x + down_next + shape_to_left, y + right_next + shape_clinging_up);
        result.closeSubpath();
        // The last curve bends through the top edge and ends on the bottom edge, both at the next
        // point's x.
        result.quadTo(x + down_next + shape_to_left, y + shape_clinging_up, x + down_next + shape_to_left, y + height + shape_clinging_up);
        return result;
    }
}
