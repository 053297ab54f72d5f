package app.chart;

public class ChunkMerger {
	public CellRect bounds;
	public byte kind = 0;
	// A ValueMatrix for kinds 1, 2, 17, 18, 33 and 34; for kinds 3, 4, 19, 20, 35 and 36 an
	// Object[] holding a ValueMatrix[] at index 0 and a BitArray2 at index 3.
	public Object payload;
	public int extra;

	public int baseIndex = 0;
	public short colLead = 0;
	public int depth;
	public Formattable anchor;

	public final boolean fitsLeft(ChunkMerger other, int gap) {
		ValueMatrix[] mine = (ValueMatrix[]) ((Object[]) this.payload)[0];
		if (gap >= mine.length)
			return true;
		ValueMatrix[] theirs = (ValueMatrix[]) ((Object[]) other.payload)[0];
		if (theirs.length + gap < 0)
			return true;
		int theirTotal = 0;
		for (ValueMatrix k : theirs)
			if (isUsable(k))
				theirTotal++;
		// Fewer than half of the neighbour's entries usable always fits.
		if (theirTotal * 2 < theirs.length)
			return true;
		// Example: theirs has length 4 with 3 usable, mine has length 6, gap 1; slots 1 to 4 need
		// at least 2 usable entries.
		int end = Math.min(theirs.length + gap, mine.length);
		int memberTotal = 0;
		for (int i = Math.max(0, gap); i < end; i++)
			if (isUsable(mine[i]))
				memberTotal++;
		if (memberTotal * 2 > theirTotal)
			return true;
		// Failing the count, it fits only if the neighbour's window runs past either end of mine.
		return gap < 0 || gap + theirs.length > mine.length;
	}

	public final boolean fitsAbove(ChunkMerger other, int memberCount, int newCount) {
		ValueMatrix[] mine = (ValueMatrix[]) ((Object[]) this.payload)[0];
		// Requires memberCount < mine.length when the later index is read.
		if (newCount > 4 && mine.length - memberCount > 2)
			return false;
		// Other must hold a single ValueMatrix, that is kind 1, 2, 17, 18, 33 or 34.
		if (!isUsable((ValueMatrix) other.payload))
			return true;
		return isUsable(mine[memberCount]);
	}

	public final boolean fitsRange(ChunkMerger other, int a, int b, int length) {
		// Applies only when the neighbour's index 0 falls inside the cover, i.e. b <= 0 < b +
		// length.
		if (b <= 0 && b + length > 0) {
			if (!isUsable((ValueMatrix) other.payload)) {
				ValueMatrix[] mine = (ValueMatrix[]) ((Object[]) this.payload)[0];
				// An empty window has no unusable entries and so gives true.
				int end = Math.min(length + a, mine.length);
				for (int i = Math.max(0, a); i < end; i++)
					if (!isUsable(mine[i]))
						return false;
				return true;
			}
			return false;
		}
		return false;
	}

	public final boolean fitsSpan(ChunkMerger other, int a, int b, CellRect bb) {
		if (bb.coversAllRows())
			return true;
		if (bb.coversAllCols())
			return false;
		int left = bb.rowCount() + a;
		if (left <= 0)
			return true;
		int right = bb.colCount() + b;
		if (right <= 0)
			return false;
		ValueMatrix[] mine = (ValueMatrix[]) ((Object[]) this.payload)[0];
		if (a >= mine.length)
			return true;
		ValueMatrix[] theirs = (ValueMatrix[]) ((Object[]) other.payload)[0];
		if (b >= theirs.length) {
			return false;
		}
		int start = a < 0 ? 0 : a;
		int bstart = b < 0 ? 0 : b;
		int end = left > mine.length ? mine.length : left;
		int bend = right > theirs.length ? theirs.length : right;
		int myGaps = 0;
		for (int i = start; i < end; i++)
			if (!isUsable(mine[i]))
				myGaps++;
		int theirGaps = 0;
		for (int i = bstart; i < bend; i++)
			if (!isUsable(theirs[i]))
				theirGaps++;
		// The side with more gaps inside the cover decides first.
		if (theirGaps > myGaps)
			return true;
		// Ties go by shape: 6 rows by 3 columns gives false, 5 by 3 gives true.
		return bb.rowCount() >= (bb.colCount() << 1) ? false : true;
	}

