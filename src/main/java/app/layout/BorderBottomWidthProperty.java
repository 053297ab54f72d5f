/*
 * A conditional style named "border-bottom-width", with inheritability chosen by the caller.
 */
package app.layout;

public final class BorderBottomWidthProperty extends ConditionalStyle
{
    public BorderBottomWidthProperty(boolean inheritable)
    {
        super("border-bottom-width", inheritable);
    }
}
