/*
 * Declares an empty public class with no fields or methods.
 */
package app.doc.image;

public class ReservedMarkerA {
}
