/*
 * Formats a value by testing each segment's paired condition in order and using the first segment
 * that passes, or a separate fallback when none does. resolve sorts values by a type code: 9 is an
 * Integer and 14 a Double, both sent to evaluateNumber; 16 is a date that is first turned into a
 * serial number; 18 is a string. Other values go to findSegment. emptyResult and the error-code
 * path return the inherited resultBuffer, so each such result is overwritten by the next call that
 * fills it.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PiecewiseFunction extends FormulaEvaluator {
    /**
     * segments[i] is chosen when conditions[i] passes, so conditions needs at least as many
     * entries as segments; fallback may be null.
     */
    public Resolver[] segments;
    public NumericCondition[] conditions;
    public Resolver fallback;

    public PiecewiseFunction(MarkupParser ctx, Resolver[] functions, NumericCondition[] conditions, Resolver fallback) {
        super(ctx);
        this.segments = functions;
        this.conditions = conditions;
        this.fallback = fallback;
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public int getIndex() {
        // Returns the index of the first segment of kind 2 to 5, otherwise of the fallback if it
        // has such a kind, otherwise of segments[0], so an empty segments array throws here.
        Resolver[] functions = this.segments;
        int len = functions.length;

        for (int i = 0; i < len; i++) {
            Resolver f = functions[i];
            switch (f.getCount()) {
                case 2:
                case 3:
                case 4:
                case 5:
                    return f.getIndex();
            }
        }

        Resolver fallbackFunc = this.fallback;
        if (fallbackFunc != null) {
            switch (fallbackFunc.getCount()) {
                case 2:
                case 3:
                case 4:
                case 5:
                    return this.fallback.getIndex();
            }
        }

        return this.segments[0].getIndex();
    }

    @Override
    public FormatResult resolve(GlyphStyle fs, int code, Object value) {
        switch (code) {
            case 9:
                return this.evaluateNumber(fs, (double) ((Integer) value).intValue());
            case 14:
                return this.evaluateNumber(fs, ((Double) value).doubleValue());
            case 16:
                DateValue date = (DateValue) value;
                // A kind 3 segment formats the date itself along with the serial number. Any other
                // segment gets the number as a double under code 14, and no match gives the empty
                // result.
                double serialNum = ErrorUtil.dateToSerial(date, this.context.context.dateSystem);
                Resolver func = this.findSegmentFor(serialNum);
                return func != null ? (func.getCount() == 3 ? ((DatePatternWriter) func).formatScaled(fs, date, serialNum, true) : this.evaluateSegment(func, fs, 14, serialNum)) : this.emptyResult();
            case 18:
                // Error-code strings skip segment selection. Other code 18 strings fall through to
                // findSegment.
                if (ErrorUtil.isErrorCode((String) value)) {
                    this.resultBuffer.clear();
                    this.resultBuffer.append(1, ByteUtil.toText(value));
                    return this.resultBuffer;
                }
        }

        Resolver f = this.findSegment(fs, code, value);
        if (f != null) {
            // With exactly three segments plus a fallback, a chosen kind 1 segment is formatted
            // through formatValue instead of its own resolve.
            return !(this.segments.length == 3 && this.fallback != null && f.getCount() == 1) ? f.resolve(fs, code, value) : ((NumberFormatSection) f).formatValue(fs, code, value, true);
        } else {
            return this.emptyResult();
        }
    }

    public Resolver findSegment(GlyphStyle fs, int code, Object value) {
        Resolver f;
        switch (code) {
            // Codes 3 and 18 return an existing fallback without testing any condition. Without
            // one, a failed search returns null.
            case 3:
                if (this.fallback != null) {
                    f = this.fallback;
                } else {
                    f = this.fallback;

                    for (int i = 0; i < this.segments.length; i++) {
                        if (this.conditions[i].evaluate(code, value, this.context.context.dateSystem)) {
                            f = this.segments[i];
                            break;
                        }
                    }
                }
                break;
            case 9:
                return this.findSegmentFor((double) ((Integer) value).intValue());
            case 14:
                return this.findSegmentFor(((Double) value).doubleValue());
            case 16:
                double serialNum = ErrorUtil.dateToSerial((DateValue) value, this.context.context.dateSystem);
                // Dates are matched by serial number with test, while the evaluate paths pass the
                // raw value and the date system.
                f = this.fallback;

                for (int i = 0; i < this.segments.length; i++) {
                    if (this.conditions[i].test(serialNum)) {
                        f = this.segments[i];
                        break;
                    }
                }
                break;
            case 18:
                if (this.fallback != null) {
                    return this.fallback;
                }

                f = this.fallback;

                for (int i = 0; i < this.segments.length; i++) {
                    if (this.conditions[i].evaluate(code, value, this.context.context.dateSystem)) {
                        f = this.segments[i];
                        break;
                    }
                }
                break;
            default:
                f = this.fallback;

                for (int i = 0; i < this.segments.length; i++) {
                    if (this.conditions[i].evaluate(code, value, this.context.context.dateSystem)) {
                        f = this.segments[i];
                        break;
                    }
                }
        }

        return f;
    }

    public Resolver findSegmentFor(double aNum) {
        for (int i = 0; i < this.segments.length; i++) {
            if (this.conditions[i].test(aNum)) {
                return this.segments[i];
            }
        }

        return this.fallback;
    }

    @Override
    public double passThrough(double aNum) {
        // Near-zero input becomes exactly 0. With two or more segments, a positive number uses
        // segments[0] and anything else uses segments[1], and only kinds 2, 4 and 5 round. For
        // example, factor 100 turns 1.234 into round(123.4) / 100.
        if (NumberFormatter.isNearZero(aNum)) {
            return 0.0D;
        } else if (this.segments.length >= 2) {
            Resolver f = null;
            if (aNum > 0.0D) {
                f = this.segments[0];
            } else {
                f = this.segments[1];
            }

            int code = f.getCount();
            if (code == 2 || code == 4 || code == 5) {
                FormatBase n = (FormatBase) f;
                aNum = n.round(aNum * n.state.factor) / n.state.factor;
            }
        }

        return aNum;
    }

    public final FormatResult evaluateNumber(GlyphStyle fs, double aNum) {
        for (int i = 0; i < this.segments.length; i++) {
            if (this.conditions[i].test(aNum)) {
                // A negative number is passed as its magnitude unless the only segment's condition
                // has op 6, so -5 matching segment 1 of two is formatted as 5. The fallback gets
                // the number unchanged.
                double num = aNum < 0.0D && (this.segments.length != 1 || this.conditions[i].op != 6) ? -aNum : aNum;
                return this.evaluateSegment(this.segments[i], fs, 14, num);
            }
        }

        if (this.fallback != null) {
            return this.evaluateSegment(this.fallback, fs, 14, aNum);
        } else {
            return this.emptyResult();
        }
    }

    public final FormatResult evaluateSegment(Resolver f, GlyphStyle fs, int code, Object value) {
        return f.getCount() == 1 ? ((NumberFormatSection) f).formatValue(fs, code, value, true) : f.resolve(fs, code, value);
    }

    public final FormatResult emptyResult() {
        // The shared buffer is cleared and refilled, so a result returned from it earlier changes
        // too.
        this.resultBuffer.clear();
        this.resultBuffer.append(1, "");
        return this.resultBuffer;
    }
}
