/*
 * Builds, once at class load, three tables that turn each of 111 plain characters into a styled
 * string, plus one reverse table shared by all three and a small table of operator replacements.
 * convertMathSymbols uses them in three passes. It first maps any styled symbol in the input back
 * to its plain character through the reverse table. It then restyles each plain character found in
 * the table chosen by the font style, and finally applies every operator replacement to the
 * result. Because of the first pass, already styled text can be restyled in another way, and style
 * 1 yields plain characters.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.NotSupportedException;
import app.registry.ObjectConverter;
import app.encoding.TextBuilder;
import app.text.EnumFormatter;
import app.text.IDisposable;
import app.text.StringUtils;

import java.util.Iterator;

/**
 * Converts between plain characters and styled mathematical alphanumeric symbols.
 */
class MathSymbolConverter {
    /**
     * Maps a plain character to its styled string, one entry per plain character; the capacity of
     * 111 matches the count that fillSymbolMap writes. This table also serves styles 0 and 3.
     */
    private static Dictionary<Character, String> italicMap = new Dictionary<Character, String>(111);
    private static Dictionary<Character, String> boldMap = new Dictionary<Character, String>(111);
    private static Dictionary<Character, String> alternateMap = new Dictionary<Character, String>(111);
    /**
     * Reverse lookup fed by every fillSymbolMap call, so it holds keys from all three tables
     * (capacity 333 = 3 × 111). It must be declared above the static block: static initializers
     * run in textual order, and a later declaration would still be null when fillSymbolMap writes
     * to it. The bold and alternate tables share the same ten pairs at their digit positions, so
     * those keys are written twice with the same plain digit.
     */
    private static Dictionary<String, Character> plainByStyledMap = new Dictionary<String, Character>(333);
    /**
     * Maps a one-character ASCII operator string to its replacement string; filled by
     * initOperatorSymbols.
     */
    private static Dictionary<String, String> operatorSymbols;

