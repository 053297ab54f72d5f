/*
 * Pairs a resource category's dictionary name, such as Font, with a short prefix string.
 */
package f.g.b.yf0.pdfwriter;

public class ResourceType
{
    public final String name;
    public final String prefix;

    public ResourceType(String name, String prefix)
    {
        this.name = name;
        this.prefix = prefix;
    }
}