	/**
	 * Compares this chunk with {@code neighbour} inside {@code cover}, choosing the test by the
	 * kinds of both chunks.
	 */
	public final boolean canPlace(ChunkMerger neighbour, CellRect cover) {
		// Offsets below are indexes into a payload: cover.firstRow 10, bounds.firstRow 8,
		// baseIndex 1 gives 1. Kinds 3, 19 and 35 use rows and baseIndex; 4, 20 and 36 use columns
		// and colLead.
		switch (this.kind) {
			case 1 :
			case 17 :
				switch (neighbour.kind) {
					case 1 :
					case 17 :
						return isUsable((ValueMatrix) this.payload);
					case 2 :
					case 18 :
					case 34 :
						if (cover.coversAllRows())
							return false;
						if (cover.coversAllCols())
							return true;
						return isUsable((ValueMatrix) this.payload);
					case 3 :
					case 19 :
					case 35 :
						return !neighbour.fitsRange(this,
								cover.firstRow - neighbour.bounds.firstRow - neighbour.baseIndex,
								cover.firstRow - this.bounds.firstRow - this.baseIndex, cover.rowCount());
					case 6 :
					case 33 :
						return false;
					default :
						return true;
				}
			case 2 :
			case 18 :
				switch (neighbour.kind) {
					case 1 :
					case 17 :
					case 33 :
						if (cover.coversAllRows())
							return true;
						if (cover.coversAllCols())
							return false;
						return isUsable((ValueMatrix) this.payload);
					case 2 :
					case 18 :
						return isUsable((ValueMatrix) this.payload);
					case 4 :
					case 20 :
					case 36 :
						return !neighbour.fitsRange(this,
								cover.firstCol - neighbour.bounds.firstCol - neighbour.colLead,
								cover.firstCol - this.bounds.firstCol - this.colLead, cover.colCount());
					case 6 :
					case 34 :
						return false;
					default :
						return true;
				}
			case 3 :
			case 19 :
			case 35 :
				switch (neighbour.kind) {
					case 1 :
					case 17 :
					case 33 :
						return this.fitsRange(neighbour, cover.firstRow - this.bounds.firstRow - this.baseIndex,
								cover.firstRow - neighbour.bounds.firstRow - neighbour.baseIndex, cover.rowCount());
					case 2 :
					case 6 :
					case 18 :
					case 34 :
						return false;
					case 3 :
					case 19 :
					case 35 :
						return this.compareDensity(neighbour, cover.firstRow - this.bounds.firstRow - this.baseIndex,
								cover.firstRow - neighbour.bounds.firstRow - neighbour.baseIndex, cover.rowCount());
					case 4 :
					case 20 :
					case 36 :
						return this.fitsSpan(neighbour, cover.firstRow - this.bounds.firstRow - this.baseIndex,
								cover.firstCol - neighbour.bounds.firstCol - neighbour.colLead, cover);
					default :
						return true;
				}
			case 4 :
			case 20 :
			case 36 :
				switch (neighbour.kind) {
					case 1 :
					case 6 :
					case 17 :
					case 33 :
						return false;
					case 2 :
					case 18 :
					case 34 :
						return this.fitsRange(neighbour, cover.firstCol - this.bounds.firstCol - this.colLead,
								cover.firstCol - neighbour.bounds.firstCol - neighbour.colLead, cover.colCount());
					case 3 :
					case 19 :
					case 35 :
						return neighbour.fitsSpan(this,
								cover.firstRow - neighbour.bounds.firstRow - neighbour.baseIndex,
								cover.firstCol - this.bounds.firstCol - this.colLead, cover);
					case 4 :
					case 20 :
					case 36 :
						return this.compareDensity(neighbour, cover.firstCol - this.bounds.firstCol - this.colLead,
								cover.firstCol - neighbour.bounds.firstCol - neighbour.colLead, cover.colCount());
					default :
						return true;
				}
			case 6 :
				return true;
			case 33 :
				switch (neighbour.kind) {
					case 2 :
					case 18 :
					case 34 :
						if (cover.coversAllRows())
							return false;
						if (cover.coversAllCols())
							return true;
						return false;
					case 3 :
					case 19 :
					case 35 :
						return !neighbour.fitsRange(this,
								cover.firstRow - neighbour.bounds.firstRow - neighbour.baseIndex,
								cover.firstRow - this.bounds.firstRow - this.baseIndex, cover.rowCount());
					case 1 :
					case 6 :
					case 17 :
					case 33 :
						return false;
					default :
						return true;
				}
			case 34 :
				switch (neighbour.kind) {
					case 1 :
					case 17 :
					case 33 :
						return cover.coversAllRows();
					case 2 :
					case 6 :
					case 18 :
					case 34 :
						return false;
					case 4 :
					case 20 :
					case 36 :
						return !neighbour.fitsRange(this,
								cover.firstCol - neighbour.bounds.firstCol - neighbour.colLead,
								cover.firstCol - this.bounds.firstCol - this.colLead, cover.colCount());
					default :
						return true;
				}
		}
		// Any kind not listed here, including a flagged kind, cannot be placed.
		return false;
	}

