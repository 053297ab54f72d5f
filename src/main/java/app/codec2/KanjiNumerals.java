package app.codec2;

import android.icu.text.NumberingSystem;
import android.icu.text.RuleBasedNumberFormat;
import android.icu.util.ULocale;

/**
 * Japanese numerals: counting kanji (二千二十四), kanji digits (二〇二四), and the kana sequences of
 * the aiueo (gojūon) and iroha orders. The kanji come from ICU (Japanese spell-out and the hanidec
 * digits). The kana tables are rotated so that entry number % length serves number: entry 0 holds
 * the last kana, taken by the multiples of the length.
 */
public final class KanjiNumerals {
    /** 〇 to 九. */
    public static final String DIGITS = NumberingSystem.getInstanceByName("hanidec").getDescription();
    /** Full-width katakana, gojūon order, rotated. */
    public static final String[] zodiacNames = rotate("アイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワヲン");
    /** Full-width katakana, iroha order, rotated. */
    public static final String[] dozenNames = rotate("イロハニホヘトチリヌルヲワカヨタレソツネナラムウヰノオクヤマケフコエテアサキユメミシヱヒモセス");

    private static final ThreadLocal<RuleBasedNumberFormat> spellout = new ThreadLocal<RuleBasedNumberFormat>() {
        @Override
        protected RuleBasedNumberFormat initialValue() {
            return new RuleBasedNumberFormat(ULocale.JAPANESE, RuleBasedNumberFormat.SPELLOUT);
        }
    };

    private KanjiNumerals() {
    }

    private static String[] rotate(String kana) {
        String[] table = new String[kana.length()];
        for (int i = 0; i < kana.length(); i++) {
            table[(i + 1) % kana.length()] = String.valueOf(kana.charAt(i));
        }
        return table;
    }

    /** Counting kanji: 十二, 二千二十四. Style 0 is the only one. */
    public static String kanjiStyle(int number, int style) {
        return toKanji(number);
    }

    /** Kanji digits, one per decimal digit: 2024 gives 二〇二四. */
    public static String kanjiBasic(int number) {
        return toKanjiDigits(number, 0);
    }

    public static String toKanji(int number) {
        return spellout.get().format(number);
    }

    public static String formatKanji(int number) {
        return toKanji(number);
    }

    public static String formatPadded(int number, int width) {
        return toKanjiDigits(number, width);
    }

    /** Kanji digits, zero-padded to width digits. */
    public static String toKanjiDigits(int number, int width) {
        String decimal = Integer.toString(Math.abs(number));
        StringBuilder sb = new StringBuilder(number < 0 ? "-" : "");
        for (int i = decimal.length(); i < width; i++) sb.append(DIGITS.charAt(0));
        for (int i = 0; i < decimal.length(); i++) sb.append(DIGITS.charAt(decimal.charAt(i) - '0'));
        return sb.toString();
    }
}
