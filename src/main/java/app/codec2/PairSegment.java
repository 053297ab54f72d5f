/*
 * A FilterGroup that carries two kind codes. The codes decide whether it reports a symbol encoding
 * and are passed into the single cmap segment table it produces.
 */
package app.codec2;

public final class PairSegment extends FilterGroup {
	public int kindB;
	
	public int kindA;
	
	public PairSegment(GlyphList<Integer> tr, int start, final int start2, final int end) {
		super(tr, start);
		// The parameter start2 becomes kindA and end becomes kindB.
		this.kindA = start2;
		this.kindB = end;
	}
	
	@Override
	public final boolean isSymbolEncoding() {
		// Platform 3 with encoding 0 is the Windows symbol encoding.
		return kindA == 3 && kindB == 0;
	}
	
	@Override
	public final TagSupport[] toSegments() {
		return new TagSupport[] {new CmapSegmentTable(kindA, kindB, mappings, language)};
	}
	
}
