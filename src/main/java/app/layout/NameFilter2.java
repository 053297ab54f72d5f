package app.layout;

/**
 * Base for filters that test a text with accepts and rewrite it with transform.
 */
public abstract class NameFilter2
{
    public NameFilter2()
    {
    }

    public abstract boolean accepts(String text);

    public abstract String transform(String text);
}
