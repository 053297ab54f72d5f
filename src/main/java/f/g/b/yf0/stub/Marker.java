/*
 * Declares an empty class with no fields or methods.
 */
package f.g.b.yf0.stub;

public class Marker {
}
