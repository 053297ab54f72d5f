package app.chart;

public class ChunkMerger {
	public int baseIndex = 0;
	public short colLead = (short)0;
	public byte kind = (byte)0;
	public CellRect bounds;
	public int depth;
	public int extra;
	// Object[]{ValueMatrix[] values, int[] offsets, Integer depth, BitArray2 flags},
	// or a single ValueMatrix for the 0x01/0x02 kinds
	public Object payload;
	public Cell anchor;

	// Reads the region next to this chunk and merges its values with the current ones
	// along one axis. Returns this chunk, a new chunk for the outer region when the
	// result has to be split, or null when the read produced kind 0x05.
	public final ChunkMerger merge(CellCalculator pCal, int pSideIdx) {
		RangeView wCache;
		boolean wHorizontal;
		// The low nibble 4 marks the horizontal kinds 0x04, 0x14 and 0x24. Every other kind reads
		// vertically.
		if ((this.kind & 0xFF & 0xF) == 4) {
			wCache = resolveAt(pCal, edgeRegion(pSideIdx, true));
			wHorizontal = true;
		}
		else {
			wCache = resolveAt(pCal, edgeRegion(pSideIdx, false));
			wHorizontal = false;
		}
		// A negative order means there is nothing to read. The cache is still marked complete,
		// only the bounds move, and payload and kind stay as they were.
		if (wCache.getOrder() < 0) {
			wCache.setComplete(true);
			this.shiftBounds(pSideIdx, wHorizontal);
			return this;
		}
		wCache.refresh();
		// This keeps the chunk's state from before the read, because readSegment and scan replace
		// kind, payload and both offsets. Every variable named Incoming below holds this earlier
		// state. It is restored on kinds 0x05 and 0x06 and on a split.
		Object[] wIncomingPayload = (Object[])this.payload;
		byte wIncomingKind = this.kind;
		int wIncomingBase = this.baseIndex;
		short wIncomingLead = this.colLead;
		if (wHorizontal) {
			this.readSegment(wCache, wCache instanceof CachedExpression, true);
		}
		else {
			this.scan(wCache, wCache instanceof CachedExpression);
		}
		wCache.setComplete(true);
		// Kind 0x05 drops the read: the earlier state is restored, and null tells the caller
		// nothing was merged. Kind 0x06 carries no values, so the bounds shift over the region and
		// the earlier values stay.
		if (this.kind == (byte)0x05) {
			this.kind = wIncomingKind;
			this.payload = wIncomingPayload;
			return null;
		}
		else if (this.kind == (byte)0x06) {
			this.shiftBounds(pSideIdx, wHorizontal);
			this.kind = wIncomingKind;
			this.payload = wIncomingPayload;
			return this;
		}
		// This is computed from the freshly read kind, before the orientation block promotes
		// this.kind. Moving it later would let the flag bits of the earlier state decide the
		// split.
		boolean wSplit = pCal.settings.enabled && this.hasFlagBits();
		int boolA = this.kind & 0xFF & 0x30;
		int boolB = wIncomingKind & 0xFF & 0x30;
		int wTargetStart;
		int wSharedDepth;
		int wOriginalDepth;
		int wIncomingStart;
		int wIncomingOffset;
		boolean wIncomingDual;
		boolean wTargetDual;
		if (wHorizontal) {
			wTargetStart = this.colLead;
			wSharedDepth = this.baseIndex;
			// The merged range starts at the smaller start, and colLead moves down to it when the
			// earlier values began first.
			if (wIncomingLead < wTargetStart) {
				this.colLead = wIncomingLead;
				wOriginalDepth = wIncomingLead;
			}
			else {
				wOriginalDepth = wTargetStart;
			}
			wIncomingStart = wIncomingLead;
			wIncomingOffset = wIncomingBase;
			// 0x24 is the horizontal dual kind. A non-dual read is promoted so the result is at
			// least as strong as the earlier kind, with dual ranking first and then 0x14.
			wIncomingDual = (wIncomingKind == (byte)0x24);
			wTargetDual = (this.kind == (byte)0x24);
			if (!wTargetDual) {
				if (wIncomingDual) {
					this.kind = (byte)0x24;
				}
				else if (wIncomingKind == (byte)0x14) {
					this.kind = (byte)0x14;
				}
			}
		}
		else {
			wTargetStart = this.baseIndex;
			wSharedDepth = this.colLead;
			if (wIncomingBase < wTargetStart) {
				this.baseIndex = wIncomingBase;
				wOriginalDepth = wIncomingBase;
			}
			else {
				wOriginalDepth = wTargetStart;
			}
			wIncomingStart = wIncomingBase;
			wIncomingOffset = wIncomingLead;
			wIncomingDual = (wIncomingKind == (byte)0x23);
			wTargetDual = (this.kind == (byte)0x23);
			if (!wTargetDual) {
				if (wIncomingDual) {
					this.kind = (byte)0x23;
				}
				else if (wIncomingKind == (byte)0x13) {
					this.kind = (byte)0x13;
				}
			}
		} //endif orientation
		Object[] wTargetPayload = (Object[])this.payload;
		ValueMatrix[] wTargetValues = (ValueMatrix[])wTargetPayload[0];
		int[] wTargetSkips = (int[])wTargetPayload[1];
		BitArray2 wTargetFlags = (BitArray2)wTargetPayload[3];
		ValueMatrix[] wIncomingValues = (ValueMatrix[])wIncomingPayload[0];
		int[] wIncomingSkips = (int[])wIncomingPayload[1];
		BitArray2 wIncomingFlags = (BitArray2)wIncomingPayload[3];
		// The merged length runs from the smaller start to the larger end. Example: an earlier
		// start of 2 with 5 values ends at 7, and a read start of 4 with 6 values ends at 10, so
		// wUnit is 10 - 2 = 8.
		int wUnit = Math.max(wIncomingValues.length + wIncomingStart, wTargetValues.length + wOriginalDepth) - wOriginalDepth;
		ValueMatrix[] wValues = new ValueMatrix[wUnit];
		BitArray2 wFlags;
		// Dual kinds keep two bits per position, bit i and bit i+wUnit, and wherever bit i is set
		// here the second bit is set too. With no dual side the flags stay null unless either side
		// had flags, and the single-bit sets below only run when one side had them.
		if (!wTargetDual && !wIncomingDual) {
			wFlags = ((wTargetFlags == null) && (wIncomingFlags == null)) ? null : BitArray2.create(wUnit);
		}
		else {
			wFlags = BitArray2.create(wUnit<<1);
		}
		int[] wSkips;
		int wDepth;
		// On the negative side the read region comes first. Its values lead each merged matrix,
		// and the earlier values are appended after padding.
		if (pSideIdx < 0) {
			// Skips can stay null only when the read values have none and already cover the whole
			// range of the earlier ones.
			if ((wTargetStart <= wIncomingStart) && (wTargetSkips == null)
					&& ((wIncomingValues.length + wIncomingStart) <= (wTargetValues.length + wTargetStart))) {
				wSkips = null;
			}
			else {
				wSkips = new int[wUnit];
			}
			// pSideIdx is negative here, so the depth grows by its size. Example: depth 10 at side
			// -3 becomes 13.
			wDepth = ((Integer)wIncomingPayload[2]).intValue() - pSideIdx;
			for (int i=0;i<wUnit;i++) {
				int wPos = i + wOriginalDepth;
				int wTargetIdx = wPos - wTargetStart;
				if ((wTargetIdx > -1) && (wTargetIdx < wTargetValues.length)) {
					ValueMatrix wMatrixA = wTargetValues[wTargetIdx];
					if ((wMatrixA != null) && (wMatrixA.getCount() > 0)) {
						int wLead;
						if (wTargetSkips != null) {
							wSkips[i] = wTargetSkips[wTargetIdx];
							wLead = wSkips[i] + wSharedDepth;
						}
						else {
							wLead = wSharedDepth;
						}
						int wIncomingIdx = wPos - wIncomingStart;
						if ((wIncomingIdx > -1) && (wIncomingIdx < wIncomingValues.length) && (wIncomingValues[wIncomingIdx] != null)) {
							ValueMatrix wMatrixB = wIncomingValues[wIncomingIdx];
							// The pad places the earlier values at their own offset. Example:
							// offset 0, side -3 and lead 0 give a pad of 3, so a matrix of count 1
							// is extended by 2 anchor cells and the appended values start at 3.
							int wPad = wIncomingOffset - pSideIdx - wLead;
							if (wIncomingSkips != null) {
								wPad += wIncomingSkips[wIncomingIdx];
							}
							if (wMatrixA.getCount() < wPad) {
								wMatrixA = wMatrixA.setRange(0, wMatrixA.getCount(), this.anchor, wPad - wMatrixA.getCount(), true);
							}
							wValues[i] = wMatrixA.merge(0, wMatrixA.getCount(), wMatrixB, 0, wMatrixB.getCount(), true);
							if (wIncomingDual) {
								if (wIncomingFlags.getBit(wIncomingIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (!wTargetDual) {
									if (wIncomingFlags.getBit(wIncomingIdx + wIncomingValues.length)
											|| ((wTargetFlags != null) && wTargetFlags.getBit(wTargetIdx))) {
										wFlags.setBit(i+wUnit, true);
									}
								}
								else if (wTargetFlags.getBit(wTargetIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (wTargetFlags.getBit(wTargetIdx + wTargetValues.length)
										|| wIncomingFlags.getBit(wIncomingIdx + wIncomingValues.length)) {
									wFlags.setBit(i+wUnit, true);
								}
							}
							else if (wTargetDual) {
								if (wTargetFlags.getBit(wTargetIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (wTargetFlags.getBit(wTargetIdx + wTargetValues.length)
										|| ((wIncomingFlags != null) && wIncomingFlags.getBit(wIncomingIdx))) {
									wFlags.setBit(i+wUnit, true);
								}
							}
							else if (((wIncomingFlags != null) && wIncomingFlags.getBit(wIncomingIdx))
									|| ((wTargetFlags != null) && wTargetFlags.getBit(wTargetIdx))) {
								wFlags.setBit(i, true);
							}
						}
						else {
							wValues[i] = wMatrixA;
							if (wTargetDual) {
								if (wTargetFlags.getBit(wTargetIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (wTargetFlags.getBit(wTargetIdx + wTargetValues.length)) {
									wFlags.setBit(i+wUnit, true);
								}
							}
							else if ((wTargetFlags != null) && wTargetFlags.getBit(wTargetIdx)) {
								wFlags.setBit(i, true);
							}
						}
						// Once the read side has supplied a value, the fallback to the earlier
						// value must not run.
						continue;
					} //endif count > 0 and not null
				} //endif within target indexes
				int wIncomingIdx = wPos - wIncomingStart;
				if ((wIncomingIdx >= 0) && (wIncomingIdx < wIncomingValues.length) && (wIncomingValues[wIncomingIdx] != null) && (wIncomingValues[wIncomingIdx].getCount() >= 1)) {
					wValues[i] = wIncomingValues[wIncomingIdx];
					if (wIncomingDual) {
						if (wIncomingFlags.getBit(wIncomingIdx)) {
							wFlags.setBit(i, true);
							wFlags.setBit(i+wUnit, true);
						}
						else if (wIncomingFlags.getBit(wTargetValues.length + wIncomingIdx)) {
							wFlags.setBit(i+wUnit, true);
						}
					}
					else if ((wIncomingFlags != null) && wIncomingFlags.getBit(wIncomingIdx)) {
						wFlags.setBit(i, true);
					}
					// Skips are allocated lazily when the null case was chosen above but a
					// fallback entry still needs one.
					if (wSkips == null) {
						wSkips = new int[wUnit];
					}
					wSkips[i] = wIncomingOffset - pSideIdx - wSharedDepth + (wIncomingSkips == null ? 0 : wIncomingSkips[wIncomingIdx]);
				}
			} //end for each position in merged range
		} //endif negative side
		else {
			// On the positive side the earlier values lead, and the read values are appended after
			// a pad of wExtent - wLead + wSharedDepth.
			if ((wTargetStart >= wIncomingStart) && (wIncomingSkips == null)
					&& ((wIncomingValues.length + wIncomingStart) >= (wTargetValues.length + wTargetStart))) {
				wSkips = null;
			}
			else {
				wSkips = new int[wUnit];
			}
			int wExtent;
			if (wHorizontal) {
				wExtent = this.bounds.getExtentX();
				// The values now start with the earlier ones, so the cross-axis offset goes back
				// to the earlier one.
				this.baseIndex = wIncomingBase;
			}
			else {
				wExtent = this.bounds.getExtentY();
				this.colLead = wIncomingLead;
			}
			// Example: a read depth of 6 with an extent of 4 gives a merged depth of 10.
			wDepth = ((Integer)wTargetPayload[2]).intValue() + wExtent;
			for (int i=0;i<wUnit;i++) {
				int wPos = i + wOriginalDepth;
				int wIncomingIdx = wPos - wIncomingStart;
				if ((wIncomingIdx > -1) && (wIncomingIdx < wIncomingValues.length)) {
					int wLead;
					if (wIncomingSkips != null) {
						wSkips[i] = wIncomingSkips[wIncomingIdx];
						wLead = wSkips[i] + wIncomingOffset;
					}
					else {
						wLead = wIncomingOffset;
					}
					ValueMatrix wMatrixA = wIncomingValues[wIncomingIdx];
					if ((wMatrixA != null) && (wMatrixA.getCount() > 0)) {
						int wTargetIdx = wPos - wTargetStart;
						if ((wTargetIdx > -1) && (wTargetIdx < wTargetValues.length) && (wTargetValues[wTargetIdx] != null)) {
							int wPad = wExtent - wLead + wSharedDepth;
							if (wTargetSkips != null) {
								wPad += wTargetSkips[wTargetIdx];
							}
							ValueMatrix wMatrixB = wTargetValues[wTargetIdx];
							if (wMatrixA.getCount() < wPad) {
								wMatrixA = wMatrixA.setRange(0, wMatrixA.getCount(), this.anchor, wPad - wMatrixA.getCount(), true);
							}
							wValues[i] = wMatrixA.merge(0, wMatrixA.getCount(), wMatrixB, 0, wMatrixB.getCount(), true);
							if (wIncomingDual) {
								if (wIncomingFlags.getBit(wTargetIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (!wTargetDual) {
									if (wIncomingFlags.getBit(wTargetIdx + wIncomingValues.length)
											|| ((wTargetFlags != null) && wTargetFlags.getBit(wIncomingIdx))) {
										wFlags.setBit(i+wUnit, true);
									}
								}
								else if (wTargetFlags.getBit(wIncomingIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (wTargetFlags.getBit(wIncomingIdx + wTargetValues.length)
										|| wIncomingFlags.getBit(wTargetIdx + wIncomingValues.length)) {
									wFlags.setBit(i+wUnit, true);
								}
							}
							else if (wTargetDual) {
								if (wTargetFlags.getBit(wIncomingIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (wTargetFlags.getBit(wIncomingIdx + wTargetValues.length)
										|| ((wIncomingFlags != null) && wIncomingFlags.getBit(wTargetIdx))) {
									wFlags.setBit(i+wUnit, true);
								}
							}
							else if (((wIncomingFlags != null) && wIncomingFlags.getBit(wTargetIdx))
									|| ((wTargetFlags != null) && wTargetFlags.getBit(wIncomingIdx))) {
								wFlags.setBit(i, true);
							}
						}
						else {
							wValues[i] = wMatrixA;
							if (wTargetDual) {
								if (wTargetFlags.getBit(wIncomingIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (wTargetFlags.getBit(wIncomingIdx + wTargetValues.length)) {
									wFlags.setBit(i+wUnit, true);
								}
							}
							else if ((wTargetFlags != null) && wTargetFlags.getBit(wIncomingIdx)) {
								wFlags.setBit(i, true);
							}
						}
						continue;
					} //endif count > 0 and not null
				} //endif within incoming indexes
				int wTargetIdx = wPos - wTargetStart;
				if ((wTargetIdx >= 0) && (wTargetIdx < wTargetValues.length) && (wTargetValues[wTargetIdx] != null) && (wTargetValues[wTargetIdx].getCount() >= 1)) {
					wValues[i] = wTargetValues[wTargetIdx];
					if (wIncomingDual) {
						if (wIncomingFlags.getBit(wTargetIdx)) {
							wFlags.setBit(i, true);
							wFlags.setBit(i+wUnit, true);
						}
						else if (wIncomingFlags.getBit(wTargetValues.length + wTargetIdx)) {
							wFlags.setBit(i+wUnit, true);
						}
					}
					else if ((wIncomingFlags != null) && wIncomingFlags.getBit(wTargetIdx)) {
						wFlags.setBit(i, true);
					}
					if (wSkips == null) {
						wSkips = new int[wUnit];
					}
					wSkips[i] = wExtent - wIncomingOffset + wSharedDepth + (wTargetSkips == null ? 0 : wTargetSkips[wTargetIdx]);
				}
			} //end for each position in merged range
		} //endif positive side
		this.payload = new Object[]{wValues, wSkips, wDepth, wFlags};
		// The tail is built before the restore below, while this chunk still holds the merged
		// payload and the promoted kind. This chunk then returns to its state before the read and
		// keeps its bounds.
		if (wSplit) {
			ChunkMerger wTail = new ChunkMerger(this, this.outerRegion(pSideIdx, wHorizontal));
			this.kind = wIncomingKind;
			this.payload = wIncomingPayload;
			this.baseIndex = wIncomingBase;
			this.colLead = wIncomingLead;
			return wTail;
		} //endif kind that can be split
		// Bounds move only when the merge stays in this chunk.
		this.moveBounds(pSideIdx, wHorizontal);
		return this;
	} //endfun merge

	// Drops the given number of leading positions along one axis, first from the
	// offset and then from the values themselves.
	public final void discardFront(int pCount, boolean pHorizontal) {
		int wLead;
		if (pHorizontal) {
			wLead = this.baseIndex;
			// If the offset alone covers pCount, only the offset shrinks and the values stay
			// untouched.
			if (wLead >= pCount) {
				this.baseIndex = wLead - pCount;
				return;
			}
		}
		else {
			wLead = this.colLead;
			if (wLead >= pCount) {
				this.colLead = (short)(wLead - (short)pCount);
				return;
			}
		}
		Object[] wPayload = (Object[])this.payload;
		// When the depth is no greater than pCount nothing would remain, so the chunk becomes the
		// empty kind 0x06.
		if (((Integer)wPayload[2]).intValue() <= pCount) {
			this.payload = null;
			this.kind = (byte)0x06;
			return;
		}
		ValueMatrix[] wValues = (ValueMatrix[])wPayload[0];
		// This is the number of positions still to remove from the values once the offset is used
		// up. Example: offset 2 and pCount 5 leave 3, so a matrix of count 7 keeps slice(3, 4).
		int wLimit = pCount - wLead;
		if (pHorizontal) {
			this.baseIndex = 0;
		}
		else {
			this.colLead = 0;
		}
		int wLength = wValues.length;
		ValueMatrix[] wTrimmed = new ValueMatrix[wLength];
		int[] wIncomingSkips = (int[])wPayload[1];
		BitArray2 wFlags = (BitArray2)wPayload[3];
		int wHeadLead = -1;
		int wHeadTrail = -1;
		int[] wNewSkips = null;
		if (wIncomingSkips != null) {
			boolean wHasSkips = false;
			for (int i=0;i<wValues.length;i++) {
				if (wValues[i] == null) continue;
				// With skips, an entry loses its skip first. A negative wEnd means the skip was
				// larger than the cut, and the remainder becomes its new skip. Zero keeps the
				// entry whole, and an entry whose cut reaches its count is dropped.
				int wEnd = wLimit - wIncomingSkips[i];
				if (wEnd < wValues[i].getCount()) {
					if (wEnd > 0) {
						wTrimmed[i] = wValues[i].slice(wEnd, wValues[i].getCount() - wEnd);
					}
					else {
						if (wEnd < 0) {
							if (!wHasSkips) {
								wNewSkips = new int[wValues.length];
								wHasSkips = true;
							}
							wNewSkips[i] = (-wEnd);
						}
						wTrimmed[i] = wValues[i];
					}
					// The index of the first kept entry moves the other axis offset, because the
					// leading entries are dropped by the compaction below.
					if (wHeadTrail < 0) {
						if (pHorizontal) {
							this.colLead += (short)i;
						}
						else {
							this.baseIndex += i;
						}
						wHeadTrail = i;
					}
					wHeadLead = i;
				}
			}
		}
		else {
			for (int i=0;i<wValues.length;i++) {
				if ((wValues[i] == null) || (wLimit >= wValues[i].getCount())) continue;
				wTrimmed[i] = wValues[i].slice(wLimit, wValues[i].getCount() - wLimit);
				if (wHeadTrail < 0) {
					if (i > 0) {
						if (pHorizontal) {
							this.colLead += (short)i;
						}
						else {
							this.baseIndex += i;
						}
					}
					wHeadTrail = i;
				}
				wHeadLead = i;
			}
		}
		int wTrimmedCount = wHeadLead + 1;
		if (wFlags != null) {
			wFlags = this.trimBits(wTrimmed, wHeadTrail, wTrimmedCount, wFlags, pHorizontal);
		}
		// This compacts to the range from the first to the last kept entry. The flags were trimmed
		// to the same range just above.
		if ((wHeadTrail > 0) || (wTrimmedCount < wLength)) {
			int wKept = wTrimmedCount - wHeadTrail;
			ValueMatrix[] wKeptValues = new ValueMatrix[wKept];
			System.arraycopy(wTrimmed, wHeadTrail, wKeptValues, 0, wKept);
			wTrimmed = wKeptValues;
			if (wNewSkips != null) {
				int[] wKeptSkips = new int[wKept];
				System.arraycopy(wNewSkips, wHeadTrail, wKeptSkips, 0, wKept);
				wNewSkips = wKeptSkips;
			}
		}
		// The depth shrinks by the positions cut from the values, not by pCount.
		this.payload = new Object[]{wTrimmed, wNewSkips, ((Integer)wPayload[2]).intValue() - wLimit, wFlags};
	}

	// Cuts the value list down to the positions that still fit in the bounds,
	// dropping trailing empty entries.
	public final void truncate(int pMargin, boolean pHorizontal) {
		Object[] wPayload = (Object[])this.payload;
		CellRect wBounds = this.bounds;
		// These are the positions that still fit inside the bounds along the cut axis. If none
		// fit, the chunk becomes the empty kind 0x06.
		int wOriginalDepth = pHorizontal ? (wBounds.getExtentY() - this.colLead) : (wBounds.getExtentX() - this.baseIndex);
		if (wOriginalDepth < 1) {
			this.payload = null;
			this.kind = (byte)0x06;
			return;
		}
		ValueMatrix[] wValues = (ValueMatrix[])wPayload[0];
		// This walks back past trailing nulls. Example: 5 positions with entries 3 and 4 null keep
		// 3 entries, and all nulls keep 0.
		if (wValues[wOriginalDepth-1] == null) {
			wOriginalDepth -= 2;
			while ((wOriginalDepth > -1) && (wValues[wOriginalDepth] == null)) {
				wOriginalDepth--;
			}
			wOriginalDepth++;
		}
		int[] wIncomingSkips = (int[])wPayload[1];
		BitArray2 wFlags = (BitArray2)wPayload[3];
		ValueMatrix[] wTrimmed = new ValueMatrix[wOriginalDepth];
		System.arraycopy(wValues, 0, wTrimmed, 0, wOriginalDepth);
		// The depth becomes the longest remaining count.
		int wLongest = 0;
		for (int i=0;i<wOriginalDepth;i++) {
			if ((wTrimmed[i] == null) || (wTrimmed[i].getCount() <= wLongest)) continue;
			wLongest = wTrimmed[i].getCount();
		}
		if (wIncomingSkips != null) {
			int[] wTrimmedSkips = new int[wOriginalDepth];
			System.arraycopy(wIncomingSkips, 0, wTrimmedSkips, 0, wOriginalDepth);
			wIncomingSkips = wTrimmedSkips;
		}
		if (wFlags != null) {
			wFlags = this.trimBits(wValues, 0, wOriginalDepth, wFlags, pHorizontal);
		}
		this.payload = new Object[]{wTrimmed, wIncomingSkips, wLongest, wFlags};
	}

	public final boolean hasFlagBits() {
		return (this.kind & 0xFF & 0x30) != 0;
	}

	// True when fewer than half of the given chunk's values pass isUsable.
	public final boolean isSparse(ChunkMerger pChunk) {
		Object[] wPayload = (Object[])pChunk.payload;
		ValueMatrix[] wValues = (ValueMatrix[])wPayload[0];
		int wGated = 0;
		for (ValueMatrix wValue : wValues) {
			if (this.isUsable(wValue)) wGated++;
		}
		// Example: 2 usable values out of 5 give 4 < 5, so the chunk is sparse. An empty list is
		// never sparse.
		return ((wGated << 1) < wValues.length);
	}

	// True when the given chunk holds more unusable values in its band than this
	// chunk holds in its own band of the same extent.
	public final boolean compareDensity(ChunkMerger pStripe, int pBandFloor, int pAnchorStart, int pBandExtent) {
		int wBandCeiling = pBandFloor + pBandExtent;
		// A band of this chunk that ends at or before 0, or starts past its array, gives true. The
		// same for the stripe's band gives false. After these checks both bands are clamped to
		// their arrays.
		if (wBandCeiling <= 0) return true;
		int wAnchorCeiling = pAnchorStart + pBandExtent;
		if (wAnchorCeiling <= 0) return false;
		ValueMatrix[] wSourceValues = (ValueMatrix[])((Object[])this.payload)[0];
		if (pBandFloor >= wSourceValues.length) return true;
		ValueMatrix[] wDropped = (ValueMatrix[])((Object[])pStripe.payload)[0];
		if (pAnchorStart >= wDropped.length) return false;
		if (pBandFloor < 0) pBandFloor = 0;
		if (pAnchorStart < 0) pAnchorStart = 0;
		if (wBandCeiling > wSourceValues.length) wBandCeiling = wSourceValues.length;
		if (wAnchorCeiling > wDropped.length) wAnchorCeiling = wDropped.length;
		int wDropCount = 0;
		for (int i=pBandFloor;i<wBandCeiling;i++) {
			if (!this.isUsable(wSourceValues[i])) wDropCount += 1;
		}
		int wGainCount = 0;
		for (int i=pAnchorStart;i<wAnchorCeiling;i++) {
			if (!this.isUsable(wDropped[i])) wGainCount += 1;
		}
		return (wGainCount > wDropCount);
	}

	/**
	 * This builds a chunk whose bounds start pCount earlier, and each kind family trims its
	 * payload to fit. Kinds not listed, including 0x05, give null.
	 */
	public final ChunkMerger cutStart(int pCount) {
		switch(this.kind) {
			case (byte)0x06:
				return new ChunkMerger(this, CellRect.newRect(this.bounds.origin,this.bounds.span,this.bounds.start-pCount,this.bounds.end));
			case (byte)0x01:
			case (byte)0x11:
			case (byte)0x21: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.origin,this.bounds.span,this.bounds.start-pCount,this.bounds.end));
				// This family keeps the payload unless the remaining extent is no more than
				// pCount.
				if ((this.bounds.getExtentX() - this.baseIndex) <= pCount) {
					wDivision.payload = null;
					wDivision.kind = (byte)0x06;
				}
				return wDivision;
			}
			case (byte)0x02:
			case (byte)0x12:
			case (byte)0x22: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.origin,this.bounds.span,this.bounds.start-pCount,this.bounds.end));
				// Example: extent 10, baseIndex 2 and pCount 3 leave 5, so a value of count 8 is
				// sliced to 5.
				int wLimit = (this.bounds.getExtentX() - this.baseIndex) - pCount;
				if (wLimit < 1) {
					wDivision.payload = null;
					wDivision.kind = (byte)0x06;
					return wDivision;
				}
				ValueMatrix wValue = (ValueMatrix)this.payload;
				wDivision.payload = wValue.getCount() > wLimit ? wValue.slice(0, wLimit) : wValue;
				return wDivision;
			}
			case (byte)0x03:
			case (byte)0x13:
			case (byte)0x23: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.origin,this.bounds.span,this.bounds.start-pCount,this.bounds.end));
				wDivision.truncate(pCount, false);
				return wDivision;
			}
			case (byte)0x04:
			case (byte)0x14:
			case (byte)0x24: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.origin,this.bounds.span,this.bounds.start-pCount,this.bounds.end));
				wDivision.trim(pCount, true);
				return wDivision;
			}
			default:
				return null;
		}
	}

	/**
	 * This mirrors cutStart at the end of the bounds, using extent Y and colLead.
	 */
	public final ChunkMerger cutEnd(int pCount) {
		switch(this.kind) {
			case (byte)0x06:
				return new ChunkMerger(this, CellRect.newRect(this.bounds.origin,this.bounds.span,this.bounds.start,this.bounds.end-pCount));
			case (byte)0x01:
			case (byte)0x11:
			case (byte)0x21: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.origin,this.bounds.span,this.bounds.start,this.bounds.end-pCount));
				int wLimit = (this.bounds.getExtentY() - this.colLead) - pCount;
				if (wLimit < 1) {
					wDivision.payload = null;
					wDivision.kind = (byte)0x06;
					return wDivision;
				}
				ValueMatrix wValue = (ValueMatrix)this.payload;
				wDivision.payload = wValue.getCount() > wLimit ? wValue.slice(0, wLimit) : wValue;
				return wDivision;
			}
			case (byte)0x02:
			case (byte)0x12:
			case (byte)0x22: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.origin,this.bounds.span,this.bounds.start,this.bounds.end-pCount));
				if ((this.bounds.getExtentY() - this.colLead) <= pCount) {
					wDivision.payload = null;
					wDivision.kind = (byte)0x06;
				}
				return wDivision;
			}
			case (byte)0x03:
			case (byte)0x13:
			case (byte)0x23: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.origin,this.bounds.span,this.bounds.start,this.bounds.end-pCount));
				wDivision.trim(pCount, false);
				return wDivision;
			}
			case (byte)0x04:
			case (byte)0x14:
			case (byte)0x24: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.origin,this.bounds.span,this.bounds.start,this.bounds.end-pCount));
				wDivision.truncate(pCount, true);
				return wDivision;
			}
			default:
				return null;
		}
	}

}
