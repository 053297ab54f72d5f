/*
 * Converts a numeric text into a double and, alongside it, builds two strings: in outputBuffer a
 * number-format pattern that mirrors the text's shape (blanks, affix or suffix, grouping, fixed
 * zeros, decimals, exponent, parentheses), and in digitBuffer a signed digit text. resolve strips
 * the leading part, then the trailing part. It then scans integer digits, group separators, the
 * decimal separator and fraction digits, and hands any exponent to parseExponent. padDecimal moves
 * the point two places when a matched suffix divides the value by 100. Results go into
 * parseResult, which getFormat reads, and text that does not fit yields null.
 */
package app.chart;

import app.datetime.DatePattern;
import f.g.a.mc.draw.ByteUtil;

public class DecimalPatternParser implements Formatter2 {

    /**
     * Pattern under construction. It is cleared at the start of each resolve and becomes
     * parseResult.format at the end; parseExponent empties it whenever it rejects an exponent.
     */
    public StringBuilder outputBuffer = new StringBuilder(50);
    /**
     * Digit text of the value: at most 15 significant digits, with later integer digits written as
     * '0'. It may hold a point, a leading '-' for negatives and, after parseExponent, an 'E'
     * exponent. It becomes parseResult.text.
     */
    public StringBuilder digitBuffer = new StringBuilder(50);
    /**
     * One result object reused by every resolve call. Each call overwrites its fields, so values
     * from one call last only until the next.
     */
    public ParseResult2 parseResult = new ParseResult2();
    public RenderOptions2 settings;
    public AffixMatcher affixMatcher;
    /**
     * Supplies the decimalSeparator and groupSeparator that the scan compares characters against.
     */
    public DatePattern symbols;

    /**
     * Takes the separators from settings.document.pattern and the affix matcher from
     * settings.outlineStyle; a new AffixMatcher is built from settings only when that is null.
     */
    public DecimalPatternParser(RenderOptions2 settings) {
        this.symbols = settings.document.pattern;
        this.settings = settings;
        this.affixMatcher = settings.outlineStyle;
        if (this.affixMatcher == null) {
            this.affixMatcher = new AffixMatcher(settings);
        }
    }

