/*
 * Declares an empty class with no fields, methods or behaviour of its own.
 */
package f.g.b.yf0.pdfwriter;

public class Marker {
}
