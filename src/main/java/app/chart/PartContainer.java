/*
 * Groups a styles reference and theme data, both created up front.
 */
package app.chart;

public class PartContainer {
	public OwnerRef styles = new OwnerRef();
	public ThemeData theme = new ThemeData();
}
