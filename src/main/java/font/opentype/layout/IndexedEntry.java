/*
 * Pairs an index with an AnchorTable; both are set by the constructor and stay public.
 */
package font.opentype.layout;

public class IndexedEntry {

    public int index;

    public AnchorTable entry;

    public IndexedEntry( int index, AnchorTable entry )
    {
        this.index = index;
        this.entry = entry;
    }
}
