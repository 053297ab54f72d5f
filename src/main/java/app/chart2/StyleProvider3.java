/*
 * Declares one accessor returning a style as a BaseEffect.
 */
package app.chart2;

public interface StyleProvider3 {
	public BaseEffect getStyle();
}
