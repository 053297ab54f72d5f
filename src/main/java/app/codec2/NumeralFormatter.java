/*
 * Converts an integer into text in one of many numbering styles, chosen by a numeric style code.
 * format switches on that code. It either builds the text inline or hands off to the static
 * helpers here (letter sequences, Roman numerals, Unicode ranges, wrapping into 1..392) or to
 * tables and formatters in other classes. Codes without a case fall back to plain decimal, while a
 * few codes, and some inputs such as zero, yield an empty string. Every member is static, and no
 * state is kept between calls.
 */
package app.codec2;

import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Formats numbers in various numeral systems: enclosed Unicode digits,
 * Roman numerals, letter sequences, CJK numerals, sexagenary cycle symbols,
 * Hebrew, Arabic, Vietnamese and others.
 */
public final class NumeralFormatter
{
    /** Substitute a character in a Unicode range for the given number, or return the number as string. */
    public static String charInRange(int number, int start, int end)
    {
        // Number 1 maps to start, so n becomes code point start+n-1; for example, 3 with start
        // 0x2460 gives 0x2462. Zero, negatives and anything past end fall back to the decimal
        // digits.
        int cp = start + number - 1;
        return (cp < start || cp > end) ? Integer.toString(number)
                : Character.toString((char) cp);
    }

    /**
     * The letter at (number-1) mod length is written block+1 times, where block is (number-1) div
     * length. With 26 letters, 1 gives "a", 27 gives "aa" (block 1, index 0) and 28 gives "bb".
     * Zero or less gives an empty string.
     */
    public static String letterSequence(int number, String letters)
    {
        if (number <= 0) return "";
        int block = (number - 1) / letters.length();
        return StringUtils2.repeat(letters.charAt((number - 1) - block * letters.length()), block + 1);
    }

    // ── Roman numerals ──────────────────────────────────────────────────────

    public static String[][] romanDigits = {
        {"", "i", "ii", "iii", "iv", "v", "vi", "vii", "viii", "ix"},
        {"", "x", "xx", "xxx", "xl", "l", "lx", "lxx", "lxxx", "xc"},
        {"", "c", "cc", "ccc", "cd", "d", "dc", "dcc", "dccc", "cm"},
    };

    /**
     * Element 1 of the three-digit split is written as that many 'm's. Element 0 is split again
     * into single digits, and romanDigits[i] is the row for digit position i (units, tens,
     * hundreds), so looping from the highest index writes the most significant digit first. For
     * example, 1994 gives "m", "cm", "xc", "iv". Output is always lowercase.
     */
    public static String toRoman(int number)
    {
        java.util.ArrayList<Integer> digits = StreamUtil.splitDigits(number, 3);
        StringBuilder roman = new StringBuilder();
        if (digits.size() > 1)
        {
            for (int k = 0; k < digits.get(1); ++k)
                roman.append('m');
        }
        java.util.ArrayList<Integer> smallDigits = StreamUtil.splitDigits(digits.get(0), 1);
        for (int i = smallDigits.size() - 1; i >= 0; --i)
        {
            String digit = romanDigits[i][smallDigits.get(i)];
            if (digit != null) roman.append(digit);
        }
        return roman.toString();
    }

    // ── Index wrapping ──────────────────────────────────────────────────────

    static final int cyclicCycleLength = 392;

    /** Wraps a number into the range 1..392. */
    public static int cyclicIndex(int number)
    {
        // For positive numbers the result lies in 1..392: 392 stays 392 and 393 wraps to 1.
        // Because Java's % keeps the dividend's sign, 0 gives 0 and negative numbers stay
        // non-positive.
        return ((number - 1) % cyclicCycleLength) + 1;
    }

    // ── Main format method ──────────────────────────────────────────────────

