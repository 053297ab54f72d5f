package app.codec2;

/** The Taiwan (Minguo) calendar: Gregorian months and days, years counted from 1912 as year 1. */
public final class TaiwanCalendar extends BaseCalendar {
    public static Era[] eraTable = EraCalendar.createEras(4);
    public EraCalendar helper = new EraCalendar(this, eraTable);

    @Override
    public final DateTime createDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        return helper.createDateTime(year, month, day, hour, minute, second, millisecond, era);
    }

    @Override
    public final int[] getDaysToMonth() {
        return helper.getEraIds();
    }

    @Override
    public final int getDay(DateTime time) {
        return helper.getEraId(time);
    }

    @Override
    public final int getDayOfWeek(DateTime time) {
        return helper.getDayOfMonth(time);
    }

    @Override
    public final int getDayOfYear(DateTime time) {
        return helper.getDayOfWeek(time);
    }

    @Override
    public final int getDefaultBaseCalendarId() {
        return 4;
    }

    @Override
    public final DateTime getMinValue() {
        return new DateTime(1912, 1, 1);
    }

    @Override
    public final int getMonth(DateTime time) {
        return helper.getMonth(time);
    }

    @Override
    public final int getYear(DateTime time) {
        return helper.getEra(time);
    }

    @Override
    public final boolean isLeapYear(int year, int era) {
        return helper.isLeapYear(year, era);
    }
}
