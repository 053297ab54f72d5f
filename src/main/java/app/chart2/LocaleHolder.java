/*
 * Holds a culture that starts as en-US and can be replaced.
 */
package app.chart2;

public class LocaleHolder {
    public globalization.CultureInfo locale = new globalization.CultureInfo("en-US");
}