    public static String format(int number, int numberStyle, boolean useFullwidth,
            int cultureLocale)
    {
        // Every case returns directly except those that break: zero for the positional group
        // 38/39/42/43, and non-positive numbers for styles 50 and 52. Those reach the empty-string
        // return after the switch.
        switch (numberStyle)
        {
            case 0: return "";
            case 1: return Integer.toString(number);
            // Style 2 is the lowercase Roman numeral of style 3, uppercased.
            case 2: return StringUtils2.toUpperCase(toRoman(number));
            case 3: return toRoman(number);
            case 4: return toUpperLetters(number, cultureLocale);
            case 5: return toLetters(number, cultureLocale);

            case 6:
                return StringUtils2.format("{0}{1}", number,
                        StreamUtil.ordinalSuffix(number));

            case 7:
                return ChartXmlWriter.spell(number, true, useFullwidth, cultureLocale).toString();

            case 8:
                return ChartXmlWriter.spell(number, false, useFullwidth, cultureLocale).toString();

            case 9:
                return NumberFormats.formatIntGrouped(number);

            case 10:
                // Cycles through the four symbols and writes each one once more per full round, so
                // 5 gives "**" (block 1, index 0).
                return letterSequence(number, "*\u2020\u2021\u00A7");

            case 11: return KanjiNumerals.kanjiStyle(number, 0);
            case 12: return KanjiNumerals.kanjiBasic(number);

            case 15: // full-width digits
            {
                java.util.ArrayList<Integer> fwDigits = StreamUtil.splitDigits(number, 1);
                StringBuilder fw = new StringBuilder();
                // Digits are read from the last index down so the most significant comes first;
                // adding 0xFF10, the full-width zero, turns each digit 0..9 into its full-width
                // form.
                for (int i = fwDigits.size() - 1; i >= 0; --i)
                    fw.append((char) (fwDigits.get(i) + 0xFF10));
                return fw.toString();
            }

            // This range holds forms for 1 through 20 only, and any other number is written in
            // plain decimal.
            case 19: return charInRange(number, 0x2460, 0x2473);       // circled digits

            case 21:
                // The name is picked by number modulo the table length, so a number equal to that
                // length maps back to element 0. Zero is written as "0".
                return number == 0 ? "0" : KanjiNumerals.zodiacNames[number % KanjiNumerals.zodiacNames.length];

            case 22:
                // Uses the same modulo indexing as style 21, but on the dozenNames table.
                return number == 0 ? "0" : KanjiNumerals.dozenNames[number % KanjiNumerals.dozenNames.length];

            case 23:
                return NumberFormats.cachedFormats.get().integerFormat.format(number);

            case 24: return NumberFormats.cachedFormats.get().threeDigitFormat.format(number);
            case 25: return NumberFormats.formatIntWithM(number);

            case 26:
                return NumberFormats.cachedFormats.get().alternateFormat.format(number);

            case 27: return "";

            // The three digit ranges hold 20 forms each (1..20) and the ideograph range holds 10.
            // Numbers outside a range fall back to decimal through charInRange.
            case 30: return charInRange(number, 0x2488, 0x249B);       // digits with full stop
            case 31: return charInRange(number, 0x2474, 0x2487);       // parenthesized digits
            case 32: return charInRange(number, 0x2460, 0x2473);       // circled digits
            case 33: return charInRange(number, 0x3220, 0x3229);       // parenthesized ideographs

            case 34:
                // Only 1..10 map to a stem symbol (and 1..12 to a branch in style 35). Other
                // numbers, zero included, go through NumberFormats.formatNumber.
                return number > 0 && number < 11
                        ? Character.toString(CycleSymbols.stems[number - 1])
                        : NumberFormats.formatNumber(number);

            case 35:
                return number > 0 && number < 13
                        ? Character.toString(CycleSymbols.branches[number - 1])
                        : NumberFormats.formatNumber(number);

            case 36: // sexagenary cycle: stem followed by branch
            {
                if (number <= 0) return NumberFormats.formatNumber(number);
                // The cycle repeats every 60, and a remainder of 0 stands for the 60th term. Stem
                // and branch come from mod 10 and mod 12, with 0 mapped to the last entry: 11
                // gives stem 1 and branch 11, and 60 gives stem 10 and branch 12.
                int reduced = number % 60;
                if (reduced == 0) reduced = 60;
                int stemNum = reduced % 10 == 0 ? 10 : reduced % 10;
                int branchNum = reduced % 12 == 0 ? 12 : reduced % 12;
                return StringUtils2.format("{0}{1}", CycleSymbols.stems[stemNum - 1],
                        CycleSymbols.branches[branchNum - 1]);
            }

            case 38:
            case 39:
            case 42:
            case 43:
            {
                if (number == 0) break;

                ArrayList<Integer> digits = StreamUtil.splitDigits(number, 1);
                StringBuilder result = new StringBuilder();
                boolean emitZero = false;
                int len = digits.size();
                // Digits are walked from the most significant, the highest k, down. A run of zero
                // digits is remembered and written as a single styleGlyph just before the next
                // nonzero digit, so trailing zeros write nothing. For style 38, 20305 gives: digit
                // 2 with one group marker, a zero glyph, digit 3 with its position marker, a zero
                // glyph, then 5.
                for (int k = len - 1; k >= 0; --k)
                {
                    int digit = digits.get(k);
                    if (digit == 0)
                    {
                        emitZero = true;
                        continue;
                    }

                    if (emitZero)
                    {
                        result.append(NumeralTables.styleGlyph(numberStyle));
                        emitZero = false;
                    }

                    StringBuilder part = new StringBuilder();
                    // Styles 39 and 43 leave out the leading 1 of 10..19, so 15 is written as the
                    // position marker then 5, and 10 as that marker alone. In every other case the
                    // digit glyph is written.
                    if (numberStyle != 39 && numberStyle != 43 || number >= 20 || k != 1)
                        part.append(NumeralTables.digitAt(digit, numberStyle));

                    // For positions 1..3 within a four-digit group, pos-1 indexes row 1 of the
                    // style's table. Position 0 adds no marker.
                    int pos = k % 4;
                    if (pos != 0)
                    {
                        char posChar;
                        if (pos == 4)
                            posChar = NumeralTables.styleAltGlyph(numberStyle);
                        else if (numberStyle == 38)
                            posChar = NumeralTables.chineseDigits[1][pos - 1];
                        else if (numberStyle == 39)
                            posChar = NumeralTables.chineseDigitsAlt[1][pos - 1];
                        else if (numberStyle == 42)
                            posChar = NumeralTables.chineseDigitsLower[1][pos - 1];
                        else if (numberStyle == 43)
                            posChar = NumeralTables.chineseDigitsAlt[1][pos - 1];
                        else
                            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: numberStyle");
                        part.append(posChar);
                    }

                    // One group marker per completed 4-digit group
                    StringBuilderUtils.appendRepeatedChar(part, NumeralTables.styleAltGlyph(numberStyle), k / 4);

                    // Each nonzero digit carries its own group markers, so two nonzero digits in
                    // the same upper group each repeat the marker.
                    if (part != null) result.append(part);
                }

                return result.toString();
            }

            // Zero gives an empty string, 1..9 a single digit glyph and 10 the U+5341 character
            // alone. For 11..19 the output is U+5341 then the units glyph. For 20..99 it is the
            // tens glyph, U+5341, then the units glyph unless that is 0 (35 gives 3, U+5341, 5; 40
            // gives 4, U+5341). From 100 up, each digit's glyph is written in order with no
            // markers, so 205 gives 2, 0, 5.
            case 41:
                if (number == 0) return "";
                if (number < 10)
                    return Character.toString(NumeralTables.digitAt(number, numberStyle));
                if (number == 10)
                    return Character.toString('\u5341');
                {
                    java.util.ArrayList<Integer> chineseDigitsArr = StreamUtil.splitDigits(number, 1);
                    StringBuilder indian = new StringBuilder();
                    if (number < 20)
                    {
                        indian.append('\u5341');
                        indian.append(NumeralTables.digitAt(chineseDigitsArr.get(0), numberStyle));
                    }
                    else if (number < 100)
                    {
                        indian.append(NumeralTables.digitAt(chineseDigitsArr.get(1), numberStyle));
                        indian.append('\u5341');
                        if (chineseDigitsArr.get(0) != 0)
                            indian.append(NumeralTables.digitAt(chineseDigitsArr.get(0), numberStyle));
                    }
                    else
                    {
                        for (int i = chineseDigitsArr.size() - 1; i >= 0; --i)
                            indian.append(NumeralTables.digitAt(chineseDigitsArr.get(i), numberStyle));
                    }
                    return indian.toString();
                }

            case 49: // Hebrew numerals
                if (number == 0) return "";
                {
                    // Wrapping into 1..392 keeps digit positions within 0..2 for indexing
                    // HebrewLetters.letters. Each nonzero digit, most significant first, adds
                    // letters[position][digit-1], and zero digits add nothing.
                    int h = cyclicIndex(number);
                    java.util.ArrayList<Integer> digits = StreamUtil.splitDigits(h, 1);
                    StringBuilder heb = new StringBuilder();
                    for (int i = digits.size() - 1; i >= 0; --i)
                    {
                        String special = null;
                        // When the tens digit is 1 and the units digit is 5 or 6, the fixed
                        // two-letter pair stands for both digits and ends the result. For example,
                        // 115 gives the hundreds letter and then that pair.
                        if (i == 1 && digits.get(i) == 1)
                        {
                            if (digits.get(i - 1) == 5)
                                special = "\u05D8\u05D5";
                            else if (digits.get(i - 1) == 6)
                                special = "\u05D8\u05D6";
                        }
                        if (special != null)
                            return heb.append(special).toString();

                        int digit = digits.get(i);
                        if (digit != 0) heb.append(HebrewLetters.letters[i][digit - 1]);
                    }
                    return heb.toString();
                }

            case 50:
            case 52:
                if (number > 0)
                {
                    String alphabet = numberStyle == 50
                            ? "\u0623\u0628\u062A\u062B\u062C\u062D\u062E\u062F\u0630\u0631\u0632\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063A\u0641\u0642\u0643\u0644\u0645\u0646\u0647\u0648\u064A"
                            : "\u0623\u0628\u062C\u062F\u0647\u0648\u0632\u062D\u0637\u064A\u0643\u0644\u0645\u0646\u0633\u0639\u0641\u0635\u0642\u0631\u0634\u062A\u062B\u062E\u0630\u0636\u063A\u0638";
                    // Follows letterSequence's repeat rule after wrapping into 1..392. With an
                    // alphabet of length L, altIdx picks letter altIdx mod L, written altIdx div L
                    // + 1 times, so number L+1 gives the first letter twice. Styles 50 and 52
                    // differ only in letter order.
                    int altIdx = cyclicIndex(number) - 1;
                    return StringUtils2.repeat(alphabet.charAt(altIdx % alphabet.length()),
                            altIdx / alphabet.length() + 1);
                }
                break;

            case 51:
            {
                int hIdx = cyclicIndex(number);
                StringBuilder heb = new StringBuilder();
                // After wrapping into 1..392, U+05EA is repeated once per full 22, and a remainder
                // of 1..21 picks from the 21-letter string. For example, 45 gives two U+05EA and
                // then the string's first letter, and 22 gives a single U+05EA. Zero wraps to 0
                // and yields an empty string.
                heb.append(StringUtils2.repeat('\u05EA', hIdx / 22));
                if (hIdx % 22 > 0)
                    heb.append(("\u05D0\u05D1\u05D2\u05D3\u05D4\u05D5\u05D6\u05D7" +
                        "\u05D8\u05D9\u05DB\u05DC\u05DE\u05E0\u05E1\u05E2\u05E4\u05E6\u05E7" +
                        "\u05E8\u05E9").charAt((hIdx % 22) - 1));
                return heb.toString();
            }

            // Style 57 uses the encoding-30 letter list, and styles 62 and 63 use the 1049 list in
            // lower and upper case.
            case 57: return toLetters(number, 30);

            case 60: // Vietnamese number words
            {
                if (number < 0) return "";
                // Only 1..999 are spelled digit by digit. 1000 is words[1] plus a fixed suffix,
                // zero and anything above 1000 give the fixed zero word, and negative numbers give
                // an empty string.
                if (number == 0 || number > 1000) return "kh\u00f4ng";
                if (number == 1000) return Calculations.appendTwoStringsBuilder(
                        new StringBuilder(), VietnameseWords.words[1], " nga\u0300n");
                java.util.ArrayList<Integer> vnDigits = StreamUtil.splitDigits(number, 1);
                // A missing tens or hundreds digit counts as 0, so numbers below 100 take the same
                // path.
                int units = vnDigits.get(0);
                int tens = vnDigits.size() > 1 ? vnDigits.get(1) : 0;
                int hundreds = vnDigits.size() > 2 ? vnDigits.get(2) : 0;

                ArrayList<String> vnParts = new ArrayList<>();
                if (hundreds != 0)
                {
                    vnParts.add(VietnameseWords.words[hundreds]);
                    vnParts.add("tr\u0103m");
                }
                if (tens != 0)
                {
                    // A tens digit of 1 uses its own single word instead of a digit word followed
                    // by the tens word.
                    if (tens == 1) vnParts.add("m\u01b0\u01a1\u0300i");
                    else
                    {
                        vnParts.add(VietnameseWords.words[tens]);
                        vnParts.add("m\u01b0\u01a1i");
                    }
                }
                if (units != 0)
                {
                    // A linking word is added when hundreds are present with no tens. The units
                    // word changes for 1 after a tens digit of 2 or more, and for 5 after any
                    // nonzero tens digit. So 105 gives words[1], the hundreds word, the linking
                    // word, words[5].
                    if (hundreds != 0 && tens == 0) vnParts.add("le\u0309");
                    if (units == 1 && tens > 1) vnParts.add("m\u00f4\u0301t");
                    else if (units == 5 && tens != 0) vnParts.add("l\u0103m");
                    else vnParts.add(VietnameseWords.words[units]);
                }
                // The parts are joined with single spaces.
                return StringUtils2.join(" ", vnParts.toArray(new String[0]));
            }

            case 61:
                return StringUtils2.format("- {0} -", number);

            case 62: return toLetters(number, 1049);
            case 63: return toUpperLetters(number, 1049);

            default:
                return Integer.toString(number);
        }

        return "";
    }

