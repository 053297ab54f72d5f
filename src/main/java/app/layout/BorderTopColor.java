package app.layout;

/**
 * Tag filter bound to the CSS border-top-color property name.
 */
public final class BorderTopColor extends AbstractTagFilter
{
    public BorderTopColor() {
        super("border-top-color");
    }
}
