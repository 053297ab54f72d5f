/*
 * Declares an empty marker class with no fields or methods.
 */
package app.layout;

public final class ReservedMarker {}
