/*
 * Parses a padding string into four numbers assigned in order to left, top, right and bottom, each
 * with a flag for whether its token contains "in" after the first character. Up to four tokens are
 * read, each an optionally negative integer followed by any characters up to a space, comma, ")"
 * or backtick; fields with no token stay 0 and false.
 */
package com.aspose.slides;

import globalization.CultureInfo;
import text.regex.Regex;
import text.regex.RegexMatch;
import app.text.ValueConverter;
import app.text.StringUtils;

class PaddingSpec {
    private double leftValue;
    private double rightValue;
    private double topValue;
    private double bottomValue;
    private boolean leftIsInches;
    private boolean rightIsInches;
    private boolean topIsInches;
    private boolean bottomIsInches;

    public PaddingSpec(String pad) {

        Regex PaddingRegEx = new Regex("[-]?[0-9]+([^ ,\\)`]*)");
        int count = 0;
        while (count < 4) {
            RegexMatch m = PaddingRegEx.match(pad);
            if (!m.found)
                break;
            // Drops everything through the match (substring takes a start and a length), so the
            // next search begins after this token.
            pad = StringUtils.substring(pad, m.start() + m.length(), pad.length() - (m.start() + m.length()));
            // values come in the order left, top, right, bottom; unless the value ends in a digit, the last two characters are the unit
            switch (count) {
                case 0:
                    leftIsInches = StringUtils.indexOf(m.group(), "in") > 0;
                    // Parsing uses the invariant culture, so "0.5in" is read with "." as the
                    // decimal point once stripUnit leaves "0.5".
                    leftValue = ValueConverter.parseDouble(stripUnit(m.group()), CultureInfo.getInvariantCulture());
                    break;
                case 1:
                    topIsInches = StringUtils.indexOf(m.group(), "in") > 0;
                    topValue = ValueConverter.parseDouble(stripUnit(m.group()), CultureInfo.getInvariantCulture());
                    break;
                case 2:
                    rightIsInches = StringUtils.indexOf(m.group(), "in") > 0;
                    rightValue = ValueConverter.parseDouble(stripUnit(m.group()), CultureInfo.getInvariantCulture());
                    break;
                case 3:
                    bottomIsInches = StringUtils.indexOf(m.group(), "in") > 0;
                    bottomValue = ValueConverter.parseDouble(stripUnit(m.group()), CultureInfo.getInvariantCulture());
                    break;
            }
            ++count;
        }
    }

    /**
     * A token ending in a digit is returned whole; otherwise the last two characters are removed,
     * so "12pt" gives "12" and "-3in" gives "-3".
     */
    private static String stripUnit(String value) {
        int len = value.length();
        if (len > 0 && Character.isDigit(value.charAt(len - 1)))
            return value;
        return StringUtils.substring(value, 0, len - 2);
    }

    public final boolean isLeftInches() {
        return leftIsInches;
    }

    public final boolean isTopInches() {
        return topIsInches;
    }

    public final boolean isRightInches() {
        return rightIsInches;
    }

    public final boolean isBottomInches() {
        return bottomIsInches;
    }

    /**
     * Compares the raw numbers only, so units play no part.
     */
    public final boolean isZero() {
        return leftValue == 0.0 && rightValue == 0.0 && topValue == 0.0 && bottomValue == 0.0;
    }

    public final double getLeftValue() {
        return leftValue;
    }

    public final double getRightValue() {
        return rightValue;
    }

    public final double getTopValue() {
        return topValue;
    }

    public final double getBottomValue() {
        return bottomValue;
    }
}
