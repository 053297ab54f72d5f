package app.codec2;

/**
 * A GeneralizedTime (YYYYMMDDHHMMSS[.fff][Z|+hhmm]) as its text.
 */
public final class GeneralizedTimeValue {
    public final String text;

    public GeneralizedTimeValue(String text) {
        this.text = text;
    }

    /**
     * The time as "yyyyMMddHHmmss" followed by its zone as "GMT+hh:mm" (a time without a zone is
     * taken as UTC); fractions of a second are dropped.
     */
    public String getTimeString() {
        String digits = text.length() >= 14 ? text.substring(0, 14) : text;
        int zoneAt = Math.max(text.indexOf('Z'), Math.max(text.indexOf('+', 14), text.indexOf('-', 14)));
        if (zoneAt < 0 || text.charAt(zoneAt) == 'Z') {
            return digits + "GMT+00:00";
        }
        String zone = text.substring(zoneAt + 1);
        String hours = zone.length() >= 2 ? zone.substring(0, 2) : "00";
        String minutes = zone.length() >= 4 ? zone.substring(2, 4) : "00";
        return digits + "GMT" + text.charAt(zoneAt) + hours + ":" + minutes;
    }
}
