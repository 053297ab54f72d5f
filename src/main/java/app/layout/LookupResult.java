/*
 * Pairs a new cursor at span and n with a flag and a match result.
 */
package app.layout;

public final class LookupResult {
	public ChunkCursor holder;
	public boolean flagged;
	public boolean matched;

	public LookupResult(final Span span, final int n, final boolean flagged, final ChunkCursor chunkCursor) throws Exception {
		this.holder = new ChunkCursor(span, n);
		this.flagged = flagged;
		// True when the given cursor's element comes before span, or is span with an index of at
		// most n; a null cursor gives false.
		this.matched = (chunkCursor != null && (FormulaLayout.isBefore(chunkCursor.getElement(), span) || (chunkCursor.getElement() == span && chunkCursor.getIndex() <= n)));
	}
}
