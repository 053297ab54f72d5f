/*
 * An empty interface that declares no methods or constants.
 */
package app.chart2;

public interface Marker4 {
}
