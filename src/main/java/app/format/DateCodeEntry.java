package app.format;

/**
 * The AM and PM designators of one locale, as the time marker of a date format writes them.
 */
public class DateCodeEntry {
    /** Text written for times before noon. */
    public String shortName;
    /** Text written for times from noon on. */
    public String longName;

    public DateCodeEntry(String shortName, String longName) {
        this.shortName = shortName;
        this.longName = longName;
    }
}
