/*
 * Declares an empty marker interface with no methods or constants.
 */
package app.codec2;

public interface Marker5 {
}
