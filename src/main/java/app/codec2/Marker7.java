/*
 * Declares an empty class: no fields, no methods, only a type.
 */
package app.codec2;

public class Marker7 {
}
