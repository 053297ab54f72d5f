/*
 * Declares a type with no members, so implementing it adds no methods.
 */
package app.chart2;

public interface Marker8 {
}
