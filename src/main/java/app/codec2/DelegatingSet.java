/*
 * Wraps another GlyphSubsetState and forwards each setter to it, while copy, isEmpty and toString
 * answer on their own. Copy wraps whatever delegate.copy returns in a fresh DelegatingSet.
 */
package app.codec2;

import java.util.BitSet;
import java.util.List;

public final class DelegatingSet extends GlyphSubsetState
{
    // CONSTRUCTOR

    public DelegatingSet(GlyphSubsetState delegate)
    {
        super();
        this.delegate = delegate;
    }

    // METHODS

    public void setGlyphList(List<IndexedNode> value)
    {
        this.delegate.setGlyphList(value);
    }

    public void setGlyphIds(BitSet value)
    {
        this.delegate.setGlyphIds(value);
    }

    public GlyphSubsetState copy()
    {
        return (new DelegatingSet(this.delegate.copy()));
    }

    public boolean isEmpty()
    {
        return true;
    }

    public void setUsedGlyphs(BitSet value)
    {
        this.delegate.setUsedGlyphs(value);
    }

    public void setComponents(BitSet[] value)
    {
        this.delegate.setComponents(value);
    }

    @Override
    public String toString()
    {
        StringBuilder sb;
        sb = new StringBuilder();
        // Appending the delegate object prints its toString, or "null" when the field is null, and
        // the marker [?] follows.
        sb.append(this.delegate);
        sb.append("[?]");
        return sb.toString();
    }

    // FIELDS

    public GlyphSubsetState delegate;

}
