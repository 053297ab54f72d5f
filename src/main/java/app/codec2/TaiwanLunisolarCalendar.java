package app.codec2;

import android.icu.util.ChineseCalendar;

/**
 * The Chinese lunisolar calendar counted in Taiwan (Minguo) era years, years 1912 to 2050; the
 * lunar arithmetic comes from ICU's ChineseCalendar, the eras from the Taiwan era table.
 */
public final class TaiwanLunisolarCalendar extends IcuLunisolarCalendar {
    public static Era[] eraTable = EraCalendar.createEras(4);
    public EraCalendar engine;

    public TaiwanLunisolarCalendar() {
        super(new ChineseCalendar(), 1912, 2050);
        this.engine = new EraCalendar(this, eraTable);
    }

    @Override
    public int getMinYear() {
        return 1912;
    }

    @Override
    public int getMaxYear() {
        return 2050;
    }

    @Override
    public int getCycleCount() {
        return 4;
    }

    @Override
    public int getSizeOfTable() {
        return 21;
    }

    @Override
    public int getOrdinal(DateTime time) {
        return engine.getEraId(time);
    }

    @Override
    public int[] getLeapMonths() {
        return engine.getEraIds();
    }

    @Override
    public int getYearLength(int year, DateTime time) {
        return engine.getYearOfEra(year, time);
    }

    @Override
    public int getDaysInMonth(int year, int era) {
        return engine.getAbsoluteYear(year, era);
    }
}
