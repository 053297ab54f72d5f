/*
 * An empty interface with no members, used only as a type that classes can implement.
 */
package app.codec2;

public interface MarkerInterface {
}
