/*
 * Declares a one-method contract for types that supply a String label.
 */
package app.layout;

public interface Labeled2 {

    String label();
}
