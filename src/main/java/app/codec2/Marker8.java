/*
 * Declares no members; implementing it only gives a class this type.
 */
package app.codec2;

public interface Marker8 {
}
