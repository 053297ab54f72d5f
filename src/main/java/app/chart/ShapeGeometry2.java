/*
 * Evaluates a shape's guide formulas: each formula takes three operands, which are literals or
 * references to other formulas, the shape's bounds or adjust values, and applies one operation to
 * them. The public evaluateFormula checks that formulas exist and starts a recursive walk with a
 * fresh active array, so shared sub-formulas can be reused while a formula that depends on itself
 * is rejected. Bits set in changeCoords[0] record which bounds values the result used. The default
 * guide covers 0 to 21600 in both axes, and the default points lie at the midpoints of that
 * square's sides.
 */
package app.chart;

import app.layout.model.IntPoint;
import app.helpers.Calculations;
import com.aspose.cells.CellsException;

public final class ShapeGeometry2 {
    public static CurveSpec[] DEFAULT_GUIDES = new CurveSpec[] { new CurveSpec(0, 0, 21600, 21600) };
    public static IntPoint[] DEFAULT_POINTS = new IntPoint[] {new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600), new IntPoint(21600, 10800) };

    public IntPoint[] points;
    public int[] adjustValues;
    public ConnectorData[] formulas;
    public int[] formulaOperands;
    public int width;
    public int height;

    public ShapeGeometry2(IntPoint[] points, int[] adjustValues, ConnectorData[] formulas, int[] formulaOperands, CurveSpec[] cxnLst, int width, int height, int i, int j, IntPoint[] geomAdjustVal) {
        // Forwards to the full constructor, passing null as the last argument; i and j are not
        // passed on.
        this(points, adjustValues, formulas, formulaOperands, cxnLst, width, height, geomAdjustVal, null);
    }


    public ShapeGeometry2(IntPoint[] points, int[] adjustValues, ConnectorData[] formulas, int[] formulaOperands, CurveSpec[] cxnLst, int width, int height, IntPoint[] geomAdjustVal, int[] geomAdjustValBoolValues) {
        this.points = points;
        this.adjustValues = adjustValues;
        this.formulas = formulas;
        this.formulaOperands = formulaOperands;
        this.width = width;
        this.height = height;
    }

    /**
     * Evaluates the formula at the given index. The low byte of the formula flags
     * selects the operation; bits 13-15 mark operands that refer to another
     * formula, the shape bounds or an adjust value. Bounds that the result
     * depends on are flagged in changeCoords[0].
     */
    public float evaluateFormula(short currentIndex, int[] adjustValues, byte[] changeCoords) {
        if (formulas == null)
            throw new CellsException(6, "Autoshape haven't calculation data");
        // The active array is sized to the formula list and shared through the whole recursion;
        // changeCoords needs at least one element.
        return evaluateFormula(currentIndex, adjustValues, changeCoords, new boolean[formulas.length]);
    }

    private float evaluateFormula(short currentIndex, int[] adjustValues, byte[] changeCoords, boolean[] active) {
        // Rejects indexes out of range, missing formulas and any formula already on the current
        // evaluation path, which is how reference cycles are caught.
        if (currentIndex < 0 || currentIndex >= formulas.length || active[currentIndex] || formulas[currentIndex] == null)
            throw new CellsException(6, "Autoshape calculation data is invalid");
        active[currentIndex] = true;
        int calcType = formulas[currentIndex].flags;
        int[] params = new int[] { formulas[currentIndex].firstArg, formulas[currentIndex].secondArg, formulas[currentIndex].thirdArg };
        // params keeps the raw operands for decoding references, while values starts as the
        // literals and is overwritten for reference operands.
        double[] values = new double[] { formulas[currentIndex].firstArg, formulas[currentIndex].secondArg, formulas[currentIndex].thirdArg };

        for (int i = 0; i < 3; i++) {
            // Bit 13, 14 or 15 (8192, 16384 or 32768) marks operand 0, 1 or 2 as a reference.
            if (((8192 << i) & calcType) == 0) {
                // literal operand
            } else {
                if ((params[i] & 1024) != 0) {
                    // A reference with bit 10 set names another formula by its low byte, so only
                    // indexes 0 to 255 can be reached.
                    values[i] = evaluateFormula((short)(params[i] & 255), adjustValues, changeCoords, active);
                } else {
                    switch (params[i]) {

                    // The four bounds codes give 0 for 320 and 321 and the width or height for 322
                    // and 323, each setting its own bit (1, 4, 2 or 8) in changeCoords[0].
                    case 320:
                        values[i] = 0.0;
                        changeCoords[0] |= 1;
                        break;
                    case 321:
                        values[i] = 0.0;
                        changeCoords[0] |= 4;
                        break;
                    case 322: // width
                        values[i] = width;
                        changeCoords[0] |= 2;
                        break;
                    case 323: // height
                        values[i] = height;
                        changeCoords[0] |= 8;
                        break;
                    case 327:
                    case 328:
                    case 329:
                    case 330:
                    case 331:
                    case 332:
                    case 333:
                    case 334:
                    case 335:
                    case 336:
                        try {
                            // Codes 327 to 336 select adjust values 0 to 9, so 329 reads
                            // adjustValues[2]; an index beyond the array leaves the literal
                            // operand in place.
                            values[i] = adjustValues[params[i] - 327];
                        } catch (IndexOutOfBoundsException exc2) {
                            // keep the literal value
                        }
                        break;
                    default:
                        // Any other reference code evaluates to 0.
                        values[i] = 0.0d;
                        break;

                    }
                }
            }
        }


        // Example: flags 8193 (8192 | 1) make operand 0 a reference and select the scale
        // operation; with firstArg 322, a width of 200, secondArg 3 and thirdArg 4 the result is
        // 200 * 3 / 4 = 150, and bit 2 is set in changeCoords[0].
        switch (calcType & 255) {
        case 0:
            // Computes p0 + p1 - p2.
            values[0] = values[1] - values[2] + values[0];
            break;
        case 1:
            // scale: x * y / z, skipping zero operands
            if (values[1] != 0.0)
                values[0] *= values[1];
            if (values[2] != 0.0) {
                values[0] /= values[2];
            }

            break;
        case 2:
            // average of x and y
            values[0] = (values[0] + values[1]) / 2.0f;
            break;
        case 3:
            // absolute value |x|
            values[0] = Math.abs(values[0]);
            break;
        case 4:
            if (values[0] > values[1])
                values[0] = values[1]; // min(p0, p1)
            break;
        case 5:
            if (values[0] < values[1])
                values[0] = values[1]; // max(p0, p1)
            break;
        case 6:
            // 6 ifelse (p0 > 0) ? p1 : p2)
            if (values[0] > 0) {
                values[0] = values[1];
            } else {
                values[0] = values[2];
            }

            break;
        case 7:
            values[0] = Calculations.sqrtScaleOffset(values[2], values[2], values[1] * values[1] + values[0] * values[0]);
            break;
        case 8:
            // Gives the angle of the point (p0, p1) in degrees, scaled by 65536.
            values[0] = Math.atan2(values[1], values[0]) * 57.29577951308232 * 65536.0;
            break;
        case 9:
            // Angles in p1 arrive scaled by 65536 and are converted to radians before the sine is
            // taken.
            values[0] = Math.sin(values[1] * 0.017453292519943295 / 65536.0) * values[0];
            break;
        case 10:
            values[0] = Math.cos(values[1] * 0.017453292519943295 / 65536.0) * values[0];
            break;
        case 11:
            // Scales p0 by the cosine of the angle of the point (p1, p2); case 12 uses the sine
            // instead.
            values[0] = values[0] * Math.cos(Math.atan2(values[2], values[1]));
            break;
        case 12:
            values[0] = values[0] * Math.sin(Math.atan2(values[2], values[1]));
            break;
        case 13:
            // 13 sqrt (square root)
            values[0] = Math.sqrt(values[0]);
            break;
        case 14:
            values[0] = Calculations.diffProductPlus(values[1], values[2], 65536.0d, values[0]);
            break;
        case 15:
            // A zero p1 leaves p0 unchanged; otherwise the ratio r = p0 / p1 gives sqrt(1 - r * r)
            // * p2.
            if (values[1] != 0.0) {
                values[0] /= values[1];
                values[0] = Math.sqrt(1.0 - values[0] * values[0]) * values[2];
            }

            break;
        case 16:
            // As in cases 9 and 10, the angle is converted to radians before tan.
            values[0] = Math.tan(values[1] * 0.017453292519943295 / 65536.0) * values[0];
            break;
        case 128:
            // With p2 zero the result comes from sqrtScaleOffset; otherwise a zero p0 is first
            // replaced by p1, and the result is sqrt(p2 * p2 - p0 * p0).
            if (values[2] == 0.0) {
                values[0] = Calculations.sqrtScaleOffset(values[1], values[1], values[0] * values[0]);
            } else {
                if (values[0] == 0.0) {
                    values[0] = values[1];
                }

                values[0] = Math.sqrt(values[2] * values[2] - values[0] * values[0]);
            }

            break;
        case 129: {
            // p2 is converted by a constant factor before its cosine and sine are combined with p0
            // and p1 around the offset 10800; case 130 pairs p0 with the sine and p1 with the
            // cosine instead.
            values[2] *= 0.0017453292519943296;
            double cos = Math.cos(values[2]);
            double rotated = Calculations.diffProductPlus(values[0], 10800.0, cos, 10800.0);
            double sin = Math.sin(values[2]);
            values[0] = Calculations.diffProductPlus(values[1], 10800.0, sin, rotated);
            break;
        }
        case 130: {
            values[2] *= 0.0017453292519943296;
            double sin = Math.sin(values[2]);
            double shifted = 10800.0 - (values[0] - 10800.0) * sin;
            double cos = Math.cos(values[2]);
            values[0] = Calculations.diffProductPlus(values[1], 10800.0, cos, shifted);
            break;
        }
        // Unknown operation codes return the first operand unchanged.
        default:
            break;
        }

        // Clearing the flag on exit lets later operands reuse this formula; only a revisit while
        // it is still being evaluated counts as a cycle.
        active[currentIndex] = false;
        return (float)values[0];
    }
}
