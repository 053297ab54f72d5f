/*
 * Concatenation node in a tree of GlyphSubsetState that matches left followed by right. It derives
 * its leading positions (firstSet), trailing positions (lastSet) and emptiness from both children.
 * setComponents links each trailing position of left to the leading positions of right.
 */
package app.codec2;

import app.helpers.Calculations;
import java.util.BitSet;
import java.util.List;

public final class SequenceNode extends GlyphSubsetState {
	
	public BitSet firstSet;
	public final boolean nullable;
	
	public BitSet lastSet;
	public GlyphSubsetState left, right;
	
	public SequenceNode(GlyphSubsetState s1, GlyphSubsetState s2) {
		left = s1;
		right = s2;
		// The sequence can match nothing only when both parts can.
		nullable = left.isEmpty() && right.isEmpty();
	}
	
	@Override
	public void setGlyphList(List<IndexedNode> nodeList) {
		left.setGlyphList(nodeList);
		right.setGlyphList(nodeList);
	}
	
	@Override
	public void setGlyphIds(BitSet glyphIds) {
		// Computed once and cached, so later calls just OR the cached set into the argument.
		if (lastSet == null) {
			BitSet b = lastSet = new BitSet();
			right.setGlyphIds(b);
			// If the right part can be empty, positions ending the left part also end the
			// sequence.
			if (right.isEmpty()) {
				left.setGlyphIds(lastSet);
			}
		}
		glyphIds.or(lastSet);
	}
	
	@Override
	public boolean isEmpty() {
		return nullable;
	}
	
	@Override
	public GlyphSubsetState copy() {
		return new SequenceNode(left.copy(), right.copy());
	}
	
	@Override
	public void setUsedGlyphs(BitSet glyphIds) {
		if (firstSet == null) {
			BitSet b = firstSet = new BitSet();
			left.setUsedGlyphs(b);
			// If the left part can be empty, the right part's leading positions also lead the
			// sequence.
			if (left.isEmpty()) {
				right.setUsedGlyphs(firstSet);
			}
		}
		glyphIds.or(firstSet);
	}
	
	@Override
	public void setComponents(BitSet[] components) {
		BitSet string;
		left.setComponents(components);
		right.setComponents(components);
		string = new BitSet();
		right.setUsedGlyphs(string);
		BitSet bitSet = new BitSet();
		left.setGlyphIds(bitSet);
		// each position that can end the left part is followed by the right part's leading positions
		int i = -1;
		while (true) {
			++i;
			i = bitSet.nextSetBit(i);
			if (i < 0) {
				break;
			}
			components[i].or(string);
		}
	}
	
	@Override
	public String toString() {
		return Calculations.newBuilderFromChar('(').append(left.toString()).append(", ").append(right.toString()).append(')').toString();
	}
}
