/*
 * Turns an int into numbering text: letters of either case, Roman numerals of either case, plain
 * digits, table-driven Chinese digits, a Hebrew letter sequence, and single characters picked by
 * offset from a fixed code point. The static helpers do the conversion. Each NumberingScheme in
 * SCHEMES, and ARABIC_SCHEME, wraps one helper or an inline rule behind format(int) and reports a
 * fixed label through getText. FORMAT_PATTERNS holds templates that place a formatted number
 * inside punctuation.
 */
package app.chart2;

import app.text.MemberInfoBase;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.encoding.TextBuilder;
import globalization.CultureInfo;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;

public class NumberingFormats {
    /**
     * Base for one numbering style: format gives the text for a number, and each instance
     * overrides the inherited getText to return its label.
     */
    public static abstract class NumberingScheme extends MemberInfoBase {
        /**
         * Apart from the Roman helpers, which throw on negatives, no scheme here checks the range
         * of n.
         */
        public abstract String format(int n);
    }

    /**
     * Stand-alone scheme outside SCHEMES that formats with plain digits through toArabic.
     */
    public static final NumberingScheme ARABIC_SCHEME = new NumberingScheme() {
        @Override
        public String format(int value) {
            return toArabic(value);
        }

        @Override
        public String getText() {
            return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
        }
    };
    /**
     * Lookup table read by toSimpChin. Entries 0 to 9 are used for the decimal digit of the same
     * index, and entry 10 is the tens marker used for numbers below 100.
     */
    public static final char[] CHINESE_DIGITS = {
            0x25cb, 0x4e00, 0x4e8c, 0x4e09,
            0x56db, 0x4e94, 0x516d, 0x4e03,
            0x516b, 0x4e5d, 0x5341
    };
    /**
     * Templates for wrapping a formatted number. Each keeps the {0} placeholder and adds a
     * trailing period, a trailing parenthesis, a pair of parentheses or a trailing dash, or leaves
     * it bare.
     */
    public static final String[] FORMAT_PATTERNS = {
            "{0}.",
            "{0}.", "{0})", "{0}.", "({0})", "{0})",
            "{0}.", "{0}.", "({0})", "{0})", "({0})",
            "{0})", "({0})", "{0}", "({0})", "{0})",
            "{0}", "{0}.", "{0}", "{0}", "{0}", "{0}",
            "{0}.", "{0}-", "{0}-", "{0}-", "{0}", "{0}.",
            "{0}", "{0}.", "{0}.", "{0})", "({0})",
            "{0}.", "{0})", "({0})", "{0}.", "{0}."
    };
    /**
     * Schemes picked by array position. Several positions share a helper, so the same number gives
     * identical text under different positions.
     */
    public static final NumberingScheme[] SCHEMES = new NumberingScheme[] {
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toAlphaLC(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toAlphaUC(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toArabic(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toArabic(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toRomanLC(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toRomanLC(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toRomanLC(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toRomanUC(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toAlphaLC(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toAlphaLC(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toAlphaUC(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toAlphaUC(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toArabic(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toArabic(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toRomanUC(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toRomanUC(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toSimpChin(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.SimpChinNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toSimpChin(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.SimpChinNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    // Numbers up to 10 map to one character at 0x245f plus the value, so 1 gives
                    // 0x2460 and 10 gives 0x2469. Larger numbers fall back to the lowercase-letter
                    // rule of toAlphaLC, so 11 gives "k" and 27 gives "aa".
                    return value <= 10
                            ? StringUtils.repeatChar((char)(0x245f + value), 1)
                            : StringUtils.repeatChar((char)(0x61 + (value - 1) % 26), ((value - 1) / 26) + 1);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberDbPlainNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    // Only the last decimal digit counts, with 0 mapped to 10. So 3, 13 and 23 all
                    // give 0x245f + 3, and 10 and 20 both give 0x245f + 10.
                    int k = value % 10;
                    return StringUtils.repeatChar((char)(0x245f + (k != 0 ? k : 10)), 1);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberWdBlackNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    // Same last-digit rule as the scheme before, counted from 0x2775 instead, so 7
                    // gives 0x277c and 30 gives 0x277f.
                    int k = value % 10;
                    return StringUtils.repeatChar((char)(0x2775 + (k != 0 ? k : 10)), 1);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberWdWhiteNumbering(int)";
                }
            },
            new NumberingScheme() {
                // Formats with plain digits through toArabic, as do the next three entries,
                // whatever their labels say.
                @Override
                public String format(int value) {
                    return toArabic(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.TradChinPlainNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toArabic(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.TradChinPeriodNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toArabic(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.ArabicAlphaDashNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toArabic(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.ArabicAbjadDashNumbering(int)";
                }
            },
            new NumberingScheme() {
                @Override
                public String format(int value) {
                    return toHebrew(value);
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.TextLayoutParts.Numbering.HebrewNumbering(int)";
                }
            }
    };

    /**
     * Renders the decimal digits through ValueConverter with the invariant culture, so the output
     * does not change with the current locale.
     */
    public static String toArabic(int value) {
        return ValueConverter.toString(value, CultureInfo.invariantCulture);
    }

    /**
     * Letters cycle every 26 and repeat instead of carrying. The letter is (value - 1) % 26 past
     * 'a' and the repeat count is (value - 1) / 26 + 1, so 1 gives "a", 26 gives "z", 27 gives
     * "aa" and 53 gives "aaa".
     */
    public static String toAlphaLC(int value) {
        return StringUtils.repeatChar((char)((value - 1) % 26 + 0x61), (value - 1) / 26 + 1);
    }

    /**
     * Same cycling rule as toAlphaLC, starting from 'A', so 28 gives "BB".
     */
    public static String toAlphaUC(int value) {
        return StringUtils.repeatChar((char)((value - 1) % 26 + 0x41), ((value - 1) / 26) + 1);
    }

    /**
     * Builds the numeral greedily from the largest place down, emitting the subtractive pairs for
     * 900, 400, 90, 40, 9 and 4 where they apply. Thus 1994 becomes "mcmxciv" and 0 gives an empty
     * string.
     */
    public static String toRomanLC(int value) {
        // Negative input is rejected before any output is built.
        if (value < 0) {
            throw new ArgumentException("Roman numbering for a negative number called");
        }
        TextBuilder roman = new TextBuilder(null);
        // Thousands are repeated with no upper limit, so 4000 gives "mmmm".
        if (value >= 1000) {
            roman.appendRepeated('m', value / 1000);
            value %= 1000;
        }
        // Each branch sees only the remainder left by the branches above it, so at most one of the
        // 900, 500 and 400 steps can fire. For example, 950 gives "cm" and then "l".
        if (value >= 900) {
            roman.appendString("cm");
            value -= 900;
        }
        if (value >= 500) {
            roman.append('d');
            value -= 500;
        }
        if (value >= 400) {
            roman.appendString("cd");
            value -= 400;
        }
        // After the 900, 500 and 400 steps the hundreds left are 0 to 3, so the repeat count never
        // exceeds three; 300 gives "ccc".
        if (value >= 100) {
            roman.appendRepeated('c', value / 100);
            value %= 100;
        }
        if (value >= 90) {
            roman.appendString("xc");
            value -= 90;
        }
        if (value >= 50) {
            roman.append('l');
            value -= 50;
        }
        if (value >= 40) {
            roman.appendString("xl");
            value -= 40;
        }
        // Same pattern at the tens place: 80 becomes "l" and then "xxx".
        if (value >= 10) {
            roman.appendRepeated('x', value / 10);
            value %= 10;
        }
        if (value >= 9) {
            roman.appendString("ix");
            value -= 9;
        }
        if (value >= 5) {
            roman.append('v');
            value -= 5;
        }
        if (value >= 4) {
            roman.appendString("iv");
            value -= 4;
        }
        // The remainder here is 0 to 3 and is written as that many 'i' characters; 8 gives "v" and
        // then "iii".
        if (value >= 1) {
            roman.appendRepeated('i', value);
        }
        return roman.toString();
    }

    /**
     * Uppercase twin of toRomanLC with the same steps and limits, so 1994 gives "MCMXCIV" and 49
     * gives "XLIX".
     */
    public static String toRomanUC(int value) {
        // Zero passes this check and yields an empty string; only negatives throw.
        if (value < 0) {
            throw new ArgumentException("Roman numbering for a negative number called");
        }
        TextBuilder roman = new TextBuilder(null);
        if (value >= 1000) {
            roman.appendRepeated('M', value / 1000);
            value %= 1000;
        }
        if (value >= 900) {
            roman.appendString("CM");
            value -= 900;
        }
        if (value >= 500) {
            roman.append('D');
            value -= 500;
        }
        if (value >= 400) {
            roman.appendString("CD");
            value -= 400;
        }
        if (value >= 100) {
            roman.appendRepeated('C', value / 100);
            value %= 100;
        }
        if (value >= 90) {
            roman.appendString("XC");
            value -= 90;
        }
        if (value >= 50) {
            roman.append('L');
            value -= 50;
        }
        if (value >= 40) {
            roman.appendString("XL");
            value -= 40;
        }
        if (value >= 10) {
            roman.appendRepeated('X', value / 10);
            value %= 10;
        }
        if (value >= 9) {
            roman.appendString("IX");
            value -= 9;
        }
        if (value >= 5) {
            roman.append('V');
            value -= 5;
        }
        if (value >= 4) {
            roman.appendString("IV");
            value -= 4;
        }
        if (value >= 1) {
            roman.appendRepeated('I', value);
        }
        return roman.toString();
    }

    /**
     * Numbers of 100 or more are written digit by digit from the table; smaller ones use the tens
     * form below.
     */
    public static String toSimpChin(int value) {
        if (value >= 100) {
            // Each decimal character minus 48, the code of '0', indexes CHINESE_DIGITS, so 105
            // maps to entries 1, 0 and 5 in that order.
            char[] digits = StringUtils.toCharArray(ValueConverter.toString(value, CultureInfo.invariantCulture));
            for (int i = 0; i < digits.length; ++i) {
                digits[i] = CHINESE_DIGITS[digits[i] - 48];
            }
            return StringUtils.fromCharArray(digits);
        } else {
            // Below 100 the result is the tens part followed by the units. 25 gives entries 2, 10
            // and 5; 10 gives entry 10 alone; 7 gives entry 7. Zero and every negative value give
            // an empty string, because neither the tens count nor the units are then positive.
            String s = "";
            int k = value / 10;
            // A tens count of one drops the leading digit entry, so 15 starts with entry 10 rather
            // than entries 1 and 10.
            if (k > 1) {
                s = StringUtils.concatObjects(ShapeRenderUtil.charToString(CHINESE_DIGITS[k]), CHINESE_DIGITS[10]);
            } else if (k == 1) {
                s = ShapeRenderUtil.charToString(CHINESE_DIGITS[10]);
            }
            k = value % 10;
            if (k > 0) {
                s = StringUtils.concatChar(s, CHINESE_DIGITS[k]);
            }
            return s;
        }
    }

    /**
     * Values up to 22 map to one character counted from 0x5d0. Larger values take toHebrew(value -
     * 22) and append 0x5ea, so 23 gives the character for 1 followed by 0x5ea, and 45 gives it
     * followed by two of them.
     */
    public static String toHebrew(int value) {
        if (value > 22) {
            return StringUtils.concatObjects(toHebrew(value - 22), (char)0x5ea);
        }
        // final letter forms are skipped
        if (value >= 18) {
            ++value;
        }
        if (value >= 17) {
            ++value;
        }
        if (value >= 14) {
            ++value;
        }
        if (value >= 13) {
            ++value;
        }
        if (value >= 11) {
            ++value;
        }
        // The adjusted position is an offset from 0x5d0, so 1 gives 0x5d0, 11 gives 0x5db and 22
        // gives 0x5ea, the same character appended for values over 22.
        return StringUtils.repeatChar((char)(0x5d0 + value - 1), 1);
    }
}
