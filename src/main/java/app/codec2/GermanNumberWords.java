/*
 * Supplies German words and switches to NumberWordsBase for spelling numbers. The flags returned
 * here (reversed order, gender forms, omitted one, empty space and joiner) steer how the base
 * class combines parts. Separate tables hold cardinal and ordinal words. appendScaled builds the
 * hundreds part, and formatGroup picks the word for a power of a thousand.
 */
package app.codec2;

import java.util.ArrayList;

public final class GermanNumberWords extends NumberWordsBase {
    @Override // app.codec2.NumberWordsBase
    public final String getName() {
        return "und";
    }

    @Override // app.codec2.NumberWordsBase
    public final String getSpace() {
        return "";
    }

    @Override // app.codec2.NumberWordsBase
    public final String getJoiner() {
        return "";
    }

    @Override // app.codec2.NumberWordsBase
    public final boolean usesGenderForms() {
        return true;
    }

    @Override // app.codec2.NumberWordsBase
    public final boolean omitsOne() {
        return true;
    }

    @Override // app.codec2.NumberWordsBase
    public final boolean isReversedOrder() {
        return true;
    }

    @Override // app.codec2.NumberWordsBase
    public final String[] getGenderedUnitNames() {
        return units;
    }

    @Override // app.codec2.NumberWordsBase
    public final String[] getTensNames() {
        return tens;
    }

    @Override // app.codec2.NumberWordsBase
    public final String[] getAlternateTensNames() {
        return ordinalTens;
    }

    @Override // app.codec2.NumberWordsBase
    public final String[] getUnitNames() {
        return ordinalUnits;
    }

    @Override // app.codec2.NumberWordsBase
    public final boolean isGenderMarked() {
        return true;
    }

    @Override // app.codec2.NumberWordsBase
    public final String getHundredWord() {
        return "ste";
    }

    @Override // app.codec2.NumberWordsBase
    public final String getHyphen() {
        return "und";
    }

    /**
     * scale is 1-based: 1 gives "tausend", 2 gives "million" and 3 gives "milliarde". Any other
     * scale throws ArrayIndexOutOfBoundsException, and the other arguments are ignored.
     */
    @Override // app.codec2.NumberWordsBase
    public final String formatGroup(int scale, boolean flag, int index, ArrayList<Integer> values) {
        return powers[scale - 1];
    }

    @Override // app.codec2.NumberWordsBase
    public final void appendScaled(StringBuilder sb, int digit, boolean moreFollows, boolean cardinal, boolean spellOne, boolean leading, boolean trailing, ArrayList<Integer> values, int index) {
        // digit indexes units as digit - 1, so it must lie between 1 and 19. The unit word is
        // skipped only when digit is 1 and spellOne is false, so 1 gives plain "hundert" while 3
        // gives "dreihundert".
        if (digit != 1 || spellOne) {
            String str = units[digit - 1];
            String space = getSpace();
            NumberWordsBase.appendWithSeparator(sb, str, false, space);
        }
        NumberWordsBase.appendWithSeparator(sb, "hundert", false, getSpace());
        // "ste" is added only when neither moreFollows nor cardinal is set, giving the ordinal
        // "dreihundertste" for an exact 300th.
        if (moreFollows || cardinal) {
            return;
        }
        NumberWordsBase.appendWithSeparator(sb, "ste", false, getSpace());
    }

    @Override // app.codec2.NumberWordsBase
    public final String getZeroWord(boolean cardinal) {
        return cardinal ? "null" : "nullte";
    }

    /**
     * units and ordinalUnits hold the words for 1 to 19 at index value minus one; tens and
     * ordinalTens hold 20 to 90 in steps of ten.
     */
    public static String[] units = {"ein", "zwei", "drei", "vier", "fünf", "sechs", "sieben", "acht", "neun", "zehn", "elf", "zwölf", "dreizehn", "vierzehn", "fünfzehn", "sechzehn", "siebzehn", "achtzehn", "neunzehn"};
    public static String[] tens = {"zwanzig", "dreißig", "vierzig", "fünfzig", "sechzig", "siebzig", "achtzig", "neunzig"};
    public static String[] ordinalUnits = {"erste", "zweite", "dritte", "vierte", "fünfte", "sechste", "siebente", "achte", "neunte", "zehnte", "elfte", "zwölfte", "dreizehnte", "vierzehnte", "fünfzehnte", "sechzehnte", "siebzehnte", "achtzehnte", "neunzehnte"};
    public static String[] ordinalTens = {"zwanzigste", "dreißigste", "vierzigste", "fünfzigste", "sechzigste", "siebzigste", "achtzigste", "neunzigste"};
    public static String[] powers = {"tausend", "million", "milliarde"};
}
