/*
 * Parses localized currency, percent and grouped number text into a numeric node. The node also
 * keeps the display flags and the fraction-digit count, so readString can format the value back.
 * parse strips a leading minus, a currency code or known symbol, and a percent sign, then checks
 * the grouping separators and parses through FormatSet, with a fallback parser. merge, ofSingle
 * and ofPair build a node whose flags are the OR of those on the currency nodes in a list.
 * createView hands the value to formatNumber, which uses a custom formatter first when one is
 * given.
 */
package app.layout;

import app.codec2.AttributeList;
import app.codec2.FormatSet;
import app.codec2.NumberFormats;

/** Numeric value node that keeps the flags and fraction digits used to format it. */
public class CurrencyNumber extends AbstractValueNode {
    /**
     * These are tried in this order only when the locale's currency code is not found, and the
     * first one present in the text is removed.
     */
    public static String[] currencySymbols = new String[] { "$", "€", "¥", "£", "CHF", "C$", "kr", "HK$", "\u0440", "\u20BD" };

    public double value;
    public boolean negativeParens;
    public boolean groupingUsed;
    public int fractionDigits;
    public boolean currencyVisible;

    /**
     * Kind 3 marks currency nodes; merge relies on it before casting list items to CurrencyNumber.
     */
    @Override
    public final int isBlockLike() {
        return 3;
    }

    /**
     * Returns null for text with no content, a percent sign that is not last, uneven grouping, or
     * text that both parsers reject with NaN.
     */
    public static CurrencyNumber parse(String text) {
        if (!app.codec2.StringUtil.hasText(text)) {
            return null;
        }

        boolean invert = false;
        // The sign is taken off here and applied after parsing; a lone "-" is too short to count
        // as a sign.
        if (text.length() > 1 && text.charAt(0) == '-') {
            invert = true;
            text = app.helpers.Calculations.substringOffsetEnd(text, 1, 1, 1);
        }

        CurrencyNumber result = null;
        // Checked on the raw text, before localizeCurrencyText can rewrite it.
        boolean isintl = text.indexOf(app.codec2.NumberFormats.decimalChar()) != -1;
        text = app.codec2.NumberFormats.localizeCurrencyText(text);

        // try locale-specific currency
        boolean usePrefix = false;
        String original = text;
        // When the locale code is absent the text comes back unchanged, and the known symbols are
        // then tried against the original text.
        text = removeToken(text, app.codec2.NumberFormats.currencyCode());
        if (app.codec2.StringUtils2.equalsNullSafe(text, original)) {
            // Try all known currency symbols
            usePrefix = false;
            for (String hs_test : currencySymbols) {
                String test = removeToken(original, hs_test);
                if (!app.codec2.StringUtils2.equalsNullSafe(test, original)) {
                    text = test;
                    break;
                }
            }
        } else {
            usePrefix = true;
        }

        int pctIdx = text.indexOf('%');
        double mult = 1;
        boolean isPct = false;
        if (pctIdx != -1) {
            mult = 0.01;
            isPct = true;
        }

        text = stripSymbols(text);
        // The percent index was taken before stripping, so it must equal the stripped length:
        // "12%" gives index 2 and "12" has length 2, while "%12" gives 0 against length 2 and is
        // rejected.
        if (isPct && text.length() != pctIdx) {
            return null;
        }

        int decIdx = text.indexOf(app.codec2.SymbolSource.decimalSeparator());
        int decimals = 0;
        if (decIdx != -1) {
            // Counts the digits after the separator; with '.' as separator, "12.345" gives decIdx
            // 2 and 6 - 2 - 1 = 3 decimals.
            decimals = text.length() - decIdx - 1;
        }

        if (isPct) {
            // Dividing by 100 adds two digits: "12.5%" has 1 decimal, becomes 3, and matches
            // 0.125.
            decimals += 2;
        }

        // Grouping separators must be exactly one group apart, and a decimal
        // separator after the last one must close a full group
        boolean evenGrouping = true;
        int groupLen = app.codec2.SymbolSource.groupingSize();
        if (groupLen != 0) {
            char group_sep = app.codec2.SymbolSource.getFormat(app.codec2.ChronologyRegistry.getInstance().locale).getDecimalFormatSymbols().getGroupingSeparator();
            char dec_sep = app.codec2.SymbolSource.decimalSeparator();

            int last = text.indexOf(group_sep);
            if (last != -1) {
                int next;
                while ((next = text.indexOf(group_sep, last + 1)) != -1) {
                    // With a group size of 3, "1,234,567" has separators at 1 and 5, which are 4 =
                    // 3 + 1 apart and pass; "12,34,567" fails.
                    if (next - last != groupLen + 1) {
                        evenGrouping = false;
                        break;
                    }
                    last = next;
                }
                if (evenGrouping) {
                    int decPos = text.indexOf(dec_sep);
                    // "1,234.5" has its last separator at 1 and its decimal at 5, so it passes. A
                    // decimal before the last group separator fails.
                    if (decPos != -1 && !(decPos >= last && decPos - last == groupLen + 1)) {
                        evenGrouping = false;
                    }
                }
            }
        }

        if (!evenGrouping) {
            return null;
        }

        app.codec2.NumberFormats.formatCache.get();
        double number = app.codec2.FormatSet.parse(text);
        if (Double.isNaN(number)) {
            app.codec2.NumberFormats.formatCache.get();
            // Reached only when the primary parse gives NaN.
            number = app.codec2.FormatSet.parseFallback(text);
        }
        if (!Double.isNaN(number)) {
            // "-12%" is parsed as 12 and becomes 12 × 0.01 × -1 = -0.12.
            result = new CurrencyNumber(number * mult * (invert ? -1.0 : 1.0),
                usePrefix, isintl, decimals);
        }

        return result;
    }

