package app.codec2;

import app.helpers.Calculations;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;

/**
 * Helpers for converting numbers, booleans and dates to and from text,
 * using the per-thread or the current culture where one applies.
 */
public class NumberFormats
{
    // ── Number → String ──

    /**
     * Formats a double in round-trip ("R") style, falling back to the invariant culture.
     * @param v The double value.
     * @return The formatted string.
     */
    public static String formatRoundTrip(final double v) throws NumberFormatException {
        // NaN is answered before any culture lookup, so it never reaches the culture formatter.
        if (Double.isNaN(v)) return "NaN";
        try {
            return NumberConverter.formatDouble(v, "R", ChronologyRegistry.getCurrent());
        } catch (final NumberFormatException e) {
            // Used only when the current culture's formatter throws; the invariant culture gives
            // the same "R" output on every machine.
            return NumberConverter.formatDouble(v, "R", DefaultCalendar.invariant);
        }
    }

    /** Minimum fraction digits for currency output without explicit decimals. */
    private static final int MIN_DECIMAL_PLACES = 2;
    /** Magnitude below which non-zero values use the tiny-value format. */
    private static final double TINY_THRESHOLD = 0.0001;
    /** Negative prefix and suffix for accounting style. */
    private static final String OPEN_PAREN = "(";
    private static final String CLOSE_PAREN = ")";
    /** Grouped integer pattern and decimal point. */
    private static final String GROUPING_PREFIX = "#,##0";
    private static final String GROUPING_SUFFIX = ".";

    /** Per-thread formatter set used by the format helpers. */
    public static final ThreadLocal<FormatSet> threadFormatters =
            new ThreadLocal<FormatSet>() {
                // Each thread gets its own FormatSet, because java.text formatters keep mutable
                // state and must not be shared between threads.
                @Override
                public final FormatSet initialValue() {
                    return new FormatSet();
                }
            };

    /** Per-thread culture override; when set, takes precedence over the global current culture. */
    public static final ThreadLocal<CultureDateInfo> threadCulture =
            new ThreadLocal<CultureDateInfo>();

    /** The per-thread formatter set, under the other names callers use. */
    public static final ThreadLocal<FormatSet> formatCache = threadFormatters;
    public static final ThreadLocal<FormatSet> cachedFormats = threadFormatters;
    public static final ThreadLocal<FormatSet> threadFormats = threadFormatters;
    public static final ThreadLocal<FormatSet> FORMATTER = threadFormatters;

    /** Date and time patterns. */
    public static final String[] dateTimeFormats = {"yyyy-MM-ddTHH:mm:ss.FFFFFFFzzz", "yyyy-MM-ddTHH:mm:ss.FFFFFFFK",
            "yyyy-MM-ddTHH:mm:ss.FFFFFFF", "yyyy-MM-ddTHH:mm:ss", "yyyy-MM-ddTHH:mm:ss%K"};
    public static final String[] datePatterns = dateTimeFormats;

    /** Parses an int written in invariant digits, surrounding spaces allowed. */
    public static int parseInt(final String s) throws NumberFormatException {
        return parseIntTrimmed(s);
    }

    /** The int, or Integer.MIN_VALUE when the text is no int. */
    public static int parseIntOrMin(final String s) {
        return tryParseInt(s);
    }

    public static String formatNumber(final int v) {
        return Integer.toString(v);
    }

    /** At least four digits, zero-padded: 7 gives "0007". */
    public static String formatIntWithM(final int v) {
        return threadFormatters.get().fourDigitFormat.format(v);
    }

    /** Upper-case hexadecimal digits without padding. */
    public static String toHexString(final int v) {
        return threadFormatters.get().formatPadded(v, 0, true);
    }

    public static String intOrEmpty(final int v) {
        return formatIntBlankZero(v);
    }

    public static long parseLong(final String s) throws NumberFormatException {
        return parseLongTrimmed(s);
    }

    /** The level number, or Integer.MIN_VALUE when the text is none. */
    public static int parseLevel(final String s) {
        return tryParseInt(s);
    }

    /** The double in invariant notation, NaN when the text is none. */
    public static double parse(final String s) {
        return parseDouble(s);
    }

    public static double parseNumber(final String s) {
        return parseDouble(s);
    }

    public static double parseDoubleOrNaN(final String s) {
        return parseDouble(s);
    }

    /** Invariant text of a double, without exponent or trailing zeros. */
    public static String format(final double v) {
        return formatDefault(v);
    }

