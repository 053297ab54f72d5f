/*
 * Classifies a text as a plain number and records the result in bit flags, the separator position
 * and the leading digit count. The constructor does all the work: it strips an optional minus and
 * currency prefix, rejects operators, scans digits with at most one separator, and allows only a
 * currency code as leftover.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.SymbolSource;

public final class NumericLiteralParser
{
    public String text;
    // Bit flags: 0x1 numeric, 0x2 decimal separator, 0x4 negative, 0x8 currency prefix,
    // 0x10 currency suffix, 0x20/0x40 word character at start/end, 0x80 contains an operator.
    public int flags;
    public int separatorIndex;
    public int integerDigits;
    public char[] operatorChars;
    
    public NumericLiteralParser(final String s) {
        super();
        this.operatorChars = new char[] { '+', '-', '*', '/', '%', '^', '=', '>', '<' };
        this.flags = 0;
        this.separatorIndex = 0;
        this.integerDigits = 0;
        int n = 0;
        if (!StringUtil.isNotEmpty(s)) {
            this.text = "";
            return;
        }
        // Word-character flags come from the untrimmed input, before whitespace is removed.
        if (StringUtil.isWordChar(s.charAt(0))) {
            this.flags |= 0x20;
        }
        if (StringUtil.isWordChar(s.charAt(s.length() - 1))) {
            this.flags |= 0x40;
        }
        this.text = StringUtils2.trimWhitespace(s);
        if (this.text.length() <= 0) {
            this.flags = 0;
            return;
        }
        if (this.text.charAt(0) == '-') {
            // A lone '-' is not a number, so every flag is cleared.
            if (this.text.length() < 2) {
                this.flags = 0;
                return;
            }
            this.flags |= 0x4;
            n = 1;
        }
        final String currencyCode = NumberFormats.currencyCode();
        if (n + currencyCode.length() <= this.text.length() && this.text.substring(n, currencyCode.length() + n).equals(currencyCode)) {
            n += currencyCode.length();
            if (n == this.text.length()) {
                this.flags = 0;
                return;
            }
            this.flags |= 0x8;
        }
        final char decimalSeparator = SymbolSource.decimalSeparator();
        // Digits are counted from index 0, not from n, so a minus or currency prefix gives 0:
        // "-12" yields integerDigits 0.
        for (int i = 0; i < this.text.length() && Character.isDigit(this.text.charAt(i)); ++i) {
            ++this.integerDigits;
        }
        // The search starts after the prefix, so a leading minus is not treated as an operator,
        // but "1-2" sets 0x80 and returns without the numeric bit.
        if (StringUtils2.indexOfAnyRange(this.text, this.operatorChars, n, this.text.length() - n) != -1) {
            this.flags |= 0x80;
            return;
        }
        int i;
        for (i = n; i < this.text.length(); ++i) {
            if (!Character.isDigit(this.text.charAt(i))) {
                if (hasDecimalPoint()) {
                    break;
                }
                if (this.text.charAt(i) != decimalSeparator) {
                    break;
                }
                this.flags |= 0x2;
                this.separatorIndex = i - n;
                // A separator with no digits before it must be followed by a digit: ".5" passes,
                // while "." or ".x" clears everything.
                if (this.separatorIndex == 0 && (i == this.text.length() - 1 || !Character.isDigit(this.text.charAt(i + 1)))) {
                    this.flags = 0;
                    return;
                }
            }
        }
        if (!hasDecimalPoint()) {
            // Without a separator this is the digit count after the prefix, e.g. 3 for "123"; with
            // one, "12.5" keeps the 2 set in the loop.
            this.separatorIndex = i - n;
        }
        if (i < this.text.length()) {
            final boolean operand = (this.flags & 0x8) == 0x8;
            // Leftover text is accepted only when it equals the currency code exactly and no
            // currency prefix was found.
            if (operand || this.text.length() - i != currencyCode.length() || !this.text.substring(i).equals(currencyCode)) {
                this.flags = 0;
                this.separatorIndex = 0;
                return;
            }
            this.flags |= 0x10;
        }
        this.flags |= 0x1;
    }
    
    public final boolean hasDecimalPoint() {
        return (this.flags & 0x2) == 0x2;
    }
}