    /**
     * Fraction digits come from the value's own text form unless dec is 0 or more. Nodes whose
     * kind is not 3 are skipped, and a flag set on any currency node is set on the result.
     */
    public static CurrencyNumber merge(NodeList nodeList, double value, int dec) {
        CurrencyNumber cn = new CurrencyNumber(value);

        if (dec >= 0) {
            cn.fractionDigits = dec;
        }

        NodeList.NodeIterator iter = new NodeList.NodeIterator(nodeList);
        while (iter.hasNext()) {
            AbstractValueNode va = iter.current();

            if (va.isBlockLike() != 3) {
                continue;
            }

            CurrencyNumber part = (CurrencyNumber)va;
            if (part.negativeParens) {
                cn.negativeParens = true;
            }

            if (part.groupingUsed) {
                cn.groupingUsed = true;
            }

            if (part.currencyVisible) {
                cn.currencyVisible = true;
            }
        }

        return cn;
    }

    public static app.layout.MarkedReference formatNumber(double value, app.layout.ValueList2 absolute, boolean qualified,
    boolean explicitSign, app.layout.DateNumberFormatter ctx) {
        app.layout.ValueFactory.isEmptyValue(absolute);

        // Custom formatter, if any
        if (ctx != null) {
            // A null result from the custom formatter falls through to the regular pattern path.
            String formatted = ctx.formatNumber(value, absolute.getQualifiedName());
            if (formatted != null) {
                return new app.layout.MarkedReference(app.layout.ValueList2.parse(formatted), false);
            }
        }
        // Regular format
        app.codec2.AttributeList norm = app.codec2.NumberFormats.normalizePattern(value, absolute, false, qualified, explicitSign, app.layout.ValueFactory.INSTANCE);

        // The cast throws ClassCastException if normalizePattern returns any other list type.
        return new app.layout.MarkedReference((ValueList2)norm, !qualified);
    }

    /**
     * Wraps a single node so merge can copy its flags; a non-currency node adds none.
     */
    public static CurrencyNumber ofSingle(AbstractValueNode va, double value, int dec) {
        NodeList nl = new NodeList();
        app.chart2.ByteUtil.addItem(nl.items, va);

        CurrencyNumber cn = merge(nl, value, dec);

        return cn;
    }

    public static CurrencyNumber ofPair(AbstractValueNode va1, AbstractValueNode va2, double value, int dec) {
        NodeList nl = new NodeList();
        app.chart2.ByteUtil.addItem(nl.items, va1);
        app.chart2.ByteUtil.addItem(nl.items, va2);

        CurrencyNumber cn = merge(nl, value, dec);

        return cn;
    }

    @Override
    public final app.layout.MarkedReference createView(ValueList2 absolute, boolean qualified, boolean explicitSign, app.layout.DateNumberFormatter ctx) {
        // Passes ctx on, so a custom formatter is used when given.
        return formatNumber(value, absolute, qualified, explicitSign, ctx);
    }

    /**
     * Always succeeds, because the value is already numeric.
     */
    @Override
    public final boolean readInto(DoubleRef outNumericValue) {
        outNumericValue.value = value;
        return true;
    }

    @Override
    public final double readDouble() {
        return value;
    }

    @Override
    public final String readString() {
        return app.codec2.NumberFormats.formatCurrency(value, negativeParens,  groupingUsed, fractionDigits, currencyVisible);
    }

    @Override
    public final boolean readBoolean() {
        // NaN counts as true, since NaN != 0.
        return value != 0;
    }

    /**
     * currencyVisible stays false here; only merge sets it.
     */
    public CurrencyNumber(double value, boolean negativeParens, boolean groupingUsed, int fractionDigits) {
        this.value = value;
        this.negativeParens = negativeParens;
        this.groupingUsed = groupingUsed;
        this.fractionDigits = fractionDigits;
    }

    public CurrencyNumber(double value) {
        this.value = value;
        // Fraction digits are the characters after the first literal '.' in the adaptive text, so
        // "2.50" gives 2 and text with no dot gives 0.
        String hs = app.codec2.NumberFormats.formatAdaptive(value);

        // Get fraction count
        int dec = 0;
        int dotidx = hs.indexOf('.');
        if (dotidx != -1) {
            dec = hs.substring(dotidx+1).length();
        }
        
        fractionDigits = dec;
    }

    /** The text without the first occurrence of token, trimmed; the text itself when token is empty or absent. */
    static String removeToken(String text, String token) {
        int at = token == null || token.isEmpty() ? -1 : text.indexOf(token);
        if (at < 0) {
            return text;
        }
        // For example, removing "$" from "$ 12" leaves " 12", which is trimmed to "12".
        return (text.substring(0, at) + text.substring(at + token.length())).trim();
    }

    /** The text without its percent signs and outer white space. */
    static String stripSymbols(String text) {
        return text.replace("%", "").trim();
    }
}
