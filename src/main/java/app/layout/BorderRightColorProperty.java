/*
 * Passes the border-right-color name to its AbstractTagFilter base and adds nothing else.
 */
package app.layout;

public final class BorderRightColorProperty extends AbstractTagFilter
{
    public BorderRightColorProperty() {
        super("border-right-color");
    }
}