    public static String formatPlain(final double v) {
        return format(v);
    }

    /** The shortest text that reads back as the same double. */
    public static String formatShortest(final double v) {
        return formatRoundTrip(v);
    }

    public static String formatDouble(final double v) {
        return formatDefault(v);
    }

    public static String formatDecimal(final double v) {
        return formatDefault(v);
    }

    /** Invariant decimal text of a number. */
    public static String formatInteger(final long v) {
        return Long.toString(v);
    }

    public static String formatInt(final long v) {
        return Long.toString(v);
    }

    public static String toText(final long v) {
        return Long.toString(v);
    }

    public static String toInvariant(final long v) {
        return Long.toString(v);
    }

    /** en-US culture as created, and a copy of it. */
    public static CultureDateInfo usCultureSource;
    /**
     * The source field is assigned inside this initializer; the public field holds a copy, so
     * changes to it never reach the created culture.
     */
    public static CultureDateInfo usCulture =
            cloneCulture(usCultureSource = FontLoader.getCultureInfo("en-US").getNumberFormat());
    /** en-NZ culture as created, and a copy of it. */
    public static CultureDateInfo nzCultureSource;
    public static CultureDateInfo nzCulture =
            cloneCulture(nzCultureSource = new CultureInfo("en-NZ").getNumberFormat());

    // ── String → Number ──

    /**
     * Parses a double with the per-thread general format.
     * @param s The string to parse.
     */
    public static double parseDouble(final String s) throws NumberFormatException {
        final FormatSet formatters = threadFormatters.get();
        return FormatSet.parseDoubleLocale(s, formatters.generalFormat);
    }

    /**
     * Parses an int after trimming.
     * @param s The string to parse.
     */
    public static int parseIntTrimmed(final String s) throws NumberFormatException {
        return Integer.parseInt(s.trim());
    }

    /**
     * Parses a long after trimming.
     * @param s The string to parse.
     */
    public static long parseLongTrimmed(final String s) throws NumberFormatException {
        return Long.parseLong(s.trim());
    }

    // ── Invariant formatters ──

    /**
     * Formats an int with the per-thread integer format.
     * @param v The signed value.
     * @return The formatted string.
     */
    public static String formatGroupedInt(final int v) {
        final FormatSet formatters = threadFormatters.get();
        return formatters.intFormat.format(v);
    }

    /**
     * Formats an int in decimal.
     * @param v The signed value.
     * @return The formatted string.
     */
    public static String toDecimalString(final int v) {
        return Integer.toString(v);
    }

    /**
     * Formats an int as an unsigned decimal.
     * @param v The signed value.
     * @return The formatted string.
     */
    public static String toUnsignedString(final int v) {
        // The long mask widens without sign extension, so -1 gives "4294967295" instead of "-1".
        return Long.toString(v & 0xFFFFFFFFL);
    }

    /**
     * Formats an int in decimal.
     * @param v The signed value.
     * @return The formatted string.
     */
    public static String toPlainString(final int v) {
        return Integer.toString(v);
    }

    // ── Hex ──

    /**
     * Formats an int padded to 8 digits.
     * @param v The signed value.
     * @return The formatted string.
     */
    public static String formatHex8(final int v) {
        final FormatSet formatters = threadFormatters.get();
        return formatters.formatPadded(v, 8, true);
    }

    /**
     * Formats an int padded to 4 digits.
     * @param v The signed value.
     * @return The formatted string.
     */
    public static String formatHex4(final int v) {
        final FormatSet formatters = threadFormatters.get();
        return formatters.formatPadded(v, 4, true);
    }

    /**
     * Formats an int padded to 2 digits, without the flag set.
     * @param v The signed value.
     * @return The formatted string.
     */
    public static String formatHex2Unpadded(final int v) {
        final FormatSet formatters = threadFormatters.get();
        return formatters.formatPadded(v, 2, false);
    }

    /**
     * Formats an int padded to 2 digits.
     * @param v The signed value.
     * @return The formatted string.
     */
    public static String formatHex2(final int v) {
        final FormatSet formatters = threadFormatters.get();
        return formatters.formatPadded(v, 2, true);
    }

    // ── Percent / special formats ──

