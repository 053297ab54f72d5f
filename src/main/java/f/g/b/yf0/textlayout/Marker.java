/*
 * Declares an empty class with no fields or methods.
 */
package f.g.b.yf0.textlayout;

public class Marker {
}
