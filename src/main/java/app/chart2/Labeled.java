/*
 * Exposes a single text label.
 */
package app.chart2;

public interface Labeled {
	String getLabel();
}
