package app.chart;

import java.util.Arrays;

/**
 * Grows a block of cells in one direction and merges newly read cells into payload. Layouts 1 and
 * 2 hold one ValueMatrix, with 2 read by priority. Layouts 3 and 4 hold an Object array of
 * matrices, offsets, extent and flag bits.
 */
public class ChunkMerger {

    public CellRect bounds;
    public short colLead = 0;
    public int baseIndex = 0;
    public int depth;
    public int extra;
    public Object payload;
    public Formattable anchor;
    // low four bits select the payload layout, 0x10 and 0x20 are extra flags
    public byte kind = 0;

    /**
     * Moves the block by cflags cells, positive toward end and negative toward start. Returns this
     * when updated in place, or a new merger holding the grown state when an enabled context needs
     * a split. Returns null for unhandled kinds or a read ending in kind 5.
     */
    public final ChunkMerger advance(int cflags, CellCalculator ctx, boolean doSplit) {
        switch (this.kind) {
            case 1:
            case 17:
            case 33:
                return shiftSingle(ctx, cflags);
            case 3:
            case 19:
            case 35:
                return shiftMultiple(ctx, cflags);
            case 4:
            case 20:
            case 36:
                return shiftMultipleTransposed(ctx, cflags);
            case 6: {
                RangeView range = resolveAt(ctx, startCursor(cflags, true));
                // Nothing was found in the range, so only the bounds move: the end for a positive
                // cflags, the start otherwise.
                if (range.firstIndex() < 0) {
                    CellRect current = this.bounds;
                    if (cflags > 0) {
                        current.end += cflags;
                    } else {
                        current.start += cflags;
                    }
                    return this;
                }
                range.reset();
                readSegment(range, range instanceof CachedExpression, true);
                range.finish(true);
                // A read that leaves kind 5 is set back to 6 and reported by null.
                if (this.kind == 5) {
                    this.kind = 6;
                    return null;
                }
                if (ctx.context.enabled && hasFlagBits()) {
                    // The new merger continues past this block with baseIndex advanced by the
                    // width. This one is left as kind 6 with no payload.
                    ChunkMerger it = new ChunkMerger(this, outerRegion(cflags, true));
                    int index = it.baseIndex;
                    it.baseIndex = this.bounds.width() + index;
                    this.kind = 6;
                    this.payload = null;
                    return it;
                }
                if (cflags > 0) {
                    // The index advances only when the read changed the kind away from 6.
                    if (this.kind != 6) {
                        int index = this.baseIndex;
                        this.baseIndex = this.bounds.width() + index;
                    }
                    this.bounds.end += cflags;
                } else {
                    this.bounds.start += cflags;
                }
                return this;
            }
            case 2:
            case 18:
            case 34:
                break;
            default:
                return null;
        }
        // Only kinds 2, 18 and 34 reach here, and their payload is a single ValueMatrix.
        ValueMatrix matrix = (ValueMatrix) this.payload;
        // A one-cell move reads the single neighbouring cell directly, and any other amount goes
        // to applyShift.
        if (cflags == 1) {
            // A region that is not a line cannot grow by one cell here, so breakOut handles it.
            if (!this.bounds.isLine()) {
                return breakOut(ctx, true);
            }
            CellRect current = this.bounds;
            Formattable cell = cellAt(ctx, current.end + 1, current.column);
            if (cell.isEmpty()) {
                this.bounds.end++;
                return this;
            }
            if (cell.getType() != 22) {
                this.payload = padRight(matrix, this.baseIndex, cell, this.bounds.width());
                this.bounds.end++;
                return this;
            }
            // A type 22 cell is read as a SheetRef. A match against extra gives kind 34. Otherwise
            // the resolved cell is used and the kind becomes 18, but an existing 34 is never
            // lowered.
            ByteValue reference = ((SheetRef) cell).address;
            // With an enabled context, the grown state goes to a new merger one cell longer and
            // this one is left unchanged.
            if (ctx.context.enabled) {
                CellRect old = this.bounds;
                ChunkMerger it = new ChunkMerger(this, CellRect.create(old.start, old.column, old.end + 1, old.row));
                if (reference.matches(ctx, this.extra)) {
                    it.kind = 34;
                } else {
                    cell = reference.toCell();
                    if (this.kind != 34) {
                        it.kind = 18;
                    }
                }
                it.payload = padRight(matrix, this.baseIndex, cell, this.bounds.width());
                return it;
            }
            if (reference.matches(ctx, this.extra)) {
                this.kind = 34;
            } else {
                cell = reference.toCell();
                if (this.kind != 34) {
                    this.kind = 18;
                }
            }
            this.payload = padRight(matrix, this.baseIndex, cell, this.bounds.width());
            this.bounds.end++;
            return this;
        }
        if (cflags == -1) {
            if (!this.bounds.isLine()) {
                ChunkMerger it = breakOut(ctx, false);
                this.baseIndex = 0;
                return it;
            }
            CellRect current = this.bounds;
            Formattable cell = cellAt(ctx, current.start - 1, current.column);
            if (cell.isEmpty()) {
                this.bounds.start--;
                // An empty cell widens the bounds without touching the payload, so the payload's
                // first element now sits one further from start.
                this.baseIndex++;
                return this;
            }
            if (cell.getType() != 22) {
                this.payload = padLeft(matrix, this.baseIndex, cell);
                this.bounds.start--;
                // padLeft puts the new cell first, so the payload starts at start again.
                this.baseIndex = 0;
                return this;
            }
            ByteValue reference = ((SheetRef) cell).address;
            if (ctx.context.enabled) {
                CellRect old = this.bounds;
                ChunkMerger it = new ChunkMerger(this, CellRect.create(old.start - 1, old.column, old.end, old.row));
                if (reference.matches(ctx, this.extra)) {
                    it.kind = 34;
                } else {
                    cell = reference.toCell();
                    if (this.kind != 34) {
                        it.kind = 18;
                    }
                }
                it.payload = padLeft(matrix, this.baseIndex, cell);
                it.baseIndex = 0;
                return it;
            }
            if (reference.matches(ctx, this.extra)) {
                this.kind = 34;
            } else {
                cell = reference.toCell();
                if (this.kind != 34) {
                    this.kind = 18;
                }
            }
            this.payload = padLeft(matrix, this.baseIndex, cell);
            this.bounds.start--;
            this.baseIndex = 0;
            return this;
        }
        return applyShift(ctx, cflags);
    }

