/*
 * Abstract formatter bound to a source calendar and its runtime class. Subclasses say which
 * pattern character and count they accept and render a date for them. appendTo does nothing unless
 * overridden.
 */
package app.layout;

import app.codec2.BaseCalendar;
import app.codec2.CultureInfo;
import app.codec2.DateTime;

public abstract class ValueFormatter
{
    public BaseCalendar source;
    public Class type;
    public boolean flag;

    public abstract CultureInfo newState();

    public ValueFormatter(final BaseCalendar source) {
        this.source = source;
        this.type = source.getClass();
    }

    public abstract boolean accepts(final char p0, final int p1);

    public abstract String render(final DateTime p0, final char p1, final int p2);

    public void appendTo(final DateTime dateTime, final StringBuilder sb, final char c, final int n, final CultureInfo cultureInfo, final String s, final int n2) {
    }
}
