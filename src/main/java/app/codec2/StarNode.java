/*
 * Wraps another GlyphSubsetState and forwards the glyph list, id and usage calls to it. It reports
 * itself as empty in every case and adds "*" after the inner node's text. setComponents adds the
 * inner node's used glyphs to the component set of each glyph id the inner node reports.
 */
package app.codec2;

import java.util.BitSet;
import java.util.List;

public final class StarNode extends GlyphSubsetState {
    public GlyphSubsetState inner;

    public StarNode(GlyphSubsetState inner)
    {
        this.inner = inner;
    }

    @Override
    public final void setGlyphList(List<IndexedNode> glyphs)
    {
        inner.setGlyphList(glyphs);
    }

    @Override
    public final void setGlyphIds(BitSet bitSet)
    {
        inner.setGlyphIds(bitSet);
    }

    @Override
    public final GlyphSubsetState copy()
    {
        return new StarNode(inner.copy());
    }

    @Override
    public final void setUsedGlyphs(BitSet usedIds)
    {
        inner.setUsedGlyphs(usedIds);
    }

    @Override
    public final boolean isEmpty() { return true; }

    @Override
    public final void setComponents(BitSet[] componentIds)
    {
        inner.setComponents(componentIds);
        // componentIds needs an entry for each bit set in set2, or indexing fails. For example,
        // with ids {3, 5} and used glyphs {7}, componentIds[3] and componentIds[5] both gain bit
        // 7.
        BitSet set1 = new BitSet();
        inner.setUsedGlyphs(set1);
        BitSet set2 = new BitSet();
        inner.setGlyphIds(set2);
        // Search starts at bit 0, so every set bit is visited
        int i = -1;
        while (true)
        {
            i = set2.nextSetBit(i + 1);
            if (i < 0)
            {
                break;
            }
            componentIds[i].or(set1);
        }
    }

    @Override
    public final String toString()
    {
        return inner.toString() + "*";
    }
}
