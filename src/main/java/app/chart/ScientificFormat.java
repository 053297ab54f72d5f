/*
 * Formats numbers in scientific notation from a pattern string. The constructor expands the
 * pattern with collectChars and splits it at the first E into mantissa and exponent parts through
 * a TextRunBuilder. It records where the exponent starts, whether a '-' sign followed E, and the
 * precision, and then hands the result to prepare. buildOutput later finds the decimal separator
 * and E in a formatted value and may insert a '+' after E. round scales a value to its power of
 * ten and rounds the mantissa with CellsUtils.roundSignificantCopy.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ScientificFormat extends PatternFormatter {

    /**
     * Split point set at the first E: the line length there when no decimal point came first,
     * otherwise state.decimalPos.
     */
    public int exponentPosition;
    public int precision;
    /**
     * Starts true and is cleared by a '-' directly after E; while true, buildOutput inserts a '+'
     * after an unsigned exponent.
     */
    public boolean plainNegative;

    public ScientificFormat(MarkupParser source, String format) {
        super(source);
        // A null format falls back to source.label.
        String format2 = format != null ? format : source.label;
        char[] chars = format2.toCharArray();
        int end = chars.length;
        applySettings(context.context);
        StringBuilder output = new StringBuilder(end + 0);
        // All later scanning runs over this expanded copy (chars2), not over the raw pattern.
        super.collectChars(chars, 0, end, output);
        String patternNE = ByteUtil.asString(output);
        char[] chars2 = patternNE.toCharArray();
        output.setLength(0);
        end = chars2.length;
        StringBuilder sb = new StringBuilder(end + 0);
        TextRunBuilder collector = new TextRunBuilder(context, output, sb);
        plainNegative = true;
        precision = state.precision;
        // Both markers are reset to -1 so the scan can tell whether a decimal point came before
        // the first E, and whether an E has been seen yet.
        state.decimalPos = -1;
        state.exponentPos = -1;
        int i = 0;
        while (i < end) {
            char ch = chars2[i];
            if (ch == 'E' || ch == 'e') {
                if (state.exponentPos < 0) {
                    // With no decimal point before E, the current line length is the split and the
                    // line is finished twice; otherwise the line is finished just past the decimal
                    // point.
                    if (state.decimalPos < 0) {
                        exponentPosition = collector.lineBuffer.length();
                        collector.finishLine(true, exponentPosition);
                        collector.finishLine(true, exponentPosition);
                    } else {
                        exponentPosition = state.decimalPos;
                        collector.finishLine(false, state.decimalPos + 1);
                    }
                    // Index of the 'E' in lineBuffer; the cleanup after the scan drops optional
                    // digits only beyond it.
                    state.exponentPos = (short) collector.lineBuffer.length();
                    collector.lineBuffer.append('E');
                    boolean zeros = false;
                    // A sign may follow the exponent only once
                    boolean forward2 = true;
                    i += 1;
                    // Consumes the rest of the pattern as the exponent: '0' forces zeros, and '#'
                    // and '?' turn into '0' once a '0' was seen. E0# yields E00, while E#0 yields
                    // E#0, whose '#' the cleanup then removes.
                    while (i < end) {
                        ch = chars2[i];
                        if (ch != '+') {
                            if (ch == '#') {
                                collector.flushRun();
                                collector.lineBuffer.append(zeros ? '0' : '#');
                            } else if (ch != '-') {
                                if (ch != '?') {
                                    if (ch == '0') {
                                        collector.flushRun();
                                        collector.lineBuffer.append('0');
                                        zeros = true;
                                    } else if (ch != '.') {
                                        i = parseSymbol(chars2, i, end, collector);
                                        continue;
                                    } else {
                                        // A '.' in the exponent writes the decimal separator as
                                        // text, then copies every remaining character with
                                        // copyToken, skipping '#', so it ends the pattern.
                                        collector.textBuffer.append(decimalSeparator);
                                        i += 1;
                                        while (i < end) {
                                            if (chars2[i] == '#') {
                                                i += 1;
                                            } else {
                                                i = FormulaEvaluator.copyToken(chars2, i, end, collector.textBuffer);
                                            }
                                        }
                                    }
                                } else {
                                    // '?' adds a break before its digit; otherwise it is handled
                                    // like '#'.
                                    collector.addBreak(false);
                                    collector.flushRun();
                                    collector.lineBuffer.append(zeros ? '0' : '#');
                                }
                            } else {
                                // A second sign goes to parseSymbol as an ordinary symbol instead
                                // of being taken as the exponent sign.
                                if (!forward2) {
                                    i = parseSymbol(chars2, i, end, collector);
                                    continue;
                                }
                                // Clearing plainNegative stops buildOutput from inserting '+'
                                // later; a leading '+' leaves it true.
                                plainNegative = false;
                                forward2 = false;
                            }
                        } else {
                            if (!forward2) {
                                i = parseSymbol(chars2, i, end, collector);
                                continue;
                            }
                            forward2 = false;
                        }
                        i += 1;
                    }
                    // The inner loop has run i to end, so this continue leaves the outer loop as
                    // well.
                    continue;
                }
                collector.textBuffer.append(chars2[i]);
            } else {
                i = parseSymbol(chars2, i, end, collector);
                continue;
            }
            i += 1;
        }
        collector.finishLine(true, collector.lineBuffer.length());
        // Optional digits after the exponent marker are dropped
        for (int i2 = collector.lineBuffer.length() - 1; i2 > state.exponentPos; i2 = i2 + -1) {
            if (collector.lineBuffer.charAt(i2) == '#') {
                collector.lineBuffer.delete(i2, i2 + 1);
            }
        }
        // If nothing remains after E, a '0' is added, so E## ends as E0. Without any E,
        // exponentPos stays -1, the cleanup scans the whole line, and an empty line gets '0'.
        if (state.exponentPos + 1 == collector.lineBuffer.length()) {
            collector.lineBuffer.append('0');
        }
        prepare(collector, ByteUtil.asString(sb));
    }

    @Override
    public char[] buildOutput(char[] value, int[] literalInText, int[] positions) {
        // Index 1 gets the end of the integer part and index 2 the position of E; index 3 gets the
        // new length when a '+' is inserted. positions holds the widths: 1 for a separator, 2 for
        // E with a sign, given or inserted. Trace "1.23E5" with plainNegative: index 1=1, index
        // 2=4, the result is "1.23E+5" and index 3=7.
        literalInText[1] = -1;
        for (int i = 0; i < value.length; i++) {
            char ch = value[i];
            if (ch == decimalSeparator) {
                literalInText[1] = i;
                positions[1] = 1;
            } else if (ch == 'e' || ch == 'E') {
                if (literalInText[1] < 0) {
                    literalInText[1] = i;
                    positions[1] = 0;
                }
                literalInText[2] = i;
                // When E is the last character, positions[2] and literalInText[3] are not written.
                if (i + 1 < value.length) {
                    ch = value[i + 1];
                    if (ch != '+' && ch != '-') {
                        if (plainNegative) {
                            char[] result = new char[value.length + 1];
                            System.arraycopy(value, 0, result, 0, i + 1);
                            result[i + 1] = '+';
                            System.arraycopy(value, i + 1, result, i + 2, value.length - i - 1);
                            positions[2] = 2;
                            literalInText[3] = result.length;
                            value = result;
                        } else {
                            positions[2] = 1;
                        }
                    } else {
                        positions[2] = 2;
                    }
                }
                return value;
            }
        }
        // With no E, both markers point at the end and have width 0.
        if (literalInText[1] < 0) {
            literalInText[1] = value.length;
            positions[1] = 0;
        }
        literalInText[2] = value.length;
        positions[2] = 0;
        return value;
    }

    @Override
    public double round(double item) {
        // Values that isNearZero accepts become exactly 0.0, which also keeps log10 from being
        // taken of zero.
        if (NumberFormatter.isNearZero(item)) {
            return 0.0;
        }
        boolean negative = false;
        if (item < 0.0) {
            negative = true;
            item = -item;
        }
        // Scales the magnitude into [1, 10): 12345 gives pow=10000 and item=1.2345. Adding 5.0E-15
        // lifts values sitting just under a rounding boundary before the mantissa is rounded and
        // multiplied back by pow.
        double pow = Math.pow(10.0, (int) Math.floor(Math.log10(item)));
        item /= pow;
        item += 5.0E-15;
        item = CellsUtils.roundSignificantCopy(item, precision) * pow;
        if (negative) {
            item = -item;
        }
        return item;
    }

    @Override
    public int getIndex() {
        return 6;
    }

    @Override
    public int getCount() {
        return 5;
    }
}
