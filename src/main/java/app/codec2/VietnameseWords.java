package app.codec2;

import android.icu.text.RuleBasedNumberFormat;
import android.icu.util.ULocale;

/** The Vietnamese words of the digits 0 to 9 (không, một, hai ...), spelled out by ICU. */
public final class VietnameseWords {
    public static final String[] words = new String[10];

    static {
        RuleBasedNumberFormat spellout = new RuleBasedNumberFormat(new ULocale("vi"), RuleBasedNumberFormat.SPELLOUT);
        for (int i = 0; i < words.length; i++) words[i] = spellout.format(i);
    }

    private VietnameseWords() {
    }
}
