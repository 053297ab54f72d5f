/*
 * Declares no members, so implementing it adds no methods.
 */
package app.layout;

public interface Marker {
}
