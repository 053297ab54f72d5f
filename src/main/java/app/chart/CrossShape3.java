/*
 * Builds a twelve-point outline of an L-shaped arrow with a head at each end, and reports a
 * rectangle along its horizontal stem. Stem width, head size and head length come from three
 * segment values scaled to the shorter side of the bounds; without segments, all three default to
 * a quarter of that side. createPath picks the corner arrangement from the element's variant.
 * clampBounds works out the same sizes itself instead of sharing state with createPath.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class CrossShape3 extends ElementRenderer {
    public CrossShape3(AbstractGraphicsContext canvas, float x, float y, ViewElement chartOptions) throws Exception {
        super(canvas, x, y, chartOptions);
    }

    @Override
    public Path2 createPath(Bounds bounds) {
        float left = bounds.x;
        float top = bounds.y;
        float width = bounds.width;
        float height = bounds.height;
        // All three sizes scale with the shorter side, so a wide shape keeps its heads in
        // proportion.
        float min = Math.min(width, height);
        float stemWidth;
        float headSize;
        float headLength;
        if (this.element.segments != null && this.element.segments.items.size() > 0) {
            // Segment 0 sets the stem width and segments 1 and 2 set the head size and head
            // length, each on a 100000 scale relative to min.
            stemWidth = CellsCalculations.scaleListRatio(this.element.segments.items, 0, 100000.0f, min);
            headSize = CellsCalculations.scaleListValue(this.element.segments.items, 1, min, 100000.0f);
            headLength = CellsCalculations.scaleListValue(this.element.segments.items, 2, min, 100000.0f);
        } else {
            // Defaults: with width 100 and height 80, min is 80 and every size is 20.
            stemWidth = 0.25f * min;
            headLength = stemWidth;
            headSize = headLength;
        }
        Path2 path = new Path2();
        // Distance from an outer edge to the near side of the stem: head size minus half the stem
        // width, 20 - 10 = 10 with the defaults.
        float stemInset = headSize - stemWidth / 2.0f;
        // Twelve-point outline; the preset index selects which corner the arrow bends towards.
        FloatPoint[] floatPointArr = new FloatPoint[12];
        switch (this.element.variant) {
            // Variant 1: an upward head at the top right and a leftward head at the bottom left,
            // joined at the bottom-right corner. With left and top at 0 and the defaults, the
            // points are (60,20), (80,0), (100,20), (90,20), (90,70), (20,70), (20,80), (0,60),
            // (20,40), (20,50), (70,50), (70,20).
            case 1: {
                float headSpan = 2.0f * headSize;
                // The head base starts two head sizes in from the right, so the tip sits one head
                // size in.
                float headStartX = width - headSpan;
                float headBaseY = top + headLength;
                floatPointArr[0] = new FloatPoint(left + headStartX, headBaseY);
                floatPointArr[1] = new FloatPoint(width - headSize + left, top);
                floatPointArr[2] = new FloatPoint(left + width, headBaseY);
                float stemRightX = width - stemInset + left;
                floatPointArr[3] = new FloatPoint(stemRightX, headBaseY);
                float stemBottomY = height - stemInset + top;
                floatPointArr[4] = new FloatPoint(stemRightX, stemBottomY);
                float stemLeftX = headLength + left;
                floatPointArr[5] = new FloatPoint(stemLeftX, stemBottomY);
                floatPointArr[6] = new FloatPoint(stemLeftX, top + height);
                floatPointArr[7] = new FloatPoint(left, height - headSize + top);
                float lowerHeadY = height - headSpan;
                floatPointArr[8] = new FloatPoint(stemLeftX, top + lowerHeadY);
                float innerY = lowerHeadY + stemInset + top;
                floatPointArr[9] = new FloatPoint(stemLeftX, innerY);
                float innerX = headStartX + stemInset + left;
                floatPointArr[10] = new FloatPoint(innerX, innerY);
                floatPointArr[11] = new FloatPoint(innerX, headBaseY);
                break;
            }
            // Variant 2: a downward head at the bottom right and a leftward head at the top left,
            // joined at the top-right corner.
            case 2: {
                float headSpan = 2.0f * headSize;
                float headStartX = width - headSpan;
                float bottom = height + top;
                float headBaseY = bottom - headLength;
                floatPointArr[0] = new FloatPoint(left + headStartX, headBaseY);
                floatPointArr[1] = new FloatPoint(width - headSize + left, bottom);
                floatPointArr[2] = new FloatPoint(left + width, headBaseY);
                float stemRightX = width - stemInset + left;
                floatPointArr[3] = new FloatPoint(stemRightX, headBaseY);
                float stemTopY = top + stemInset;
                floatPointArr[4] = new FloatPoint(stemRightX, stemTopY);
                float stemLeftX = headLength + left;
                floatPointArr[5] = new FloatPoint(stemLeftX, stemTopY);
                floatPointArr[6] = new FloatPoint(stemLeftX, top);
                floatPointArr[7] = new FloatPoint(left, headSize + top);
                float upperHeadY = top + headSpan;
                floatPointArr[8] = new FloatPoint(stemLeftX, upperHeadY);
                float innerY = upperHeadY - stemInset;
                floatPointArr[9] = new FloatPoint(stemLeftX, innerY);
                float innerX = headStartX + stemInset + left;
                floatPointArr[10] = new FloatPoint(innerX, innerY);
                floatPointArr[11] = new FloatPoint(innerX, headBaseY);
                break;
            }
            // Variant 3: a downward head at the bottom left and a rightward head at the top right,
            // joined at the top-left corner.
            case 3: {
                float headSpan = 2.0f * headSize;
                float headEndX = left + headSpan;
                float bottom = height + top;
                float headBaseY = bottom - headLength;
                floatPointArr[0] = new FloatPoint(headEndX, headBaseY);
                floatPointArr[1] = new FloatPoint(left + headSize, bottom);
                floatPointArr[2] = new FloatPoint(left, headBaseY);
                float stemLeftX = left + stemInset;
                floatPointArr[3] = new FloatPoint(stemLeftX, headBaseY);
                float stemTopY = top + stemInset;
                floatPointArr[4] = new FloatPoint(stemLeftX, stemTopY);
                float right = left + width;
                float stemRightX = right - headLength;
                floatPointArr[5] = new FloatPoint(stemRightX, stemTopY);
                floatPointArr[6] = new FloatPoint(stemRightX, top);
                floatPointArr[7] = new FloatPoint(right, headSize + top);
                float upperHeadY = top + headSpan;
                floatPointArr[8] = new FloatPoint(stemRightX, upperHeadY);
                float innerY = upperHeadY - stemInset;
                floatPointArr[9] = new FloatPoint(stemRightX, innerY);
                float innerX = headEndX - stemInset;
                floatPointArr[10] = new FloatPoint(innerX, innerY);
                floatPointArr[11] = new FloatPoint(innerX, headBaseY);
                break;
            }
            // Variant 4: an upward head at the top left and a rightward head at the bottom right,
            // joined at the bottom-left corner.
            case 4: {
                float headSpan = 2.0f * headSize;
                float headEndX = left + headSpan;
                float headBaseY = top + headLength;
                floatPointArr[0] = new FloatPoint(headEndX, headBaseY);
                floatPointArr[1] = new FloatPoint(left + headSize, top);
                floatPointArr[2] = new FloatPoint(left, headBaseY);
                float stemLeftX = left + stemInset;
                floatPointArr[3] = new FloatPoint(stemLeftX, headBaseY);
                float bottom = top + height;
                float stemBottomY = bottom - stemInset;
                floatPointArr[4] = new FloatPoint(stemLeftX, stemBottomY);
                float right = left + width;
                float stemRightX = right - headLength;
                floatPointArr[5] = new FloatPoint(stemRightX, stemBottomY);
                floatPointArr[6] = new FloatPoint(stemRightX, bottom);
                floatPointArr[7] = new FloatPoint(right, bottom - headSize);
                float lowerHeadY = bottom - headSpan;
                floatPointArr[8] = new FloatPoint(stemRightX, lowerHeadY);
                float innerY = lowerHeadY + stemInset;
                floatPointArr[9] = new FloatPoint(stemRightX, innerY);
                float innerX = headEndX - stemInset;
                floatPointArr[10] = new FloatPoint(innerX, innerY);
                floatPointArr[11] = new FloatPoint(innerX, headBaseY);
                break;
            }
        }
        // The points run around the first head, along the outer side of the stem to the second
        // head, then back along the inner side.
        path.addPolygon(floatPointArr);
        return path;
    }

    @Override
    public Bounds clampBounds(Bounds bounds) {
        // Works out the sizes again from the given bounds, with the same quarter-of-min defaults
        // as createPath.
        float min = Math.min(bounds.width, bounds.height);
        // Starts from the default stem width so that the else branch can set both head sizes from
        // it.
        float stemWidth = 0.25f * min;
        float headSize;
        float headLength;
        if (this.element.segments != null && this.element.segments.items.size() > 0) {
            stemWidth = CellsCalculations.scaleListValue(this.element.segments.items, 0, min, 100000.0f);
            headSize = CellsCalculations.scaleListValue(this.element.segments.items, 1, min, 100000.0f);
            headLength = CellsCalculations.scaleListValue(this.element.segments.items, 2, min, 100000.0f);
        } else {
            headLength = stemWidth;
            headSize = headLength;
        }
        float halfStem = stemWidth / 2.0f;
        float stemInset = headSize - halfStem;
        // The band is one stem width high, with its top headSize + halfStem above the bottom, and
        // the same formula places it for every variant. For bounds 0,0,100,80 with the defaults it
        // gives x 10, y 50, height 20 and width 80 + 100 - 20 - 20 = 140; y 50 to 70 is variant
        // 1's horizontal stem.
        Bounds bounds2 = new Bounds();
        bounds2.x = bounds.x + headLength - stemInset;
        bounds2.y = bounds.getBottom() - headSize - halfStem;
        bounds2.height = stemWidth;
        bounds2.width = headSize * 4.0f + bounds.width - headLength - stemWidth;
        return bounds2;
    }
}
