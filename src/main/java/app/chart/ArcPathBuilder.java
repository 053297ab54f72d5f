/*
 * Builds a closed wave-shaped outline inside the cell's rectangle from up to two adjustment items
 * in the cell's transformMatrix. createMatrix first turns those items into an amplitude and a
 * horizontal shift, both measured against 21600 units of the cell's height and width. It then
 * picks one of four curve layouts from whether selected equals enabled and from the sign of the
 * shift. Each layout adds three curves, each with two control points, and fills the shared last*
 * variables, so the final bottom curve and the close are common to all layouts.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class ArcPathBuilder extends BaseShape2 {
    public ArcPathBuilder(AbstractGraphicsContext abstractGraphicsContext, float x, float y, ViewElement viewElement) {
        super(abstractGraphicsContext, x, y, viewElement);
    }

    @Override // app.chart.BaseShape2
    public Path2 createMatrix(Bounds bounds) {
        float left = this.cell.left;
        float top = this.cell.top;
        float width = this.cell.width;
        float height = this.cell.height;
        Path2 path = new Path2();
        // The item count decides where amplitude and shift come from. Two items give both, and one
        // item gives either the amplitude (id 327) or the shift. Zero items, or more than two,
        // fall back to the defaults.
        int size = this.cell.transformMatrix.items.size();
        float amplitude;
        float shiftScaled;
        if (size != 1) {
            if (size == 2) {
                // The amplitude comes from the first item's value through the helper with the
                // height and 21600. The second item's value, converted by ByteUtil.toFloat, gives
                // the shift.
                amplitude = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, height, 21600.0f);
                // Subtracting 10800, half of 21600, centres the shift: a value of 10800 gives no
                // shift, values below it a negative shift and values above it a positive one.
                shiftScaled = (ByteUtil.toFloat(((Attribute2) this.cell.transformMatrix.items.get(1)).value) - 10800.0f) * width;
            } else {
                // The default amplitude is 2880/21600 of the height and the shift is zero; for a
                // height of 216 that is 28.8.
                float scaled = 2880.0f * height;
                shiftScaled = width * 0.0f;
                amplitude = scaled / 21600.0f;
            }
        } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id != 327) {
            amplitude = 2880.0f * height / 21600.0f;
            shiftScaled = (ByteUtil.toFloat(((Attribute2) this.cell.transformMatrix.items.get(0)).value) - 10800.0f) * width;
        } else {
            // With id 327 the single item is the amplitude's numerator over 21600, and there is no
            // shift.
            float scaled = ByteUtil.toFloat(((Attribute2) this.cell.transformMatrix.items.get(0)).value) * height;
            shiftScaled = width * 0.0f;
            amplitude = scaled / 21600.0f;
        }
        // shiftScaled still carries the factor of width, so dividing by 21600 gives the shift in
        // width units; for example, value 12960 and width 100 give (12960 - 10800) * 100 / 21600 =
        // 10.
        float shift = shiftScaled / 21600.0f;
        // The wave spans the width less twice the shift's magnitude. With width 100 and shift 10
        // it is 80, and at item values 0 or 21600 it falls to 0.
        float waveWidth = width - Math.abs(shift) * 2.0f;
        // Points of the closing bottom segment, filled in by each branch
        float lastStartX;
        float bottomY;
        float lastCtrl1X;
        float lastCtrl1Y;
        float lastCtrl2X;
        float lastCtrl2Y;
        float lastEndX;
        // When selected equals enabled, the top edge is drawn left to right and the bottom edge
        // back from right to left; otherwise both directions are reversed. Together with the sign
        // of the shift, this choice decides which edge uses the Calculations offsets built from
        // shift.
        if (this.cell.selected == this.cell.enabled) {
            if (shift >= 0.0f) {
                // The top edge rides on the baseline top + amplitude, with its control points at
                // top - 2 * amplitude and top + 4 * amplitude.
                float topY = top + amplitude;
                float quarter = waveWidth / 4.0f;
                float doubleAmp = amplitude * 2.0f;
                // unit equals waveWidth, so unitQuarter equals quarter and both control points of
                // each half-wave share the x at its midpoint; with left 0 and waveWidth 80, the
                // first curve runs from x 0 to 40 with both controls at x 20.
                float unit = waveWidth * 1.0f;
                float unitQuarter = unit / 4.0f;
                float quadAmp = amplitude * 4.0f;
                float half = waveWidth / 2.0f;
                float topCtrl1Y = top - doubleAmp;
                float topCtrl2Y = top + quadAmp;
                float topEndY = topY;
                path.addCurve(left, topY, left + quarter, topCtrl1Y, left + unitQuarter, topCtrl2Y, left + half, topEndY);
                // The second top half-wave starts where the first ends, at left + waveWidth / 2,
                // and ends at left + waveWidth.
                float secondX = unit / 2.0f + left;
                path.addCurve(secondX, topY, secondX + quarter, topCtrl1Y, secondX + unitQuarter, topCtrl2Y, left + waveWidth, topEndY);
                // The bottom edge mirrors the top: its baseline is bottom - amplitude and its
                // controls sit at bottom + 2 * amplitude and bottom - 4 * amplitude.
                float bottom = top + height;
                bottomY = bottom - amplitude;
                float shiftedLeft = Calculations.absScaleOffset(shift, 2.0f, left);
                float threeQuarters = waveWidth * 3.0f / 4.0f;
                lastCtrl1Y = bottom + doubleAmp;
                float ctrl2X = Calculations.absScaleSum(shift, 2.0f, left, threeQuarters);
                lastCtrl2Y = bottom - quadAmp;
                // This first bottom half-wave starts at the right edge, left + width, rather than
                // at left + waveWidth. Its other points are taken from the Calculations helpers
                // with the shift.
                path.addCurve(left + width, bottomY, shiftedLeft + threeQuarters, lastCtrl1Y, ctrl2X, lastCtrl2Y, Calculations.absScaleSum(shift, 2.0f, left, half), bottomY);
                lastStartX = Calculations.absScaleSum(shift, 2.0f, left, half);
                lastCtrl1X = Calculations.absScaleSum(shift, 2.0f, left, unitQuarter);
                lastCtrl2X = Calculations.absScaleSum(shift, 2.0f, left, unitQuarter);
                lastEndX = Calculations.absScaleOffset(shift, 2.0f, left);
            } else {
                // With a negative shift, the top edge is the one built from the offset start and
                // it ends at the right edge, left + width. The bottom edge runs from left +
                // waveWidth back to left.
                float startX = Calculations.absScaleOffset(shift, 2.0f, left);
                float topY = top + amplitude;
                float ctrl1Base = Calculations.absScaleOffset(shift, 2.0f, left);
                float quarter = waveWidth / 4.0f;
                float doubleAmp = amplitude * 2.0f;
                float ctrl2Base = Calculations.absScaleOffset(shift, 2.0f, left);
                float unit = waveWidth * 1.0f;
                float unitQuarter = unit / 4.0f;
                float quadAmp = amplitude * 4.0f;
                float endBase = Calculations.absScaleOffset(shift, 2.0f, left);
                float half = waveWidth / 2.0f;
                float topCtrl1Y = top - doubleAmp;
                float topCtrl2Y = top + quadAmp;
                path.addCurve(startX, topY, ctrl1Base + quarter, topCtrl1Y, ctrl2Base + unitQuarter, topCtrl2Y, endBase + half, topY);
                float secondBase = Calculations.absScaleOffset(shift, 2.0f, left);
                float unitHalf = unit / 2.0f;
                path.addCurve(secondBase + unitHalf, topY, Math.abs(shift) * 2.0f + left + unitHalf + quarter, topCtrl1Y, Math.abs(shift) * 2.0f + left + unitHalf + unitQuarter, topCtrl2Y,
                        left + width, topY);
                float bottom = top + height;
                bottomY = bottom - amplitude;
                // The result of scaleDivideOffset serves as both control x values of this bottom
                // half-wave.
                float ctrlX = Calculations.scaleDivideOffset(waveWidth, 3.0f, 4.0f, left);
                lastStartX = left + half;
                lastCtrl1Y = bottom + doubleAmp;
                lastCtrl2Y = bottom - quadAmp;
                path.addCurve(left + waveWidth, bottomY, ctrlX, lastCtrl1Y, ctrlX, lastCtrl2Y, lastStartX, bottomY);
                lastEndX = left;
                lastCtrl1X = left + unitQuarter;
                lastCtrl2X = lastCtrl1X;
            }
        } else if (shift >= 0.0f) {
            float topY = top + amplitude;
            float shiftedLeft = Calculations.absScaleOffset(shift, 2.0f, left);
            float threeQuarters = waveWidth * 3.0f / 4.0f;
            float doubleAmp = amplitude * 2.0f;
            float ctrl2X = Calculations.absScaleSum(shift, 2.0f, left, threeQuarters);
            float quadAmp = amplitude * 4.0f;
            float endBase = Calculations.absScaleOffset(shift, 2.0f, left);
            float half = waveWidth / 2.0f;
            float topCtrl1Y = top - doubleAmp;
            float topCtrl2Y = top + quadAmp;
            path.addCurve(left + width, topY, shiftedLeft + threeQuarters, topCtrl1Y, ctrl2X, topCtrl2Y, endBase + half, topY);
            float secondX = Calculations.scaleDivideOffset(waveWidth, 1.0f, 2.0f, Calculations.absScaleOffset(shift, 2.0f, left));
            float ctrl1Base = Calculations.absScaleOffset(shift, 2.0f, left);
            float quarter = waveWidth / 4.0f;
            path.addCurve(secondX, topY, ctrl1Base + quarter, topCtrl1Y, Calculations.absScaleSum(shift, 2.0f, left, quarter), topCtrl2Y, Calculations.absScaleOffset(shift, 2.0f, left), topY);
            float bottom = top + height;
            bottomY = bottom - amplitude;
            float ctrlX = left + quarter;
            lastStartX = left + half;
            lastCtrl1Y = bottom + doubleAmp;
            lastCtrl2Y = bottom - quadAmp;
            path.addCurve(left, bottomY, ctrlX, lastCtrl1Y, ctrlX, lastCtrl2Y, lastStartX, bottomY);
            lastEndX = left + waveWidth;
            lastCtrl1X = left + threeQuarters;
            lastCtrl2X = lastCtrl1X;
        } else {
            float topY = top + amplitude;
            float threeQuarters = waveWidth * 3.0f / 4.0f;
            float ctrlX = left + threeQuarters;
            float doubleAmp = amplitude * 2.0f;
            float quadAmp = amplitude * 4.0f;
            float half = waveWidth / 2.0f;
            float midX = left + half;
            float topCtrl1Y = top - doubleAmp;
            float topCtrl2Y = top + quadAmp;
            float topEndY = topY;
            path.addCurve(left + waveWidth, topY, ctrlX, topCtrl1Y, ctrlX, topCtrl2Y, midX, topEndY);
            float quarter = waveWidth / 4.0f;
            float quarterX = left + quarter;
            path.addCurve(midX, topY, quarterX, topCtrl1Y, quarterX, topCtrl2Y, left, topEndY);
            float shiftedLeft = Calculations.absScaleOffset(shift, 2.0f, left);
            float bottom = top + height;
            bottomY = bottom - amplitude;
            float ctrl1X = Calculations.absScaleSum(shift, 2.0f, left, quarter);
            lastCtrl1Y = bottom + doubleAmp;
            float ctrl2X = Calculations.absScaleSum(shift, 2.0f, left, quarter);
            lastCtrl2Y = bottom - quadAmp;
            path.addCurve(shiftedLeft, bottomY, ctrl1X, lastCtrl1Y, ctrl2X, lastCtrl2Y, Calculations.absScaleSum(shift, 2.0f, left, half), bottomY);
            lastStartX = Calculations.absScaleSum(shift, 2.0f, left, half);
            lastCtrl1X = Calculations.absScaleSum(shift, 2.0f, left, threeQuarters);
            lastCtrl2X = Calculations.absScaleSum(shift, 2.0f, left, threeQuarters);
            lastEndX = left + width;
        }
        // This one curve finishes the bottom edge for all four layouts, after which the path is
        // closed.
        path.addCurve(lastStartX, bottomY, lastCtrl1X, lastCtrl1Y, lastCtrl2X, lastCtrl2Y, lastEndX, bottomY);
        path.close();
        return path;
    }
}
