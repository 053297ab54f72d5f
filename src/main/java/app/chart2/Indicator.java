/*
 * Exposes a value together with its label and a float weight.
 */
package app.chart2;

public interface Indicator {
	Object getValue();
	String getLabel();
	float getWeight();
}
