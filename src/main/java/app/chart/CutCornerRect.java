/*
 * Draws a rectangle with one corner cut by a diagonal and keeps the element's content clear of
 * that cut. createPath and drawCurrent compute the same cut size, either from scaleListValue
 * applied to the first segment and the shorter side or from a default of 12/75 of that side. Both
 * map element.spacing values 1 to 4 onto the top-right, bottom-right, bottom-left and top-left
 * corners. createPath emits the five-point outline, and drawCurrent shrinks the content rectangle
 * by half the cut on the two sides meeting that corner before it delegates to drawContent.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * <p>
 *     A rectangle with one corner cut off; the element's spacing value selects the corner.
 * </p>
 */
public class CutCornerRect extends ElementRenderer {

    public CutCornerRect(AbstractGraphicsContext ctx, float xOffset, float yOffset, ViewElement elementCell) throws Exception {
        super(ctx, xOffset, yOffset, elementCell);
    }

    /**
     * Falls back to a plain rectangle when the cut size is zero or negative; in either case the
     * path is closed before it is returned.
     */
    @Override
    public Path2 createPath(Bounds bounds) {
        Path2 PP = new Path2();
        // list of segments
        SegmentList tagsList = element.segments;
        // size of segment
        float segSize = 0;
        // if have list
        if (tagsList != null && tagsList.items.size() > 0) {

            // shorter side
            float sideValue = Math.min(bounds.width, bounds.height);

            // read value
            float scaleValue = CellsCalculations.scaleListValue(tagsList.items, 0, sideValue, 100000);
            // The result of scaleListValue is used directly as the length of both legs of the cut.
            segSize = scaleValue;
        }
        else {

            // shorter side
            float sideValue = Math.min(bounds.width, bounds.height);

            // default size
            float scaleValue = sideValue * (12 / 75f);

            // Default cut example: a 150 by 75 box has a shorter side of 75, which gives 75 * 0.16
            // = 12.
            segSize = scaleValue;
        }


        // nothing to cut
        if (segSize <= 0) {
            PP.addRect(bounds);
        }
        else {
            // Five points are needed because the cut replaces one corner with two vertices.
            FloatPoint points[] = new FloatPoint[5];

            // turn
            int turn = element.spacing;

            // side
            switch (turn) {
                case 1: {
                    float strTop = bounds.y;
                    float strLeft = bounds.x;
                    float strRight = bounds.getRight();
                    float strBottom = bounds.getBottom();
                    points[0] = new FloatPoint(strLeft, strTop);
                    // Spacing 1 cuts the top-right corner: the top edge stops segSize short of the
                    // right side, and the right edge starts segSize below the top.
                    points[1] = new FloatPoint(strRight - segSize, strTop);
                    points[2] = new FloatPoint(strRight, strTop + segSize);
                    points[3] = new FloatPoint(strRight, strBottom);
                    points[4] = new FloatPoint(strLeft, strBottom);
                    break;
                }
                // Spacing 2 cuts the bottom-right corner, with the diagonal running between points
                // 2 and 3.
                case 2: {
                    float strTop = bounds.y;
                    float strLeft = bounds.x;
                    float strRight = bounds.getRight();
                    float strBottom = bounds.getBottom();
                    points[0] = new FloatPoint(strLeft, strTop);
                    points[1] = new FloatPoint(strRight, strTop);
                    points[2] = new FloatPoint(strRight, strBottom - segSize);
                    points[3] = new FloatPoint(strRight - segSize, strBottom);
                    points[4] = new FloatPoint(strLeft, strBottom);
                    break;
                }
                // Spacing 4 cuts the top-left corner; points 4 and 0 carry the diagonal, so the
                // closing line of the loop is the cut.
                case 4: {
                    float strTop = bounds.y;
                    float strLeft = bounds.x;
                    float strRight = bounds.getRight();
                    float strBottom = bounds.getBottom();
                    points[0] = new FloatPoint(strLeft + segSize, strTop);
                    points[1] = new FloatPoint(strRight, strTop);
                    points[2] = new FloatPoint(strRight, strBottom);
                    points[3] = new FloatPoint(strLeft, strBottom);
                    points[4] = new FloatPoint(strLeft, strTop + segSize);
                    break;
                }
                // Spacing 3 cuts the bottom-left corner, with the diagonal running between points
                // 3 and 4.
                case 3: {
                    float strTop = bounds.y;
                    float strLeft = bounds.x;
                    float strRight = bounds.getRight();
                    float strBottom = bounds.getBottom();
                    points[0] = new FloatPoint(strLeft, strTop);
                    points[1] = new FloatPoint(strRight, strTop);
                    points[2] = new FloatPoint(strRight, strBottom);
                    points[3] = new FloatPoint(strLeft + segSize, strBottom);
                    points[4] = new FloatPoint(strLeft, strBottom - segSize);
                    break;
                }
            }


            // lines
            PP.addLine(points[0], points[1]);
            // The lines run in point order and wrap from point 4 back to point 0.
            PP.addLine(points[1], points[2]);
            PP.addLine(points[2], points[3]);
            PP.addLine(points[3], points[4]);
            PP.addLine(points[4], points[0]);

        }

        PP.close();
        return PP;
    }

    /**
     * Computes segSize exactly as createPath does; if the two calculations drift apart, the inset
     * content no longer matches the drawn cut.
     */
    @Override
    public void drawCurrent() throws Exception {

        // element bounds
        Bounds elemRect = element.getBounds();

        // list of segments
        SegmentList tagsList = element.segments;
        // size of segment
        float segSize = 0;
        if (tagsList != null && tagsList.items.size() > 0) {

            // shorter side
            float sideValue = Math.min(elemRect.width, elemRect.height);

            // read value
            float scaleValue = CellsCalculations.scaleListValue(tagsList.items, 0, sideValue, 100000);
            segSize = scaleValue;
        }
        else {

            // shorter side
            float sideValue = Math.min(elemRect.width, elemRect.height);

            // default size
            float scaleValue = sideValue * (12 / 75f);

            segSize = scaleValue;
        }


        // nothing to cut
        if (segSize <= 0) {
            // With no cut, the content uses the full element bounds.
            super.drawContent(elemRect);
        }
        else {
            // copy of the bounds
            Bounds centerRect = new Bounds(elemRect.x, elemRect.y, elemRect.width, elemRect.height);

            // set new view-port
            float paddLeft = 0, paddTop = 0, paddRight = 0, paddBottom = 0;

            // turn
            int turn = element.spacing;

            // size
            float padding = segSize / 2;
            // Half the cut is removed from the two sides that meet the cut corner, and any other
            // spacing value leaves all padding at zero. Example: bounds 0, 0, 100, 80 with segSize
            // 12.8 and spacing 1 give a padding of 6.4, so the content rectangle becomes 0, 6.4,
            // 93.6, 73.6.
            switch (turn) {
                case 1: {
                    paddRight = padding;
                    paddTop = padding;
                    break;
                }
                case 2: {
                    paddRight = padding;
                    paddBottom = padding;
                    break;
                }
                case 4: {
                    paddLeft = padding;
                    paddTop = padding;
                    break;
                }
                case 3: {
                    paddLeft = padding;
                    paddBottom = padding;
                    break;
                }
            }

            // refresh layout
            centerRect.x += paddLeft;
            // The left and top shifts are also subtracted from the size, so only the padded edges
            // move.
            centerRect.width -= paddLeft;
            centerRect.width -= paddRight;
            centerRect.y += paddTop;
            centerRect.height -= paddTop;
            centerRect.height -= paddBottom;

            // render
            super.drawContent(centerRect);
        }
    }
}
