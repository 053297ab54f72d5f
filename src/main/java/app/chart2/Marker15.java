/*
 * A marker interface with no members; implementing it adds no behaviour.
 */
package app.chart2;

public interface Marker15 {
}
