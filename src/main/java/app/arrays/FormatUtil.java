package app.arrays;

import com.aspose.slides.exceptions.FormatException;

import app.text.Adaptable;
import app.text.NameResolver;
import app.text.UInt64;
import globalization.NumberFormatInfo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats numbers by the runtime's numeric format strings with the separators, signs and
 * patterns of a NumberFormatInfo: standard formats C, D, E, F, G, N, P, R and X with an optional
 * precision, and custom patterns of 0 # . , % and E with ';' sections. A value is given either
 * directly (setValue, init, formatNumber) or, for a decimal, as its magnitude in groups of eight
 * decimal digits (lowest first: hiGroup, midGroup, lowGroup, extraGroup) or as a 64-bit mantissa,
 * with exponent the count of integer digits. One instance per thread is kept in cache; the
 * three cache names are one cache.
 */
public final class FormatUtil {
    public static final UInt64 GROUP_BASE = new UInt64(100000000L);
    /** 2^64 divided by GROUP_BASE. */
    public static final UInt64 GROUP_MULT_B = new UInt64(184467440737L);
    /** 2^64 modulo GROUP_BASE. */
    public static final UInt64 GROUP_MULT_C = new UInt64(9551616L);

    public static final ThreadLocal<FormatUtil> cache = new ThreadLocal<FormatUtil>();
    /** cache */
    public static final ThreadLocal<FormatUtil> cached = cache;
    /** cache */
    public static final ThreadLocal<FormatUtil> threadCache = cache;

    public int hiGroup;
    public int midGroup;
    public int lowGroup;
    public int extraGroup;
    public int maxDigits;
    public boolean positive = true;
    public int exponent;
    public int decimalPosition;
    public int fractionDigits;
    public int precision = -1;
    public char formatSpecifier = 'G';
    public NumberFormatInfo formatInfo;

    private BigInteger mantissa;
    private int digitCount;
    private BigDecimal value;
    private boolean integer;
    private int integerBits;
    private double floating = Double.NaN;
    private boolean isFloating;
    private boolean isSingle;

    /** The thread's instance, cleared for a new value. */
    public static FormatUtil create() {
        FormatUtil util = cache.get();
        cache.set(null);
        if (util == null)
            util = new FormatUtil();
        util.reset();
        return util;
    }

    /** create */
    public static FormatUtil current() {
        return create();
    }

    /** create */
    public static FormatUtil acquire() {
        return create();
    }

    private void reset() {
        hiGroup = midGroup = lowGroup = extraGroup = 0;
        maxDigits = 0;
        positive = true;
        exponent = decimalPosition = fractionDigits = 0;
        precision = -1;
        formatSpecifier = 'G';
        formatInfo = null;
        mantissa = null;
        digitCount = 0;
        value = null;
        integer = false;
        integerBits = 64;
        isFloating = false;
        isSingle = false;
    }

    /** Groups are kept as plain numbers below GROUP_BASE. */
    public static int toDigit(int group) {
        return group;
    }

    /** Reads the specifier letter and precision of a standard format; a custom pattern leaves 'G'. */
    public void setFormatString(String format) {
        formatSpecifier = 'G';
        precision = -1;
        if (format == null || format.isEmpty())
            return;
        char c = format.charAt(0);
        String rest = format.substring(1);
        if (Character.isLetter(c) && (rest.isEmpty() || rest.matches("\\d{1,9}"))) {
            formatSpecifier = Character.toUpperCase(c);
            precision = rest.isEmpty() ? -1 : Integer.parseInt(rest);
        } else {
            formatSpecifier = '\0';
        }
    }

    public void setMantissa(UInt64 value) {
        mantissa = new BigInteger(Long.toUnsignedString(value.longValue()));
    }

    private BigInteger magnitude() {
        if (mantissa != null)
            return mantissa;
        BigInteger base = BigInteger.valueOf(100000000L);
        return BigInteger.valueOf(extraGroup).multiply(base).add(BigInteger.valueOf(lowGroup))
                .multiply(base).add(BigInteger.valueOf(midGroup)).multiply(base).add(BigInteger.valueOf(hiGroup));
    }

    /** The count of decimal digits of the magnitude. */
    public int computeIntegerDigits() {
        BigInteger m = magnitude();
        digitCount = m.signum() == 0 ? 0 : m.toString().length();
        return digitCount;
    }

    /** The count of digits after the decimal point. */
    public int computeFractionDigits() {
        return Math.max(0, digitCount - exponent);
    }

    public void setValue(Object unused, UInt64 value) {
        reset();
        this.value = new BigDecimal(new BigInteger(Long.toUnsignedString(value.longValue())));
        integer = true;
    }

    public void init(Object unused, short value, int typeCode) {
        reset();
        this.value = BigDecimal.valueOf(value);
        integer = true;
        integerBits = 16;
    }