    static {
        // Each table lists 111 symbols in the order of the plain string in fillSymbolMap, mostly
        // as surrogate pairs. Here a few entries are single chars, including the plain digits '0'
        // to '9', which therefore map to themselves.
        MathSymbolConverter.fillSymbolMap(
                String.valueOf(new char[]
                        {
                                '\uD835', '\uDC4E', '\uD835', '\uDC4F', '\uD835', '\uDC50', '\uD835', '\uDC51', '\uD835',
                                '\uDC52', '\uD835', '\uDC53', '\uD835', '\uDC54', '\u210E', '\uD835', '\uDC56', '\uD835',
                                '\uDC57', '\uD835', '\uDC58', '\uD835', '\uDC59', '\uD835', '\uDC5A', '\uD835', '\uDC5B',
                                '\uD835', '\uDC5C', '\uD835', '\uDC5D', '\uD835', '\uDC5E', '\uD835', '\uDC5F', '\uD835',
                                '\uDC60', '\uD835', '\uDC61', '\uD835', '\uDC62', '\uD835', '\uDC63', '\uD835', '\uDC64',
                                '\uD835', '\uDC65', '\uD835', '\uDC66', '\uD835', '\uDC67', '\uD835', '\uDC34', '\uD835',
                                '\uDC35', '\uD835', '\uDC36', '\uD835', '\uDC37', '\uD835', '\uDC38', '\uD835', '\uDC39',
                                '\uD835', '\uDC3A', '\uD835', '\uDC3B', '\uD835', '\uDC3C', '\uD835', '\uDC3D', '\uD835',
                                '\uDC3E', '\uD835', '\uDC3F', '\uD835', '\uDC40', '\uD835', '\uDC41', '\uD835', '\uDC42',
                                '\uD835', '\uDC43', '\uD835', '\uDC44', '\uD835', '\uDC45', '\uD835', '\uDC46', '\uD835',
                                '\uDC47', '\uD835', '\uDC48', '\uD835', '\uDC49', '\uD835', '\uDC4A', '\uD835', '\uDC4B',
                                '\uD835', '\uDC4C', '\uD835', '\uDC4D', '0', '1', '2', '3', '4', '5', '6', '7', '8',
                                '9', '\uD835', '\uDEE2', '\uD835', '\uDEE3', '\uD835', '\uDEE4', '\uD835', '\uDEE5',
                                '\uD835', '\uDEE6', '\uD835', '\uDEE7', '\uD835', '\uDEE8', '\uD835', '\uDEE9', '\uD835',
                                '\uDEEA', '\uD835', '\uDEEB', '\uD835', '\uDEEC', '\uD835', '\uDEED', '\uD835', '\uDEEE',
                                '\uD835', '\uDEEF', '\uD835', '\uDEF0', '\uD835', '\uDEF1', '\uD835', '\uDEF2', '\uD835',
                                '\uDEF4', '\uD835', '\uDEF5', '\uD835', '\uDEF6', '\uD835', '\uDEF7', '\uD835', '\uDEF8',
                                '\uD835', '\uDEF9', '\uD835', '\uDEFA', '\uD835', '\uDEFC', '\uD835', '\uDEFD', '\uD835',
                                '\uDEFE', '\uD835', '\uDEFF', '\uD835', '\uDF00', '\uD835', '\uDF01', '\uD835', '\uDF02',
                                '\uD835', '\uDF03', '\uD835', '\uDF04', '\uD835', '\uDF05', '\uD835', '\uDF06', '\uD835',
                                '\uDF07', '\uD835', '\uDF08', '\uD835', '\uDF09', '\uD835', '\uDF0A', '\uD835', '\uDF0B',
                                '\uD835', '\uDF0C', '\uD835', '\uDF0D', '\uD835', '\uDF0E', '\uD835', '\uDF0F', '\uD835',
                                '\uDF10', '\uD835', '\uDF11', '\uD835', '\uDF12', '\uD835', '\uDF13', '\uD835', '\uDF14'
                        }), MathSymbolConverter.italicMap);
        // Every symbol in this table is a surrogate pair, so fillSymbolMap advances j by two for
        // each entry.
        MathSymbolConverter.fillSymbolMap(
                String.valueOf(new char[]
                        {
                                '\uD835', '\uDC1A', '\uD835', '\uDC1B', '\uD835', '\uDC1C', '\uD835', '\uDC1D', '\uD835',
                                '\uDC1E', '\uD835', '\uDC1F', '\uD835', '\uDC20', '\uD835', '\uDC21', '\uD835', '\uDC22',
                                '\uD835', '\uDC23', '\uD835', '\uDC24', '\uD835', '\uDC25', '\uD835', '\uDC26', '\uD835',
                                '\uDC27', '\uD835', '\uDC28', '\uD835', '\uDC29', '\uD835', '\uDC2A', '\uD835', '\uDC2B',
                                '\uD835', '\uDC2C', '\uD835', '\uDC2D', '\uD835', '\uDC2E', '\uD835', '\uDC2F', '\uD835',
                                '\uDC30', '\uD835', '\uDC31', '\uD835', '\uDC32', '\uD835', '\uDC33', '\uD835', '\uDC00',
                                '\uD835', '\uDC01', '\uD835', '\uDC02', '\uD835', '\uDC03', '\uD835', '\uDC04', '\uD835',
                                '\uDC05', '\uD835', '\uDC06', '\uD835', '\uDC07', '\uD835', '\uDC08', '\uD835', '\uDC09',
                                '\uD835', '\uDC0A', '\uD835', '\uDC0B', '\uD835', '\uDC0C', '\uD835', '\uDC0D', '\uD835',
                                '\uDC0E', '\uD835', '\uDC0F', '\uD835', '\uDC10', '\uD835', '\uDC11', '\uD835', '\uDC12',
                                '\uD835', '\uDC13', '\uD835', '\uDC14', '\uD835', '\uDC15', '\uD835', '\uDC16', '\uD835',
                                '\uDC17', '\uD835', '\uDC18', '\uD835', '\uDC19', '\uD835', '\uDFCE', '\uD835', '\uDFCF',
                                '\uD835', '\uDFD0', '\uD835', '\uDFD1', '\uD835', '\uDFD2', '\uD835', '\uDFD3', '\uD835',
                                '\uDFD4', '\uD835', '\uDFD5', '\uD835', '\uDFD6', '\uD835', '\uDFD7', '\uD835', '\uDEA8',
                                '\uD835', '\uDEA9', '\uD835', '\uDEAA', '\uD835', '\uDEAB', '\uD835', '\uDEAC', '\uD835',
                                '\uDEAD', '\uD835', '\uDEAE', '\uD835', '\uDEAF', '\uD835', '\uDEB0', '\uD835', '\uDEB1',
                                '\uD835', '\uDEB2', '\uD835', '\uDEB3', '\uD835', '\uDEB4', '\uD835', '\uDEB5', '\uD835',
                                '\uDEB6', '\uD835', '\uDEB7', '\uD835', '\uDEB8', '\uD835', '\uDEBA', '\uD835', '\uDEBB',
                                '\uD835', '\uDEBC', '\uD835', '\uDEBD', '\uD835', '\uDEBE', '\uD835', '\uDEBF', '\uD835',
                                '\uDEC0', '\uD835', '\uDEC2', '\uD835', '\uDEC3', '\uD835', '\uDEC4', '\uD835', '\uDEC5',
                                '\uD835', '\uDEC6', '\uD835', '\uDEC7', '\uD835', '\uDEC8', '\uD835', '\uDEC9', '\uD835',
                                '\uDECA', '\uD835', '\uDECB', '\uD835', '\uDECC', '\uD835', '\uDECD', '\uD835', '\uDECE',
                                '\uD835', '\uDECF', '\uD835', '\uDED0', '\uD835', '\uDED1', '\uD835', '\uDED2', '\uD835',
                                '\uDED3', '\uD835', '\uDED4', '\uD835', '\uDED5', '\uD835', '\uDED6', '\uD835', '\uDED7',
                                '\uD835', '\uDED8', '\uD835', '\uDED9', '\uD835', '\uDEDA'
                        }), MathSymbolConverter.boldMap);
        // Its ten digit entries are the same pairs as in the bold table, so the reverse table
        // receives them twice.
        MathSymbolConverter.fillSymbolMap(
                String.valueOf(new char[]
                        {
                                '\uD835', '\uDC82', '\uD835', '\uDC83', '\uD835', '\uDC84', '\uD835', '\uDC85', '\uD835',
                                '\uDC86', '\uD835', '\uDC87', '\uD835', '\uDC88', '\uD835', '\uDC89', '\uD835', '\uDC8A',
                                '\uD835', '\uDC8B', '\uD835', '\uDC8C', '\uD835', '\uDC8D', '\uD835', '\uDC8E', '\uD835',
                                '\uDC8F', '\uD835', '\uDC90', '\uD835', '\uDC91', '\uD835', '\uDC92', '\uD835', '\uDC93',
                                '\uD835', '\uDC94', '\uD835', '\uDC95', '\uD835', '\uDC96', '\uD835', '\uDC97', '\uD835',
                                '\uDC98', '\uD835', '\uDC99', '\uD835', '\uDC9A', '\uD835', '\uDC9B', '\uD835', '\uDC68',
                                '\uD835', '\uDC69', '\uD835', '\uDC6A', '\uD835', '\uDC6B', '\uD835', '\uDC6C', '\uD835',
                                '\uDC6D', '\uD835', '\uDC6E', '\uD835', '\uDC6F', '\uD835', '\uDC70', '\uD835', '\uDC71',
                                '\uD835', '\uDC72', '\uD835', '\uDC73', '\uD835', '\uDC74', '\uD835', '\uDC75', '\uD835',
                                '\uDC76', '\uD835', '\uDC77', '\uD835', '\uDC78', '\uD835', '\uDC79', '\uD835', '\uDC7A',
                                '\uD835', '\uDC7B', '\uD835', '\uDC7C', '\uD835', '\uDC7D', '\uD835', '\uDC7E', '\uD835',
                                '\uDC7F', '\uD835', '\uDC80', '\uD835', '\uDC81', '\uD835', '\uDFCE', '\uD835', '\uDFCF',
                                '\uD835', '\uDFD0', '\uD835', '\uDFD1', '\uD835', '\uDFD2', '\uD835', '\uDFD3', '\uD835',
                                '\uDFD4', '\uD835', '\uDFD5', '\uD835', '\uDFD6', '\uD835', '\uDFD7', '\uD835', '\uDF1C',
                                '\uD835', '\uDF1D', '\uD835', '\uDF1E', '\uD835', '\uDF1F', '\uD835', '\uDF20', '\uD835',
                                '\uDF21', '\uD835', '\uDF22', '\uD835', '\uDF23', '\uD835', '\uDF24', '\uD835', '\uDF25',
                                '\uD835', '\uDF26', '\uD835', '\uDF27', '\uD835', '\uDF28', '\uD835', '\uDF29', '\uD835',
                                '\uDF2A', '\uD835', '\uDF2B', '\uD835', '\uDF2C', '\uD835', '\uDF2E', '\uD835', '\uDF2F',
                                '\uD835', '\uDF30', '\uD835', '\uDF31', '\uD835', '\uDF32', '\uD835', '\uDF33', '\uD835',
                                '\uDF34', '\uD835', '\uDF36', '\uD835', '\uDF37', '\uD835', '\uDF38', '\uD835', '\uDF39',
                                '\uD835', '\uDF3A', '\uD835', '\uDF3B', '\uD835', '\uDF3C', '\uD835', '\uDF3D', '\uD835',
                                '\uDF3E', '\uD835', '\uDF3F', '\uD835', '\uDF40', '\uD835', '\uDF41', '\uD835', '\uDF42',
                                '\uD835', '\uDF43', '\uD835', '\uDF44', '\uD835', '\uDF45', '\uD835', '\uDF46', '\uD835',
                                '\uDF47', '\uD835', '\uDF48', '\uD835', '\uDF49', '\uD835', '\uDF4A', '\uD835', '\uDF4B',
                                '\uD835', '\uDF4C', '\uD835', '\uDF4D', '\uD835', '\uDF4E'
                        }), MathSymbolConverter.alternateMap);
        // Created just before it is filled, because initOperatorSymbols writes into it without
        // creating it.
        MathSymbolConverter.operatorSymbols = new Dictionary<String, String>(3);
        MathSymbolConverter.initOperatorSymbols();
    }

