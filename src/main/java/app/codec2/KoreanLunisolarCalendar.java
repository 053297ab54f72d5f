package app.codec2;

import android.icu.util.DangiCalendar;

/** The Korean (Dangi) lunisolar calendar, years 918 to 2050, computed by ICU's DangiCalendar. */
public final class KoreanLunisolarCalendar extends IcuLunisolarCalendar {
    public KoreanLunisolarCalendar() {
        super(new DangiCalendar(), 918, 2050);
    }

    @Override
    public int getMinYear() {
        return 918;
    }

    @Override
    public int getMaxYear() {
        return 2050;
    }

    @Override
    public int getCycleCount() {
        return 1;
    }

    @Override
    public int getSizeOfTable() {
        return 20;
    }
}