    /**
     * Formats a double with the given pattern.
     * @param val The numeric value.
     * @param pattern The format pattern.
     * @param percentAsPercent false to quote a bare percent sign as a literal.
     * @param normalize true to format through a plain decimal pattern.
     * @param lookup The source of pattern builders.
     * @return The formatted result.
     */
    public static AttributeList formatPattern(final double val, final AttributeList pattern,
            final boolean percentAsPercent, final boolean normalize, final ExtensionLookup lookup) {
        AttributeList working = pattern;
        // True only for a bare percent sign; a pattern that already quotes it as "'%'" counts as
        // literal.
        final boolean usingUnicodePercent = working.indexOfName("%") >= 0 && working.indexOfName("'%'") < 0;
        if (!percentAsPercent && usingUnicodePercent)
            working = working.addAttribute("%", "'%'");
        // Only values of magnitude 1000 or more can show a group separator, so smaller values skip
        // the scan.
        if (Math.abs(val) >= 1000) {
            AttributeValue builder = null;
            boolean inLiteral = false;
            boolean hashSeenAfterGroup = false;
            // Once the builder exists, length and items are read from it, since its edits may
            // shift positions.
            for (int i = 0; i < (builder != null ? builder.getLength() : working.getLength()); i++) {
                final FormatChar item = builder != null ? builder.getItem(i) : working.getItem(i);
                switch (item.getChar()) {
                case '\'':
                    // Placeholders between quotes are literal text and do not count as digits.
                    inLiteral = !inLiteral;
                    break;
                case 'x':
                case '0':
                case '#':
                    if (!inLiteral)
                        hashSeenAfterGroup = true;
                    break;
                case ',':
                    // A ',' met before any digit placeholder in the current section gets a '#' at
                    // its position; the extra increment skips past the edited position.
                    if (!hashSeenAfterGroup) {
                        // The builder is made only on the first edit, so an untouched pattern is
                        // passed on as it was.
                        if (builder == null) builder = lookup.findByOid(working);
                        builder.replaceAt(i, '#', item);
                        ++i;
                        hashSeenAfterGroup = true;
                        break;
                    }
                    break;
                case ';':
                    // Each ';' section is scanned on its own, so the digit flag starts over.
                    hashSeenAfterGroup = false;
                    break;
                default:
                    break;
                }
            }
            if (builder != null)
                working = builder.build();
        }
        if (normalize) {
            final String normalized = FormatSet.formatWithPattern(val, working.getQualifiedName(), usingUnicodePercent, false);
            return lookup.getDefault().applyPattern(normalized, null).build();
        }
        return PatternRenderer.render(working, val, ChronologyRegistry.getCurrent(), lookup);
    }

    /**
     * Formats a double with exactly the supplied number of decimal places.
     * @param v The value to format.
     * @param places The number of decimal places (0 to 9).
     * @return The formatted string.
     */
    public static String formatFixedDigits(final double v, final int places) {
        if (Double.isNaN(v)) return "NaN";
        // places indexes fixedFormats, so 0 to 9 is the valid range; the assert is checked only
        // when assertions are enabled.
        assert places >= 0 && places <= 9;
        final double rounded = MathUtil.roundToDigits(v, places);
        final FormatSet formatters = threadFormatters.get();
        // Rounding can itself yield NaN, which is reported as "NaN" without formatting.
        return !Double.isNaN(rounded) ? formatters.fixedFormats[places].format(rounded) : "NaN";
    }

    // ── Date/Time ──

    /**
     * Parses a date with the given culture.
     * @param s The string to parse.
     * @param culture The culture to parse with.
     * @param normalize selects option flags 128 instead of 16.
     * @return The parsed DateTime value.
     */
    public static DateTime parseWithLocale(final String s, final Marker culture,
            final boolean normalize) {
        final int options = normalize ? 128 : 16;
        return DateTime.parse(s, culture, options);
    }

