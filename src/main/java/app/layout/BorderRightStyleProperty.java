/*
 * Registers a StyleFilter2 under the CSS property name border-right-style.
 */
package app.layout;

public final class BorderRightStyleProperty extends StyleFilter2 {
    public BorderRightStyleProperty() {
        super("border-right-style");
    }
}
