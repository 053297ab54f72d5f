/*
 * Adds a public label string and an int count to what ItemHolder holds; the class is declared
 * Cloneable so that copy can go through clone.
 */
package app.layout;

public final class Label extends ItemHolder implements Cloneable
{
    public String  label;
    public int    count;
    /** Returns a clone whose items are taken from getItems(). */
    public final Label copy()
    {
        try
        {
            final Label result = (Label)this.clone();
            result.items       = this.getItems();
            return result;
        }
        catch (final CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