    /**
     * Maps locale-specific symbols of the pattern to their invariant forms
     * and formats the value with it.
     * @param val The numeric value.
     * @param pattern The format pattern.
     * @param percentAsPercent false to quote a bare percent sign as a literal.
     * @param fallbackOnError true to format through a plain decimal pattern.
     * @param staticPatternOnly true to use the pattern as given.
     * @param lookup The source of pattern builders.
     */
    public static AttributeList normalizePattern(final double val, final AttributeList pattern,
            final boolean percentAsPercent, final boolean fallbackOnError, final boolean staticPatternOnly,
            final ExtensionLookup lookup) {
        // With staticPatternOnly the locale symbols are left as written.
        if (staticPatternOnly) {
            return formatPattern(val, pattern, percentAsPercent, fallbackOnError, lookup);
        }
        final AttributeList prepared;
        if (lookup.accepts(pattern))
            prepared = lookup.getNext();
        else {
            final DecimalFormatSymbols formatSymbols = SymbolSource.currentSymbols();
            final String decimalSeparator = "" + formatSymbols.getDecimalSeparator();
            // The grouping separator comes from the current chronology's locale, while the other
            // symbols come from currentSymbols; the two sources can differ.
            final String groupingSeparator = "" + SymbolSource.numberFormatFor(ChronologyRegistry.getCurrent().locale)
                    .getDecimalFormatSymbols().getGroupingSeparator();
            final String percentSymbol = "" + formatSymbols.getPercent();
            final String permilleSymbol = "" + formatSymbols.getPerMill();
            final AttributeValue builder = lookup.getDefault();
            // The decimal separator is tested first, so it wins when both separators are the same
            // character. Example: with decimal ',' and grouping '.', "#.##0,00" becomes
            // "#,##0.00".
            for (int j = 0; j < pattern.getLength(); j++) {
                if (matchesAt(pattern, j, decimalSeparator))
                    builder.appendChar('.', pattern.getItem(j));
                else if (matchesAt(pattern, j, groupingSeparator))
                    builder.appendChar(',', pattern.getItem(j));
                else if (matchesAt(pattern, j, percentSymbol))
                    builder.appendChar('%', pattern.getItem(j));
                else if (matchesAt(pattern, j, permilleSymbol))
                    builder.appendChar('\u2030', pattern.getItem(j));
                else
                    builder.appendItem(pattern.getItem(j));
            }
            // An odd number of unescaped quotes means an apostrophe was used as grouping separator
            int quotes = 0;
            // A quote preceded by a backslash is escaped and not counted.
            for (int j = 0; j < builder.getLength(); j++) {
                if (builder.getItem(j).getChar() == '\''
                        && (j == 0 || builder.getItem(j - 1).getChar() != '\\'))
                    quotes++;
            }
            if (quotes % 2 == 1)
                builder.replaceText("#'##", "#,##");
            prepared = builder.build();
        }
        return formatPattern(val, prepared, percentAsPercent, fallbackOnError, lookup);
    }

    // ── Double parsing helpers ──

    /**
     * Parses a double, returning 0 when it is not a number.
     * @param s The string to parse.
     */
    public static double parseDoubleSafe(final String s) {
        final double result = parseDouble(s);
        // NaN is reported as 0, so callers cannot tell a failed parse from a parsed zero.
        return Double.isNaN(result) ? 0.0 : result;
    }

    // ── Culture ──

    /**
     * Copies a culture and checks that the copy's calendar may be changed.
     * @param ci The culture to copy.
     */
    public static CultureDateInfo cloneCulture(final CultureDateInfo ci) {
        // The copy is checked, not the shared source, so a caller can change the returned calendar
        // without touching the original.
        final CultureDateInfo copy = ci.copy();
        copy.calendar.validateMutable();
        return copy;
    }

    /**
     * Formats a double with the given pattern for the current culture.
     * @param value The numeric value.
     * @param pattern The format pattern.
     * @param percentAsPercentage true to format through a plain decimal pattern.
     * @param normalizeForStaticPattern true to use the pattern as given.
     * @return The formatted string.
     */
    public static String formatNumber(final double value, final String pattern,
            final boolean percentAsPercentage, final boolean normalizeForStaticPattern) {
        // A bare percent sign is never quoted here; percentAsPercentage is passed on as
        // fallbackOnError and normalizeForStaticPattern as staticPatternOnly.
        return ((CharString) normalizePattern(value, new CharString(pattern), true,
                percentAsPercentage, normalizeForStaticPattern,
                TextFactory.INSTANCE)).text;
    }

    // ── Conversions ──