    public String render(String format, Adaptable provider) {
        return format(format, NumberFormatInfo.getInstance(provider));
    }

    /** The text of arg by the format; numbers the runtime declares format themselves. */
    public static String formatNumber(Object arg, String format, Adaptable provider) {
        if (arg instanceof NameResolver && !(arg instanceof Number))
            return ((NameResolver) arg).resolve(format, provider);
        FormatUtil util = create();
        try {
            if (!util.load(arg))
                return String.valueOf(arg);
            return util.format(format, NumberFormatInfo.getInstance(provider));
        } finally {
            cache.set(util);
        }
    }

    private boolean load(Object arg) {
        if (arg instanceof UInt64) {
            setValue(null, (UInt64) arg);
        } else if (arg instanceof Byte || arg instanceof Short || arg instanceof Integer || arg instanceof Long) {
            value = BigDecimal.valueOf(((Number) arg).longValue());
            integer = true;
            integerBits = arg instanceof Byte ? 8 : arg instanceof Short ? 16 : arg instanceof Integer ? 32 : 64;
        } else if (arg instanceof Float || arg instanceof Double) {
            isFloating = true;
            isSingle = arg instanceof Float;
            floating = ((Number) arg).doubleValue();
            if (!Double.isNaN(floating) && !Double.isInfinite(floating))
                value = new BigDecimal(isSingle ? Float.toString(((Number) arg).floatValue()) : Double.toString(floating));
        } else if (arg instanceof BigDecimal) {
            value = (BigDecimal) arg;
        } else if (arg instanceof BigInteger) {
            value = new BigDecimal((BigInteger) arg);
            integer = true;
        } else {
            return false;
        }
        return true;
    }

    // ---- formatting

    public String format(String format, NumberFormatInfo nfi) {
        if (nfi == null)
            nfi = NumberFormatInfo.getReadOnly();
        if (value == null && !isFloating) {
            BigDecimal v = new BigDecimal(magnitude(), digitCount - exponent);
            value = positive ? v : v.negate();
        }
        if (isFloating) {
            if (Double.isNaN(floating))
                return nfi.nanSymbol;
            if (Double.isInfinite(floating))
                return floating > 0 ? nfi.positiveInfinitySymbol : nfi.negativeInfinitySymbol;
        }
        if (format == null || format.isEmpty())
            format = "G";
        char c = format.charAt(0);
        String rest = format.substring(1);
        if (Character.isLetter(c) && (rest.isEmpty() || rest.matches("\\d{1,9}")))
            return standard(Character.toUpperCase(c), Character.isLowerCase(c), rest.isEmpty() ? -1 : Integer.parseInt(rest), nfi);
        return custom(format, nfi);
    }

