/*
 * Adds a readable and writable visibility flag to Tag5.
 */
package app.chart2;

public interface Visibility extends Tag5
{
	boolean isVisible();
	void setVisible(boolean value);
}
