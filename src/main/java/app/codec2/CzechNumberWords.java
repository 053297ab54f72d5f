/*
 * Czech word tables plus the hooks NumberWordsBase calls to spell a number group by group. The
 * static arrays hold unit, ordinal unit, hundreds-stem and tens words, and the getters expose them
 * under the base class's names. The append methods pick a word and a separator for the hundreds,
 * tens and units of a group, and formatGroup chooses the scale word that follows a group. The
 * flags passed in (predatesHundreds, predatesOnes, en, hundreds) decide which table a word comes
 * from and whether a space goes between parts.
 */
package app.codec2;

import java.util.ArrayList;

public final class CzechNumberWords extends NumberWordsBase {
    /**
     * Nineteen entries, one for each of 1 to 19 in order; ordinalUnits keeps the same order and
     * length.
     */
    public static String[] units = {"jedna", "dva", "t\u0159i", "\u010Dty\u0159i", "p\u011Bt",
        "\u0161est", "sedm", "osm", "dev\u011Bt", "deset", "jeden\u00E1ct",
        "dvan\u00E1ct", "t\u0159in\u00E1ct", "\u010Dtrn\u00E1ct", "patn\u00E1ct",
        "\u0161estn\u00E1ct", "sedmn\u00E1ct", "osmn\u00E1ct", "devaten\u00E1ct"};
    public static String[] ordinalUnits = {"prvn\u00ED", "druh\u00FD", "t\u0159et\u00ED", "\u010Dtvrt\u00FD",
        "p\u00E1t\u00FD", "\u0161est\u00FD", "sedm\u00FD", "osm\u00FD", "dev\u00E1t\u00FD",
        "des\u00E1t\u00FD", "jeden\u00E1ct\u00FD", "dvan\u00E1ct\u00FD", "t\u0159in\u00E1ct\u00FD",
        "\u010Dtrn\u00E1ct\u00FD", "patn\u00E1ct\u00FD", "\u0161estn\u00E1ct\u00FD",
        "sedmn\u00E1ct\u00FD", "osmn\u00E1ct\u00FD", "devaten\u00E1ct\u00FD"};
    /**
     * Indexed by hundreds - 1 in appendScaled; entry 0 is never reached there, because that branch
     * runs only for hundreds other than 1 or with predatesOnes set, and the predatesOnes case
     * takes its stem elsewhere.
     */
    public static String[] hundredsStems = {"", "dvou", "t\u0159\u00ED", "\u010Dty\u0159", "p\u011Bti",
        "\u0161esti", "sedmi", "osmi", "dev\u00EDti"};
    /**
     * Eight entries, for 20 through 90; ordinalTens matches them one for one.
     */
    public static String[] tens = {"dvacet", "t\u0159icet", "\u010Dty\u0159icet", "pades\u00E1t",
        "\u0161edes\u00E1t", "sedmdes\u00E1t", "osmdes\u00E1t", "devades\u00E1t"};
    public static String[] ordinalTens = {"dvac\u00E1t\u00FD", "t\u0159ic\u00E1t\u00FD", "\u010Dty\u0159ic\u00E1t\u00FD",
        "pades\u00E1t\u00FD", "\u0161edes\u00E1t\u00FD", "sedmdes\u00E1t\u00FD",
        "osmdes\u00E1t\u00FD", "devades\u00E1t\u00FD"};

    @Override
    public final String[] getTensNames() {
        return tens;
    }

    /**
     * The flag only picks between the two zero words; no table is involved.
     */
    @Override
    public final String getZeroWord(boolean feminine) {
        return feminine ? "nula" : "nult\u00FD";
    }

    /**
     * Once the base class agrees, a scale position may be skipped unless it is a multiple of 100,
     * and any other position may be skipped unless its last two digits are 10, 70 or 80; e.g. 170
     * gives false and 125 gives true.
     */
    @Override
    public final boolean allowsSkip(boolean scale, int position, ArrayList<Integer> scales, int scale0) {
        if (!super.allowsSkip(scale, position, scales, scale0)) {
            return false;
        }
        if (scale) {
            return position % 100 != 0;
        }
        position = position % 100;
        return position != 10 && position != 70 && position != 80;
    }

    @Override
    public final String[] getAlternateTensNames() {
        return ordinalTens;
    }

    @Override
    public final String getName() {
        return "a";
    }

    @Override
    public final String getHyphen() {
        return " ";
    }

    /**
     * getGenderedUnitNames serves units while getUnitNames serves ordinalUnits; likewise
     * getTensNames serves tens and getAlternateTensNames serves ordinalTens.
     */
    @Override
    public final String[] getGenderedUnitNames() {
        return units;
    }

    /**
     * Always false, and usesGenderForms forwards to it, so both report no gender marking.
     */
    @Override
    public final boolean isGenderMarked() {
        return false;
    }

    @Override
    public final String getHundredWord() {
        return "";
    }

    @Override
    public final String[] getUnitNames() {
        return ordinalUnits;
    }

    /**
     * Appends only the tens word; units serves solely to decide the separator through
     * needsSeparator.
     */
    @Override
    public final void appendTens(StringBuilder sb, int tens, int units, boolean feminine, boolean en, boolean hundreds, boolean predatesHundreds, ArrayList<Integer> scales, int scale0) {
        boolean np = needsSeparator(predatesHundreds, units, hundreds);
        NumberWordsBase.appendWithSeparator(sb, this.getTensName(tens, predatesHundreds), np, this.getSpace());
    }