    /**
     * Returns the text with each recognised symbol in the requested style; characters in no table
     * pass through. Example, style 2 and "x-1": the first pass leaves the text unchanged, the
     * second replaces 'x' and '1' by their bold-table strings and keeps '-', and the third
     * replaces '-' by its operator entry. Styles other than 0 to 4 throw NotSupportedException.
     */
    public static String convertMathSymbols(String text, int fontStyle) {
        TextBuilder converter = new TextBuilder();

        // First map every styled symbol back to its plain character; a surrogate pair is one symbol.
        int step;
        for (int i = 0; i < text.length(); i += step) {
            // A pair is taken only if a second char exists, so a high surrogate as the last char
            // is read alone and substring never runs past the end. step is declared without a
            // value but is always set here before the loop update uses it.
            step = Character.isHighSurrogate(text.charAt(i)) && i + 1 < text.length() ? 2 : 1;
            // One-element array receiving tryGetValue's output; its value is used only when the
            // lookup succeeds.
            Character[] pcc = new Character[]{'\0'};
            String subs = StringUtils.substring(text, i, step);
            boolean b = MathSymbolConverter.plainByStyledMap.tryGetValue(subs, pcc);
            char c = pcc[0];
            if (b) {
                converter.appendChar(c);
            } else {
                // Unknown units, including surrogate pairs that no table contains, are copied
                // unchanged.
                converter.appendSubstring(text, i, step);
            }
        }

        // Style 1 keeps the plain characters.
        if (1 != fontStyle) {
            Dictionary<Character, String> symbolMap;
            // Styles 0 and 3 both select the italic table.
            switch (fontStyle) {
                case 2:
                    symbolMap = MathSymbolConverter.boldMap;
                    break;
                case 3:
                    symbolMap = MathSymbolConverter.italicMap;
                    break;
                case 4:
                    symbolMap = MathSymbolConverter.alternateMap;
                    break;
                case 0:
                    symbolMap = MathSymbolConverter.italicMap;
                    break;
                // Any other style number ends here; the message names it through EnumFormatter.
                default:
                    throw new NotSupportedException(StringUtils.format(
                            "The '{0}' font style is not supported by the ConvertMathSymbols function.",
                            EnumFormatter.getName(app.chart2.FontStyle.class, fontStyle)));
            }

            // The plain text from the first pass becomes the input of the styling pass, which
            // writes into a fresh builder.
            String nonConvertedText = converter.toString();
            converter = new TextBuilder();

            for (int i = 0; i < nonConvertedText.length(); i += step) {
                // Same pair detection as the first pass; step is reused from there and set again
                // before use.
                step = Character.isHighSurrogate(nonConvertedText.charAt(i)) && i + 1 < nonConvertedText.length() ? 2 : 1;
                String[] outValue = new String[]{null};
                String subs;

                // Surrogate pairs are copied without a lookup because the style tables are keyed
                // by single chars; after the first pass, any pair left is one that no table knows.
                if (step > 1) {
                    subs = StringUtils.substring(nonConvertedText, i, step);
                } else {
                    boolean b = symbolMap.tryGetValue(nonConvertedText.charAt(i), outValue);
                    subs = outValue[0];

                    // Characters missing from the table, such as spaces and punctuation, stay
                    // plain.
                    if (!b) {
                        converter.appendChar(nonConvertedText.charAt(i));
                        continue;
                    }
                }

                converter.append(subs);
            }
        }

        // Operator replacement runs for every style, style 1 included, and after styling, so
        // operators never go through a style table.
        Iterator iterator = MathSymbolConverter.operatorSymbols.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, String> elem = (KeyValuePair<String, String>) iterator.next();
                converter.replace(elem.getKey(), elem.getValue());
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable; the finally block does
            // this even if a replacement throws.
            if (ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return converter.toString();
    }

    // Maps ASCII operators to their mathematical counterparts.
    private static void initOperatorSymbols() {
        // Walks the three operator keys in step with the replacement string, the way fillSymbolMap
        // does. i indexes the key string and j the replacement string, which advances by one char,
        // or by two when a surrogate pair starts at j.
        int OperationSymbolCount = 3;
        String boldSubstitutionOperationalSymbols =
                String.valueOf(new char[]{'\u2212', '\u2217', '\u2032'});
        String goopherOperationalSymbols = "-*'";

        for (int i = 0, j = 0; i < OperationSymbolCount; i++) {
            char c = goopherOperationalSymbols.charAt(i);
            int step = Character.isHighSurrogate(boldSubstitutionOperationalSymbols.charAt(j)) ? 2 : 1;
            String s = StringUtils.substring(boldSubstitutionOperationalSymbols, j, step);

            // The key is stored as a one-character string so it can be passed straight to
            // converter.replace.
            MathSymbolConverter.operatorSymbols.set_Item(StringUtils.repeat(c, 1), s);

            j += step;
        }
    }

    /**
     * Pairs the i-th char of the plain string with the i-th symbol of the given table, and records
     * the pair in symbolMap and, reversed, in plainByStyledMap. The table must hold exactly
     * SymbolCount symbols in the same order: a shorter one makes charAt throw, and an extra or
     * missing char shifts every later pair. Example with the first table: it begins with a pair,
     * so 'a' maps to that two-char string and j becomes 2. At 'h' the table has a single char, so
     * j advances by only 1 there.
     */
    private static void fillSymbolMap(String boldSubstitutionSymbols,
                                      Dictionary<Character, String> symbolMap) {
        // 111 = 26 lower-case letters + 26 upper-case letters + 10 digits + the 49 escaped
        // characters that follow in the plain string.
        int SymbolCount = 111;
        String goopherSymbols = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\u0391\u0392\u0393\u0394\u0395\u0396\u0397\u0398\u0399\u039A\u039B\u039C\u039D\u039E\u039F\u03A0\u03A1\u03A3\u03A4\u03A5\u03A6\u03A7\u03A8\u03A9\u03B1\u03B2\u03B3\u03B4\u03B5\u03B6\u03B7\u03B8\u03B9\u03BA\u03BB\u03BC\u03BD\u03BE\u03BF\u03C0\u03C1\u03C2\u03C3\u03C4\u03C5\u03C6\u03C7\u03C8\u03C9";
        for (int i = 0, j = 0; i < SymbolCount; i++) {
            char c = goopherSymbols.charAt(i);
            // A high surrogate at j marks a pair at j and j+1; no bounds check is made, so this
            // relies on the table being well formed.
            int step = Character.isHighSurrogate(boldSubstitutionSymbols.charAt(j)) ? 2 : 1;
            String s = StringUtils.substring(boldSubstitutionSymbols, j, step);
            symbolMap.set_Item(c, s);
            MathSymbolConverter.plainByStyledMap.set_Item(s, c);
            j += step;
        }
    }
}
