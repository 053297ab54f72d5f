/*
 * Filters cells by comparing their number with a stored threshold, or with zero in zero mode, and
 * reduces the result to -1, 0 or 1 before handing that sign to token.matches. matches compares
 * dirty cells directly. When boolType is set, it first parses the text of removed cells into a
 * number. Any other cell gets errorType.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ThresholdFilter extends CellValue5 {
    /**
     * True when the threshold is zero. Only an exact 0.0 or -0.0 then compares equal, since no
     * nonzero double lies strictly between -Double.MIN_VALUE and Double.MIN_VALUE.
     */
    public boolean zeroMode;
    public double threshold;

    @Override
    public boolean matches(Formattable cell, CellCalculator calculator) {
        if (cell.isDirty()) {
            return token.matches(countRefs(cell));
        } else if (boolType && cell.isRemoved()) {
            TextValue text = (TextValue) cell;
            NumberValue value = ByteUtil.fromText(text.text, calculator);
            // Text that does not parse to a number yields false.
            if (value != null) {
                return testValue(value.value);
            }
            return false;
        } else {
            return errorType;
        }
    }

    // Compares the cell value with the threshold (or zero): -1, 0 or 1
    @Override
    public int countRefs(Formattable cell) {
        NumberValue num = (NumberValue) cell;
        double n = num.value;
        if (this.zeroMode) {
            if (n < Double.MIN_VALUE && n > -Double.MIN_VALUE) {
                return 0;
            } else {
                return n > 0.0D ? 1 : -1;
            }
        } else if (!SpreadsheetFunctions.almostEqual(n, threshold)) {
            return n > threshold ? 1 : -1;
        } else {
            return 0;
        }
    }

    public boolean testValue(double n) {
        int cmp;
        if (this.zeroMode) {
            // Uses the same sign rule as countRefs but on a raw double. For example, with
            // threshold 5, n = 7 gives 1, and n = 5 gives 0 through almostEqual.
            if (!(n < Double.MIN_VALUE) || !(n > -Double.MIN_VALUE)) {
                cmp = (n > 0.0D ? 1 : -1);
            } else {
                cmp = 0;
            }
        } else if (!SpreadsheetFunctions.almostEqual(n, threshold)) {
            cmp = (n > threshold ? 1 : -1);
        } else {
            cmp = 0;
        }
        return token.matches(cmp);
    }

    public ThresholdFilter(ComparisonOperator comparisonOperator) {
        super(comparisonOperator);
        zeroMode = true;
    }

    public ThresholdFilter(ComparisonOperator token, double threshold) {
        super(token);
        this.threshold = threshold;
        // Zero mode turns on only for a threshold of 0.0 or -0.0.
        zeroMode = (threshold < Double.MIN_VALUE && threshold > -Double.MIN_VALUE);
    }

    public static int compareDoubles(double left, double right) {
        if (SpreadsheetFunctions.almostEqual(left, right)) {
            return 0;
        } else {
            return left > right ? 1 : -1;
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Type 1 expects a Double and type 6 an Integer; any other type returns errorType without
     * testing.
     */
    @Override
    public boolean assign(int type, Object value) {
        switch (type) {
            case 1:
                return testValue((Double) value);
            case 6:
                return testValue(((Integer) value).intValue());
            default:
                return errorType;
        }
    }

    @Override
    public boolean isEmpty(Formattable cell) {
        return token.matches(countRefs(cell));
    }

    @Override
    public Formattable getCell() {
        return zeroMode ? NumberValue.ZERO : new NumberValue(threshold);
    }
}
