/*
 * Abstract string operations for subclasses, plus a concrete average digit width measured through
 * a GlyphMeasure.
 */
package app.chart;

public abstract class TextMeasure {

	public abstract int textLength(String str);

	public abstract int countChar(String str, char c);

	public abstract int indexOfText(String str, String s1);

	// average width of a decimal digit
	public double measureDigits(GlyphMeasure m) {
		String str = "0123456789";
		// One call measures all ten digits; e.g. a width of 55 gives 5.5.
		return m.measureText(str, false, 1.0) / 10.0;
	}

}
