/*
 * Factory interface whose single method creates ChartDefaults2 and may throw.
 */
package app.layout;

public interface Loader {

	ChartDefaults2 create() throws Exception;
}
