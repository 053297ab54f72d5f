/*
 * A name filter with an empty name that accepts every name.
 */
package app.layout;

public final class EmptyAttributeValue extends NameFilter
{
    public EmptyAttributeValue()
    {
    }

    @Override
    public final String getName()
    {
        return "";
    }

    @Override
    public final boolean accepts(String name)
    {
        return true;
    }
}
