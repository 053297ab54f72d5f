/*
 * A StyleFilter2 bound to the property name "border-left-style".
 */
package app.layout;

public final class BorderLeftStyleProperty extends StyleFilter2 {
    public BorderLeftStyleProperty() {
        super("border-left-style");
    }
}
