/*
 * An empty type that declares no fields or methods.
 */
package app.chart;

public class Marker {
}
