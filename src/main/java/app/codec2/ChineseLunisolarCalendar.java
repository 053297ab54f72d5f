package app.codec2;

import android.icu.util.ChineseCalendar;

/** The Chinese lunisolar calendar, years 1901 to 2100, computed by ICU's ChineseCalendar. */
public final class ChineseLunisolarCalendar extends IcuLunisolarCalendar {
    public ChineseLunisolarCalendar() {
        super(new ChineseCalendar(), 1901, 2100);
    }

    @Override
    public int getMinYear() {
        return 1901;
    }

    @Override
    public int getMaxYear() {
        return 2100;
    }

    @Override
    public int getCycleCount() {
        return 1;
    }

    @Override
    public int getSizeOfTable() {
        return 15;
    }
}
