/*
 * Formats numbers for display within a column width, choosing plain or exponent notation and
 * rounding to as many significant digits as fit. resolve lets the base evaluator run first and,
 * for a type 7 result, sends booleans to pushBoolean and ints, doubles and dates through
 * formatDouble. formatDouble can resolve two side operands, sizes the digits to the width left on
 * the page, and builds the number text with the trim, zero-fraction and exponent helpers. It then
 * joins sign, operand text and number into the result.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class SignificantFormat extends FormulaEvaluator {
    public Resolver leftOperand;
    public Resolver rightOperand;
    public boolean hasOperands;
    /**
     * Set by the constructor for an operand with count 3 and zone mode on; formatDouble then
     * rejects negative values.
     */
    public boolean leftIsBoolean;
    public boolean rightIsBoolean;
    public ExponentFormatter fixedFormat;
    public char decimalSeparator;
    // values at or above rangeLimits[width] need more than width digits
    public static double[] rangeLimits = { 0.95, 9.5, 99.5, 999.5, 9999.5, 99999.5, 999999.5,
            9999999.5, 99999999.5, 999999999.5, 9999999999.5, 99999999999.5, 999999999999.5, 9999999999999.5, 99999999999999.5, 999999999999999.5, 1E+16 };

    /**
     * Both overrides report 0 for this evaluator.
     */
    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public int getCount() {
        return 0;
    }

    public SignificantFormat(MarkupParser parser, FormulaEvaluator leftOperand, FormulaEvaluator rightOperand) {
        super(parser);
        // The separator (of the format context's locale) is read once here, so later changes to
        // the context do not reach this instance.
        this.decimalSeparator = java.text.DecimalFormatSymbols.getInstance(parser.context.locale).getDecimalSeparator();
        this.leftOperand = leftOperand;
        this.rightOperand = rightOperand;
        this.hasOperands = false;
        this.leftIsBoolean = false;
        this.rightIsBoolean = false;
        // The count test runs first, so the cast to DatePatternWriter happens only for operands
        // reporting a count of 3.
        if (leftOperand != null) {
            this.hasOperands = true;
            if (leftOperand.getCount() == 3 && ((DatePatternWriter) leftOperand).isZoneEnabled()) {
                this.leftIsBoolean = true;
            }
        }
        if (rightOperand != null) {
            this.hasOperands = true;
            if (rightOperand.getCount() == 3 && ((DatePatternWriter) rightOperand).isZoneEnabled()) {
                this.rightIsBoolean = true;
            }
        }
        // fixedFormat exists only when the underline mode is positive; formatDouble then uses it
        // in place of the width-driven layout.
        if (parser.getUnderlineMode() > 0) {
            this.fixedFormat = new ExponentFormatter(parser);
        }
    }

    @Override
    public FormatResult resolve(GlyphStyle style, int sourceIndex, Object value) {
        // Only a type 7 result from the base evaluator is formatted here; any other type is
        // returned as the base produced it.
        FormatResult result = super.resolve(style, sourceIndex, value);
        if (result.type != 7) {
            return result;
        }

        switch (sourceIndex) {
            case 3: // type 3 = boolean
                this.pushBoolean(style, (Boolean) value, result);
                return result;

            case 9: // type 9 = int
                this.formatDouble(style, ((Integer) value).intValue(), result);
                return result;

            case 14: // type 14 = double
                this.formatDouble(style, (Double) value, result);
                return result;

            case 16: // type 16 = dateTime
                // Dates become a number through toNumber and are then laid out like any double.
                this.formatDouble(style, this.toNumber((DateValue) value), result);
                return result;
        }

        this.pushValue(value, result);
        return result;
    }

    /**
     * Writes the laid-out text into result.chars as type 2; every failure instead calls setError
     * with the style's mask character and returns early.
     */
    public final void formatDouble(GlyphStyle style, double value, FormatResult result) {
        char[] data;
        int length;

        // The layout below works on the magnitude; the minus sign is added back only when the
        // final text is assembled.
        boolean isNegative = false;
        if (value < 0.0) {
            isNegative = true;
            value = -value;
        }

        FormatResult leftResult = null;
        FormatResult rightResult = null;
        if (this.hasOperands) {
            // A negative value fails at once when either operand was flagged in the constructor;
            // the operands themselves are resolved against the magnitude, not the signed value.
            if (isNegative && (this.leftIsBoolean || this.rightIsBoolean)) {
                result.setError(style.maskChar);
                return;
            }

            // Each operand is resolved as a double, type 14, and an error from either one aborts
            // with the mask character.
            if (this.leftOperand != null) {
                leftResult = this.leftOperand.resolve(style, 14, Double.valueOf(value));
                if (leftResult.error) {
                    result.setError(style.maskChar);
                    return;
                }
            }

            if (this.rightOperand != null) {
                rightResult = this.rightOperand.resolve(style, 14, Double.valueOf(value));
                if (rightResult.error) {
                    result.setError(style.maskChar);
                    return;
                }
            }
        }

        if (this.fixedFormat != null) {
            // The fixed formatter's text is used as returned, without the width limit applied in
            // the other branch.
            String formatted = this.fixedFormat.format(value, null);
            data = ByteUtil.toText(formatted).toCharArray();
        } else {
            // A page limits the width to what is left after operand text and sign, capped at 11.
            // Without a page, the format context's default width is used uncapped.
            int widthTarget = 11;
            if (style.page == null) {
                widthTarget = this.context.context.defaultWidth;
            } else {
                StringBuilder sideBuffer = null;
                if (this.hasOperands) {
                    sideBuffer = new StringBuilder();
                    if (leftResult != null) {
                        sideBuffer.append(leftResult.render(0, false));
                    }
                    if (rightResult != null) {
                        sideBuffer.append(rightResult.render(0, false));
                    }
                }

                String extra = sideBuffer == null ? null : ByteUtil.toText(sideBuffer);
                int remaining = style.page.textLength(extra);
                if (isNegative) {
                    --remaining;
                }
                if (remaining > 11) {
                    remaining = 11;
                }

                widthTarget = remaining;
            }

            // For example, a page leaving one column for a negative number gives 0 once the sign
            // is counted, so the mask is shown.
            if (widthTarget < 1) {
                result.setError(style.maskChar);
                return;
            }

            String mainText = null;
            // Values that NumberFormatter counts as near zero skip all layout and print as 0.
            if (!NumberFormatter.isNearZero(value)) {
                if (NumberFormatter.isNearZero(value)) {
                    mainText = "0";
                } else {
                    StringBuilder buffer;
                    // Magnitudes from 9999.5 up need at least five columns; narrower targets give
                    // null and so the mask error.
                    if (value >= 9999.5) {
                        if (widthTarget < 5) {
                            mainText = null;
                        } else {
                            buffer = new StringBuilder(widthTarget);
                            // The power of ten of the leading digit, for example 4 for 12345.678.
                            int exponent = (int) Math.log10(value);
                            // Too wide for plain digits, so modulus + 1 significant digits are
                            // kept (one digit at widths 5 and 6), leaving room for the separator
                            // and E+nn. For example, 123456789 at width 8 gives modulus 2, divisor
                            // 6, rounded 123 and the text 1.23E+08.
                            if (value >= rangeLimits[widthTarget]) {
                                int modulus = widthTarget - (exponent <= 99 ? 6 : 7);
                                double divisor = modulus > 0 ? exponent - modulus : exponent;
                                long rounded = (long) (value / Math.pow(10.0, divisor) + 0.5);
                                buffer.append(rounded);
                                int displayExponent = exponent;
                                // A rounding carry adds a digit: 999999999 at width 8 rounds to
                                // 1000, so the exponent becomes 9 and the trimmed text is 1E+09.
                                if (buffer.length() > (modulus > 0 ? modulus + 1 : 1)) {
                                    ++displayExponent;
                                }

                                this.trimTrailingZeros(buffer, 0);
                                this.appendExponent(buffer, displayExponent);
                            } else {
                                // Otherwise the value is scaled so the rounded integer has width -
                                // 1 digits, leaving a column for the separator; for example
                                // 12345.678 at width 8 becomes 1234568 and then 12345.68.
                                int movedExponent = exponent + 2;
                                if (widthTarget > movedExponent) {
                                    value *= Math.pow(10.0, widthTarget - movedExponent);
                                }

                                long rounded = (long) (value + 0.5);
                                buffer.append(rounded);
                                int adjructedExponent = exponent;
                                // A longer integer means rounding carried into a new leading
                                // digit, so the separator moves right; 99999.999 at width 8 gives
                                // 10000000, which trims to 100000 with no separator.
                                if (buffer.length() > (widthTarget >= movedExponent ? widthTarget - 1 : widthTarget)) {
                                    ++adjructedExponent;
                                }

                                // Trailing zeros are trimmed only in the fraction, never past the
                                // last integer digit at index adjructedExponent.
                                this.trimTrailingZeros(buffer, adjructedExponent);
                                if (buffer.length() > adjructedExponent + 1) {
                                    buffer.insert(adjructedExponent + 1, this.decimalSeparator);
                                }
                            }

                            mainText = ByteUtil.toText(buffer);
                        }
                    } else if (value < 1.0) {
                        // Counts the decimal places up to the first significant digit, for example
                        // 2 for 0.05 and 1 for 0.5.
                        int exponent = -((int) Math.floor(Math.log10(value)));
                        if (exponent < widthTarget - 1) {
                            buffer = new StringBuilder(widthTarget);
                            // Widths of 5, or 7 and more, with four or more leading places choose
                            // between plain and exponent form; other cases use the zero-fraction
                            // branch below.
                            if (widthTarget >= 5 && exponent >= 4 && widthTarget != 6) {
                                String digits;
                                // At exponent 4, a carry such as 0.000999 at width 7 rounding to
                                // 100 makes the value 0.001, written as 0.00 and the first digit.
                                if (exponent == 4 && (digits = Long.toString((long) (Math.pow(10.0, widthTarget - 2) * value + 0.5))).length() > widthTarget - 5) {
                                    this.appendZeroFraction(buffer, 3);
                                    buffer.append(digits.charAt(0));
                                } else {
                                    // Above width 6 this keeps width - 5 significant digits; for
                                    // example 0.000567 at width 7 uses scale 5 and rounds to 57.
                                    double scale = widthTarget > 6 ? widthTarget + exponent - 6 : exponent;
                                    long rounded = (long) (Math.pow(10.0, scale) * value + 0.5);
                                    buffer.append(rounded);
                                    boolean shifted = false;
                                    if (buffer.length() > widthTarget - 5) {
                                        --exponent;
                                        shifted = true;
                                    }

                                    this.trimTrailingZeros(buffer, 0);
                                    // Plain form is used when it fits: 57 with exponent 4 at width
                                    // 7 becomes 0.00057. For 0.0000123 at width 8 the digits are
                                    // 123, which is not shorter than 8 - 5 = 3, so the text is
                                    // 1.23E-05.
                                    if (!shifted && buffer.length() < widthTarget - exponent) {
                                        String fractionDigits = ByteUtil.toText(buffer);
                                        buffer.setLength(0);
                                        this.appendZeroFraction(buffer, exponent);
                                        buffer.append(fractionDigits);
                                    } else {
                                        this.appendExponent(buffer, -exponent);
                                    }
                                }
                            } else {
                                // Writes 0, the separator and the leading zeros, then the digits
                                // rounded to width - 2 decimal places; for example 0.0123 at width
                                // 6 gives 0.0123.
                                this.appendZeroFraction(buffer, exponent);
                                int sourceLength = buffer.length();
                                long rounded = (long) (Math.pow(10.0, widthTarget - 2) * value + 0.5);
                                buffer.append(rounded);
                                int maxLength = widthTarget - exponent - 1;
                                // More digits than room means rounding carried: 0.0999999 at width
                                // 6 yields 0.01000, one leading zero is dropped to give 0.1000,
                                // and trimming leaves 0.1. At exponent 1 the 0. prefix is dropped
                                // instead, so 0.99999 becomes 1.
                                if (buffer.length() - sourceLength > maxLength) {
                                    if (exponent > 1) {
                                        --sourceLength;
                                        buffer.delete(sourceLength, sourceLength + 1);
                                        --sourceLength;
                                    } else {
                                        buffer.delete(0, 2);
                                        sourceLength = 0;
                                    }
                                }

                                this.trimTrailingZeros(buffer, sourceLength);
                            }

                            mainText = ByteUtil.toText(buffer);
                        } else if (widthTarget < 5) {
                            if (exponent == 1) {
                                if (value < 0.5) {
                                    mainText = "0";
                                } else {
                                    mainText = "1";
                                }
                            } else if (exponent >= widthTarget) {
                                mainText = "0";
                            } else if (exponent == 2) {
                                if (value < 0.05) {
                                    mainText = "0";
                                } else {
                                    mainText = "0.1";
                                }
                            } else if (value < 0.005) {
                                mainText = "0";
                            } else {
                                mainText = "0.01";
                            }
                        } else {
                            // Exponent form for small values: 0.00012 at width 5 has modulus -1
                            // and scale 4, rounds to 1 and is written 1E-04.
                            buffer = new StringBuilder(widthTarget);
                            int modulus = widthTarget - (exponent <= 99 ? 6 : 7);
                            double scale = modulus > 0 ? modulus + exponent : exponent;
                            long rounded = (long) (Math.pow(10.0, scale) * value + 0.5);
                            buffer.append(rounded);
                            // A carry gains a digit, making the value one power of ten larger, so
                            // the negative exponent shrinks by one.
                            if (buffer.length() > (modulus > 0 ? modulus + 1 : 1)) {
                                --exponent;
                            }

                            this.trimTrailingZeros(buffer, 0);
                            this.appendExponent(buffer, -exponent);
                            mainText = ByteUtil.toText(buffer);
                        }
                    } else if (value >= rangeLimits[widthTarget]) {
                        mainText = null;
                    } else {
                        int exponent;
                        // The number of integer digits minus one.
                        if (value >= 1000.0) {
                            exponent = 3;
                        } else if (value >= 100.0) {
                            exponent = 2;
                        } else if (value >= 10.0) {
                            exponent = 1;
                        } else {
                            exponent = 0;
                        }

                        int movedExponent = exponent + 2;
                        if (widthTarget > movedExponent) {
                            // For example 3.14159 at width 5 has exponent 0, is scaled by 1000 to
                            // 3141.59 and rounded to 3142, and after the separator is inserted
                            // reads 3.142.
                            value *= Math.pow(10.0, widthTarget - exponent - 2);
                        }

                        buffer = new StringBuilder(widthTarget);
                        long rounded = (long) (value + 0.5);
                        buffer.append(rounded);
                        int adjustedExponent = exponent;
                        if (buffer.length() > (widthTarget >= movedExponent ? widthTarget - 1 : widthTarget)) {
                            ++adjustedExponent;
                        }

                        this.trimTrailingZeros(buffer, adjustedExponent);
                        if (buffer.length() > adjustedExponent + 1) {
                            buffer.insert(adjustedExponent + 1, this.decimalSeparator);
                        }

                        mainText = ByteUtil.toText(buffer);
                    }

                    if (mainText == null) {
                        result.setError(style.maskChar);
                        return;
                    }
                }
            } else {
                mainText = "0";
            }

            data = mainText.toCharArray();
        }

        // The assembled order is sign, left operand text, number, then right operand text;
        // appendOffset receives each operand result with its start offset in that text.
        if (this.hasOperands) {
            length = 0;
            if (leftResult != null && !leftResult.isEmpty()) {
                length = leftResult.chars.length;
            }

            int rightLength = 0;
            if (rightResult != null && !rightResult.isEmpty()) {
                rightLength = rightResult.chars.length;
            }

            char[] combined = new char[(isNegative ? 1 : 0) + length + data.length + rightLength];
            int offset = 0;
            if (isNegative) {
                combined[0] = '-';
                offset = 1;
            }

            if (leftResult != null) {
                this.appendOffset(result, leftResult, offset);
                if (!leftResult.isEmpty()) {
                    System.arraycopy(leftResult.chars, 0, combined, offset, leftResult.chars.length);
                    offset += leftResult.chars.length;
                }
            }

            System.arraycopy(data, 0, combined, offset, data.length);
            offset += data.length;
            if (rightResult != null) {
                this.appendOffset(result, rightResult, offset);
                if (!rightResult.isEmpty()) {
                    System.arraycopy(rightResult.chars, 0, combined, offset, rightResult.chars.length);
                }
            }

            data = combined;
        } else if (isNegative) {
            length = data.length;
            char[] combined = new char[length + 1];
            combined[0] = '-';
            System.arraycopy(data, 0, combined, 1, length);
            data = combined;
        }

        result.type = 2;
        result.chars = data;
    }

    /**
     * Drops trailing '0' characters but never the one at index minimumEnd or before it: 12000 with
     * 0 gives 12, 1000 gives 1, and an empty buffer stays empty.
     */
    public final void trimTrailingZeros(StringBuilder buffer, int minimumEnd) {
        int index;
        for (index = buffer.length() - 1; index > minimumEnd && buffer.charAt(index) == '0'; --index) {
        }

        buffer.setLength(index + 1);
    }

    /**
     * Writes 0, the separator and leadingZeros - 1 zeros, so the next digit falls at place
     * 10^-leadingZeros; for example 3 gives 0.00.
     */
    public final void appendZeroFraction(StringBuilder buffer, int leadingZeros) {
        buffer.append('0');
        buffer.append(this.decimalSeparator);

        for (int count = 1; count < leadingZeros; ++count) {
            buffer.append('0');
        }
    }

    /**
     * Puts the separator after the first digit when there are several, then E, a sign and at least
     * two exponent digits; for example 123 with 8 gives 1.23E+08, and 5 with -12 gives 5E-12.
     */
    public final void appendExponent(StringBuilder buffer, int exponent) {
        if (buffer.length() > 1) {
            buffer.insert(1, this.decimalSeparator);
        }

        buffer.append("E");
        if (exponent >= 0) {
            buffer.append('+');
        } else {
            buffer.append('-');
            exponent = -exponent;
        }

        if (exponent < 10) {
            buffer.append('0');
        }

        buffer.append(exponent);
    }
}
