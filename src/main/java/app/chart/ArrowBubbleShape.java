/*
 * Builds a closed outline whose top and bottom edges are wavy and may be shifted sideways against
 * each other, and records a text rectangle inside it. createPath reads the element's own position
 * and size, not its argument. It takes the wave height and sideways shift from the segment list or
 * from defaults, then picks one of four drawing orders from the flip flags and the sign of the
 * shift. The text rectangle is kept in rect and clampBounds returns it unchanged, so createPath
 * must run first; otherwise clampBounds returns the Bounds created with the object.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import drawing.brush.Path2;

public class ArrowBubbleShape extends ElementRenderer {
    /**
     * Text area from the latest createPath call; each call replaces it.
     */
    public Bounds rect = new Bounds();

    public ArrowBubbleShape(AbstractGraphicsContext canvas, float x, float y, ViewElement chartOptions) throws Exception {
        super(canvas, x, y, chartOptions);
    }

    @Override
    public Path2 createPath(Bounds bounds) {
        float left = this.element.left;
        float top = this.element.top;
        float width = this.element.width;
        float height = this.element.height;
        Path2 path = new Path2();
        float waveHeight;
        float offsetValue;
        if (this.element.segments != null && this.element.segments.items.size() > 0) {
            // Segment 0 gives the wave height relative to the element height on a 100000 scale;
            // segment 1, when present, gives the sideways offset relative to the width.
            waveHeight = CellsCalculations.scaleListValue(this.element.segments.items, 0, height, 100000.0f);
            offsetValue = this.element.segments.items.size() > 1 ? ByteUtil.toFloat(this.element.segments.items.get(1)) * width : 0.0f;
        } else {
            // Defaults: the wave height is 6520/100000 of the height, e.g. 6.52 for height 100,
            // and there is no offset.
            waveHeight = 6520.0f * height / 100000.0f;
            offsetValue = width * 0.0f;
        }
        // The offset is held in 100000ths of the width: segment value 10000 on width 200 gives
        // offsetValue 2,000,000 and shift 20.
        float shift = offsetValue / 100000.0f;
        // Each edge spans the width minus twice the shift, so the displaced edge still fits inside
        // the element: width 200 with shift 20 or -20 gives waveWidth 160.
        float waveWidth = width - Math.abs(shift) * 2.0f;
        Bounds textBounds;
        // Top and bottom edges are each drawn as two cubic wave segments.
        if (this.element.flipHorizontal == this.element.flipVertical) {
            // Non-negative shift: the top edge starts at left and the bottom edge is moved right
            // by twice the shift.
            if (shift >= 0.0f) {
                float topWaveY = top + waveHeight;
                float quarterWidth = waveWidth / 4.0f;
                float doubleWave = waveHeight * 2.0f;
                float scaledWidth = waveWidth * 1.0f;
                float scaledQuarter = scaledWidth / 4.0f;
                float quadWave = waveHeight * 4.0f;
                float halfWidth = waveWidth / 2.0f;
                // Points two wave heights above and four below the edge line shape each half-wave
                // around topWaveY.
                float crestY = top - doubleWave;
                float troughY = top + quadWave;
                path.cubicTo(left, topWaveY, left + quarterWidth, crestY, left + scaledQuarter, troughY, left + halfWidth, topWaveY);
                float midX = scaledWidth / 2.0f + left;
                path.cubicTo(midX, topWaveY, midX + quarterWidth, crestY, midX + scaledQuarter, troughY, left + waveWidth, topWaveY);
                // The bottom edge mirrors the top one: its line sits one wave height above the
                // bottom and its above and below points are reflected.
                float bottom = top + height;
                float bottomWaveY = bottom - waveHeight;
                float shiftedLeft = Calculations.absScaleOffset(shift, 2.0f, left);
                float threeQuarterWidth = waveWidth * 3.0f / 4.0f;
                float threeQuarterX = Calculations.absScaleSum(shift, 2.0f, left, threeQuarterWidth);
                float halfX = Calculations.absScaleSum(shift, 2.0f, left, halfWidth);
                float belowY = bottom + doubleWave;
                float aboveY = bottom - quadWave;
                // The bottom edge is traced from the right back to its displaced start, so the
                // outline closes as one loop.
                path.cubicTo(left + width, bottomWaveY, shiftedLeft + threeQuarterWidth, belowY, threeQuarterX, aboveY, halfX, bottomWaveY);
                path.cubicTo(Calculations.absScaleSum(shift, 2.0f, left, halfWidth), bottomWaveY,
                        Calculations.absScaleSum(shift, 2.0f, left, scaledQuarter), belowY,
                        Calculations.absScaleSum(shift, 2.0f, left, scaledQuarter), aboveY,
                        Calculations.absScaleOffset(shift, 2.0f, left), bottomWaveY);
                path.close();
                // The text area starts two wave heights below the top and loses four wave heights
                // of height, e.g. height 100 with default waves gives a y offset of 13.04 and a
                // height of 73.92; its x follows the top edge.
                textBounds = new Bounds(left, top + doubleWave, waveWidth, height - quadWave);
            } else {
                // Negative shift: the top edge takes the displaced start and the bottom edge
                // starts at left.
                float topWaveY = top + waveHeight;
                float quarterWidth = waveWidth / 4.0f;
                float doubleWave = waveHeight * 2.0f;
                float scaledWidth = waveWidth * 1.0f;
                float scaledQuarter = scaledWidth / 4.0f;
                float quadWave = waveHeight * 4.0f;
                float halfWidth = waveWidth / 2.0f;
                float crestY = top - doubleWave;
                float troughY = top + quadWave;
                path.cubicTo(Calculations.absScaleOffset(shift, 2.0f, left), topWaveY,
                        Calculations.absScaleOffset(shift, 2.0f, left) + quarterWidth, crestY,
                        Calculations.absScaleOffset(shift, 2.0f, left) + scaledQuarter, troughY,
                        Calculations.absScaleOffset(shift, 2.0f, left) + halfWidth, topWaveY);
                float scaledHalf = scaledWidth / 2.0f;
                path.cubicTo(Calculations.absScaleOffset(shift, 2.0f, left) + scaledHalf, topWaveY,
                        Math.abs(shift) * 2.0f + left + scaledHalf + quarterWidth, crestY,
                        Math.abs(shift) * 2.0f + left + scaledHalf + scaledQuarter, troughY,
                        left + width, topWaveY);
                float bottom = top + height;
                float bottomWaveY = bottom - waveHeight;
                float threeQuarterX = Calculations.scaleDivideOffset(waveWidth, 3.0f, 4.0f, left);
                float halfX = left + halfWidth;
                float belowY = bottom + doubleWave;
                float aboveY = bottom - quadWave;
                // Here the bottom edge spans left to left + waveWidth and is traced from its right
                // end back to left.
                path.cubicTo(left + waveWidth, bottomWaveY, threeQuarterX, belowY, threeQuarterX, aboveY, halfX, bottomWaveY);
                float quarterX = left + scaledQuarter;
                path.cubicTo(halfX, bottomWaveY, quarterX, belowY, quarterX, aboveY, left, bottomWaveY);
                path.close();
                textBounds = new Bounds(Calculations.absScaleOffset(shift, 2.0f, left), top + doubleWave, waveWidth, height - quadWave);
            }
        } else if (shift >= 0.0f) {
            float topWaveY = top + waveHeight;
            float threeQuarterWidth = waveWidth * 3.0f / 4.0f;
            float doubleWave = waveHeight * 2.0f;
            float threeQuarterX = Calculations.absScaleSum(shift, 2.0f, left, threeQuarterWidth);
            float quadWave = waveHeight * 4.0f;
            float halfWidth = waveWidth / 2.0f;
            float crestY = top - doubleWave;
            float troughY = top + quadWave;
            path.cubicTo(left + width, topWaveY,
                    Calculations.absScaleOffset(shift, 2.0f, left) + threeQuarterWidth, crestY,
                    threeQuarterX, troughY,
                    Calculations.absScaleOffset(shift, 2.0f, left) + halfWidth, topWaveY);
            float quarterWidth = waveWidth / 4.0f;
            path.cubicTo(Calculations.scaleDivideOffset(waveWidth, 1.0f, 2.0f, Calculations.absScaleOffset(shift, 2.0f, left)), topWaveY,
                    Calculations.absScaleOffset(shift, 2.0f, left) + quarterWidth, crestY,
                    Calculations.absScaleSum(shift, 2.0f, left, quarterWidth), troughY,
                    Calculations.absScaleOffset(shift, 2.0f, left), topWaveY);
            float bottom = top + height;
            float bottomWaveY = bottom - waveHeight;
            float quarterX = left + quarterWidth;
            float halfX = left + halfWidth;
            float belowY = bottom + doubleWave;
            float aboveY = bottom - quadWave;
            // The bottom edge runs left to right here, the reverse of the branches with equal
            // flips.
            path.cubicTo(left, bottomWaveY, quarterX, belowY, quarterX, aboveY, halfX, bottomWaveY);
            float threeQuarterLeftX = left + threeQuarterWidth;
            path.cubicTo(halfX, bottomWaveY, threeQuarterLeftX, belowY, threeQuarterLeftX, aboveY, left + waveWidth, bottomWaveY);
            path.close();
            textBounds = new Bounds(Calculations.absScaleOffset(shift, 2.0f, left), top + doubleWave, waveWidth, height - quadWave);
        } else {
            float topWaveY = top + waveHeight;
            float threeQuarterWidth = waveWidth * 3.0f / 4.0f;
            float threeQuarterX = left + threeQuarterWidth;
            float doubleWave = waveHeight * 2.0f;
            float quadWave = waveHeight * 4.0f;
            float halfWidth = waveWidth / 2.0f;
            float halfX = left + halfWidth;
            float crestY = top - doubleWave;
            float troughY = top + quadWave;
            path.cubicTo(left + waveWidth, topWaveY, threeQuarterX, crestY, threeQuarterX, troughY, halfX, topWaveY);
            float quarterWidth = waveWidth / 4.0f;
            float quarterX = left + quarterWidth;
            path.cubicTo(halfX, topWaveY, quarterX, crestY, quarterX, troughY, left, topWaveY);
            float bottom = top + height;
            float bottomWaveY = bottom - waveHeight;
            float belowY = bottom + doubleWave;
            float aboveY = bottom - quadWave;
            path.cubicTo(Calculations.absScaleOffset(shift, 2.0f, left), bottomWaveY,
                    Calculations.absScaleSum(shift, 2.0f, left, quarterWidth), belowY,
                    Calculations.absScaleSum(shift, 2.0f, left, quarterWidth), aboveY,
                    Calculations.absScaleSum(shift, 2.0f, left, halfWidth), bottomWaveY);
            path.cubicTo(Calculations.absScaleSum(shift, 2.0f, left, halfWidth), bottomWaveY,
                    Calculations.absScaleSum(shift, 2.0f, left, threeQuarterWidth), belowY,
                    Calculations.absScaleSum(shift, 2.0f, left, threeQuarterWidth), aboveY,
                    left + width, bottomWaveY);
            path.close();
            textBounds = new Bounds(left, top + doubleWave, waveWidth, height - quadWave);
        }
        // Kept so that clampBounds can return it without rebuilding the geometry.
        this.rect = textBounds;
        return path;
    }

    /**
     * Ignores its argument and returns the text area from the last createPath call.
     */
    @Override
    public Bounds clampBounds(Bounds bounds) {
        return this.rect;
    }
}
