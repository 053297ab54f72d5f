/*
 * Pairs a layout settings object with a modified flag and makes copies that do not share the
 * settings object.
 */
package app.layout;

public class AttributeSet2 implements Cloneable
{
    public LayoutSettings3 attributes = new LayoutSettings3();
    public boolean modified;

    public final AttributeSet2 copy()
    {
        AttributeSet2 result;

        try
        {
            // Object.clone copies fields shallowly, so attributes is replaced below with the
            // result of its own copy call.
            Object obj3 = clone();
            result = (AttributeSet2) obj3;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }

        result.attributes = attributes.copy();
        return result;
    }
}
