/*
 * Declares a public class that has no declared members.
 */
package app.chart2;

public class EmptyMarker3 {
}
