/*
 * Turns CSS text and tokenizer output into CssValue objects. The token parsers take an
 * ElementList10 and, on a match, remove the tokens they used from its front and return a value;
 * with no match they return null and remove nothing. parseValue chains these attempts in a fixed
 * order, and parseValueList and parseSingle repeat it over a whole token run. parseColor,
 * parseNumber and parseInteger read raw strings instead. Unit codes follow UNITS order plus one,
 * so 6 is px.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.ColorNames;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class CssValueFactory {

    /**
     * Unit names in lookup order; parseValue maps index n to unit code n + 1, so "pt" at index 3
     * becomes 4. Reordering this table changes every unit code produced.
     */
    public static final NameTable UNITS
            = new NameTable("in", "cm", "mm", "pt", "pc", "px", "em", "ex", "rem");

    /**
     * Consumes one type 0 token as a KeywordValue; an empty list or any other first token gives
     * null with nothing removed.
     */
    public static CssValue parseIdent(final ElementList10 tokens) {
        if (tokens.getCount() > 0 && (tokens.get(0).type == 0)) {
            final String ident = tokens.get(0).getText();
            
            final KeywordValue value = new KeywordValue(ident);
            
            tokens.removeFirst();
            
            return value;
        }

        return null;
    }

    /**
     * Same pattern as parseIdent for a type 17 token, which becomes a CommaSeparator.
     */
    public static CssValue parseComma(final ElementList10 tokens) {
        if (tokens.getCount() > 0 && (tokens.get(0).type == 17)) {
            final CssValue value = new CommaSeparator();

            tokens.removeFirst();

            return value;
        }

        return null;
    }

    /**
     * Same pattern for a type 14 token, kept as a LiteralText holding the token's text.
     */
    public static CssValue parseStringToken(final ElementList10 tokens) {
        if (tokens.getCount() > 0 && (tokens.get(0).type == 14)) {
            final String text = (tokens.get(0).getText());
            final LiteralText value = new LiteralText(text);

            tokens.removeFirst();

            return value;
        }

        return null;
    }

    /**
     * unit takes the codes parseValue derives from UNITS, 1 for in through 9 for rem.
     */
    public static CssLength newLength(final double value, final int unit) {
        return new CssLength(value ,unit);
    }

    public static CssValue newKeyword(final String keyword) {
        return new KeywordValue(keyword);
    }

    /**
     * Text that ChartXmlWriter.unquote leaves unchanged becomes a bare keyword; text it changes
     * becomes a LiteralText, which holds the text as passed in, not the unquoted form.
     */
    public static CssValue parseColorOrKeyword(final String text) {
        StringUtil.isNotEmpty(text);
        final String str = ChartXmlWriter.unquote(text);
        
        if (StringUtils2.equalsNullSafe(text, str)) {
            return new KeywordValue(text);
        } 
        
        return new LiteralText(text);
    }

    public static CssValue newIdentifier(final String identifier) {
        return new LiteralText(identifier);
    }

    public static CssValue newText(final String text) {
        return new KeywordValue(text);
    }
    
    /**
     * Reads a color from a raw string in three stages: a name lookup through ColorNames, then the
     * short #RGB form, then a lenient hex read that does not fail. Empty input and "transparent"
     * in any case, after trimming, give null.
     */
    public static CssValue parseColor(final String text) {
        if (!StringUtil.isNotEmpty(text)) {
            return null;
        }
        
        int i = 0;

        // Trims leading and trailing characters that CssUtil.isSpace accepts; when nothing was
        // trimmed, the original string is used as is.
        for (; i < text.length() && CssUtil.isSpace(text.charAt(i)); i++);

        int j;

        for (j = text.length() - 1; 
                ((j >= i) && CssUtil.isSpace(text.charAt(j))); j--);
        
        final int k = j - i + 1;
        final String trim = k < text.length() ?
                (k > 0 
                ? text.substring(i, i + k) 
                : "")
                : text;

        if (StringUtil.equalsIgnoreCase(trim, "transparent")) {
            return null;
        }

        // Try color name
        final Color2 color = ColorNames.colorByName(trim);

        // A lookup that yields Transparent counts as a miss, so the hex stages run next.
        if (!Color2.sameColor(color, Color2.Transparent)) {
            return new ColorValue(color);
        }

        // Try #RGB format
        if (trim.length() == 4 
                && trim.charAt(0) == '#'
                && StringUtil.isHexDigit(trim.charAt(1))
                && StringUtil.isHexDigit(trim.charAt(2))
                && StringUtil.isHexDigit(trim.charAt(3))) {
            // Each short digit becomes a byte by multiplying by 0x11: #f80 gives r 255, g 136, b
            // 0, fully opaque.
            final int r = StringUtil.hexValue(trim.charAt(1));
            final int g = StringUtil.hexValue(trim.charAt(2));
            final int b = StringUtil.hexValue(trim.charAt(3));
            return new ColorValue(new Color2(0xFF, r * 0x11, g * 0x11, b * 0x11));
        }

        // starts with an opaque alpha
        int argb = 255;
        // Lenient path: input is cut to 128 chars, a leading '#' is dropped, every non-hex char
        // becomes '0', and '0's are appended until the length is a non-zero multiple of 3. This
        // lets the string split into three equal component parts.
        final StringBuilder sb = new StringBuilder(trim);

        if (sb.length() > 128) {
            sb.setLength(128);
        }

        if (sb.length() > 0 && sb.charAt(0) == '#') {
            sb.delete(0, 1);
        }

        for (int index = 0; index < sb.length(); index++) {
            if (!StringUtil.isHexDigit(sb.charAt(index))) {
                sb.setCharAt(index, '0');
            }
        }

        while (sb.length() == 0 || ((sb.length() % 3) != 0)) {
            sb.append('0');
        }

        // Each part is read from its right end, keeping at most its last 8 digits.
        int digits = sb.length() / 3;

        if (digits > 8) {
            digits = 8;
        }

        // skip leading zero digits shared by all three components
        while (digits > 2) {
            boolean flag = false;

            for (int part = 0; part < 3; part++) {
                final int partLength = sb.length() / 3;

                if (sb.charAt((part + 1) * partLength - digits) != '0') {
                    flag = true;
                }
            }

            if (flag) {
                break;
            }

            digits--;
        }

        // Each component takes the first two of its kept digits; with one digit per part, that
        // single hex value is the whole byte, so "#ab" pads to "ab0" and gives 0xFF0A0B00.
        // Shifting past the starting 255 leaves alpha at 0xFF, so "#123456" ends as 0xFF123456.
        for (int part = 0; part < 3; part++) {
            final int partLength = sb.length() / 3;
            final int start = (part + 1) * partLength - digits;

            if (digits == 1) {
                argb = argb << 8 | StringUtil.hexValue(sb.charAt(start));
            } else {
                argb = (argb << 4 | StringUtil.hexValue(sb.charAt(start))) << 4
                        | StringUtil.hexValue(sb.charAt(start + 1));
            }
        }

        return new ColorValue(new Color2(argb));
    }

    /**
     * Reads an unsigned decimal as px, or as a PercentLength when '%' follows the number directly.
     * Any other trailing text is ignored, so "12em" gives 12 px. Null, blank, a leading '-', or an
     * integer part of zero such as "0" or "0.5" gives null.
     */
    public static CssValue parseNumber(final String text) {
        
        if (null == text) {
            return null;
        }
        
        int i = 0;

        for (; i < text.length() && CssUtil.isSpace(text.charAt(i)); i++);

        if (i >= text.length()) {
            return null;
        }

        if (text.charAt(i) == '+') {
            i++;
        }

        // Leading zeros are skipped before the digit check, which is why a value with no non-zero
        // digit before the '.' fails.
        for (; i < text.length() && text.charAt(i) == '0'; i++);

        if (i >= text.length()) {
            return null;
        }

        if (!StringUtil.isDigit(text.charAt(i))) {
            return null;
        }

        double d = 0.0D;
        double fraction = 0.0D;

        while (i < text.length() && StringUtil.isDigit(text.charAt(i))) {
            d = d * 10D + (text.charAt(i) - 48);
            i++;
        }

        // unit 6 is px
        if (i >= text.length()) {
            return new CssLength(d, 6);
        }

        // A '.' with no digit after it is dropped, so "7." gives 7 px. Fraction digits build an
        // integer and a power of ten: "12.5%" gives 12 + 5/10 = 12.5 and then a PercentLength.
        if (text.charAt(i) == '.') {
            i++;

            if (i >= text.length() || !StringUtil.isDigit(text.charAt(i))) {
                return new CssLength(d, 6);
            }

            double scale = 1.0D;

            do {
                scale *= 10D;
                fraction = fraction * 10D + (text.charAt(i) - 48);
                i++;

                if (i >= text.length()) {
                    return new CssLength(fraction / scale + d, 6);
                }
            } while (StringUtil.isDigit(text.charAt(i)));

            d += fraction / scale;
        }

        if (i >= text.length()) {
            return new CssLength(d, 6);
        }

        if (text.charAt(i) == '%') {
            return new PercentLength(d); 
        }

        return new CssLength(d, 6);
    }

    /**
     * Only non-negative results of CssUtil.parseInt become px lengths; negative ones give null.
     */
    public static CssValue parseInteger(final String text) {
        final int value = CssUtil.parseInt(text);
        
        if (value >= 0) {
            return new CssLength(value, 6);
        }

        return null;
    }

    /**
     * Tokenizes the text, drops tokens of type 18 and 37, and parses the rest as a value list.
     * Only a run that yields exactly one value returns it; empty input, a failure anywhere, or
     * more than one value gives null.
     */
    public static CssValue parseSingle(final String text) {
        final Tokenizer tokenizer = new Tokenizer();
        final ElementList10 tokens2 = new ElementList10();
        
        for (final Token token : tokenizer.tokenize(text)) {
            switch (token.type) {
                case 18: 
                case 37: 
                    break;
                default:
                    ByteUtil.addItem(tokens2.items, token);
                    break;
            }
        }
        
        final ElementList2 values = parseValueList(tokens2);

        if (values.getCount() == 1) {
            return values.get(0);
        }
        
        return null;
    }

    /**
     * Tries one reading of the leading tokens at a time and stops at the first success, in this
     * order: string, comma, the type 21 token as AUTO, number, percentage, dimension, color,
     * function, identifier, url. Colors come before identifiers, so an identifier that
     * CssUtil.parseColor accepts becomes a ColorValue, not a KeywordValue. A null result removes
     * nothing from tokens.
     */
    public static CssValue parseValue(final ElementList10 tokens) {
        CssValue value;
        value = parseStringToken(tokens);
        if (value == null) {
            value = parseComma(tokens);
        }
        if (value == null) 
            if (tokens.getCount() > 0 && tokens.get(0).type == 21) {
                value = CssValue.AUTO;
                tokens.removeFirst();
            } else {
                value = null;
            }
        if (value == null) 
            if (tokens.getCount() <= 0) {
                value = null;
            } else {
                switch (tokens.get(0).type) {
                default:
                    value = null;
                    break;

                case 2: 
                    final double number = ((NumberToken) (tokens.get(0))).value;
                    value = new NumberValue2(number);
                    tokens.removeFirst();
                    break;
                
                // A type 29 token directly before a number negates it, and both tokens are
                // consumed; without a following number this case gives null.
                case 29: 
                    if (tokens.getCount() > 1 && tokens.get(1).type == 2) {
                        final double negated = ((NumberToken) (tokens.get(1))).value * -1D;
                        value = new NumberValue2(negated);
                        tokens.removeFirst();
                        tokens.removeFirst();
                    } else {
                        value = null;
                    }
                    break;

                // A type 28 token before a number keeps the number's sign; both tokens are
                // consumed.
                case 28:
                    if (tokens.getCount() > 1 && tokens.get(1).type == 2) {
                        final double signed = ((NumberToken) (tokens.get(1))).value;
                        value = new NumberValue2(signed);
                        tokens.removeFirst();
                        tokens.removeFirst();
                    } else {
                        value = null;
                    }
                    break;
                }
            }
        if (value == null) 
            if (tokens.getCount() > 0 && tokens.get(0).type == 3) {
                final double percent = ((NumericProperty) (tokens.get(0))).value;
                value = new PercentLength(percent);
                tokens.removeFirst();
            } else {
                value = null;
            }
        if (value == null) 
            if (tokens.getCount() == 0) {
                value = null;
            } else {
                // A type 4 token becomes a CssLength only when its lower-cased unit is in UNITS.
                // With an unknown unit, this stage gives null and no later stage takes a type 4
                // token.
                if (tokens.get(0).type == 4) {
                    final TaggedValue token = (TaggedValue) tokens.get(0);
                    final String unit = StringUtils2.toLowerInvariant(token.unit);
                    int unitType;
                    switch (UNITS.indexOf(unit)) {
                        case 0: // in
                            unitType = 1;
                            break;

                        case 1: // cm
                            unitType = 2;
                            break;

                        case 2: // mm
                            unitType = 3;
                            break;

                        case 3: // pt
                            unitType = 4;
                            break;

                        case 4: // pc
                            unitType = 5;
                            break;

                        case 5: // px
                            unitType = 6;
                            break;

                        case 6: // em
                            unitType = 7;
                            break;

                        case 7: // ex
                            unitType = 8;
                            break;

                        case 8: // rem
                            unitType = 9;
                            break;

                        default:
                            unitType = 0;
                            break;
                    }
                    if (unitType != 0) {
                        value = new CssLength(token.amount, unitType);
                        tokens.removeFirst();
                    } else {
                        value = null;
                    }
                } else {
                    value = null;
                }
            }
        if (value == null && tokens.getCount() != 0) {
            final Token first = tokens.get(0);
            final int type = first.type;

            // An rgb function is rebuilt as text from its argument tokens and handed to
            // CssUtil.parseColor. used counts the function token, each argument and the type 9
            // closer, so exactly those are removed on success. An unclosed run, a disallowed
            // argument or a transparent result removes nothing and leaves the case to the generic
            // function stage.
            if (type == 23) {
                tokens.getCount();
                if ("rgb".equals(StringUtils2.toLowerInvariant(first.getText()))) {
                    final StringBuilder sb = new StringBuilder();
                    final String function = first.getText();
                    if (function != null)
                        sb.append(function);
                    sb.append('(');
                    int used = 1;
                    boolean closed = false;

                    while (used < tokens.getCount()) {
                        final Token t = tokens.get(used);

                        if (t.type == 9) {
                            closed = true;
                            sb.append(')');
                            used++;
                            break;
                        }

                        // only numbers, percentages, signs, commas and spaces may appear inside
                        if (!(t.type == 2 || t.type == 3 || t.type == 28 || t.type == 29
                                || t.type == 17 || t.type == 18)) {
                            break;
                        }

                        final String text2 = t.getText();

                        if (text2 != null)
                            sb.append(text2);
                        used++;
                    }

                    if (closed) {
                        final Color2 color = CssUtil.parseColor(StringUtils2.toLowerInvariant(sb.toString()));
                        if (!color.isTransparent()) {
                            for (int n = 0; n < used; n++) {
                                tokens.removeFirst();
                            }
                            value = new ColorValue(color);
                        }
                    }
                }
            } else if (type == 0 || type == 7 || type == 8) {
                // Identifiers, type 0, are tried as written; type 7 and 8 tokens get a '#' prefix
                // first. A transparent result counts as no color, and the token stays for later
                // stages.
                final String text = StringUtils2.toLowerInvariant(first.getText());
                final Color2 color = CssUtil.parseColor(type == 7 || type == 8
                        ? Calculations.concatPair("#", text) : text);
                if (!color.isTransparent()) {
                    tokens.removeFirst();
                    value = new ColorValue(color);
                }
            }
        }
        // Generic function: arguments are parsed recursively on a separate list built from tokens,
        // so a failed argument removes nothing from tokens. Commas between arguments come back as
        // CommaSeparator values in the list.
        if (value == null) 
            if (tokens.getCount() <= 1 
                    || tokens.get(0).type != 23) {
                value = null;
            } else {
                String function = tokens.get(0).getText();
                final ElementList10 t = new ElementList10(tokens);
                t.removeFirst();
                final ElementList2 values = new ElementList2();
                boolean finished = false;
                
                while (t.getCount() != 0 && !finished) {
                    if (t.get(0).type == 9) {
                        t.removeFirst();
                        finished = true;
                        continue;
                    }
                    
                    final CssValue v = parseValue(t);
                    
                    if (v == null) {
                        break;
                    }
                    
                    ByteUtil.addItem(values.items, v);
                }

                // Both lists lose tokens only from the front, so removing from tokens until the
                // counts match drops the function token, its arguments and the type 9 closer. A
                // run that ends before a type 9 token, or an argument that fails, gives null.
                if (finished) {
                    // throw away all used tokens
                    while (tokens.getCount() != t.getCount())
                        tokens.removeFirst();
                    value = new FunctionValue(function, values);
                } else {
                    value =  null;
                }
            }
        
        // Only identifiers that no color stage accepted reach this point.
        if (value == null)
            value = parseIdent(tokens);

        if (value == null) 
            if (tokens.getCount() <= 0 || tokens.get(0).type != 5) {
                value = null;
            } else {
                String text = tokens.get(0).getText();
                value = new UrlValue(text);
                tokens.removeFirst();
            }
        
        return value;
    }

    /**
     * Accepts only strings, commas and identifiers. The first token of any other kind makes the
     * whole result an empty list, the same result as empty input.
     */
    public static ElementList2 parseValues(final ElementList10 tokens) {
        final ElementList2 values = new ElementList2();
        final ElementList10 t = new ElementList10(tokens);

        while (t.getCount() != 0) {
            // try parsing a string
            CssValue v = parseStringToken(t);

            // try parsing a comma
            if (v == null)
                v = parseComma(t);

            // try parsing an identifier
            if (v == null)
                v = parseIdent(t);

            if (v == null)
                return new ElementList2();
   
            ByteUtil.addItem(values.items, v);

        }

        return values;
    }

    /**
     * Same all-or-nothing rule using the full parseValue, so an empty list means either no tokens
     * or a failure somewhere in the run.
     */
    public static ElementList2 parseValueList(final ElementList10 tokens) {
        final ElementList2 values = new ElementList2();
        final ElementList10 t = new ElementList10(tokens);

        
        while (t.getCount() != 0) {
            final CssValue v = parseValue(t);
            
            if (v == null)
                return new ElementList2();

            ByteUtil.addItem(values.items, v);
            

        }

        return values;
    }

    public static CssValue newNumber(final double value) {
        return new NumberValue2(value);
    }

    public static CssValue newColorValue(final Color2 color) {
        return new ColorValue(color);
    }
}
