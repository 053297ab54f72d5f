/*
 * Holds the state for scanning numeric text one character at a time, copying accepted characters
 * into chars and bytes at outIndex. Each scan method inspects current, the character at index in
 * text, then updates state (1, 2, 3, 4 or 6) and the flag fields and returns a ScanResult.
 * Characters that pass ShapeRenderUtil.isSpaceCategory are the ones copied out and counted in
 * digitSeen. Multi-character signs, separators and the currency symbol advance index by their
 * length minus one. A rejected character yields Return, with error set to a FormatException unless
 * lenient is true.
 */
package app.arrays;

import com.aspose.slides.exceptions.FormatException;

import globalization.NumberFormatInfo;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;

public class NumberScanner {
    /**
     * Break and Continue report that the character was handled, and Return that scanning stops.
     * None, returned only by tryMatchLiteral, means no currency symbol matched, so the caller goes
     * on to its other rules.
     */
    public enum ScanResult {
        None, Break, Continue, Return
    }

    public int options;
    public String text;
    public byte[] bytes;
    public char[] chars;
    public int index;
    public int outIndex;
    /**
     * Assigned, never thrown, when a character is rejected and lenient is false; it stays null
     * otherwise.
     */
    public RuntimeException error;
    public boolean lenient;
    /**
     * A length of 0 turns off matching of that separator or symbol, because every check tests
     * length > 0 first.
     */
    public int decimalSeparatorLength = 0;
    public int groupSeparatorLength = 0;
    public int currencySymbolLength = 0;
    public String decimalSeparator = null;
    public String groupSeparator = null;
    public String currencySymbol = null;
    public String positiveSign;
    public String negativeSign;
    public char current;
    /**
     * Starts at 1. The scan methods move it to 2, 3, 4 or 6, or to the state passed to
     * tryMatchLiteral.
     */
    public int state = 1;
    public boolean negative = false;
    public boolean signConsumed = false;
    public boolean currencyConsumed = false;
    public boolean digitSeen = false;
    /**
     * Copy of digitSeen taken when the currency symbol was consumed. When it is true,
     * scanFromStart rejects any further isSpaceCategory character.
     */
    public boolean digitSeenBeforeCurrency = false;

    /**
     * The sign strings are always copied from numberFormat. The separators and the currency symbol
     * are copied only when their option bit is set.
     */
    public NumberScanner(int options, NumberFormatInfo numberFormat, String text, byte[] bytes, char[] chars, int index, int outIndex, boolean lenient) {
        this.options = options;
        this.text = text;
        this.bytes = bytes;
        this.chars = chars;
        this.index = index;
        this.outIndex = outIndex;
        this.lenient = lenient;
        this.positiveSign = numberFormat.positiveSign;
        this.negativeSign = numberFormat.negativeSign;
        // decimal point allowed
        if ((options & 0x20) != 0) {
            decimalSeparator = numberFormat.numberDecimalSeparator;
            decimalSeparatorLength = decimalSeparator.length();
        }
        // group separators allowed
        if ((options & 0x40) != 0) {
            groupSeparator = numberFormat.numberGroupSeparator;
            groupSeparatorLength = groupSeparator.length();
        }
        // currency symbol allowed
        if ((options & 0x100) != 0) {
            currencySymbol = numberFormat.currencySymbol;
            currencySymbolLength = currencySymbol.length();
        }
    }

