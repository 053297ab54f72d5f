/*
 * Abstract name filter whose public final methods all delegate: matches and matchesName call
 * accepts, and every other named method calls transform, so a subclass implements only those two
 * to serve each of these call names.
 */
package app.layout;

public abstract class NameFilter2
{
    public NameFilter2()
    {
    }

    public abstract boolean accepts(String text);

    public abstract String transform(String text);

    public final boolean matches(String text)
    {
        return accepts(text);
    }

    public final boolean matchesName(String text)
    {
        return accepts(text);
    }

    public final String wrapName(String text)
    {
        return transform(text);
    }

    public final String apply(String text)
    {
        return transform(text);
    }

    public final String qualify(String text)
    {
        return transform(text);
    }

    public final String format(String text)
    {
        return transform(text);
    }

    public final String applyPrefix(String text)
    {
        return transform(text);
    }

    public final String quote(String text)
    {
        return transform(text);
    }

    public final String withPrefix(String text)
    {
        return transform(text);
    }
}
