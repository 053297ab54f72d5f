/*
 * Holds a double scale factor, 1 unless another is given.
 */
package app.layout;

/**
 * Holds a scale value.
 * Supports cloning.
 */
public class Scale extends Node implements Cloneable
{
    public double value;

    @Override
    public final Node unwrap()
    {
        try
        {
            // Returns a clone instead of this object; CloneNotSupportedException is rethrown as
            // IllegalStateException.
            return (Scale) this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /* Value=1.0 by default */
    public Scale()
    {
        value = 1;
    }

    public Scale(double value)
    {
        this.value = value;
    }
}