    /**
     * Formats a double as currency or as a plain number.
     * @param value The numeric value.
     * @param standardKey true to format as currency.
     * @param currencySymbolOnly true to use digit grouping.
     * @param decimals The number of decimal places, at most 15.
     * @param accountingStyle true to put negative values in parentheses.
     * @return The formatted text result.
     */
    public static String formatCurrency(final double value, final boolean standardKey,
            final boolean currencySymbolOnly, final int decimals, final boolean accountingStyle) {
        final int maxCurrencyDecimals = 15;
        // Values above 15 are capped; zero or negative decimals take the else branch below.
        final int currencyDecimals = Math.min(decimals, maxCurrencyDecimals);

        if (standardKey) {
            final DecimalFormat df = FormatSet.newDecimalFormat();
            if (currencyDecimals > 0) {
                df.setMinimumFractionDigits(currencyDecimals);
                df.setMaximumFractionDigits(currencyDecimals);
            } else {
                // Only a minimum is set, so at least two fraction digits appear and the maximum
                // stays at the format's default.
                df.setMinimumFractionDigits(MIN_DECIMAL_PLACES);
            }
            if (!currencySymbolOnly) {
                // Grouping is turned off whenever currencySymbolOnly is false.
                df.setGroupingUsed(false);
            }
            final Currency currency = df.getCurrency();
            final String currencySymbol = currency.getSymbol(ChronologyRegistry.getCurrent().locale);
            final StringBuilder sb = Calculations.newBuilderFrom(OPEN_PAREN);
            sb.append(currencySymbol);
            final String openingParen = sb.toString();
            // The parentheses apply only to negative values. Example: -5 with symbol "$" and 2
            // decimals gives "($5.00)".
            final boolean forceNegativeParentheses = accountingStyle && (value < 0);
            if (forceNegativeParentheses) {
                df.setNegativePrefix(openingParen);
                df.setNegativeSuffix(CLOSE_PAREN);
            }
            String result = df.format(value);
            // Runs after formatting, so culture fixes act on the final text.
            result = localizeCurrencyText(result);
            return result;
        } else {
            // The grouped "#,##0" or plain "0" integer part is followed by "." only when decimals
            // are requested.
            String pattern = currencySymbolOnly ? GROUPING_PREFIX : "0";
            if (currencyDecimals > 0) pattern = Calculations.concatSimple(pattern, GROUPING_SUFFIX);
            for (int i = 0; i < currencyDecimals; i++) {
                // Only the first fraction digit can be '0', and only when the integer part
                // truncates to 0. Examples: 0.5 with 3 decimals gives "0.0##"; 12.5 with 2 grouped
                // gives "#,##0.##". (int) -0.9 is also 0.
                if (i == 0 && (int) value == 0)
                    pattern = Calculations.concatSimple(pattern, "0");
                else
                    pattern = Calculations.concatSimple(pattern, "#");
            }
            return FormatSet.formatWithPattern(value, pattern, false,
                    accountingStyle);
        }
    }

    /** Returns whether the segment occurs in the pattern text at the index. */
    public static boolean matchesAt(final AttributeList pattern, final int index,
            final String segment) {
        final String str = pattern.getQualifiedName();
        // A compare result of 0 means the segment text equals the pattern text at index.
        return StringUtils2.compareRegion(str, index, segment, segment.length()) == 0;
    }

    /**
     * Parses an integer, allowing a trailing ".0"; returns Integer.MIN_VALUE on failure.
     * @param s The string to parse.
     */
    public static int parseIntTruncated(final String s) {
        // Integer.MIN_VALUE marks failure, so the input "-2147483648" looks the same as a failed
        // parse.
        int r = Integer.MIN_VALUE;
        try {
            String trimmed = s.trim();
            // Only one trailing ".0" is removed, so "5.00" fails.
            if (trimmed.endsWith(".0")) trimmed = trimmed.substring(0, trimmed.length() - 2);
            final long longVal = Long.parseLong(trimmed);
            // The int literal 0xFFFFFFFF is -1, which widens to a long of all ones, so the mask
            // keeps every bit; the cast then keeps the low 32 bits, so 4294967296 gives 0.
            r = (int) (longVal & 0xFFFFFFFF);
        } catch (Exception e) {
            /* not an integer; keep Integer.MIN_VALUE */
        }
        return r;
    }

    /**
     * Parses a number and truncates it to an int.
     * @param s The string to parse.
     */
    public static int parseIntValue(final String s) {
        // NaN becomes 0 first; the double is truncated toward zero and the int cast keeps the low
        // 32 bits. Examples: "3.9" gives 3, "-3.9" gives -3.
        final long longVal = (long) parseDoubleSafe(s);
        return (int) longVal;
    }

