/*
 * Declares no members; implementing it only adds this type to a class.
 */
package app.layout;

public interface Marker6 {
   // marker
}
