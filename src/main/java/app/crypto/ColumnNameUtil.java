package app.crypto;

import app.chart.CellAddressFormatter;
import app.chart.DateValue;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Invariant-culture text helpers of the spreadsheet writers: numbers, hex, dates, cell addresses and
 * storage names.
 */
public final class ColumnNameUtil
{
    private ColumnNameUtil()
    {
    }

    /** Eight upper-case hex digits, as in the "MBD" storage names of embedded objects. */
    public static String toName(int objectId)
    {
        return padHex(objectId, 8);
    }

    /** Four hex digits: the stream names under _SX_DB_CUR. */
    public static String columnLetters(int index)
    {
        return padHex(index, 4);
    }

    public static String padHex(int value, int width)
    {
        return String.format(Locale.ROOT, "%0" + width + "X", value);
    }

    /** At least two hex digits, so a byte always gives two. */
    public static String toHex(int value)
    {
        return String.format(Locale.ROOT, "%02X", value);
    }

    public static String formatWord(int bits)
    {
        return padHex(bits, 8);
    }

    /** An integer token's text. */
    public static String columnName(int value)
    {
        return Integer.toString(value);
    }

    public static String formatColumn(int value)
    {
        return Integer.toString(value);
    }

    public static void appendCell(StringBuilder builder, int row, int column)
    {
        CellAddressFormatter.appendCell(builder, row, column);
    }

    /** value printed with leading zeros to width digits, e.g. 1234 to "0000001234". */
    public static void appendPadded(int value, int width, StringBuilder builder)
    {
        String digits = Integer.toString(value);
        for (int i = digits.length(); i < width; i++)
        {
            builder.append('0');
        }
        builder.append(digits);
    }

    /** General number text: up to 15 significant digits, scientific form ("1.5E+21") outside 1E-5..1E15. */
    public static String formatDouble(double value)
    {
        if (Double.isNaN(value) || Double.isInfinite(value))
        {
            return Double.toString(value);
        }
        if (value == 0)
        {
            return "0";
        }
        BigDecimal number = new BigDecimal(value).round(new MathContext(15, RoundingMode.HALF_EVEN)).stripTrailingZeros();
        int exponent = number.precision() - number.scale() - 1;
        if (exponent >= -5 && exponent < 15)
        {
            return number.toPlainString();
        }
        return formatScientific(number, exponent);
    }

    public static String doubleToText(double value)
    {
        return formatDouble(value);
    }

    public static String formatNumber(double value)
    {
        return formatDouble(value);
    }

    public static String formatScientific(double value)
    {
        if (value == 0 || Double.isNaN(value) || Double.isInfinite(value))
        {
            return formatDouble(value);
        }
        BigDecimal number = new BigDecimal(value).round(new MathContext(15, RoundingMode.HALF_EVEN)).stripTrailingZeros();
        return formatScientific(number, number.precision() - number.scale() - 1);
    }

    private static String formatScientific(BigDecimal number, int exponent)
    {
        String mantissa = number.movePointLeft(exponent).stripTrailingZeros().toPlainString();
        return mantissa + "E" + (exponent < 0 ? "-" : "+") + (Math.abs(exponent) < 10 ? "0" : "") + Math.abs(exponent);
    }

    /** The value's shortest decimal text without exponent, e.g. "1.2345" or "5.0". */
    public static String toPlainString(double value)
    {
        return BigDecimal.valueOf(value).toPlainString();
    }

    public static String formatFloat(float value)
    {
        if (Float.isNaN(value) || Float.isInfinite(value))
        {
            return Float.toString(value);
        }
        String text = new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }

    /** value rounded to at most decimals fraction digits, trailing zeros dropped. */
    public static String formatFloat(float value, int decimals)
    {
        String text = new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        return text.startsWith("-") && new BigDecimal(text).signum() == 0 ? "0" : text;
    }

    public static double parseDouble(String text)
    {
        return Double.parseDouble(text.trim());
    }

    /** Hex digits (after a "&H" prefix) as an int, e.g. "0000000A" to 10. */
    public static int parseValue(String text)
    {
        return (int) Long.parseLong(text.trim(), 16);
    }

    public static int parseHex(String text)
    {
        return Integer.parseInt(text, 16);
    }

    public static String formatDate(DateValue date, String pattern)
    {
        return date.format(pattern);
    }

    /** W3C date-time, e.g. "2024-01-31T10:00:00Z". */
    public static String formatDate(DateValue date)
    {
        return date.format("yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    /** PDF date digits, e.g. "20240131100000". */
    public static void appendDate(DateValue date, StringBuilder builder)
    {
        builder.append(date.format("yyyyMMddHHmmss"));
    }

    /** Characters not allowed in an XML name written as _xHHHH_, as names of shapes are stored. */
    public static String encodeName(String name)
    {
        if (name == null)
        {
            return null;
        }
        StringBuilder builder = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            boolean valid = Character.isLetter(c) || c == '_' || (i > 0 && (Character.isDigit(c) || c == '-' || c == '.'));
            boolean escapeLike = c == '_' && i + 1 < name.length() && name.charAt(i + 1) == 'x';
            if (valid && !escapeLike)
            {
                builder.append(c);
            }
            else
            {
                builder.append("_x").append(padHex(c, 4)).append('_');
            }
        }
        return builder.toString();
    }
}
