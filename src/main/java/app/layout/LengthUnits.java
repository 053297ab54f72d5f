/*
 * Parses length strings that end in a two-letter unit from UNITS and converts them to points,
 * centimetres or twentieths of a point; there are also helpers for percentages and star values.
 * Each converter checks the string with isValidLength, splits it with parseNumber and
 * getUnitSuffix, and branches on the suffix's index in UNITS. An invalid string yields zero.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class LengthUnits {

    /**
     * The index order matters, because the converters branch on 0 in, 1 pt, 2 cm, 3 pc, 4 px and 5
     * mm.
     */
    public static final NameTable UNITS = new NameTable("in", "pt", "cm", "pc", "px", "mm");

    public static boolean isValidLength(String value) {
        // At least three characters are needed, a number plus the two-letter unit, and the suffix
        // must be one of the six units, so "12em" fails.
        if (StringUtil.hasText(value) && value.length() >= 3) {
            value = Calculations.substringOffsetEnd(value, 2, 2, value.length() - 2);
            int unit = UNITS.indexOf(value);
            return unit == 0 || unit == 1 || unit == 2 || unit == 3 || unit == 4 || unit == 5;
        } else {
            return false;
        }
    }

    public static double parseNumber(String value) {
        // Everything except the last two characters is parsed as the number.
        return NumberFormats.parseDoubleSafe(value.substring(0, value.length() - 2 + 0));
    }

    public static String getUnitSuffix(String value) {
        return Calculations.substringLength(value, -2, 2, value.length() - 2);
    }

    public static int parseIntLength(String value) {
        // A bare integer such as "12" is treated as "12pt", then converted to points and passed to
        // roundToHalfInt.
        if (NumberFormats.isIntegerString(value)) {
            value = StringUtils2.format("{0}pt", value);
        }

        return FontUtils.roundToHalfInt(toPoints(value));
    }

    public static double parsePercent(String value) {
        // Example: "50%" gives 50.0; a value without a trailing percent sign gives NaN.
        return value.endsWith("%") ? NumberFormats.parseDoubleSafe(value.replace("%", "")) : Double.NaN;
    }

    public static int parseStarValue(String value) {
        // Example: "3*" gives 3; a value that does not end in an asterisk gives Integer.MIN_VALUE.
        return !value.endsWith("*") ? Integer.MIN_VALUE : NumberFormats.parseIntTrimmed(StringUtils2.trimChar(value, '*'));
    }

    public static int parseTwipsInt(String value) {
        return FontUtils.toEmuInt(toPoints(value));
    }

    public static double toPoints(String value) {
        if (!isValidLength(value)) {
            return 0.0D;
        } else {
            double number = parseNumber(value);
            value = getUnitSuffix(value);
            int unit = UNITS.indexOf(value);
            if (unit != 0) {
                if (unit == 1) {
                    return number;
                }

                // The factors are points per unit: pc 12, px 0.75, mm 2.8346..., and cm, the
                // remaining index, 28.3465.... So "2cm" gives about 56.69 points and "2in" gives
                // 144.
                number *= unit != 3 ? (unit != 4 ? (unit != 5 ? 28.34645669291339D : 2.834645669291339D) : 0.75D) : 12.0D;
            } else {
                number *= 72.0D;
            }

            return number;
        }
    }

    public static double toCentimeters(String value) {
        if (!isValidLength(value)) {
            return 0.0D;
        } else {
            double number = parseNumber(value);
            value = getUnitSuffix(value);
            int unit = UNITS.indexOf(value);
            // cm is returned unchanged. pt, pc and px go through pointsToCentimeters, with pc
            // scaled by 12 and px by 0.75. mm is divided by 10 and in is multiplied by 2.54.
            label52:
            {
                if (unit != 0) {
                    if (unit == 1) {
                        number = FontUtils.pointsToCentimeters(number);
                        break label52;
                    }

                    if (unit != 2) {
                        if (unit != 3) {
                            if (unit == 4) {
                                number = FontUtils.pointsToCentimeters(number) * 0.75D;
                            } else {
                                number /= 10.0D;
                            }
                            break label52;
                        }

                        number = FontUtils.pointsToCentimeters(number) * 12.0D;
                    }
                } else {
                    number *= 2.54D;
                }
            }

            return number;
        }
    }

    public static int toTwipsInt(String value) {
        if (!isValidLength(value)) {
            return 0;
        } else {
            double number = parseNumber(value);
            value = getUnitSuffix(value);
            int unit = UNITS.indexOf(value);
            // pt, pc, px and in are all brought to points before toTwentieths, while cm and mm use
            // their own converters.
            if (unit != 0) {
                if (unit == 1) {
                    return FontUtils.toTwentieths(number);
                }

                if (unit == 2) {
                    return FontUtils.toTwipsPerCm(number);
                }

                if (unit == 3) {
                    return FontUtils.toTwentieths(12.0D * number);
                }

                if (unit == 4) {
                    return FontUtils.toTwentieths(number * 0.75D);
                }

                return FontUtils.millimetersToTwips(number);
            }

            return FontUtils.toTwentieths(number * 72.0D);
        }
    }

    /**
     * A percentage sets state.offset and writes nothing to the sink. Any other value is stored
     * under key as rounded points.
     */
    public static void setLength(String value, DrawingState state, ChartDefaults2 sink, int key) {
        if (value.endsWith("%")) {
            state.offset = NumberFormats.parseDoubleSafe(value.replace("%", ""));
        } else {
            sink.putInt(key, parseIntLength(value));
        }

    }
}