	public final boolean advance() {
		switch (this.kind) {
			// Kinds 33 and 34 become 17 and 18 only when combine yields a matrix; otherwise
			// nothing changes.
			case 33 : {
				Formattable[] tmp = (Formattable[]) ((ValueMatrix) this.payload).getData();
				ValueMatrix p = combine(tmp);
				if (p != null) {
					this.kind = 17;
					this.payload = p;
					return true;
				}
				return false;
			}
			case 34 : {
				Formattable[] tmp = (Formattable[]) ((ValueMatrix) this.payload).getData();
				ValueMatrix p = combine(tmp);
				if (p != null) {
					this.kind = 18;
					this.payload = p;
					return true;
				}
				return false;
			}
			case 35 : {
				Object[] osa = (Object[]) this.payload;
				ValueMatrix[] kos = (ValueMatrix[]) osa[0];
				BitArray2 tta = (BitArray2) osa[3];
				byte s = resolveConstants(kos, tta);
				// Only status 2 changes the kind; any other nonzero status still returns true with
				// the payload kept.
				if (s == 2) {
					BitArray2 flipped = BitArray2.create(kos.length);
					tta.copyRange(kos.length, flipped, 0, kos.length);
					osa[3] = flipped;
					this.kind = 19;
					return true;
				}
				return s != 0;
			}
			case 36 : {
				Object[] osa = (Object[]) this.payload;
				ValueMatrix[] kos = (ValueMatrix[]) osa[0];
				BitArray2 tta = (BitArray2) osa[3];
				byte s = resolveConstants(kos, tta);
				if (s == 2) {
					BitArray2 flipped = BitArray2.create(kos.length);
					tta.copyRange(kos.length, flipped, 0, kos.length);
					osa[3] = flipped;
					this.kind = 20;
					return true;
				}
				return s != 0;
			}
			default :
				return false;
		}
	}

	public final RangeView createSegment(CellReference home, CellCalculator qg1, ValueMatrix diag, int tlIdx,
			int blIdx, boolean trLast, boolean blLast) {
		// A single row takes one cell when tlIdx is in range, else a constant.
		if (home.getRowCount() == 1) {
			if (tlIdx >= 0 && tlIdx < diag.getCount()) {
				return new FillRegion(diag.getCell(tlIdx), anchor, 11, 1, home.getColCount(), 0, blIdx,
						qg1.rowOrigin, qg1.colOrigin, trLast, blLast);
			}
			return new ConstantArray(anchor, 11, 1, home.getColCount());
		} else if (tlIdx < diag.getCount() && home.getRowCount() + tlIdx >= 1) {
			// Only the last row reaches diag index 0; example: 3 rows with tlIdx -2 gives offset
			// 2.
			if (home.getRowCount() + tlIdx == 1) {
				return new FillRegion(diag.getCell(0), anchor, 11, home.getRowCount(), home.getColCount(), -tlIdx,
						blIdx, qg1.rowOrigin, qg1.colOrigin, trLast, blLast);
			} else if (tlIdx == diag.getCount() - 1) {
				return new FillRegion(diag.getCell(tlIdx), anchor, 11, home.getRowCount(), home.getColCount(), 0,
						blIdx, qg1.rowOrigin, qg1.colOrigin, trLast, blLast);
			} else if (home.getColCount() == 1) {
				return new RunIterator2(diag, true, tlIdx, home.getRowCount(), 11, anchor, qg1.rowOrigin, trLast);
			} else {
				return new RangeCursor2(diag, true, tlIdx, home.getRowCount(), blIdx, home.getColCount(), 11, anchor,
						qg1.rowOrigin, qg1.colOrigin, trLast, blLast);
			}
		} else {
			// The rows miss the diag entirely, so the segment is constant.
			return new ConstantArray(anchor, 11, home.getRowCount(), home.getColCount());
		}
	}

	// ------------------------------------------------------------------
	// Bounds operations
	// ------------------------------------------------------------------