    /**
     * Parses a date with the current culture, then en-US, then en-NZ.
     * @param s The string to parse.
     */
    public static DateTime parseAnyLocale(final String s) {
        DateTime tr;
        final ThreadLocal<CultureDateInfo> tlCulture = threadCulture;
        final CultureDateInfo ci = tlCulture != null && tlCulture.get() != null
                ? tlCulture.get()
                : CultureDateInfo.getCurrent();
        // Parsing works on a copy, so the thread or global culture object is not changed.
        final CultureDateInfo ci1 = cloneCulture(ci);
        tr = parseWithLocale(s, ci1, false);
        // MinValue marks failure, so a string that truly denotes MinValue passes through all three
        // cultures and still returns MinValue.
        if (!DateTime.isEqual(tr, DateTime.MinValue)) return tr;
        tr = parseWithLocale(s, usCulture, false);
        if (!DateTime.isEqual(tr, DateTime.MinValue)) return tr;
        tr = parseWithLocale(s, nzCulture, false);
        if (!DateTime.isEqual(tr, DateTime.MinValue)) return tr;
        return DateTime.MinValue;
    }

    /**
     * Parses an invariant-culture date string.
     * @param s The string to parse.
     */
    public static DateTime parseInvariant(final String s) {
        return parseWithLocale(s, DefaultCalendar.invariant, false);
    }

    /**
     * Formats a date as "yyyy-MM-ddTHH:mm:ssZ" in the invariant culture.
     * @param tr The date to format; null formats the minimum value.
     */
    public static String formatIsoDateZone(final DateTime tr) {
        // null formats as MinValue rather than throwing.
        final DateTime d = tr == null ? DateTime.MinValue : tr;
        return d.format("yyyy-MM-ddTHH:mm:ssZ", DefaultCalendar.invariant);
    }

    /**
     * Parses the longest prefix of the string that is an int.
     * @param s The string to parse.
     */
    public static int parseIntTrimming(String s) {
        // Integer.MIN_VALUE is also the no-match value, and it is what an empty input returns.
        int r = Integer.MIN_VALUE;
        while (s.length() > 0) {
            r = tryParseInt(s);
            if (r != Integer.MIN_VALUE) break;
            s = Calculations.substringLength(s, -1, 0, 0);
        }
        return r;
    }

    /**
     * Parses "true" or "false", also after trimming whitespace and NUL characters.
     * @param text The text to parse.
     * @return The boolean value.
     */
    public static boolean parseBoolean(final String text) {
        // null is rejected, unlike empty or blank text, which reaches the final throw.
        if (text == null) {
            throw new IllegalArgumentException("Cannot parse a string into boolean.");
        }
        if (StringUtil.equalsIgnoreCase("true", text))
            return true;
        if (StringUtil.equalsIgnoreCase("false", text))
            return false;
        // Whitespace is trimmed before NUL characters, so text like "true\0 " still matches.
        final String trimmed = StringUtils2.trimChar(StringUtils2.trimWhitespace(text), '\0');
        if (StringUtil.equalsIgnoreCase("true", trimmed))
            return true;
        if (StringUtil.equalsIgnoreCase("false", trimmed))
            return false;
        throw new IllegalArgumentException("Cannot parse a string into boolean.");
    }

