/*
 * Turns a numeric format pattern into java.text DecimalFormat objects and renders doubles through
 * them. The constructor rewrites the pattern once. In scientific layouts it forces the integer
 * digits to '0' and records where the decimal point or exponent sits. It then builds a main format
 * and, for wide-mantissa scientific patterns, a variant with one integer digit. format() rounds
 * the value, picks one of those formats, then fixes up the text using the state flags and passes
 * it through the context's text filter into slot 2 of the result.
 */
package app.chart;

import app.datetime.DatePattern;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class DecimalPattern extends FormatBase {

    /**
     * When true, format() rounds to state.precision significant digits; when false, non-scientific
     * values are cut to 15 significant digits instead.
     */
    public boolean useRounding;
    public char decimalSeparator;
    public NumberFormat format;
    /**
     * Integer-only format without grouping; it finds the run of integer digits in the output of
     * very large values.
     */
    public final NumberFormat plainFormat;
    public String pattern;
    /**
     * Built only when secondaryPattern exists, and used for scientific values whose exponent
     * magnitude is within scientificDigits.
     */
    public NumberFormat roundedFormat;
    public String secondaryPattern;
    /**
     * Stays -1 for non-scientific patterns; otherwise it counts the rewritten pattern's characters
     * before the first '.' or 'E', e.g. 3 for "000.00E+0".
     */
    public int scientificDigits;
    public boolean hasDecimal;

    public DecimalPattern(MarkupParser markupParser, String pattern) {
        super(markupParser);
        this.useRounding = true;
        this.decimalSeparator = '.';
        this.plainFormat = new DecimalFormat("0");
        // With no explicit pattern, the parser's label text is used.
        if (pattern == null)
            pattern = markupParser.label;

        char[] label = pattern.toCharArray();
        int length = label.length;

        StringBuilder sb = new StringBuilder(length + 1);
        collectChars(label, 0, length, sb);

        label = sb.toString().toCharArray();
        // The builder is reused to hold the rewritten pattern.
        sb.setLength(0);

        // An exponent position marks a scientific layout; plain decimal patterns have none.
        boolean hasContextShade = this.state.exponentPos > -1;

        scientificDigits = -1;
        hasDecimal = false;

        // indexE remembers the first exponent marker so that any later 'E' or 'e' is copied
        // unchanged.
        for (int u = 0, indexE = -1; u < label.length; u++) {
            char ch = label[u];

            switch (ch) {
                case '0':
                case '#':
                    // Before the point or exponent of a scientific pattern every '#' becomes '0',
                    // so "##0.0E0" begins "000".
                    if (hasContextShade && scientificDigits < 0)
                        ch = '0';
                    sb.append(ch);
                    continue;
                case '.':
                    hasDecimal = true;
                    if (hasContextShade) {
                        // In scientific layouts the mantissa's integer width is the number of
                        // characters written so far.
                        scientificDigits = sb.length();
                    }
                    sb.append('.');
                    continue;
                case 'E':
                case 'e':
                    if (indexE < 0) {
                        indexE = sb.length();
                        // A scientific pattern with no '.' takes its integer width from the
                        // exponent position instead.
                        if (scientificDigits < 0) {
                            scientificDigits = indexE;
                        }
                        sb.append('E');
                    } else {
                        sb.append(label[u]);
                    }
                    continue;
            }

            // appendLiteral returns the next index to read; the loop increment is undone here
            u = copyToken(label, u, label.length, sb) - 1;
        }

        this.pattern = sb.toString();

        if (scientificDigits > -1) {
            // Flag 1, which drops a leading zero in format(), is cleared for any pattern that
            // holds an exponent.
            this.state.setFlag(1, false);

            if (scientificDigits > 1) {
                // Same pattern with a single integer digit, used for values whose
                // exponent lies within scientificDigits.

                sb = new StringBuilder("0");
                // The tail is copied from the '.' (or from 'E' when there is none), so "000.00E+0"
                // gives "0.00E+0".
                int indexE = this.pattern.indexOf(hasDecimal ? '.' : 'E');
                secondaryPattern = sb.append(this.pattern, indexE, this.pattern.length()).toString();
            }
        }

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(context.context.locale);

        DatePattern datePattern = context.context.pattern;

        // Separators from the context's date pattern replace the locale ones only when its flags
        // ask for it.
        if (datePattern.reversedOrder) {
            if (datePattern.decimalSeparator != symbols.getDecimalSeparator()) {
                symbols.setDecimalSeparator(datePattern.decimalSeparator);
            }
        }
        if (datePattern.spacedFormat) {
            if (datePattern.groupSeparator != symbols.getGroupingSeparator()) {
                symbols.setGroupingSeparator(datePattern.groupSeparator);
            }
        }

        format = new DecimalFormat(this.pattern, symbols);
        // collectChars took the grouping commas out of the pattern and kept them as a flag.
        if (state.usesGrouping()) {
            ((DecimalFormat) format).setGroupingSize(3);
            format.setGroupingUsed(true);
        }

        if (secondaryPattern != null) {
            roundedFormat = new DecimalFormat(secondaryPattern, symbols);
        }

        // Without a decimal point the field keeps its '.' default.
        if (hasDecimal)
            decimalSeparator = symbols.getDecimalSeparator();
    }

    @Override
    public void format(GlyphStyle glyphStyle, double value, FormatResult result) {
        String pres;

        // Both zeros format as positive 0, so no "-0" is printed.
        if (value == 0 || value == -0d) {
            pres = format.format(0d);
        } else if (scientificDigits > -1) {
            boolean negative = value < 0;
            if (negative)
                value = -value;

            // v is the decimal exponent of the magnitude, e.g. 2 for 345.6 and -3 for 0.0042.
            int v = (int) Math.floor(Math.log10(value));
            boolean isLargeValue = scientificDigits > 1 && Math.abs(v) <= scientificDigits;

            if (isLargeValue) {
                if (v < -308) {
                    value = 0d;
                    negative = false;
                } else if (useRounding) {
                    // This keeps precision+1 significant digits; with precision 2 and value 1234,
                    // v is 3, the offset is -1, and round(123.4) / 0.1 gives 1230. The bounds keep
                    // pow finite and non-zero.
                    int intContextOffset = state.precision - v;
                    if (intContextOffset > -308 && intContextOffset < 307) {
                        double pow = Math.pow(10, intContextOffset);
                        value = Math.round(value * pow + 1e-015) / pow;
                    }
                }

                // The sign is restored only for non-zero results, so a value rounded to zero
                // prints without a minus.
                if (negative && value != 0d) value = -value;

                pres = roundedFormat.format(value);
            } else {
                if (v < -308) {
                    value = 0d;
                    negative = false;
                } else if (useRounding) {
                    // The main format shows scientificDigits integer digits, so the offset is
                    // shifted by that width minus one.
                    int intContextOffset = state.precision + scientificDigits - v - 1;
                    if (intContextOffset > -308 && intContextOffset < 307) {
                        double pow = Math.pow(10, intContextOffset);
                        value = Math.round(value * pow + (scientificDigits >= 16 ? 0d : Math.pow(10, scientificDigits - 16))) / pow;
                    }
                }

                if (negative && value != 0d) value = -value;

                pres = format.format(value);
            }
        } else {
            if (useRounding) {
                // The other branch keeps 15 significant digits by hand.
                value = CellsUtils.roundSignificantCopy(value, state.precision);
            } else if (value != 0d) {
                boolean negative = value < 0;
                if (negative)
                    value = -value;

                double logValue = Math.log10(value);
                // v counts the integer digits, so 123.456 gives 3 and pow becomes 1e12.
                int v = (int) (value >= 1d ? logValue : Math.floor(logValue)) + 1;
                if (v < 339 && v > -294) {
                    if (v > 15) {
                        double pow = Math.pow(10, v - 15);
                        value = Math.floor(value / pow + 0.51) * pow;
                    } else if (v < 15) {
                        double pow = Math.pow(10, 15 - v);
                        value = Math.floor(value * pow + 0.51) / pow;
                    } else value = Math.floor(value + 0.51);
                } else {
                    // Outside that range, pow alone could overflow or underflow, so the scaling is
                    // split between pow and 1e14.
                    double pow = Math.pow(10, 1 - v);
                    value = Math.floor(value * pow * 1e14 + 0.51) / pow / 1e14;
                }

                if (negative)
                    value = -value;
            }

            // This turns -0.0 into +0.0.
            if (value == 0)
                value = 0d;

            pres = format.format(value);
            // A negative value that shows only zeros loses its minus sign.
            if (value < 0)
                if (!pres.equals("") && pres.charAt(0) == '-') {
                    // nonZero stays true only when the text contains no digit from 1 to 9.
                    boolean nonZero = true;
                    for (char ch : pres.toCharArray()) {
                        if (ch >= '1' && ch <= '9') {
                            nonZero = false;
                            break;
                        }
                    }

                    if (nonZero)
                        pres = pres.substring(1);
                }
        }

        // If the output lacks the separator, it is added at the end, or before 'E' in scientific
        // text, e.g. "1E3" becomes "1.E3".
        if (hasDecimal) {
            if (pres.indexOf(decimalSeparator) < 0) {
                StringBuilder sb = new StringBuilder(pres.length() + 1);
                sb.append(pres);

                if (scientificDigits > -1) {
                    sb.insert(pres.indexOf('E'), decimalSeparator);
                } else {
                    sb.append(decimalSeparator);
                }

                pres = sb.toString();
            }
        }

        if (scientificDigits > -1) {
            if (state.hasFlag(2) && hasDecimal) {
                // The length check keeps indexDecimal + 2 inside the string before the characters
                // are read.
                int indexDecimal = pres.indexOf(decimalSeparator);
                // Drop a lone 0 after the decimal separator in scientific notation, e.g. 1.0E2 becomes 1.E2.
                if (indexDecimal < pres.length() - 2 && pres.charAt(indexDecimal + 1) == '0' && pres.charAt(indexDecimal + 2) == 'E') {
                    StringBuilder sb = new StringBuilder(pres);
                    sb.deleteCharAt(indexDecimal + 1);
                    pres = sb.toString();
                }
            }
        } else if (state.hasFlag(1) && value < 1 && value > -1) {
            if (hasDecimal) {
                int index = pres.indexOf(decimalSeparator);
                // With flag 1 and a value between -1 and 1, "0.5" becomes ".5".
                if (index > 0 && pres.charAt(index - 1) == '0') {
                    StringBuilder sb = new StringBuilder(pres);
                    sb.deleteCharAt(index - 1);

                    // When the separator is the last character, "-0." would become "-.", so the
                    // minus is dropped too, leaving ".".
                    if (index == pres.length() - 1 && pres.charAt(0) == '-')
                        sb.deleteCharAt(0);

                    pres = sb.toString();
                }
            } else if (pres.equals("0")) {
                // A bare zero with no decimal point prints as empty text.
                pres = "";
            }
        } else {
            // Keep no more than 15 significant digits for very large values.
            if (value >= 1e+016 || value <= -1e+016) {
                // s is the magnitude's integer digits without grouping. The zeroing below runs
                // only when s occurs exactly once in pres.
                String s = plainFormat.format(Math.abs(value));

                int index = pres.indexOf(s);
                if (index > -1 && pres.indexOf(s, index + 1) < 0) {
                    char[] chars = pres.toCharArray();
                    boolean changed = false;
                    int limitZeros = index + s.length();
                    // Digits from the 16th onward become '0', so 12345678901234567 prints as
                    // 12345678901234500.
                    for (int u = index + 15; u < limitZeros; ++u) {
                        if (chars[u] != '0') {
                            chars[u] = '0';
                            changed = true;
                        }
                    }
                    if (changed)
                        pres = new String(chars);
                }
            }
        }

        TextFilter textFilter = context.getUnderlineStyle();
        // The context's filter, when present, transforms the final text.
        result.set(2, textFilter != null ? textFilter.apply(pres) : pres);
    }

    @Override
    public double round(double value) {
        // Both zeros return +0.0. Other values are rounded to state.precision significant digits,
        // as in format() with rounding on.
        if (value != 0 && value != -0d) {
            value = CellsUtils.roundSignificantCopy(value, state.precision);
        } else
            value = 0d;
        return value;
    }
}
