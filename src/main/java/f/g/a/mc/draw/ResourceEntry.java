package f.g.a.mc.draw;

/**
 * Holds a name, its style and its raw bytes, exactly as passed in.
 */
public class ResourceEntry
{
    public ResourceEntry(String name, StyleInfo style, byte[] data)
    {
        this.name = name;
        this.style = style;
        this.data = data;
    }

    public String name;
    public StyleInfo style;
    public byte[] data;
}