    public static int tryParseInt(String s) {
        try {
            s = s.trim();
            // An empty or null input throws inside the try and yields MIN_VALUE.
            if (s.charAt(0) == '+') s = s.substring(1);
            return Integer.parseInt(s);
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }

    public static String localizeCurrencyText(String s) {
        final String name = FontLoader.getDefaultName();
        if ("fr-CH".equals(name)) {
            // "SFr." must be handled before "fr.", since "fr." is a suffix of it and would leave a
            // stray "S".
            s = replaceChfSymbol(s, "SFr.");
            s = replaceChfSymbol(s, "fr.");
            // Apostrophes are removed so that group separators do not appear in the result.
            s = s.replace("'", "");
        } else if ("ru-RU".equals(name) && s.contains("\u0440.")) {
            // The short ruble abbreviation is expanded; other text is left as it is.
            s = s.replace("\u0440.", "\u0440\u0443\u0431.");
        }
        return s;
    }

    public static String replaceChfSymbol(final String text, final String symbol) {
        if (text.contains(symbol)) {
            // No-break spaces around the symbol go too, and the code "CHF" is placed after the
            // amount.
            final String withoutSymbol = text.replace(symbol, "").replace("\u00A0", "");
            return StringUtils2.format("{0} {1}", withoutSymbol, "CHF");
        }
        return text;
    }

    /**
     * Returns the active currency code, "CHF" for fr-CH.
     */
    public static String currencyCode() {
        final String name = FontLoader.getDefaultName();
        // Matches localizeCurrencyText, which shows fr-CH amounts with "CHF".
        if ("fr-CH".equals(name)) return "CHF";
        return SymbolSource.currencyCode();
    }

    public static String formatHttpDate(final DateTime dateTime) {
        final String raw = dateTime.format("ddd, d MMM yyyy HH':'mm':'ss zzzz",
                CultureDateInfo.getCurrent());
        final StringBuilder sb = new StringBuilder(raw);
        // The last colon is in the zone text that follows the time, so the time's own colons stay.
        final int colon = sb.lastIndexOf(":");
        if (colon > 0) sb.deleteCharAt(colon);
        return sb.toString();
    }

    /** ISO 8601 local form "2015-07-15T13:45:50". */
    public static String formatIsoDate(final DateTime dateTime) {
        final DateTime nn = dateTime == null ? DateTime.MinValue : dateTime;
        return nn.format("yyyy-MM-ddTHH:mm:ss", DefaultCalendar.invariant);
    }

    /** Compact timestamp "yyyyMMddHHmmssZ" without separators. */
    public static String formatCompactDate(final DateTime dateTime) {
        final DateTime nn = dateTime == null ? DateTime.MinValue : dateTime;
        return nn.format("yyyyMMddHHmmssZ", DefaultCalendar.invariant);
    }

    public static String formatDefault(final double v) {
        if (Double.isNaN(v)) return "NaN";
        final FormatSet formatters = threadFormatters.get();
        if (!Double.isNaN(v)) {
            return formatters.plainFormat.format(v);
        }
        return "NaN";
    }

    public static String formatIntPadded(final int v) {
        return threadFormatters.get().intPaddedFormat.format(v);
    }
    public static String formatIntGrouped(final int v) {
        return threadFormatters.get().formatPadded(v, 0, true);
    }
    public static CultureDateInfo cultureOf(final CultureInfo ci) {
        // A null culture falls back to the thread or global culture.
        return (ci != null) ? ci.getNumberFormat() : currentCulture();
    }



    public static String formatIntPlain(final int v) {
        return threadFormatters.get().formatPadded(v, 0, false);
    }

    public static String formatNineSignificant(final double v) {
        if (Double.isNaN(v)) return "NaN";
        final double rounded = MathUtil.roundToDigits(v, 9);
        final FormatSet formatters = threadFormatters.get();
        if (!Double.isNaN(rounded)) {
            // The value is rounded to nine places, then to nine significant digits, and then noise
            // is stripped before formatting.
            return formatters.nineSigFormat.format(FormatSet.stripNoise(FormatSet.roundSignificant(rounded, 9)));
        }
        return "NaN";
    }

    public static boolean isIntegerString(final String s) {
        if (s == null) return false;
        int start = 0;
        // Empty or all-space input leaves end below start and returns false.
        int end = s.length() - 1;
        // skip surrounding whitespace
        while (start < s.length() && StringUtil.isWhitespace(s.charAt(start))) start++;
        while (end > start && StringUtil.isWhitespace(s.charAt(end))) end--;
        if (end < start) return false;
        char sign = s.charAt(start);
        if (sign == '-' || sign == '+') {
            // A sign needs at least one digit after it.
            if (start >= end) return false;
            start++;
        }
        long parsed = 0;
        for (; start <= end; start++) {
            char c = s.charAt(start);
            if (c < '0' || c > '9') return false;
            // The range is checked after every digit, so the long never overflows. "-2147483648"
            // passes and "2147483648" fails.
            parsed = parsed * 10 + (c - '0');
            // overflow check against the int range
            if (sign == '-' && -parsed < Integer.MIN_VALUE) return false;
            if (sign != '-' && parsed > Integer.MAX_VALUE) return false;
        }
        return true;
    }

    public static String formatIntBlankZero(final int v) {
        // Zero gives an empty string, not "0".
        return v != 0 ? Integer.toString(v) : "";
    }

    public static String formatLong(final long v) {
        return NumberConverter.formatLong(v);
    }

    public static String formatAdaptive(final double v) {
        if (Double.isNaN(v)) return "NaN";
        final FormatSet formatters = threadFormatters.get();
        if (!Double.isNaN(v)) {
            final double abs = Math.abs(v);
            // Exact zero fails abs > 0 and uses the general format.
            if (abs > 0 && abs < TINY_THRESHOLD) {
                return formatters.tinyFormat.format(v);
            }
            final double stripped = FormatSet.stripNoise(v);
            return formatters.generalFormat.format(stripped);
        }
        return "NaN";
    }

    public static String formatScientific(final double v) {
        if (Double.isNaN(v)) return "NaN";
        final FormatSet formatters = threadFormatters.get();
        if (!Double.isNaN(v)) {
            // Example: 1.5E3 becomes 1.5e3.
            return formatters.scientificFormat.format(v).replace('E', 'e');
        }
        return "NaN";
    }

    public static String formatTwoDecimals(final double v) {
        if (Double.isNaN(v)) return "NaN";
        final double rounded = MathUtil.roundToDigits(v, 2);
        final FormatSet formatters = threadFormatters.get();
        if (!Double.isNaN(rounded)) {
            return formatters.twoDecimalFormat.format(FormatSet.stripNoise(FormatSet.roundSignificant(rounded, 2)));
        }
        return "NaN";
    }

    public static String formatFloat9(final float v) {
        final FormatSet formatters = threadFormatters.get();
        if (Float.isNaN(v)) return "NaN";
        final double rounded = FormatSet.stripNoise(FormatSet.roundSignificant(v, 9));
        return formatters.float9Format.format(rounded);
    }

    public static CultureDateInfo currentCulture() {
        final ThreadLocal<CultureDateInfo> tlCulture = threadCulture;
        return tlCulture != null && tlCulture.get() != null
                ? tlCulture.get()
                : CultureDateInfo.getCurrent();
    }

    public static String currentCultureName() {
        // Returns the short date pattern, not a culture name.
        return currentCulture().shortDatePattern;
    }

    public static String formatFloat8(final float v) {
        final FormatSet formatters = threadFormatters.get();
        if (Float.isNaN(v)) return "NaN";
        final double rounded = FormatSet.stripNoise(FormatSet.roundSignificant(v, 8));
        return formatters.float8Format.format(rounded);
    }

    public static int groupingSize() {
        return SymbolSource.groupingSize();
    }

    public static char groupingChar() {
        final String groupSep = ChronologyRegistry.getCurrent().extra.listSeparator;
        // Only the first character of the list separator is used; null or empty gives ','.
        return StringUtil.isNotEmpty(groupSep) ? groupSep.charAt(0) : ',';
    }

    public static char signChar() {
        return SymbolSource.signChar();
    }

    public static char decimalChar() {
        return SymbolSource.decimalChar();
    }

    public static int parseUnsignedShort(final String s) {
        // The cast binds before &, so NaN gives 0 and the result keeps the low 16 bits: 65537
        // gives 1 and -1 gives 65535.
        return (int) (long) (parseDoubleSafe(s)) & 0xFFFF;
    }

    public static String booleanToString(final boolean v) {
        return v ? "true" : "false";
    }

    public static int parseHex(final String s) {
        if (s == null || "".equals(s)) throw new NumberFormatException("Empty hex string.");
        int result = 0;
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            // Spaces anywhere are skipped, so "  " returns 0.
            if (c == ' ') continue;
            if (!StringUtil.isHexDigit(c)) throw new NumberFormatException("Invalid hex string.");
            // More than eight digits shift out the high bits; "1FFFFFFFF" gives -1.
            result = (result << 4) | StringUtil.hexValue(c);
        }
        return result;
    }

    public static int parseHexSafe(final String s) {
        if (!StringUtil.isNotEmpty(s)) return Integer.MIN_VALUE;
        try {
            return parseHex(s);
        } catch (final Exception e) {
            // "80000000" parses to Integer.MIN_VALUE too, the same as a failure.
            return Integer.MIN_VALUE;
        }
    }

    /**
     * The date as a Word DTTM: minutes in bits 0-5, hours 6-10, day of the month 11-15, month
     * 16-19, years since 1900 20-28 and day of the week 29-31.
     */
    public static int toDttm(final DateTime date) {
        return date.getMinute() | date.getHour() << 6 | date.getDay() << 11 | date.getMonth() << 16
            | (date.getYear() - 1900) << 20 | date.getDayOfWeek() << 29;
    }

    /** The date in the ISO 8601 form yyyy-MM-ddTHH:mm:ss. */
    public static String formatDateTime(final DateTime date) {
        return String.format(java.util.Locale.ROOT, "%04d-%02d-%02dT%02d:%02d:%02d", date.getYear(), date.getMonth(),
            date.getDay(), date.getHour(), date.getMinute(), date.getSecond());
    }
}
