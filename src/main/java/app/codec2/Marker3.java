/*
 * Empty final class with no fields or methods; it carries no state.
 */
package app.codec2;

public final class Marker3 {
}
