/*
 * Contract for items that expose a text label and a visibility flag.
 */
package app.layout;

public interface Labeled {
    String  label();
    boolean isVisible();
}