    private String standard(char kind, boolean lower, int digits, NumberFormatInfo nfi) {
        boolean negative = value.signum() < 0;
        BigDecimal abs = value.abs();
        switch (kind) {
            case 'D': {
                if (!integer)
                    throw new FormatException("Format specifier was invalid.");
                String text = abs.toBigInteger().toString();
                return (negative ? nfi.negativeSign : "") + zeros(digits - text.length()) + text;
            }
            case 'X': {
                if (!integer)
                    throw new FormatException("Format specifier was invalid.");
                BigInteger bits = value.toBigInteger();
                if (bits.signum() < 0)
                    bits = bits.add(BigInteger.ONE.shiftLeft(integerBits));
                String text = bits.toString(16);
                text = lower ? text : text.toUpperCase(Locale.ROOT);
                return zeros(digits - text.length()) + text;
            }
            case 'F':
                return signed(negative, fixed(abs, digits < 0 ? nfi.numberDecimalDigits : digits, nfi.numberDecimalSeparator, null, null), nfi, true);
            case 'N': {
                int d = digits < 0 ? nfi.numberDecimalDigits : digits;
                String text = fixed(abs, d, nfi.numberDecimalSeparator, nfi.numberGroupSeparator, nfi.numberGroupSizes);
                if (!negative || isZero(text))
                    return text;
                switch (nfi.numberNegativePattern) {
                    case 0: return "(" + text + ")";
                    case 2: return nfi.negativeSign + " " + text;
                    case 3: return text + nfi.negativeSign;
                    case 4: return text + " " + nfi.negativeSign;
                    default: return nfi.negativeSign + text;
                }
            }
            case 'P': {
                int d = digits < 0 ? nfi.percentDecimalDigits : digits;
                String text = fixed(abs.movePointRight(2), d, nfi.percentDecimalSeparator, nfi.percentGroupSeparator, nfi.percentGroupSizes);
                String s = nfi.percentSymbol;
                if (!negative || isZero(text)) {
                    switch (nfi.percentPositivePattern) {
                        case 0: return text + " " + s;
                        case 2: return s + text;
                        case 3: return s + " " + text;
                        default: return text + s;
                    }
                }
                String n = nfi.negativeSign;
                switch (nfi.percentNegativePattern) {
                    case 0: return n + text + " " + s;
                    case 2: return n + s + text;
                    case 3: return s + n + text;
                    case 4: return s + text + n;
                    case 5: return text + n + s;
                    case 6: return text + s + n;
                    case 7: return n + s + " " + text;
                    case 8: return text + " " + s + n;
                    case 9: return s + " " + text + n;
                    case 10: return s + " " + n + text;
                    case 11: return text + n + " " + s;
                    default: return n + text + s;
                }
            }
            case 'C': {
                int d = digits < 0 ? nfi.currencyDecimalDigits : digits;
                String text = fixed(abs, d, nfi.currencyDecimalSeparator, nfi.currencyGroupSeparator, nfi.currencyGroupSizes);
                String s = nfi.currencySymbol;
                if (!negative || isZero(text)) {
                    switch (nfi.currencyPositivePattern) {
                        case 1: return text + s;
                        case 2: return s + " " + text;
                        case 3: return text + " " + s;
                        default: return s + text;
                    }
                }
                String n = nfi.negativeSign;
                String[] patterns = { "(" + s + text + ")", n + s + text, s + n + text, s + text + n, "(" + text + s + ")",
                        n + text + s, text + n + s, text + s + n, n + text + " " + s, n + s + " " + text, text + " " + s + n,
                        s + " " + text + n, s + " " + n + text, text + n + " " + s, "(" + s + " " + text + ")", "(" + text + " " + s + ")" };
                int p = nfi.currencyNegativePattern;
                return patterns[p >= 0 && p < patterns.length ? p : 1];
            }
            case 'E': {
                int d = digits < 0 ? 6 : digits;
                return signed(negative, scientific(abs, d, false, lower ? 'e' : 'E', 3, nfi), nfi, true);
            }
            case 'R':
            case 'G': {
                if (integer && digits <= 0)
                    return signed(negative, abs.toBigInteger().toString(), nfi, false);
                if (!integer && !isFloating && digits <= 0)
                    return signed(negative, abs.toPlainString().replace(".", nfi.numberDecimalSeparator), nfi, true);
                int significant = digits > 0 ? digits : isFloating ? (isSingle ? 7 : 15) : 29;
                return signed(negative, general(abs, digits > 0 ? digits : -1, significant, lower ? 'e' : 'E', nfi), nfi, true);
            }
            default:
                throw new FormatException("Format specifier was invalid.");
        }
    }

    private static boolean isZero(String text) {
        for (int i = 0; i < text.length(); i++)
            if (Character.isDigit(text.charAt(i)) && text.charAt(i) != '0')
                return false;
        return true;
    }

    private static String signed(boolean negative, String text, NumberFormatInfo nfi, boolean hideNegativeZero) {
        if (!negative || hideNegativeZero && isZero(text))
            return text;
        return nfi.negativeSign + text;
    }

