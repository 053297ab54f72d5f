/*
 * Mutable pairing of an untyped value with an int type tag.
 */
package app.chart;

public class TaggedValue2
{
    public Object value;
    public int type;

    public TaggedValue2()
    {
    }
}
