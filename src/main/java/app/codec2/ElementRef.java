/*
 * Holds a named reference with its owner, an index and an optional label.
 */
package app.codec2;

public final class ElementRef
{
    public final String name;
    public final int index;
    public String label;

    public SourceLocator2 owner;

    public ElementRef(SourceLocator2 owner, String name)
    {
        this.owner = owner;
        this.name = name;
        // The two-argument form fixes the index at 2. Both constructors leave the label null.
        this.index = 2;
        this.label = null;
    }

    public ElementRef(SourceLocator2 owner, String name, int index)
    {
        this.owner = owner;
        this.name = name;
        this.index = index;
        this.label = null;
    }
}
