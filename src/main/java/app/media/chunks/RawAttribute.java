package app.media.chunks;

/**
 * An attribute as read from the text of a start tag: its prefix (null for none), local name and
 * value, and where its text starts and ends in the stream.
 */
public class RawAttribute
{
    public final String prefix;
    public final String localName;
    public final String value;
    public final int start;
    public final int end;

    public RawAttribute(String prefix, String localName, String value, int start, int end)
    {
        this.prefix = prefix;
        this.localName = localName;
        this.value = value;
        this.start = start;
        this.end = end;
    }
}
