/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package app.chart;

public class Marker3 {
}
