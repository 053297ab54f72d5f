/*
 * Formats numbers and dates as text according to a picture string.
 */
package app.layout;

import java.util.Date;

public interface DateNumberFormatter {
	public abstract String formatNumber(double doubleNumber, String picture);
	public abstract String formatDate(Date date, String picture, int foliosSiglo);
}
