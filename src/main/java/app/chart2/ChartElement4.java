/*
 * Empty interface in app.chart2 that declares no members.
 */
package app.chart2;

public interface ChartElement4 {
}
