/*
 * Provides one shared DefaultTagged instance, created when the class loads.
 */
package app.chart2;

public class DefaultTagged implements Tagged2 {
	public static DefaultTagged instance;

	static {
		instance = new DefaultTagged();
	}
}
