/*
 * An empty interface: it declares no members of its own.
 */
package app.codec2;

public interface Marker2 {
}
