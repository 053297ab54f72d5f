package app.codec2;

/**
 * Character classes the text layout breaks runs by.
 */
public final class CharClass {
    /** True for Han, kana, Hangul and Bopomofo characters, which lines may break between. */
    public static boolean isCjk(char c) {
        Character.UnicodeScript script = Character.UnicodeScript.of(c);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL
                || script == Character.UnicodeScript.BOPOMOFO;
    }
}
