/*
 * Holds a text value with a level and an enabled flag.
 */
package app.codec2;

public final class TaggedString
{
    public String text;
    public boolean enabled;

    public int level;

    public TaggedString(String text, int level, boolean enabled)
    {
        this.text = text;
        this.level = level;
        this.enabled = enabled;
    }

    /**
     * One shared mutable instance. Its fields are public, so changing them affects every user of
     * EMPTY.
     */
    public static TaggedString EMPTY = new TaggedString("", 0, false);
}
