/*
 * Copies itself through clone, then replaces the copy's fill and stroke styles with the results of
 * their own copy methods.
 */
package app.layout;

public abstract class StyledCopyable implements Cloneable
{
    public StyleSpec fillStyle;
    public ClonablePart strokeStyle;

    public final StyledCopyable copy()
    {
        Object cloned;
        try
        {
            cloned = this.clone();
        }
        catch(CloneNotSupportedException e)
        {
            // Object.clone throws this only for classes that are not Cloneable, and this class is
            // Cloneable.
            throw new IllegalStateException(e);
        }

        StyledCopyable copy = (StyledCopyable)cloned;
        StyleSpec fill = this.fillStyle;
        if(fill != null)
        {
            copy.fillStyle = fill.copy();
        }

        ClonablePart stroke = this.strokeStyle;
        if(stroke != null)
        {
            copy.strokeStyle = stroke.copy();
        }

        return copy;
    }

    public abstract int getTypeCode();
}