    private static String zeros(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++)
            sb.append('0');
        return sb.toString();
    }

    // Rounded half away from zero to digits decimals, grouped when a separator is given.
    private static String fixed(BigDecimal abs, int digits, String decimalSeparator, String groupSeparator, int[] groupSizes) {
        String plain = abs.setScale(digits, RoundingMode.HALF_UP).toPlainString();
        int dot = plain.indexOf('.');
        String whole = dot < 0 ? plain : plain.substring(0, dot);
        String fraction = dot < 0 ? "" : plain.substring(dot + 1);
        if (groupSeparator != null && groupSizes != null && groupSizes.length > 0)
            whole = group(whole, groupSeparator, groupSizes);
        return fraction.isEmpty() ? whole : whole + decimalSeparator + fraction;
    }

    private static String group(String digits, String separator, int[] sizes) {
        StringBuilder sb = new StringBuilder();
        int end = digits.length();
        int sizeIndex = 0;
        int size = sizes[0];
        while (size > 0 && end > size) {
            sb.insert(0, separator + digits.substring(end - size, end));
            end -= size;
            if (sizeIndex < sizes.length - 1)
                size = sizes[++sizeIndex];
        }
        sb.insert(0, digits.substring(0, end));
        return sb.toString();
    }

    // d.ddd with digits decimals and an exponent of at least expDigits digits.
    private static String scientific(BigDecimal abs, int digits, boolean trim, char e, int expDigits, NumberFormatInfo nfi) {
        int exp = abs.signum() == 0 ? 0 : abs.precision() - abs.scale() - 1;
        BigDecimal m = abs.signum() == 0 ? BigDecimal.ZERO : abs.movePointLeft(exp);
        m = m.setScale(digits, RoundingMode.HALF_UP);
        if (m.compareTo(BigDecimal.TEN) >= 0) {
            exp++;
            m = abs.movePointLeft(exp).setScale(digits, RoundingMode.HALF_UP);
        }
        String mantissaText = m.toPlainString();
        if (trim && mantissaText.indexOf('.') >= 0)
            mantissaText = mantissaText.replaceAll("0+$", "").replaceAll("\\.$", "");
        String expText = Integer.toString(Math.abs(exp));
        return mantissaText.replace(".", nfi.numberDecimalSeparator) + e + (exp < 0 ? nfi.negativeSign : nfi.positiveSign)
                + zeros(expDigits - expText.length()) + expText;
    }

    // Rounded to the significant digits; exponent form when the exponent is below -5 or reaches
    // the precision.
    private static String general(BigDecimal abs, int requested, int significant, char e, NumberFormatInfo nfi) {
        if (abs.signum() == 0)
            return "0";
        BigDecimal rounded = requested > 0 || abs.precision() > significant
                ? abs.round(new java.math.MathContext(significant, RoundingMode.HALF_UP)) : abs;
        rounded = rounded.stripTrailingZeros();
        int exp = rounded.precision() - rounded.scale() - 1;
        if (exp < -5 || exp >= significant)
            return scientific(rounded, Math.max(0, rounded.precision() - 1), true, e, 2, nfi);
        return rounded.toPlainString().replace(".", nfi.numberDecimalSeparator);
    }

    // A custom pattern: up to three ';' sections (positive, negative, zero), read by the
    // platform's decimal pattern reader after quoting is made uniform.
    private String custom(String format, NumberFormatInfo nfi) {
        String[] sections = splitSections(format);
        BigDecimal v = value;
        String section = sections[0];
        boolean useNegativeSection = v.signum() < 0 && sections.length > 1 && !sections[1].isEmpty();
        if (v.signum() == 0 && sections.length > 2 && !sections[2].isEmpty())
            section = sections[2];
        else if (useNegativeSection)
            section = sections[1];
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ROOT);
        symbols.setDecimalSeparator(first(nfi.numberDecimalSeparator, '.'));
        symbols.setGroupingSeparator(first(nfi.numberGroupSeparator, ','));
        symbols.setMinusSign(first(nfi.negativeSign, '-'));
        symbols.setPercent(first(nfi.percentSymbol, '%'));
        symbols.setPerMill(first(nfi.perMilleSymbol, '\u2030'));
        DecimalFormat decimalFormat;
        try {
            decimalFormat = new DecimalFormat(javaPattern(section), symbols);
        } catch (IllegalArgumentException e) {
            throw new FormatException("Format specifier was invalid.");
        }
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        String text = decimalFormat.format(useNegativeSection ? v.abs() : v);
        if (!useNegativeSection && v.signum() < 0 && isZero(text))
            text = text.replace(String.valueOf(symbols.getMinusSign()), "");
        return text;
    }

    private static char first(String text, char fallback) {
        return text == null || text.isEmpty() ? fallback : text.charAt(0);
    }

    private static String[] splitSections(String format) {
        java.util.List<String> parts = new java.util.ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        char quote = 0;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (quote != 0) {
                if (c == quote)
                    quote = 0;
                sb.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
                sb.append(c);
            } else if (c == '\\' && i + 1 < format.length()) {
                sb.append(c).append(format.charAt(++i));
            } else if (c == ';') {
                parts.add(sb.toString());
                sb.setLength(0);
            } else {
                sb.append(c);
            }
        }
        parts.add(sb.toString());
        return parts.toArray(new String[0]);
    }

    // Quoted text and escapes become the platform's '...' literals; E+0 becomes E0.
    private static String javaPattern(String section) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < section.length(); i++) {
            char c = section.charAt(i);
            if (c == '\'' || c == '"') {
                int end = section.indexOf(c, i + 1);
                if (end < 0)
                    end = section.length();
                sb.append(literal(section.substring(i + 1, end)));
                i = end;
            } else if (c == '\\' && i + 1 < section.length()) {
                sb.append(literal(String.valueOf(section.charAt(++i))));
            } else if ((c == 'E' || c == 'e') && i + 1 < section.length() && "+-0".indexOf(section.charAt(i + 1)) >= 0) {
                sb.append('E');
                if (section.charAt(i + 1) == '+' || section.charAt(i + 1) == '-')
                    i++;
            } else if ("0#.,%\u2030".indexOf(c) >= 0 || c == ' ') {
                sb.append(c);
            } else {
                sb.append(literal(String.valueOf(c)));
            }
        }
        return sb.toString();
    }

    private static String literal(String text) {
        if (text.isEmpty())
            return "";
        return "'" + text.replace("'", "''") + "'";
    }
}
