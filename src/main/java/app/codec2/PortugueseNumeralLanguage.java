/*
 * Supplies the Portuguese words and joiners that NumberWordsBase combines to spell numbers as
 * cardinals or ordinals. The tables list 1 to 19, the tens 20 to 90, the hundreds 100 to 900 and
 * three scale words, each in ascending order and each with a matching ordinal table where one
 * exists. Units and groups are joined with " e ", and hyphens are turned off. appendHundreds is
 * the only override whose choice of word depends on its flags.
 */
package app.codec2;

import java.util.ArrayList;

public final class PortugueseNumeralLanguage extends NumberWordsBase {
    /**
     * Entry i spells i + 1, so 16 is units[15], "dezasseis"; the ordinal table below follows the
     * same layout.
     */
    public static String[] units = {"um", "dois", "três", "quatro", "cinco", "seis", "sete", "oito", "nove", "dez", "onze", "doze", "treze", "catorze", "quinze", "dezasseis", "dezassete", "dezoito", "dezanove"};
    public static String[] unitOrdinals = {"primeiro", "segundo", "terceiro", "quarto", "quinto", "sexto", "sétimo", "oitavo", "nono", "décimo", "décimo primeiro", "décimo segundo", "décimo terceiro", "décimo quarto", "décimo quinto", "décimo sexto", "décimo sétimo", "décimo oitavo", "décimo nono"};
    /**
     * Entry i spells (i + 2) × 10, so 20 is tens[0] and 90 is tens[7].
     */
    public static String[] tens = {"vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta", "oitenta", "noventa"};
    public static String[] tenOrdinals = {"vigésimo", "trigésimo", "quadragésimo", "quinquagésimo", "sexagésimo", "septuagésimo", "octagésimo", "nonagésimo"};
    public static String[] hundreds = {"cento", "duzentos", "trezentos", "quatrocentos", "quinhentos", "seiscentos", "setecentos", "oitocentos", "novecentos"};
    public static String[] hundredOrdinals = {"centésimo", "ducentésimo", "tricentésimo", "quadrigentésimo", "quingentésimo", "seiscentésimo", "septigentésimo", "octigentésimo", "nongentésimo"};
    /**
     * Entry i is the word for scale i + 1, since getScaleWord reads scales[scale - 1].
     */
    public static String[] scales = {"mil", "milhão", "bilião"};

    @Override
    public final String[] getUnits() {
        return units;
    }

    @Override
    public final String getZero(boolean cardinal) {
        // The same word is returned for both cardinal and ordinal requests.
        return "zero";
    }

    @Override
    public final String[] getTens() {
        return tens;
    }

    @Override
    public final String[] getTenOrdinals() {
        return tenOrdinals;
    }

    @Override
    public final String[] getUnitOrdinals() {
        return unitOrdinals;
    }

    @Override
    public final String getOrdinalSuffix() {
        return "ésimo";
    }

    @Override
    public final String getConjunction() {
        return "e";
    }

    @Override
    public final String getGroupJoiner() {
        return " e ";
    }

    @Override
    public final String getUnitJoiner() {
        return " e ";
    }

    @Override
    public final void appendHundreds(StringBuilder builder, int digit, boolean cardinal, boolean hasRemainder, boolean feminine, boolean plural, boolean leading, ArrayList<Integer> groups, int groupIndex) {
        // A bare cardinal hundred is "cem"; with anything following it becomes "cento"
        if (digit == 1 && !hasRemainder && cardinal) {
            // Passing true here matches what the other branch would pass, because this branch is
            // reached only for cardinals.
            NumberWordsBase.appendWord(builder, "cem", true, getOptions());
        } else {
            // digit must be 1 to 9. Ordinals never use "cem": 100 as an ordinal gives
            // hundredOrdinals[0], "centésimo", while 300 as a cardinal gives hundreds[2],
            // "trezentos".
            NumberWordsBase.appendWord(builder, cardinal ? hundreds[digit - 1] : hundredOrdinals[digit - 1], cardinal, getOptions());
        }
    }

    @Override
    public final String getScaleWord(int scale, boolean cardinal, int count, ArrayList<Integer> groups) {
        // count and groups are ignored, so the same form is returned for any count; scale must be
        // 1 to 3, or the array index is out of range.
        return scales[scale - 1];
    }

    @Override
    public final boolean usesHyphens() {
        return false;
    }
}