    /**
     * Consumes a positive or negative sign at index if no sign has been taken yet and option bit 4
     * or 8 is set; callers also check which bit applies. The positive sign is tried first.
     * Example: with negativeSign "-" at current, the result is state 2, negative true, and index
     * unchanged because the length minus one is 0.
     */
    public final boolean tryConsumeSuffix() {
        // leading or trailing sign allowed
        if ((options & 4) != 0 || (options & 8) != 0) {
            if (!signConsumed) {
                boolean isTrailingPositive = matchesPositive();
                if (isTrailingPositive || matchesNegative()) {
                    state = 2;
                    index += (isTrailingPositive ? positiveSign : negativeSign).length() - 1;
                    negative = !isTrailingPositive;
                    signConsumed = true;
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean matchesPositive() {
        // The first-character test avoids building a substring when no match is possible.
        return current == positiveSign.charAt(0) && StringUtils.equalsNullSafe(StringUtils.substring(text, index, positiveSign.length()), positiveSign);
    }

    public final boolean matchesNegative() {
        return current == negativeSign.charAt(0) && StringUtils.equalsNullSafe(StringUtils.substring(text, index, negativeSign.length()), negativeSign);
    }

    /**
     * Handles a character in the number body, trying rules in this order: isSpaceCategory
     * characters, exponent marker, full decimal separator, group separator, currency, whitespace,
     * then trailing sign.
     */
    public ScanResult scanFromStart() {
        if (ShapeRenderUtil.isSpaceCategory(current)) {
            // Once a currency symbol has followed digits, another such character would put
            // currency inside the number, so it is rejected.
            if (!digitSeenBeforeCurrency) {
                digitSeen = true;
                chars[outIndex] = current;
                bytes[outIndex++] = (byte)current;
                return ScanResult.Break;
            }
            if (!lenient) {
                error = new FormatException(StringUtils.concatObjects("Currency inside a number: ", Character.valueOf(current)));
            }
            return ScanResult.Return;
        }
        // The e is handed to scanExponent, which copies it only when option 0x80 is set.
        if (current == 'e' || current == 'E') {
            state = 3;
            return scanExponent();
        }
        char ch;
        // The whole separator must match. It is written out as '.', whatever
        // numberDecimalSeparator holds.
        if (decimalSeparatorLength > 0 && decimalSeparator.charAt(0) == current
            && StringUtils.compareOrdinalRange(text, index, decimalSeparator, 0, decimalSeparatorLength) == 0) {

            ch='.';
            chars[outIndex] = ch;
            bytes[outIndex++] = (byte)ch;
            index += decimalSeparatorLength - 1;
            state = 3;
            return ScanResult.Break;
        }
        // Only the first character is compared, and any whitespace matches a whitespace separator.
        // Nothing is written, so group separators are dropped from the output.
        if (groupSeparatorLength > 0
            && (groupSeparator.charAt(0) == current
            || (ShapeRenderUtil.isWhitespaceChar(groupSeparator.charAt(0)) && ShapeRenderUtil.isWhitespaceChar(current)))) {

            index += groupSeparatorLength - 1;
            state = 2;
            return ScanResult.Break;
        }
        ScanResult currencyResult = tryMatchLiteral(1);
        if (currencyResult != ScanResult.None) {
            return currencyResult;
        }
        // Whitespace is passed to scanDigits, which decides whether it counts as allowed leading
        // or trailing space.
        if (ShapeRenderUtil.isWhitespaceChar(current)) {
            return scanDigits();
        }
        if ((options & 8) != 0 && tryConsumeSuffix()) {
            return ScanResult.Continue;
        }
        if (!lenient) {
            error = new FormatException(StringUtils.concatObjects("Unknown char: ", Character.valueOf(current)));
        }
        return ScanResult.Return;
    }

    /**
     * Handles characters after a decimal separator. isSpaceCategory characters are still copied.
     * An e or E is copied and moves to state 4 only when option 0x80 is set, and is rejected
     * otherwise. A currency symbol moves to state 2.
     */
    public final ScanResult scanExponent() {
        if (ShapeRenderUtil.isSpaceCategory(current)) {
            digitSeen = true;
            chars[outIndex] = current;
            bytes[outIndex++] = (byte)current;
            return ScanResult.Break;
        }
        if (current == 'e' || current == 'E') {
            // exponent allowed
            if ((options & 0x80) != 0) {
                chars[outIndex] = current;
                bytes[outIndex++] = (byte)current;
                state = 4;
                return ScanResult.Break;
            }
            if (!lenient) {
                error = new FormatException(StringUtils.concatObjects("Unknown char: ", Character.valueOf(current)));
            }
            return ScanResult.Return;
        }
        ScanResult currencyResult = tryMatchLiteral(2);
        if (currencyResult != ScanResult.None) {
            return currencyResult;
        }
        if (ShapeRenderUtil.isWhitespaceChar(current)) {
            return scanDigits();
        }
        if (!lenient) {
            error = new FormatException(StringUtils.concatObjects("Unknown char: ", Character.valueOf(current)));
        }
        return ScanResult.Return;
    }

    /**
     * Handles whitespace, signs and currency around the number. Whitespace after a sign but before
     * any digit or currency ends the scan even when white space is allowed.
     */
    public final ScanResult scanDigits() {
        if (ShapeRenderUtil.isWhitespaceChar(current)) {
            if (signConsumed && !digitSeen && !currencyConsumed) {
                if (!lenient) {
                    error = new FormatException("Whitespace between sign and number");
                }
                return ScanResult.Return;
            }
            // leading white space allowed
            if ((options & 1) != 0 && !digitSeen) {
                state = 6;
                return ScanResult.Break;
            }
            // trailing white space allowed
            if ((options & 2) != 0 && digitSeen) {
                state = 6;
                return ScanResult.Break;
            }
        }
        // Before digitSeen is set, an isSpaceCategory character or the first character of the
        // decimal separator switches to state 2 and is reprocessed by scanFromStart. After
        // digitSeen it ends the scan.
        if (ShapeRenderUtil.isSpaceCategory(current) || decimalSeparatorLength > 0 && decimalSeparator.charAt(0) == current) {
            if (!digitSeen) {
                state = 2;
                return scanFromStart();
            }
            if (!lenient) {
                error = new FormatException("Unknown char");
            }
            return ScanResult.Return;
        }
        ScanResult currencyResult = tryMatchLiteral(6);
        if (currencyResult != ScanResult.None) {
            return currencyResult;
        }
        // A sign counts as leading only before digitSeen and as trailing only after it, each under
        // its own option bit.
        if ((options & 4) != 0 && !digitSeen && tryConsumeSuffix()) {
            return ScanResult.Continue;
        }
        if ((options & 8) != 0 && digitSeen && tryConsumeSuffix()) {
            return ScanResult.Continue;
        }
        if (!lenient) {
            error = new FormatException("Unknown char");
        }
        return ScanResult.Return;
    }

    /**
     * Matches the full currency symbol at index. The first match sets state to newState, records
     * whether digits came before it and returns Break; a second match returns Return. No match, or
     * no symbol configured, returns None.
     */
    public final ScanResult tryMatchLiteral(int newState) {
        if (currencySymbolLength > 0 && currencySymbol.charAt(0) == current) {

            String string = StringUtils.substring(text, index, currencySymbolLength);
            if (StringUtils.equalsNullSafe(string, currencySymbol)) {
                if (!currencyConsumed) {

                    index += currencySymbolLength - 1;
                    state = newState;
                    currencyConsumed = true;
                    digitSeenBeforeCurrency = digitSeen;
                    return ScanResult.Break;
                }
                if (!lenient) {
                    error = new FormatException();
                }
                return ScanResult.Return;
            }
        }
        return ScanResult.None;
    }
}