	public final ChunkMerger shiftRight(int dc) {
		switch (this.kind) {
			case 4 :
			case 20 :
			case 36 : {
				ChunkMerger r = new ChunkMerger(this, CellRect.of(this.bounds.firstRow, this.bounds.firstCol + dc,
						this.bounds.lastRow, this.bounds.lastCol));
				r.trimFront(dc, true);
				return r;
			}
			case 2 :
			case 18 :
			case 34 : {
				ChunkMerger r = new ChunkMerger(this, CellRect.of(this.bounds.firstRow, this.bounds.firstCol + dc,
						this.bounds.lastRow, this.bounds.lastCol));
				// A shift past the lead leaves no data, so the result becomes kind 6 with a null
				// payload.
				if (this.colLead >= dc) {
					r.colLead = (short) (r.colLead - dc);
				} else {
					r.payload = null;
					r.kind = 6;
				}
				return r;
			}
			case 1 :
			case 17 :
			case 33 : {
				ChunkMerger r = new ChunkMerger(this, CellRect.of(this.bounds.firstRow, this.bounds.firstCol + dc,
						this.bounds.lastRow, this.bounds.lastCol));
				// Entries covered by colLead are skipped first. Example: colLead 2, dc 5, count 10
				// drops 3 entries, giving slice(3, 7) with colLead 0; with count 3 or less the
				// chunk becomes kind 6 with no payload.
				int extra = dc - this.colLead;
				if (extra <= 0) {
					r.colLead = (short) (r.colLead - dc);
					return r;
				}
				ValueMatrix od = (ValueMatrix) this.payload;
				if (od.getCount() <= extra) {
					r.payload = null;
					r.kind = 6;
					return r;
				}
				r.colLead = 0;
				r.payload = od.slice(extra, od.getCount() - extra);
				return r;
			}
			case 3 :
			case 19 :
			case 35 : {
				ChunkMerger r = new ChunkMerger(this, CellRect.of(this.bounds.firstRow, this.bounds.firstCol + dc,
						this.bounds.lastRow, this.bounds.lastCol));
				r.discardFront(dc, false);
				return r;
			}
			case 6 : {
				return new ChunkMerger(this, CellRect.of(this.bounds.firstRow, this.bounds.firstCol + dc,
						this.bounds.lastRow, this.bounds.lastCol));
			}
		}
		// Kinds not listed, including flagged ones, give null, which trimTo passes on as "nothing
		// left".
		return null;
	}

	public final ChunkMerger shiftAndMerge(int dc, CellCalculator qg1) {
		// A negative shift trims from the end by -dc instead of shifting the start.
		ChunkMerger s = dc < 0 ? this.cutEnd(-dc) : this.shiftRight(dc);
		if (s == null)
			return null;
		ChunkMerger merged = s.moveBy(dc, qg1, false);
		// Only a chunk that moveBy newly built is flagged; returning s itself or null leaves kinds
		// alone.
		if (merged != s && merged != null) {
			// flag the new chunk in the high bit of its kind
			merged.kind = (byte) ((merged.kind & 0xFF) | 0x80);
		}
		return merged;
	}

	public final ChunkMerger trimTo(CellRect upd) {
		switch (this.kind) {
			case 1 :
			case 3 :
			case 17 :
			case 19 :
			case 33 :
			case 35 : {
				ChunkMerger r = this;
				if (this.bounds.firstRow < upd.firstRow
						&& (r = r.skipLeading(upd.firstRow - this.bounds.firstRow)) == null)
					return null;
				if (this.bounds.lastRow > upd.lastRow && (r = r.cutStart(this.bounds.lastRow - upd.lastRow)) == null)
					return null;
				if (this.bounds.firstCol < upd.firstCol
						&& (r = r.shiftRight(upd.firstCol - this.bounds.firstCol)) == null)
					return null;
				if (this.bounds.lastCol > upd.lastCol && (r = r.cutEnd(this.bounds.lastCol - upd.lastCol)) == null)
					return null;
				return r;
			}
		}

		// Other kinds are cut by columns before rows; the row kinds above cut rows first. Each cut
		// is measured from this chunk's edges, and any step giving null drops the whole chunk.
		ChunkMerger r = this;
		if (this.bounds.firstCol < upd.firstCol && (r = r.shiftRight(upd.firstCol - this.bounds.firstCol)) == null) {
			return null;
		}
		if (this.bounds.lastCol > upd.lastCol && (r = r.cutEnd(this.bounds.lastCol - upd.lastCol)) == null) {
			return null;
		}
		if (this.bounds.firstRow < upd.firstRow
				&& (r = r.skipLeading(upd.firstRow - this.bounds.firstRow)) == null) {
			return null;
		}
		if (this.bounds.lastRow > upd.lastRow && (r = r.cutStart(this.bounds.lastRow - upd.lastRow)) == null) {
			return null;
		}
		return r;
	}
}
