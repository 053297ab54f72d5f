package app.codec2;

import java.util.BitSet;
import java.util.List;

/**
 * A node of a content model (a leaf, a sequence, an alternation or a repetition). Each node
 * reports whether it can match nothing and fills in the sets of leaf positions it uses.
 */
public abstract class GlyphSubsetState {
    /** Hands the node the list that leaves add themselves to, numbering them in order. */
    public abstract void setGlyphList(List<IndexedNode> glyphs);

    /** Adds the positions of the leaves this node can end with. */
    public abstract void setGlyphIds(BitSet glyphIds);

    /** Adds the positions of the leaves this node can start with. */
    public abstract void setUsedGlyphs(BitSet glyphSet);

    /** Adds, for each leaf, the positions that may follow it. */
    public abstract void setComponents(BitSet[] components);

    /** Whether the node can match an empty sequence. */
    public abstract boolean isEmpty();

    public abstract GlyphSubsetState copy();
}
