package f.g.a.mc.draw;

/**
 * Holds a name and its raw bytes (the constructor that took a style too stands in app.codec2.UncalledHelpers).
 */
public class ResourceEntry
{
    public String name;
    public byte[] data;
}
