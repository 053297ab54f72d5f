/*
 * Builds a 17-point outline of a three-headed arrow: a centred shaft with a head at one end, and a
 * crossbar near the other end with heads pointing left and right. The shaft thickness, the head
 * half-width (headHeight) and the head depth (inset) come from adjust entries 0, 1 and 2 scaled
 * against the smaller side, or each is a quarter of that side by default. Variants 1 and 4 put the
 * single head at the top, and 2 and 3 put it at the bottom. Points are placed from bounds.x and
 * bounds.y and turned into the returned path by createFromArray.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class FrameOutlineBuilder extends ElementRenderer {
    @Override
    public Path2 createPath(Bounds bounds) {
        float left = bounds.x;
        float top = bounds.y;
        float width = bounds.width;
        float height = bounds.height;
        float min = Math.min(width, height);
        // The thickness starts at zero and stays there when adjust entry 1 is exactly 0, which
        // leaves a shaft with no width.
        float thickness = 0.0F;
        float headHeight;
        float inset;
        if (this.element.segments != null && this.element.segments.items.size() > 0) {
            float ratio = CellsCalculations.scaleListRatio(this.element.segments.items, 0, 100000.0F, min);
            headHeight = CellsCalculations.scaleListValue(this.element.segments.items, 1, min, 100000.0F);
            inset = CellsCalculations.scaleListValue(this.element.segments.items, 2, min, 100000.0F);
            // When adjust entry 1 is exactly 50000, the head depth is forced to zero.
            if (ByteUtil.getFloatValue(this.element.segments.items.get(1)) == 50000.0F) {
                inset = 0.0F;
            }

            // A zero second adjust value leaves the thickness at zero
            if (ByteUtil.getFloatValue(this.element.segments.items.get(1)) != 0.0F) {
                thickness = ratio;
            }
        } else {
            thickness = min * 0.25F;
            inset = thickness;
            headHeight = inset;
        }

        // headOffset places each head's base corners headHeight to either side of the centre, gap
        // is how far a side head's base reaches past the crossbar, and shaftOffset centres a shaft
        // of width thickness.
        float halfWidth = width / 2.0F;
        float headOffset = halfWidth - headHeight;
        float halfThickness = thickness / 2.0F;
        float gap = headHeight - halfThickness;
        float shaftOffset = halfWidth - halfThickness;
        FloatPoint[] pts = new FloatPoint[17];
        switch (this.element.variant) {
            case 1:
            case 4: {
                // Example: width 200, height 100, origin 0 and no adjusts make every measure 25,
                // so the top head is (75,25), (100,0), (125,25), the crossbar runs between y 62.5
                // and 87.5, and the side tips are (0,75) and (200,75).
                float headBase = top + inset;
                float right = width + left;
                float shaftRight = right - shaftOffset;
                float bottom = top + height;
                float lowerEdge = bottom - gap;
                float thicknessSpan = halfThickness * 2.0F;
                float upperEdge = lowerEdge - thicknessSpan;
                float innerRight = right - inset;
                // notch is the top of the side heads' bases, one full head span above the bottom:
                // 100 - 25 - 25 = 50 in the example.
                float notch = bottom - gap * 2.0F - thicknessSpan;
                float middle = lowerEdge - halfThickness;
                float innerLeft = inset + left;
                float shaftLeft = left + shaftOffset;
                pts[0] = new FloatPoint(left + headOffset, headBase);
                pts[1] = new FloatPoint(halfWidth + left, top);
                pts[2] = new FloatPoint(right - headOffset, headBase);
                pts[3] = new FloatPoint(shaftRight, headBase);
                pts[4] = new FloatPoint(shaftRight, upperEdge);
                pts[5] = new FloatPoint(innerRight, upperEdge);
                pts[6] = new FloatPoint(innerRight, notch);
                pts[7] = new FloatPoint(right, middle);
                pts[8] = new FloatPoint(innerRight, bottom);
                pts[9] = new FloatPoint(innerRight, lowerEdge);
                pts[10] = new FloatPoint(innerLeft, lowerEdge);
                pts[11] = new FloatPoint(innerLeft, bottom);
                pts[12] = new FloatPoint(left, middle);
                pts[13] = new FloatPoint(innerLeft, notch);
                pts[14] = new FloatPoint(innerLeft, upperEdge);
                pts[15] = new FloatPoint(shaftLeft, upperEdge);
                pts[16] = new FloatPoint(shaftLeft, headBase);
                break;
            }
            case 2:
            case 3: {
                // This mirrors the case above, with the head at the bottom and the crossbar near
                // the top. In the same 200 by 100 example the crossbar spans y 12.5 to 37.5 and
                // the side tips sit at y 25.
                float bottom = height + top;
                float headBase = bottom - inset;
                float right = width + left;
                float shaftRight = right - shaftOffset;
                float upperEdge = top + gap;
                float lowerEdge = thickness + upperEdge;
                float innerRight = right - inset;
                float notch = 2.0F * headHeight + top;
                float middle = headHeight + top;
                float innerLeft = inset + left;
                // notchEdge is the shaft's lower edge, reached by going back up by gap from the
                // side heads' lower base.
                float notchEdge = notch - gap;
                float shaftLeft = left + shaftOffset;
                pts[0] = new FloatPoint(left + headOffset, headBase);
                pts[1] = new FloatPoint(halfWidth + left, bottom);
                pts[2] = new FloatPoint(right - headOffset, headBase);
                pts[3] = new FloatPoint(shaftRight, headBase);
                pts[4] = new FloatPoint(shaftRight, lowerEdge);
                pts[5] = new FloatPoint(innerRight, lowerEdge);
                pts[6] = new FloatPoint(innerRight, notch);
                pts[7] = new FloatPoint(right, middle);
                pts[8] = new FloatPoint(innerRight, top);
                pts[9] = new FloatPoint(innerRight, upperEdge);
                pts[10] = new FloatPoint(innerLeft, upperEdge);
                pts[11] = new FloatPoint(innerLeft, top);
                pts[12] = new FloatPoint(left, middle);
                pts[13] = new FloatPoint(innerLeft, notch);
                pts[14] = new FloatPoint(innerLeft, notchEdge);
                pts[15] = new FloatPoint(shaftLeft, notchEdge);
                pts[16] = new FloatPoint(shaftLeft, headBase);
            }
        }

        return CellsCalculations.createFromArray(pts);
    }

    public FrameOutlineBuilder(AbstractGraphicsContext canvas, float startX, float startY, ViewElement element) throws Exception {
        super(canvas, startX, startY, element);
    }
}
