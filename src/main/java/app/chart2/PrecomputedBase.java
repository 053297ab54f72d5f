package app.chart2;

import app.drawing3.Color2;
import app.registry.ObjectConverter;
import java.math.BigDecimal;
import odf.elements.CellXf;
import odf.elements.NumericDimensionElement;
import odf.elements.StyleEntry;
import ppt.records.EscherClientRecords;
import ppt.records.LongValueRecord;
import ppt.records.RecordCollection;
import ppt.records.ShapeRecordInfo;

/**
 * Lookups shared by the chart data readers.
 */
public final class PrecomputedBase {
    private PrecomputedBase() {
    }

    /**
     * Copies one cell format record into the xf element written to the styles part (the inverse of
     * the workbook loader's cellXfs read): the six apply flags, the five ids, quotePrefix and
     * pivotButton, and the alignment, protection and extLst children.
     */
    public static void fillXf(Animation xf, CellXf cellXf) {
        cellXf.applyAlignment = xf.stateA;
        cellXf.applyBorder = xf.stateB;
        cellXf.applyFill = xf.stateC;
        cellXf.applyFont = xf.stateD;
        cellXf.applyNumberFormat = xf.stateE;
        cellXf.applyProtection = xf.stateF;
        cellXf.borderId = xf.startTime;
        cellXf.fontId = xf.duration;
        cellXf.xfId = xf.endTime;
        cellXf.numFmtId = xf.elapsed;
        cellXf.pivotButton = xf.looping;
        cellXf.quotePrefix = xf.paused;
        cellXf.fillId = xf.seekPosition;
        cellXf.alignment = xf.clip;
        cellXf.protection = xf.track;
        cellXf.extLst = xf.timeline;
    }

    /** The first numeric dimension of the given type among the entries, or null. */
    public static NumericDimensionElement findNumericDimension(StyleEntry[] entries, int type) {
        for (StyleEntry entry : entries) {
            if (entry != null && entry.value instanceof NumericDimensionElement && ((NumericDimensionElement) entry.value).type == type) {
                return (NumericDimensionElement) entry.value;
            }
        }
        return null;
    }

    /**
     * Splits a value into a tick step (mantissa) and the step-aligned bound reached from it
     * (exponent). The step is 2, 5 or 10 times the power of ten one below the leading digit, chosen
     * by that digit, and the bound comes from the first two significant digits: 37 gives 5 and 40,
     * 13 gives 2 and 14, 0.37 gives 0.05 and 0.4. A negative value gives both negated; 0 gives 0
     * and 0.
     */
    public static void splitDecimal(double value, double[] mantissa, double[] exponent) {
        double abs = Math.abs(value);
        mantissa[0] = 0.0;
        exponent[0] = 0.0;
        // Exactly 1.0 takes the scaled branch. Values up to 1 are brought to [1, 10) and the
        // results scaled back down.
        if (abs > 1.0) {
            splitDigits(abs, mantissa, exponent);
        } else if (abs != 0.0) {
            double shift = Math.pow(10.0, -Math.floor(Math.log10(abs)));
            splitDigits(abs * shift, mantissa, exponent);
            mantissa[0] /= shift;
            exponent[0] /= shift;
        }
        if (value < 0.0) {
            mantissa[0] = -mantissa[0];
            exponent[0] = -exponent[0];
        }
    }

    /** splitDecimal for a value of at least 1, read from its shortest decimal form. */
    private static void splitDigits(double value, double[] step, double[] bound) {
        BigDecimal decimal = new BigDecimal(Double.toString(value)).stripTrailingZeros();
        String digits = decimal.unscaledValue().toString();
        int first = digits.charAt(0) - '0';
        int second = digits.length() > 1 ? digits.charAt(1) - '0' : 0;
        int scaler = 0;
        double factor;
        if (first == 1) {
            scaler = (second / 2 + 1) * 2;
            factor = 2.0;
        } else if (first < 5) {
            if (second % 5 > 0) {
                first++;
            } else {
                scaler = 5;
            }
            factor = 5.0;
        } else {
            first++;
            factor = 10.0;
        }
        // One power of ten below the leading digit: 37 gives 1, 370 gives 10.
        double unit = Math.pow(10.0, decimal.precision() - decimal.scale() - 2);
        step[0] = factor * unit;
        bound[0] = (first * 10 + scaler) * unit;
    }

    /**
     * Writes a colour as two shape properties (PatternCatalog's pattern fill): colorId gets red,
     * green and blue in the low three bytes, opacityId the opacity in 16.16 fixed point (0x10000 is
     * opaque); an opaque colour drops any opacity property.
     */
    public static void writeColor(ParagraphFormat color, RecordCollection props, int colorId, int opacityId, WarningLog context) {
        Color2 c = ((ColorFormat3) color).getColorValue();
        props.put(new LongValueRecord(colorId, (c.getR() & 0xFFL) | (c.getG() & 0xFFL) << 8 | (c.getB() & 0xFFL) << 16));
        int alpha = c.getA() & 0xFF;
        if (alpha != 255) {
            props.put(new LongValueRecord(opacityId, alpha * 0x10000L / 255));
        } else {
            props.remove(opacityId);
        }
    }

    /**
     * The reverse of writeColor: reads the colour property (defaultColor where the shape has none)
     * and the opacity property (opaque where none) into color as an RGB colour.
     */
    public static void readColor(ColorFormat3 color, EscherClientRecords shape, int colorId, int opacityId, long defaultColor) {
        ShapeRecordInfo info = shape.getShapeRecordInfo();
        LongValueRecord colorRecord = info == null ? null : ObjectConverter.castOrNull(info.properties.find(colorId), LongValueRecord.class);
        LongValueRecord opacityRecord = info == null ? null : ObjectConverter.castOrNull(info.properties.find(opacityId), LongValueRecord.class);
        long value = colorRecord != null ? colorRecord.value : defaultColor;
        int alpha = opacityRecord != null ? (int) Math.min(255L, (opacityRecord.value & 0xFFFFFFFFL) * 255L / 0x10000L) : 255;
        color.setColorRgb(Color2.fromArgb(alpha, (int) (value & 0xFF), (int) (value >> 8 & 0xFF), (int) (value >> 16 & 0xFF)));
    }
}
