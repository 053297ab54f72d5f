package app.codec2;

import android.icu.text.DateFormatSymbols;
import android.icu.util.ChineseCalendar;
import android.icu.util.ULocale;

/**
 * The ten heavenly stems (甲 to 癸) and twelve earthly branches (子 to 亥) of the sexagenary cycle,
 * read from the cyclic year names of ICU's Chinese calendar: name i is stem i mod 10 followed by
 * branch i mod 12.
 */
public final class CycleSymbols {
    public static final char[] stems = new char[10];
    public static final char[] branches = new char[12];

    static {
        String[] names = new DateFormatSymbols(new ChineseCalendar(), ULocale.CHINESE)
                .getYearNames(DateFormatSymbols.FORMAT, DateFormatSymbols.ABBREVIATED);
        for (int i = 0; i < stems.length; i++) stems[i] = names[i].charAt(0);
        for (int i = 0; i < branches.length; i++) branches[i] = names[i].charAt(1);
    }

    private CycleSymbols() {
    }
}
