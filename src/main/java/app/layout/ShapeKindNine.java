/*
 * Default properties variant that differs from its base only by reporting kind 9.
 */
package app.layout;

public final class ShapeKindNine extends DefaultProperties3
{
    @Override
    public final int getKind()
    {
        return 9;
    }
}
