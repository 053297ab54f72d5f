/*
 * Pairs an integer index with a name in two public mutable fields.
 */
package app.media.chunks;

public class NamedIndex
{
    public NamedIndex(int id, String name)
    {
        this.index = id;
        this.name = name;
    }

    public int index;
    public String name;
}
