/*
 * Rotation options that default to disabled, starting at 0, spanning 360 degrees and clockwise.
 * copy returns a field-by-field clone, which shares nothing with the original because every field
 * here is primitive.
 */
package app.layout;

public class RotationSettings implements Cloneable 
{
    public boolean enabled;
    public int start;
    public int degrees;
    public boolean clockwise;

    public RotationSettings() 
    {
        this.start = 0;
        this.degrees = 360;
        this.clockwise = true;
    }

    public final RotationSettings copy() 
    {
        try 
        {
            return (RotationSettings)this.clone();
        } 
        catch (CloneNotSupportedException e) 
        {
            throw new IllegalStateException(e);
        }
    }
}
