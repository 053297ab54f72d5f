package app.layout;

/**
 * The name in an @page rule's selector, such as the section class an exported section's page
 * settings are written under; it accepts only that name.
 */
public final class PageName extends NameFilter
{
    public String name;

    public PageName(String name)
    {
        this.name = name;
    }

    @Override
    public final String getName()
    {
        return this.name;
    }

    @Override
    public final boolean accepts(String name)
    {
        return this.name.equals(name);
    }
}
