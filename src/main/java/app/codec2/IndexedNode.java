/*
 * A leaf glyph-subset state that wraps a QualifiedName. setGlyphList appends the node to the list
 * and stores its position in index, which setGlyphIds and setUsedGlyphs then set in the given bit
 * sets, so setGlyphList must run first while index is still -1. EMPTY is never appended and keeps
 * index 0 from the static block, and copy returns a fresh node with index -1.
 */
package app.codec2;

import java.util.BitSet;
import java.util.List;

public final class IndexedNode extends GlyphSubsetState {
	public static final IndexedNode EMPTY = new IndexedNode(null);

	public final QualifiedName content;
	public int index = -1;

	public IndexedNode(final QualifiedName content) {
		this.content = content;
	}

	@Override
	public void setComponents(final BitSet[] arrays) {
	}

	@Override
	public void setGlyphList(final List<IndexedNode> glyphList) {
		if (this != IndexedNode.EMPTY) {
			index = glyphList.size();
			glyphList.add(this);
		}
	}

	@Override
	public void setGlyphIds(final BitSet bits) {
		bits.set(index);
	}

	@Override
	public GlyphSubsetState copy() {
		return new IndexedNode(content);
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void setUsedGlyphs(final BitSet usedGlyphs) {
		usedGlyphs.set(index);
	}

	@Override
	public String toString() {
		return (content == null) ? "[null]" : content.toString();
	}

	static {
		IndexedNode.EMPTY.index = 0;
	}
}