    /**
     * d3 picks the scale: 1 gives a thousands word whose form depends on units, 2 and 3 give fixed
     * words, and anything else throws IllegalArgumentException. For thousands, a group without
     * lower digits gets its own form, and 200, 300 or 400 get the form ending in ce. Otherwise a
     * last digit of 2 to 4 gives that form unless the last two digits lie in 10..20, and every
     * other ending gives the short form: 23 gives the ce form, 12 and 5 the short one. d3 and
     * units are then reused as scratch values.
     */
    @Override
    public final String formatGroup(int d3, boolean hasDigits2And1, int units, ArrayList<Integer> scales) {
        if (d3 != 1) {
            if (d3 != 2) {
                if (d3 != 3) {
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: thousandIndex");
                }
                return "miliarda";
            }
            return "mili\u00F3n\u016F";
        }
        if (!hasDigits2And1) {
            return "tis\u00EDc\u00ED";
        }
        if (units == 200 || units == 300 || units == 400) {
            return "tis\u00EDce";
        }
        d3 = units % 100;
        units = units % 10;
        return units == 2 || units == 3 || units == 4 ? d3 >= 10 && d3 <= 20 ? "tis\u00EDc" : "tis\u00EDce" : "tis\u00EDc";
    }

    @Override
    public final void appendTensUnits(StringBuilder sb, int tens, int units, int digits2And1, boolean feminine, boolean en, boolean hundreds, boolean predatesHundreds, ArrayList<Integer> scales, int scale0) {
        boolean np = needsSeparator(predatesHundreds, digits2And1, hundreds);
        // hyp marks tens 7 and 8; only when such a tens word follows hundreds with
        // predatesHundreds false are the tens and unit words joined without a space, and every
        // other case puts a space between them. The separator in front of the pair is a space
        // exactly when needsSeparator holds.
        int hyp = tens == 7 || tens == 8 ? 1 : 0;
        NumberWordsBase.appendWithSeparator(sb, this.getTensName(tens, predatesHundreds) + (!predatesHundreds && hundreds && hyp != 0 ? "" : " ") + this.getUnitName(units, predatesHundreds), true, np ? " " : "");
    }

    /**
     * The unit word is preceded by a space exactly when needsSeparator holds, and by nothing
     * otherwise.
     */
    @Override
    public final void appendUnits(StringBuilder sb, int units, int digitsBelowHundred, boolean feminine, boolean en, boolean hundreds, boolean predatesHundreds, ArrayList<Integer> scales, int scale0) {
        boolean np = needsSeparator(predatesHundreds, digitsBelowHundred, hundreds);
        NumberWordsBase.appendWithSeparator(sb, this.getUnitName(units, predatesHundreds), true, np ? " " : "");
    }

    /**
     * Writes an optional stem, then the hundred word. The stem comes from hundredsStems when
     * predatesOnes is false (hundreds must then be 2..9), from a fixed literal for 2 when
     * predatesOnes is set and en is not, and otherwise from getUnitName(hundreds, true). It is
     * omitted for hundreds 1 unless both predatesOnes and en are set.
     */
    @Override
    public final void appendScaled(StringBuilder sb, int hundreds, boolean allZeros, boolean feminine, boolean predatesHundreds, boolean en, boolean predatesOnes, ArrayList<Integer> scales, int scale0) {
        String hundred = "sto";
        if (hundreds != 1 || predatesOnes && en) {
            String stem;
            if (!predatesOnes) {
                stem = hundredsStems[hundreds - 1];
            } else if (!en && hundreds == 2) {
                stem = "dv\u011b";
            } else {
                stem = getUnitName(hundreds, true);
            }
            NumberWordsBase.appendWithSeparator(sb, stem, true, this.getSpace());
        }
        // oneHundred, the flag handed to appendWithSeparator with the hundred word, is !en when
        // predatesOnes is set and otherwise whether hundreds is 1.
        boolean oneHundred = predatesOnes ? !en : hundreds == 1;
        // Without predatesOnes the hundred word is the literal on the else branch, and with
        // predatesOnes and en it stays sto. With predatesOnes alone it follows hundreds: 1 gives
        // sto, 2 its own form, 3 and 4 sta, and 5 or more set. So hundreds 5 with predatesOnes
        // gives a unit-word stem followed by set.
        if (predatesOnes) {
            if (!en) {
                switch (hundreds) {
                    default:
                        hundred = "set";
                        break;
                    case 1:
                        hundred = "sto";
                        break;
                    case 2:
                        hundred = "st\u011b";
                        break;
                    case 3:
                    case 4:
                        hundred = "sta";
                        break;
                }
            }
        } else {
            hundred = "st\u00FD";
        }
        NumberWordsBase.appendWithSeparator(sb, hundred, oneHundred, this.getSpace());
    }

    /**
     * False only when all three hold: predatesHundreds is set, the digits below the hundreds are
     * nonzero, and tenLike is set; e.g. (true, 5, true) gives false and (true, 0, true) gives
     * true.
     */
    public static boolean needsSeparator(boolean predatesHundreds, int belowHundredDigits, boolean tenLike) {
        return !predatesHundreds || belowHundredDigits == 0 || !tenLike;
    }

    @Override
    public final boolean usesGenderForms() {
        return isGenderMarked();
    }
}
