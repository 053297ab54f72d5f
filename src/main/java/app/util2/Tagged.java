/*
 * Marker interface with no members.
 */
package app.util2;

public interface Tagged {
}
