/*
 * Conditional style for border-right-width; the caller chooses whether it inherits.
 */
package app.layout;

public final class BorderRightWidth extends ConditionalStyle
{
    public BorderRightWidth(boolean isInherited) 
    {
        super("border-right-width", isInherited);
    }
    
}
