/*
 * Declares an empty marker interface with no methods.
 */
package app.layout;

public interface Marker3 {
}