    /**
     * Reads the cells uncovered by a move of cflags and merges them with the saved payload. Layout
     * 2 reads by priority as transposed, and every other layout reads by index.
     */
    public final ChunkMerger applyShift(CellCalculator ctx, int cflags) {
        RangeView range;
        int first;
        boolean transposed;
        // Masks to the low four bits, so the flag tiers 18 and 34 also read as transposed.
        if ((this.kind & 0xff & 0xf) == 2) {
            range = resolveAt(ctx, startCursor(cflags, true));
            first = range.firstPriority();
            transposed = true;
        } else {
            range = resolveAt(ctx, startCursor(cflags, false));
            first = range.firstIndex();
            transposed = false;
        }
        // Nothing was read, so only the bounds change.
        if (first < 0) {
            range.finish(true);
            extendBounds(cflags, transposed);
            return this;
        }
        CachedExpression cached;
        boolean isCached;
        if (range instanceof CachedExpression) {
            cached = (CachedExpression) range;
            cached.dirty = true;
            cached.precision = 5;
            isCached = true;
        } else {
            cached = null;
            isCached = false;
        }
        range.reset();
        // Saved so that every split or rejected read can restore this merger to its prior state.
        ValueMatrix oldPayload = (ValueMatrix) this.payload;
        byte oldKind = this.kind;
        int oldIndex = this.baseIndex;
        short oldLead = this.colLead;
        // the new cells form a single line
        if (first == (transposed ? range.lastPriority() : range.lastIndex())) {
            // The single new line is the same line the payload already covers, so its cells merge
            // straight into the payload.
            if (first == (transposed ? (int) this.colLead : this.baseIndex)) {
                byte currentKind = this.kind;
                boolean matched;
                boolean flagged;
                if ((currentKind & 0xff & 0x30) == 32) {
                    matched = true;
                    flagged = true;
                } else if ((currentKind & 0xff & 0x30) != 16) {
                    matched = false;
                    flagged = false;
                } else {
                    matched = false;
                    flagged = true;
                }
                // needsSplit starts true only with a disabled context. With an enabled context, a
                // split happens only if a cell in the loop sets it.
                boolean needsSplit = !ctx.context.enabled;
                int offset;
                Formattable[] cells;
                if (cflags > 0) {
                    int last;
                    if (transposed) {
                        offset = oldPayload.size() + oldIndex - this.bounds.width();
                        last = range.lastIndex();
                    } else {
                        offset = oldPayload.size() + oldLead - this.bounds.height();
                        last = range.lastPriority();
                    }
                    cells = new Formattable[last + 1 - offset];
                } else if (transposed) {
                    // For example, baseIndex 4, cflags -2 and firstIndex 1 give 4 + 2 - 1 = 5
                    // cells, and baseIndex becomes 1.
                    offset = range.firstIndex();
                    cells = new Formattable[this.baseIndex - cflags - offset];
                    this.baseIndex = offset;
                } else {
                    offset = range.firstPriority();
                    cells = new Formattable[this.colLead - cflags - offset];
                    this.colLead = (short) offset;
                }
                // Positions the range does not yield are filled with anchor.
                Arrays.fill(cells, 0, cells.length, anchor);
                while (range.next()) {
                    if (transposed) {
                        cells[range.getIndex() - offset] = range.current();
                    } else {
                        cells[range.getPriority() - offset] = range.current();
                    }
                    // Only cached ranges are inspected. A type 22 cell always lifts the tier to
                    // 0x20. Other cells are skipped when the cached value's kind is not 5, or when
                    // flagged and needsSplit are both already set; otherwise they set both.
                    if (isCached && (!matched || !needsSplit)) {
                        if (range.current().getType() == 22) {
                            matched = true;
                        } else if (flagged && needsSplit || cached.value.kind != 5) {
                            continue;
                        }
                        flagged = true;
                        needsSplit = true;
                    }
                }
                range.finish(true);
                this.payload = oldPayload.mergeCells(0, oldPayload.size(), cells, 0, cells.length, cflags > 0);
                if (matched) {
                    this.kind = (byte) (transposed ? 34 : 33);
                } else if (flagged) {
                    this.kind = (byte) (transposed ? 18 : 17);
                }
                if (needsSplit && ctx.context.enabled) {
                    // The merged state moves into a new merger over the outer region, and this one
                    // is put back to its saved kind, payload and offsets. Its bounds need no
                    // restore because advanceBounds has not run yet.
                    ChunkMerger it = new ChunkMerger(this, outerRegion(cflags, transposed));
                    this.kind = oldKind;
                    this.payload = oldPayload;
                    this.baseIndex = oldIndex;
                    this.colLead = oldLead;
                    return it;
                }
                advanceBounds(cflags, transposed);
                return this;
            }
            readSingle(range, isCached, transposed);
            range.finish(true);
            byte newKind = this.kind;
            // A read ending in kind 5 is discarded with everything restored.
            if (newKind == 5) {
                this.kind = oldKind;
                this.payload = oldPayload;
                return null;
            }
            // Kind 6 means the read only widens the bounds, so the payload stays as it was.
            if (newKind == 6) {
                extendBounds(cflags, transposed);
                this.kind = oldKind;
                this.payload = oldPayload;
                return this;
            }
            boolean split = ctx.context.enabled && hasFlagBits();
            if (transposed) {
                this.colLead = (short) first;
            } else {
                this.baseIndex = first;
            }
            // The old payload is merged back with the move direction negated.
            mergePrevious(oldPayload, oldKind, oldIndex, oldLead, -cflags, transposed);
            if (split) {
                ChunkMerger it = new ChunkMerger(this, outerRegion(cflags, transposed));
                this.kind = oldKind;
                this.payload = oldPayload;
                this.baseIndex = oldIndex;
                this.colLead = oldLead;
                return it;
            }
            advanceBounds(cflags, transposed);
            return this;
        }
        if (transposed) {
            readSegment(range, isCached, false);
        } else {
            readRun(range, isCached);
        }
        range.finish(true);
        switch (this.kind & 0xff & 0xf) {
            case 1:
            case 2: {
                boolean split = ctx.context.enabled && hasFlagBits();
                // The lead offset is unchanged, so old and new cells line up into one matrix, with
                // any gap between them filled with anchor.
                if (transposed && this.colLead == oldLead || !transposed && this.baseIndex == oldIndex) {
                    ValueMatrix current = (ValueMatrix) this.payload;
                    int gap;
                    if (cflags > 0) {
                        if (transposed) {
                            int index = this.baseIndex;
                            gap = this.bounds.width() + index - oldIndex - oldPayload.size();
                            this.baseIndex = oldIndex;
                        } else {
                            short lead = this.colLead;
                            gap = this.bounds.height() + lead - oldLead - oldPayload.size();
                            this.colLead = oldLead;
                        }
                    } else {
                        int end;
                        int start;
                        if (transposed) {
                            end = oldIndex - cflags;
                            start = this.baseIndex;
                        } else {
                            end = oldLead - cflags;
                            start = this.colLead;
                        }
                        gap = end - start - current.size();
                    }
                    if (gap > 0) {
                        // The padding goes toward the start when moving backward.
                        current = current.pad(0, current.size(), anchor, gap, cflags < 0);
                    }
                    this.payload = current.merge(0, current.size(), oldPayload, 0, oldPayload.size(), cflags < 0);
                    // Comparing unsigned bytes keeps the higher flag tier, since 0x20 and 0x10
                    // outweigh the low four bits. For example, old 34 against new 17 keeps 34.
                    if ((oldKind & 0xff) > (this.kind & 0xff)) {
                        this.kind = oldKind;
                    }
                } else {
                    mergePrevious(oldPayload, oldKind, oldIndex, oldLead, -cflags, transposed);
                }
                if (split) {
                    ChunkMerger it = new ChunkMerger(this, outerRegion(cflags, transposed));
                    this.kind = oldKind;
                    this.payload = oldPayload;
                    this.baseIndex = oldIndex;
                    this.colLead = oldLead;
                    return it;
                }
                advanceBounds(cflags, transposed);
                return this;
            }
            case 3:
            case 4: {
                boolean split = ctx.context.enabled && hasFlagBits();
                Object[] parts = (Object[]) this.payload;
                ValueMatrix[] matrices = (ValueMatrix[]) parts[0];
                int[] offsets = (int[]) parts[1];
                int extent = (Integer) parts[2];
                int slot;
                if (transposed) {
                    // The slot is where the old line falls among the new matrices. For example,
                    // oldLead 7 with a new colLead of 5 gives slot 2.
                    slot = oldLead - this.colLead;
                } else {
                    slot = oldIndex - this.baseIndex;
                }
                if (slot >= 0 && slot < matrices.length) {
                    int newExtent;
                    if (cflags > 0) {
                        int shift;
                        if (transposed) {
                            int index = this.baseIndex;
                            shift = this.bounds.width() + index - oldIndex;
                            this.baseIndex = oldIndex;
                        } else {
                            short lead = this.colLead;
                            shift = this.bounds.height() + lead - oldLead;
                            this.colLead = oldLead;
                        }
                        ValueMatrix matrix = matrices[slot];
                        if (matrix != null && matrix.size() > 0) {
                            int gap = shift - oldPayload.size();
                            if (gap > 0) {
                                matrix = matrix.pad(0, matrix.size(), anchor, gap, false);
                            }
                            matrices[slot] = matrix.merge(0, matrix.size(), oldPayload, 0, oldPayload.size(), false);
                        }
                        if (offsets != null) {
                            for (int n = 0; n < offsets.length; n++) {
                                offsets[n] += shift;
                            }
                        } else {
                            int length = matrices.length;
                            offsets = new int[length];
                            Arrays.fill(offsets, 0, length, shift);
                        }
                        // Every other line's offset grew by shift, while the merged slot begins at
                        // the restored origin and keeps 0.
                        offsets[slot] = 0;
                        CellRect current = this.bounds;
                        newExtent = extent + (transposed ? current.width() : current.height());
                    } else {
                        ValueMatrix matrix = matrices[slot];
                        if (matrix != null && matrix.size() > 0) {
                            int end;
                            int start;
                            if (transposed) {
                                end = oldIndex - cflags;
                                start = this.baseIndex;
                            } else {
                                end = oldLead - cflags;
                                start = this.colLead;
                            }
                            int gap = end - start - matrix.size();
                            newExtent = end + oldPayload.size();
                            if (gap > 0) {
                                matrix = matrix.pad(0, matrix.size(), anchor, gap, true);
                            }
                            matrices[slot] = matrix.merge(0, matrix.size(), oldPayload, 0, oldPayload.size(), true);
                        } else {
                            matrices[slot] = oldPayload;
                            int end;
                            if (offsets == null) {
                                offsets = new int[matrices.length];
                                if (transposed) {
                                    end = oldIndex - cflags;
                                    offsets[slot] = end - this.baseIndex;
                                } else {
                                    end = oldLead - cflags;
                                    offsets[slot] = end - this.colLead;
                                }
                            } else {
                                end = (transposed ? oldIndex : (int) oldLead) - cflags;
                            }
                            newExtent = oldPayload.size() + end;
                        }
                    }
                    // The flag bitset has one bit per matrix while the kind carries only 0x10, and
                    // two bits per matrix once it carries 0x20. In the two-bit form the lower half
                    // marks 0x20 slots and the upper half marks flagged slots, so with 3 matrices
                    // it grows from 3 to 6 bits.
                    BitArray2 flags = (BitArray2) parts[3];
                    byte currentKind = this.kind;
                    if ((currentKind & 0xff & 0x30) == 32) {
                        int oldFlags = oldKind & 0xff & 0x30;
                        if (oldFlags == 32) {
                            flags.set(slot, true);
                            flags.set(slot + matrices.length, true);
                        } else if (oldFlags == 16) {
                            flags.set(slot + matrices.length, true);
                        }
                        this.kind = transposed ? (byte) 36 : (byte) 35;
                    } else {
                        int oldFlags = oldKind & 0xff & 0x30;
                        if (oldFlags == 32) {
                            if ((currentKind & 0xff & 0x30) == 16) {
                                // Widening copies the existing one-per-matrix bits into the upper
                                // half, so earlier 0x10 marks keep their meaning beside the new
                                // 0x20 marks.
                                BitArray2 wider = BitArray2.create(matrices.length << 1);
                                flags.copyInto(0, wider, matrices.length, matrices.length);
                                flags = wider;
                            } else {
                                flags = BitArray2.create(matrices.length << 1);
                            }
                            flags.set(slot, true);
                            flags.set(slot + matrices.length, true);
                            this.kind = (byte) (transposed ? 36 : 35);
                        } else if ((currentKind & 0xff & 0x30) == 16) {
                            if (oldFlags == 16) {
                                flags.set(slot, true);
                            }
                            this.kind = transposed ? (byte) 20 : (byte) 19;
                        } else if (oldFlags != 16) {
                            this.kind = transposed ? (byte) 4 : (byte) 3;
                        } else {
                            flags = BitArray2.create(matrices.length);
                            flags.set(slot, true);
                            this.kind = transposed ? (byte) 20 : (byte) 19;
                        }
                    }
                    this.payload = new Object[]{matrices, offsets, newExtent, flags};
                } else {
                    int shift;
                    ValueMatrix[] grown;
                    // A negative slot means the old line lies before the first matrix, so the
                    // array grows by -slot at the front. With 3 matrices and slot -2, the array
                    // holds 5, the old ones move to 2 to 4 and the old payload goes to 0. A slot
                    // past the end grows the array to slot + 1.
                    if (slot < 0) {
                        shift = -slot;
                        grown = new ValueMatrix[matrices.length + shift];
                        slot = 0;
                    } else {
                        grown = new ValueMatrix[slot + 1];
                        shift = 0;
                    }
                    System.arraycopy(matrices, 0, grown, shift, matrices.length);
                    grown[slot] = oldPayload;
                    int[] grownOffsets = new int[grown.length];
                    int newExtent;
                    if (cflags > 0) {
                        int delta;
                        if (transposed) {
                            newExtent = this.bounds.width() + extent;
                            delta = this.bounds.width() + this.baseIndex - oldIndex;
                            this.baseIndex = oldIndex;
                        } else {
                            newExtent = this.bounds.height() + extent;
                            delta = this.bounds.height() + this.colLead - oldLead;
                            this.colLead = oldLead;
                        }
                        if (offsets != null) {
                            for (int n = 0; n < offsets.length; n++) {
                                offsets[n] += delta;
                            }
                            System.arraycopy(offsets, 0, grownOffsets, shift, offsets.length);
                        } else {
                            // Without offsets, only the shifted-in original entries get delta, and
                            // the added entries keep 0.
                            Arrays.fill(grownOffsets, shift, matrices.length + shift, delta);
                        }
                    } else {
                        if (offsets != null) {
                            System.arraycopy(offsets, 0, grownOffsets, shift, offsets.length);
                        }
                        int end;
                        if (transposed) {
                            end = oldIndex - cflags;
                            grownOffsets[slot] = end - this.baseIndex;
                        } else {
                            end = oldLead - cflags;
                            grownOffsets[slot] = end - this.colLead;
                        }
                        newExtent = oldPayload.size() + end;
                    }
                    if (transposed) {
                        this.colLead = oldLead;
                    } else {
                        this.baseIndex = oldIndex;
                    }
                    Object[] rebuilt = new Object[4];
                    rebuilt[0] = grown;
                    rebuilt[1] = grownOffsets;
                    rebuilt[2] = newExtent;
                    rebuilt[3] = buildFlags(oldKind, grown.length, slot, shift, transposed);
                    this.payload = rebuilt;
                }
                if (split) {
                    ChunkMerger it = new ChunkMerger(this, outerRegion(cflags, transposed));
                    this.kind = oldKind;
                    this.payload = oldPayload;
                    this.baseIndex = oldIndex;
                    this.colLead = oldLead;
                    return it;
                }
                advanceBounds(cflags, transposed);
                return this;
            }
            // Both results undo the read; kind 5 returns null, and kind 6 also widens the bounds.
            case 5:
                this.kind = oldKind;
                this.payload = oldPayload;
                return null;
            case 6:
                extendBounds(cflags, transposed);
                this.kind = oldKind;
                this.payload = oldPayload;
                return this;
            default:
                return null;
        }
    }
}
