package app.codec2;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

/** The Persian (Solar Hijri) calendar, computed by ICU's "persian" calendar. */
public final class PersianCalendar extends IcuCalendarSystem {
    public PersianCalendar() {
        super(Calendar.getInstance(new ULocale("fa_IR@calendar=persian")));
    }

    @Override
    public int getDefaultBaseCalendarId() {
        return 22;
    }

    @Override
    public boolean isLeapYear(int year, int era) {
        Calendar cal = (Calendar) prototype.clone();
        cal.clear();
        cal.set(Calendar.EXTENDED_YEAR, year);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_YEAR) == 366;
    }
}
