/*
 * Declares an empty final class with no members.
 */
package app.layout;

public final class EmptyMarker2 {
}
