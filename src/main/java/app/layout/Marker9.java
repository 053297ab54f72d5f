/*
 * Marker interface that declares no methods for implementers to provide.
 */
package app.layout;

public interface Marker9 {
}
