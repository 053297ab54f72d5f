/*
 * Indexed view of ExtendedAttribute items, constructed with 0 passed to its base.
 */
package app.layout;

public final class ShapeList4 extends IndexedView<ExtendedAttribute>
{
    public ShapeList4()
    {
        super(0);
    }
}
