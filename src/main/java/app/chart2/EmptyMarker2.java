/*
 * Declares an empty class with no fields or methods.
 */
package app.chart2;

public class EmptyMarker2 {
}
