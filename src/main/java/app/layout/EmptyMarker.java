/*
 * An empty final class with no fields, methods or constructors declared.
 */
package app.layout;

public final class EmptyMarker {
}
