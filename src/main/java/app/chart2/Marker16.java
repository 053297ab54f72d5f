/*
 * Declares no members, so implementing it adds only the type itself.
 */
package app.chart2;

public interface Marker16 {
}