    // ── Helper methods ──────────────────────────────────────────────────────

    public static String toLetters(int number, int encoding)
    {
        // Encoding 1032 is positional rather than alphabetic. Values above 9999 drop by 9999 until
        // they fit (10000 becomes 1, 19998 becomes 9999), then each nonzero digit d at position i
        // adds StreamUtil.formatThousands(d, i), most significant first. Zero digits add nothing,
        // and non-positive numbers give an empty string.
        if (encoding == 1032)
        {
            // Positional digit strings, wrapped at 9999
            if (number <= 0) return "";
            while (number > 9999) number -= 9999;
            java.util.ArrayList<Integer> digits = StreamUtil.splitDigits(number, 1);
            StringBuilder sb = new StringBuilder();
            for (int i = digits.size() - 1; i >= 0; --i)
            {
                int d = digits.get(i);
                if (d > 0)
                {
                    String s = StreamUtil.formatThousands(d, i);
                    if (s != null) sb.append(s);
                }
            }
            return sb.toString();
        }

        String letters;

        // Each other encoding picks a letter list, with unlisted codes using the 26 Latin letters.
        // The list goes to letterSequence, so letters start repeating once it runs out.
        switch (encoding)
        {
            case 30:
                letters = "\u0e01\u0e02\u0e04\u0e07\u0e08\u0e09\u0e0a\u0e0b\u0e0c\u0e0d\u0e0e\u0e0f\u0e10\u0e11\u0e12\u0e13\u0e14\u0e15\u0e16\u0e17\u0e18\u0e19\u0e1a\u0e1b\u0e1c\u0e1d\u0e1e\u0e1f\u0e20\u0e21\u0e22\u0e23\u0e25\u0e27\u0e28\u0e29\u0e2a\u0e2b\u0e2c\u0e2d\u0e2e";
                break;
            case 1049:
                letters = "абвгдежзиклмнопрстуфхцчшщыэюя";
                break;
            case 1055:
                letters = "abcçdefgğhıijklmnoöprsştuüvyz";
                break;
            default:
                letters = "abcdefghijklmnopqrstuvwxyz";
                break;
        }

        return letterSequence(number, letters);
    }

    public static String toUpperLetters(int number, int encoding)
    {
        String letters = toLetters(number, encoding);
        // Case is changed after the lowercase sequence is built, using the locale of the culture
        // mapped to the encoding, or the default culture when the lookup gives null. Java's
        // locale-sensitive case mapping can change letters such as 'i'.
        CultureInfo culture = DefaultCalendar.lookup(DefaultCalendar.cultureMap.get(encoding));
        if (culture == null)
            culture = DefaultCalendar.defaultCulture;
        return letters.toUpperCase(culture.locale);
    }
}