    /**
     * Returns the parsed value as a boxed Double, or null when the text is blank or breaks any
     * rule below. On success parseResult holds the value, the format pattern, the digit text and
     * any affix or suffix.
     */
    @Override // app.chart.Formatter2
    public Object resolve(String value) {
        // Buffers and result fields are reset first, so parseResult never carries data from a
        // previous call into this one.
        this.outputBuffer.setLength(0);
        this.digitBuffer.setLength(0);
        this.parseResult.value = null;
        this.parseResult.format = null;
        this.parseResult.prefix = null;
        this.parseResult.suffix = null;
        this.parseResult.text = null;
        this.parseResult.hasExponent = false;
        if (StringUtil.isBlank(value)) {
            return null;
        }
        char[] charArray = value.toCharArray();
        int size = charArray.length;
        int position = 0;
        boolean seenSign = false;
        boolean quoted = false;
        boolean negative = false;
        // Leading blanks, sign, opening parenthesis and prefix affix
        while (position < size) {
            char c = charArray[position];
            // Leading blanks are copied into the pattern, so the format keeps the text's leading
            // spacing.
            if (c == ' ') {
                this.outputBuffer.append(' ');
                position++;
                continue;
            }
            if (c == '(') {
                // '(' is accepted once, before any sign, and only when settings are not hidden. It
                // counts as the sign and marks the number as negative in parentheses. A second
                // sign rejects the text.
                if (!seenSign && !this.settings.hidden) {
                    this.outputBuffer.append('(');
                    position++;
                    seenSign = true;
                    quoted = true;
                    continue;
                }
                return null;
            }
            // A '+' only counts as the sign and is not copied into the pattern. A second sign of
            // any kind, including one after '(', rejects the text.
            if (c == '+') {
                if (seenSign) {
                    return null;
                }
                position++;
                seenSign = true;
                continue;
            }
            // '-' sets negative, which at the end negates the value and puts '-' before the digit
            // text; like '+', it stays out of the pattern.
            if (c == '-') {
                if (seenSign) {
                    return null;
                }
                position++;
                seenSign = true;
                negative = true;
                continue;
            }
            // A digit ends the leading scan. Any other character is tried once as a prefix affix;
            // if that fails, the scan also ends and leaves the character for the number scan to
            // accept or reject.
            switch (c) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    break;
                default:
                    if (this.parseResult.prefix == null) {
                        int matchLength = this.affixMatcher.matchAffix(charArray, position, false);
                        if (matchLength > 0) {
                            int afterPrefix = position + matchLength;
                            // A prefix that runs to the end of the text is rejected, since no
                            // digits could follow it.
                            if (afterPrefix >= charArray.length) {
                                return null;
                            }
                            this.parseResult.prefix = new String(charArray, position, matchLength);
                            this.outputBuffer.append(charArray, position, matchLength);
                            position = afterPrefix;
                            continue;
                        }
                    }
                    break;
            }
            break;
        }
        // Trailing blanks, closing parentheses, trailing affix and suffix
        int suffixEnd = -1;
        // Works backwards from the end, shrinking size past blanks and past ')', which is allowed
        // only after an opening '('. When no prefix was found at the front, it then tries once for
        // a trailing affix or the matcher's suffix characters. Characters cut here are copied back
        // into the pattern after the number scan.
        while (size > position) {
            int last = size - 1;
            char c = charArray[last];
            if (c == ' ') {
                size = last;
                continue;
            }
            if (c == ')') {
                if (!quoted) {
                    return null;
                }
                size = last;
                continue;
            }
            // Skipped once any prefix exists or a suffix was cut, so a text carries at most one
            // affix or suffix.
            if (suffixEnd <= -1 && this.parseResult.prefix == null) {
                int matchLength = this.affixMatcher.matchAffix(charArray, last, true);
                if (matchLength > 0) {
                    size -= matchLength;
                    if (size <= position) {
                        return null;
                    }
                    // A trailing affix is also stored in parseResult.prefix. Its characters reach
                    // the pattern through the tail copy after the number scan.
                    this.parseResult.prefix = new String(charArray, size, matchLength);
                    continue;
                }
                // Does the text end with the matcher's suffix characters?
                int suffixStart = last - (this.affixMatcher.suffixChars.length - 1);
                int suffixLength = 0;
                if (suffixStart >= 0) {
                    int k = 0;
                    while (k < this.affixMatcher.suffixChars.length
                            && charArray[k + suffixStart] == this.affixMatcher.suffixChars[k]) {
                        k++;
                    }
                    if (k >= this.affixMatcher.suffixChars.length) {
                        suffixLength = this.affixMatcher.suffixChars.length;
                    }
                }
                // A suffix must leave at least one character before it. suffixEnd keeps the end
                // index from before the cut; it switches on division by 100 and marks where the
                // characters that followed the suffix begin.
                if (suffixLength > 0) {
                    int newSize = size - suffixLength;
                    if (newSize <= position) {
                        return null;
                    }
                    this.parseResult.suffix = new String(charArray, newSize, suffixLength);
                    suffixEnd = size;
                    size = newSize;
                    continue;
                }
            }
            break;
        }
        // Nothing left between the stripped ends means there is no number to read.
        if (position >= size) {
            return null;
        }
        // start marks where the number part of the pattern begins; later tests of 'length ==
        // start' mean nothing numeric has been written yet.
        int start = this.outputBuffer.length();
        // A leading '0' switches on zero mode. The first zero and each further leading zero add
        // '0' to the pattern and nothing to digitBuffer, so "007" writes "00" and scanning resumes
        // at '7'. A lone "0" adds nothing here.
        boolean leadingZero = charArray[position] == '0';
        if (leadingZero && ++position < size) {
            this.outputBuffer.append('0');
            do {
                if (charArray[position] != '0') {
                    break;
                }
                this.outputBuffer.append('0');
            } while (++position != size);
        }
        // True when a suffix was cut. The division by 100 is applied once: at the decimal
        // separator, through parseExponent's double_adj, or after the scan when neither happened.
        boolean divideBy100 = suffixEnd > -1;
        double number;
        int digitCount;
        // 'break invalid' reaches the final return null. 'break integerDone', or falling out of
        // that block, goes to the group and fraction checks with next set. The plain break at the
        // end leaves the loop with number set.
        if (position < size) {
            // Only the first 15 significant digits go into mantissa, which keeps it exact in a
            // long. Each later integer digit adds to droppedDigits, is written as '0' in
            // digitBuffer and scales number by a power of ten.
            long mantissa = 0L;
            int droppedDigits = 0;
            digitCount = 0;
            int lastGroupPos = -1;
            while (true) {
                int ch = charArray[position];
                invalid: {
                    int next;
                    integerDone: {
                        if (ch < '0' || ch > '9') {
                            if (charArray[position] == this.symbols.decimalSeparator) {
                                // An open group must hold exactly three digits before the point,
                                // meaning position - lastGroupPos must be 4; "1,23.5" is therefore
                                // rejected.
                                if (lastGroupPos > -1) {
                                    if (position - lastGroupPos != 4) {
                                        break invalid;
                                    }
                                    lastGroupPos = -1;
                                }
                                next = position + 1;
                                // The point goes into the pattern only below 15 digits. If number
                                // characters already exist it is '.'. Otherwise "#." is written
                                // when something precedes or trails the number, when the point
                                // ends the text, or when no digit came before it; a plain "1.5"
                                // gets no point here.
                                if (digitCount < 15) {
                                    if (this.outputBuffer.length() > start) {
                                        this.outputBuffer.append('.');
                                    } else if (start > 0 || size < charArray.length || next == size
                                            || !leadingZero && digitCount < 1) {
                                        this.outputBuffer.append("#.");
                                    }
                                }
                                // With a suffix, the integer digits are divided by 100 here:
                                // mantissa 12 with no dropped digits gives 12 * 10^-2 = 0.12, and
                                // padDecimal turns "12" into "0.12". Fraction digits are then
                                // divided by a further 100, so "12.5" ends as 0.125 with text
                                // "0.125".
                                if (divideBy100) {
                                    padDecimal();
                                    number = mantissa;
                                    if (droppedDigits != 2) {
                                        number *= Math.pow(10.0d, droppedDigits - 2);
                                    }
                                    divideBy100 = false;
                                } else if (digitCount < 1) {
                                    this.digitBuffer.append("0.");
                                    number = 0.0d;
                                } else if (digitCount < 15) {
                                    number = mantissa;
                                    this.digitBuffer.append('.');
                                } else if (droppedDigits > 0) {
                                    number = Math.pow(10.0d, droppedDigits) * mantissa;
                                } else {
                                    number = mantissa;
                                }
                            } else {
                                // With no digits yet, only an exponent marker after leading zeros
                                // is accepted. A group separator there, or any non-digit without
                                // leading zeros, rejects the text.
                                if (digitCount < 1) {
                                    if (!leadingZero) {
                                        break invalid;
                                    }
                                } else if (charArray[position] == this.symbols.groupSeparator) {
                                    if (lastGroupPos < 0) {
                                        if (!leadingZero) {
                                            if (this.outputBuffer.length() < 1
                                                    || this.outputBuffer.charAt(this.outputBuffer.length() - 1) != '#') {
                                                this.outputBuffer.append('#');
                                            }
                                        }
                                        this.outputBuffer.append(leadingZero ? ",000" : ",###");
                                    } else {
                                        if (position - lastGroupPos != 4) {
                                            break invalid;
                                        }
                                        if (leadingZero) {
                                            this.outputBuffer.append(",000");
                                        }
                                    }
                                    // A separator as the last character sets lastGroupPos to that
                                    // index. The group check after integerDone then finds next -
                                    // lastGroupPos is 1, not 4, and rejects the text.
                                    next = position + 1;
                                    if (next >= size) {
                                        number = droppedDigits > 0 ? Math.pow(10.0d, droppedDigits) * mantissa : mantissa;
                                        lastGroupPos = position;
                                        break integerDone;
                                    }
                                    lastGroupPos = position;
                                    position = next;
                                    continue;
                                }
                                if (lastGroupPos > -1) {
                                    if (position - lastGroupPos != 4) {
                                        break invalid;
                                    }
                                    lastGroupPos = -1;
                                }
                                // (ch | 0x20) folds ASCII upper case into lower case, so both 'e'
                                // and 'E' start an exponent. The pattern gets '#' if no digit
                                // pattern exists yet, and parseExponent must accept the rest or
                                // the text is rejected.
                                if ((ch | 0x20) != 'e') {
                                    break invalid;
                                }
                                if (this.outputBuffer.length() == start) {
                                    this.outputBuffer.append("#");
                                }
                                number = parseExponent(charArray, position, size,
                                        droppedDigits > 0 ? Math.pow(10.0d, droppedDigits) * mantissa : mantissa, divideBy100);
                                if (!this.parseResult.hasExponent) {
                                    break invalid;
                                }
                                next = size;
                                divideBy100 = false;
                            }
                        } else {
                            // Integer digit: "1234" leaves mantissa 1234, digitCount 4 and
                            // digitBuffer "1234".
                            if (digitCount < 15) {
                                this.digitBuffer.append((char) ch);
                                mantissa = mantissa * 10L + (ch - '0');
                                digitCount++;
                            } else {
                                this.digitBuffer.append('0');
                                droppedDigits++;
                            }
                            // In zero mode each integer digit adds '0' to the pattern, except
                            // inside groups, whose ",000" already covers them.
                            if (leadingZero && lastGroupPos < 0) {
                                this.outputBuffer.append('0');
                            }
                            next = position + 1;
                            if (next < size) {
                                position = next;
                                continue;
                            }
                            // The last character was a digit, so number is final and next equals
                            // size.
                            number = mantissa;
                            if (droppedDigits > 0) {
                                number *= Math.pow(10.0d, droppedDigits);
                            }
                        }
                    }
                    // Shared exit of the integer stage: any open group must end exactly three
                    // digits before next, or the text is rejected. Anything after next can only be
                    // fraction digits and an optional exponent.
                    if (lastGroupPos <= -1 || next - lastGroupPos == 4) {
                        if (next < size) {
                            // Fraction digits after the decimal separator
                            long fraction = 0L;
                            int fractionDigits = 0;
                            do {
                                int fc = charArray[next];
                                if (fc < '0' || fc > '9') {
                                    // A non-digit in the fraction must be an exponent marker, with
                                    // some digit or leading zero before it. The fraction is folded
                                    // into number first. The pattern then gets one '0' or '#' per
                                    // fraction digit, depending on whether the digit before the
                                    // marker is '0'.
                                    if (!leadingZero && fractionDigits < 1 && digitCount < 1 || (fc | 0x20) != 'e') {
                                        break invalid;
                                    }
                                    if (this.outputBuffer.length() == start) {
                                        this.outputBuffer.append("#.");
                                    }
                                    double withFraction = fraction
                                            / Math.pow(10.0d, !divideBy100 && suffixEnd > -1 ? fractionDigits + 2 : fractionDigits)
                                            + number;
                                    ByteUtil.appendRepeated(this.outputBuffer, charArray[next - 1] == '0' ? '0' : '#', fractionDigits);
                                    number = parseExponent(charArray, next, size, withFraction, divideBy100);
                                    if (!this.parseResult.hasExponent) {
                                        break invalid;
                                    }
                                    next = size;
                                    divideBy100 = false;
                                    break;
                                }
                                // Fraction digits count as significant only from the first
                                // non-zero one, or once integer digits exist, so "0.005" has
                                // digitCount 1. Leading fraction zeros keep fraction at 0, and the
                                // value still comes out as 5 / 10^3. Past 15 significant digits,
                                // fraction digits are ignored.
                                if (digitCount < 15) {
                                    this.digitBuffer.append((char) fc);
                                    if (fraction > 0L) {
                                        fraction = fraction * 10L + (fc - '0');
                                        digitCount++;
                                    } else {
                                        fraction = fc - '0';
                                        if (fraction > 0L || digitCount > 0) {
                                            digitCount++;
                                        }
                                    }
                                    fractionDigits++;
                                }
                            } while (++next < size);
                            // Without a suffix the fraction is divided by 10^fractionDigits; with
                            // one it is divided by 10^(fractionDigits + 2), matching the integer
                            // part already divided by 100.
                            if (!this.parseResult.hasExponent) {
                                number += fraction
                                        / Math.pow(10.0d, !divideBy100 && suffixEnd > -1 ? (double) (fractionDigits + 2) : fractionDigits);
                                // A final '0' makes every fraction place a fixed '0'; otherwise
                                // each place becomes '#'. "1.50" gives "#.00", while "1.5" with an
                                // empty pattern gets no format at all.
                                if (charArray[next - 1] == '0') {
                                    if (this.outputBuffer.length() == start) {
                                        this.outputBuffer.append("#.");
                                    }
                                    ByteUtil.appendRepeated(this.outputBuffer, '0', fractionDigits);
                                } else if (this.outputBuffer.length() > 0) {
                                    if (this.outputBuffer.length() == start) {
                                        this.outputBuffer.append("#.");
                                    }
                                    ByteUtil.appendRepeated(this.outputBuffer, '#', fractionDigits);
                                }
                            }
                            break;
                        }
                        // Text that ends right after the integer digits, after a trailing point or
                        // after an exponent is accepted if any digit or leading zero was seen.
                        if (leadingZero || this.parseResult.hasExponent || digitCount >= 1) {
                            break;
                        }
                    }
                }
                // Reached by every 'break invalid'.
                return null;
            }
        } else {
            // Only zeros were present: the value is 0 with no significant digits.
            digitCount = 0;
            number = 0.0d;
        }
        // Characters cut from the end (blanks, ')', a trailing affix or a suffix) are copied back
        // after the number part of the pattern. A '0' is written first if no number pattern
        // exists.
        if (size < charArray.length) {
            if (this.outputBuffer.length() == start) {
                this.outputBuffer.append('0');
            }
            int copyEnd = charArray.length;
            // With an exponent, the suffix itself is skipped and only what followed it is copied.
            // Otherwise a division still pending is applied now, so "50" with a suffix yields 0.5
            // and text "0.50".
            if (suffixEnd > -1) {
                if (this.parseResult.hasExponent) {
                    copyEnd = suffixEnd - this.parseResult.suffix.length();
                } else if (divideBy100) {
                    number /= 100.0d;
                    padDecimal();
                }
            }
            for (; size < copyEnd; size++) {
                this.outputBuffer.append(charArray[size]);
            }
            if (copyEnd < charArray.length && suffixEnd < charArray.length) {
                for (; suffixEnd < charArray.length; suffixEnd++) {
                    this.outputBuffer.append(charArray[suffixEnd]);
                }
            }
        }
        // format is set only when the pattern is non-empty; a bare digit string such as "42"
        // leaves it null.
        if (this.outputBuffer.length() > 0) {
            if (this.outputBuffer.length() == start) {
                this.outputBuffer.append('0');
            }
            this.parseResult.format = ByteUtil.toText(this.outputBuffer);
            // For "(1,234)" with no affix match, the pattern "(#,###)" becomes "#,###;(#,###)" and
            // the value is -1234 with text "-1234".
            if (quoted) {
                // Negative numbers in parentheses: "positive;(negative)"
                ByteUtil.replaceAll(this.outputBuffer, "(", "");
                ByteUtil.replaceAll(this.outputBuffer, ")", "");
                this.outputBuffer.append(";");
                this.outputBuffer.append(this.parseResult.format);
                this.parseResult.format = ByteUtil.toText(this.outputBuffer);
            }
        }
        // A value made only of zeros gets an extra '0' in its digit text and is never negated.
        // Otherwise a '-' or '(' negates number and puts '-' before the digit text.
        if (leadingZero && digitCount < 1) {
            this.digitBuffer.append("0");
        } else if (negative || quoted) {
            this.digitBuffer.insert(0, '-');
            number = -number;
        }
        this.parseResult.text = ByteUtil.toText(this.digitBuffer);
        this.parseResult.value = number;
        return number;
    }

    /**
     * Reads the exponent after the marker at position, up to size, and returns value scaled by it.
     * On success it sets parseResult.hasExponent, adds "E+" and exponent zeros to the pattern, and
     * rewrites digitBuffer as d.dddE<exp>. Any failure returns value unchanged with hasExponent
     * false, which both callers treat as rejection.
     */
    public final double parseExponent(char[] chars, int position, int size, double value, boolean double_adj) {
        int pos = position + 1;
        // A marker with nothing after it is not an exponent.
        if (pos == size) {
            return value;
        }
        this.outputBuffer.append("E+");
        char c = chars[pos];
        boolean zeroPadded;
        boolean negativeExponent;
        // An optional sign may follow the marker. The exponent counts as zero-padded when its
        // first digit is '0'.
        if (c != '+') {
            if (c == '-') {
                if (++pos == size) {
                    return value;
                }
                zeroPadded = chars[pos] == '0';
                negativeExponent = true;
            } else {
                zeroPadded = c == '0';
                negativeExponent = false;
            }
        } else {
            // A '+' with nothing after it clears the pattern as well as failing.
            if (++pos == size) {
                this.outputBuffer.setLength(0);
                return value;
            }
            zeroPadded = chars[pos] == '0';
            negativeExponent = false;
        }
        // maxExponent bounds the exponent digits and depends on sign, a zero value, a suffix and
        // double_adj. For non-zero values it is 307 when a negative exponent comes with double_adj
        // or a positive one comes without it.
        int maxExponent = 309;
        boolean zeroValue;
        if (value == 0.0d) {
            if (negativeExponent) {
                if (this.parseResult.suffix != null) {
                    maxExponent = 305;
                } else {
                    maxExponent = 307;
                }
            } else if (this.parseResult.suffix != null) {
                maxExponent = 311;
            }
            zeroValue = true;
        } else {
            if (negativeExponent ? double_adj : !double_adj) {
                maxExponent = 307;
            }
            zeroValue = false;
        }
        int limit = -1;
        int exponent = 0;
        int shift = 0;
        // Each exponent digit must be 0-9. A zero-padded exponent writes one '0' per digit, so
        // "e05" yields "E+00".
        for (; pos < size; pos++) {
            if (chars[pos] < '0' || chars[pos] > '9') {
                this.outputBuffer.setLength(0);
                return value;
            }
            if (zeroPadded) {
                this.outputBuffer.append('0');
            }
            exponent = exponent * 10 + (chars[pos] - '0');
            // The limit is worked out once, at the first digit. For zero it is maxExponent.
            // Otherwise it is corrected by shift, the power of ten that normalises digitBuffer to
            // one digit before the point, so the bound applies to the final exponent.
            if (limit < 0) {
                if (zeroValue) {
                    limit = maxExponent;
                } else {
                    // Decimal shift needed to normalise the collected digits
                    int digitSize = this.digitBuffer.length();
                    shiftFound: {
                        // Non-zero first digit: shift is the count of integer digits minus one, so
                        // "123" and "123.4" both give 2.
                        if (this.digitBuffer.charAt(0) != '0') {
                            shift = 1;
                            while (true) {
                                if (shift >= digitSize) {
                                    shift = digitSize - 1;
                                    break;
                                }
                                if (this.digitBuffer.charAt(shift) == '.') {
                                    shift--;
                                    break;
                                }
                                shift++;
                            }
                        } else {
                            int k;
                            // A leading '0' without a point right after it: shift is counted from
                            // the first non-zero digit up to the point or the end.
                            if (this.digitBuffer.charAt(1) != '.') {
                                boolean searching = true;
                                k = 1;
                                int firstNonZero = 0;
                                while (true) {
                                    pointFound: {
                                        if (k < digitSize) {
                                            char cur = this.digitBuffer.charAt(k);
                                            if (!searching) {
                                                if (cur == '.') {
                                                    break pointFound;
                                                }
                                                k++;
                                                continue;
                                            }
                                            if (cur == '0') {
                                                k++;
                                                continue;
                                            }
                                            if (cur != '.') {
                                                firstNonZero = k;
                                                searching = false;
                                                k++;
                                                continue;
                                            }
                                        }
                                        if (searching) {
                                            break;
                                        }
                                    }
                                    shift = k - firstNonZero - 1;
                                    break shiftFound;
                                }
                            } else {
                                // For "0.xxx", zeros after the point are skipped and shift = 1 - k
                                // is negative: "0.005" stops at k = 4 and gives -3.
                                k = 2;
                            }
                            for (; k < digitSize && this.digitBuffer.charAt(k) == '0'; k++) {
                            }
                            shift = 1 - k;
                        }
                    }
                    // Digits to the left of the point give a negative exponent more room and a
                    // positive one less.
                    limit = negativeExponent ? maxExponent + shift : maxExponent - shift;
                }
            }
            // An exponent past the limit empties the pattern and fails.
            if (exponent > limit) {
                this.outputBuffer.setLength(0);
                return value;
            }
        }
        this.parseResult.hasExponent = true;
        // An unpadded exponent still gets one '0' digit, giving "E+0".
        if (!zeroPadded) {
            this.outputBuffer.append("0");
        }
        // Zero stays zero whatever the exponent; only a '0' is added to the digit text.
        if (zeroValue) {
            this.digitBuffer.append('0');
            return value;
        }
        if (negativeExponent) {
            exponent = -exponent;
        }
        // A pending division by 100 is taken off as 2 from the exponent.
        if (double_adj) {
            exponent -= 2;
        }
        pointPlaced: {
            pointMoved: {
                // shift 0 means the digit text already has one leading digit: "5" with exponent 3
                // gets text "5E3" and value 5000.
                if (shift <= 0) {
                    // Negative shift: the text is cut so the first non-zero digit lands at index 0
                    // and '.' at index 1, so "0.0051" becomes "5.1".
                    if (shift < 0) {
                        int k = 0;
                        while (true) {
                            char cur = this.digitBuffer.charAt(k);
                            if (cur != '0' && cur != '.') {
                                this.digitBuffer.delete(0, k - 1);
                                this.digitBuffer.setCharAt(0, this.digitBuffer.charAt(1));
                                break pointMoved;
                            }
                            k++;
                        }
                    }
                    this.digitBuffer.append('E');
                    this.digitBuffer.append(exponent);
                    return Math.pow(10.0d, exponent) * value;
                }
                // Positive shift: the characters from index 2 up to the old point move one place
                // right and '.' goes to index 1, so "123.4" becomes "1.234". Without a point, '.'
                // is inserted and "123" becomes "1.23".
                int j = this.digitBuffer.length() - 1;
                boolean decimalFound = false;
                for (; j > 1; j--) {
                    if (decimalFound) {
                        this.digitBuffer.setCharAt(j + 1, this.digitBuffer.charAt(j));
                    } else if (this.digitBuffer.charAt(j) == '.') {
                        decimalFound = true;
                    }
                }
                if (!decimalFound) {
                    this.digitBuffer.insert(1, '.');
                    break pointPlaced;
                }
                this.digitBuffer.setCharAt(2, this.digitBuffer.charAt(1));
            }
            this.digitBuffer.setCharAt(1, '.');
        }
        // The digit shift moves into the exponent: "123e2" gives shift 2, text "1.23E4" and 123 /
        // 10^2 * 10^4 = 12300.
        int scaledExponent = exponent + shift;
        this.digitBuffer.append('E');
        this.digitBuffer.append(scaledExponent);
        double scaled = value / Math.pow(10.0d, shift);
        return Math.pow(10.0d, scaledExponent) * scaled;
    }

    /**
     * Divides the digit text by 100 by placing a point two characters from its end: "" becomes
     * "0.00", "5" becomes "0.05", "12" becomes "0.12" and "1234" becomes "12.34".
     */
    public final void padDecimal() {
        if (this.digitBuffer.length() != 0) {
            String offset_str = "0.";
            int size = this.digitBuffer.length();
            if (size == 1) {
                offset_str = "0.0";
                this.digitBuffer.insert(0, offset_str);
            } else if (size != 2) {
                this.digitBuffer.insert(digitBuffer.length() - 2, '.');
            } else {
                this.digitBuffer.insert(0, offset_str);
            }
        } else {
            this.digitBuffer.append("0.00");
        }
    }

    /**
     * Returns the pattern from the latest resolve call, or null if that call built none.
     */
    @Override
    public String getFormat() {
        return this.parseResult.format;
    }
}
