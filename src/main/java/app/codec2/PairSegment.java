package app.codec2;

public final class PairSegment extends FilterGroup {
	public int kindB;
	
	public int kindA;
	
	/**
	 * start2 is stored as kindA and end as kindB.
	 */
	public PairSegment(GlyphList<Integer> tr, int start, final int start2, final int end) {
		super(tr, start);
		this.kindA = start2;
		this.kindB = end;
	}
	
	@Override
	public final boolean isDegenerate() {
		// Only the pair kindA 3 with kindB 0 counts as degenerate.
		return kindA == 3 && kindB == 0;
	}
	
	@Override
	public final TagSupport[] toSegments() {
		return new TagSupport[] {new CmapSegmentTable(kindA, kindB, glyphs, start)};
	}
	
}
