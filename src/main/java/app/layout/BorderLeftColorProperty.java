/*
 * Tag filter bound to the CSS property name border-left-color.
 */
package app.layout;

public final class BorderLeftColorProperty extends AbstractTagFilter {
    public BorderLeftColorProperty() {
        super("border-left-color");
    }
}
