package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.common.text.TextUtil;

// A rectangular block of cells whose values are held as one run or as a vector
// of runs. The kind byte selects the payload layout:
//   1, 2, 17, 18, 33, 34  payload is a single ValueMatrix
//   3, 4, 19, 20, 35, 36  payload is Object[]{ runs, sub bases, span, flag bits }
//   6                     no payload left
// Odd and even kinds are the two orientations. Kinds 0x1x keep one flag bit per
// run, kinds 0x2x keep two (the second half starts at the run count).
public class ChunkMerger {

    public Object payload;
    public CellRect bounds; // Covered cells

    public Cell anchor;

    public int baseIndex = 0;  // Row offset of the data inside the bounds
    public short colLead = 0;  // Column offset of the data inside the bounds

    public int depth;

    public int extra;

    /**
     * In trimLeading and isClearIn, odd vector kinds index runs through baseIndex and rows, and
     * even kinds through colLead and columns.
     */
    public byte kind = 0;

    /** Returns the strip of {@code step} rows or columns just outside the bounds. */
    public final CellRect edgeRegion(int step, boolean isRow) {
        if (isRow) {
            CellRect r = bounds;
            // Example: rows 5-9 with step 3 give rows 10-12, and step -2 gives rows 3-4. A step of
            // 0 takes the negative branch.
            if (step > 0) {
                int start = r.lastRow + 1;
                return CellRect.of(start, r.firstCol, r.lastRow + step, r.lastCol);
            }
            else {
                int end = r.firstRow - 1;
                return CellRect.of(r.firstRow + step, r.firstCol, end, r.lastCol);
            }
        }
        CellRect r = bounds;
        if (step > 0) {
            int start = r.lastCol + 1;
            return CellRect.of(r.firstRow, start, r.lastRow, r.lastCol + step);
        }
        else {
            int end = r.firstCol - 1;
            return CellRect.of(r.firstRow, r.firstCol + step, r.lastRow, end);
        }
    }

    /** Returns the bounds grown by {@code step} rows or columns. */
    public final CellRect outerRegion(int step, boolean isRow) {
        CellRect r = bounds;
        if (isRow) {
            if (step > 0) {
                // Example: rows 5-9 with step -2 give rows 3-9.
                return CellRect.of(r.firstRow, r.firstCol, r.lastRow + step, r.lastCol);
            } else {
                return CellRect.of(r.firstRow + step, r.firstCol, r.lastRow, r.lastCol);
            }
        } else {
            if (step > 0) {
                return CellRect.of(r.firstRow, r.firstCol, r.lastRow, r.lastCol + step);
            } else {
                return CellRect.of(r.firstRow, r.firstCol + step, r.lastRow, r.lastCol);
            }
        }
    }

    /** Grows the bounds in place, leaving the data offsets unchanged. */
    public final void moveBounds(int step, boolean isRow) {
        // Offsets count from the first row and column, so growing at the start moves the data by
        // -step cells with it. A step of 0 changes nothing.
        if (step < 0) {
            if (isRow)
                bounds.firstRow += step;
            else
                bounds.firstCol += step;
        } else {
            if (isRow)
                bounds.lastRow += step;
            else
                bounds.lastCol += step;
        }
    }

    /** Grows the bounds in place; growing at the start also moves the data offset so the data stays put. */
    public final void shiftBounds(int step, boolean isRow) {
        if (step < 0) {
            if (isRow) {
                bounds.firstRow += step;
                // Example: firstRow 10, baseIndex 0 and step -3 give firstRow 7 and baseIndex 3,
                // so the data still starts at row 10.
                baseIndex -= step;
            }
            else {
                bounds.firstCol += step;
                colLead -= step;
            }
        }
        else {
            if (isRow)
                bounds.lastRow += step;
            else
                bounds.lastCol += step;
        }
    }

    /**
     * Builds the view of reference r against run, step being the run index of the reference's
     * first row. A reference that misses the run gives a ConstantArray.
     */
    public final RangeView buildSegment(CellReference r, CellCalculator calc, ValueMatrix run, int step, int offset, boolean isRow, boolean isBullish) {

        if (r.rowSpan() == 1) {
            if (step >= 0 && step < run.size())
                return new FillRegion(run.get(step), anchor, 11, r.colSpan(), 1, offset, 0, calc.mode, calc.options, isRow, isBullish);
            return new ConstantArray(anchor, 11, r.colSpan(), 1);
        }
        // With several rows, the reference overlaps the run when its first index is below the run
        // size and its last, step + rowSpan - 1, is at least 0.
        if (step < run.size() && r.rowSpan() + step >= 1) {
            if (r.rowSpan() + step == 1) { // Only one value left
                // Example: rowSpan 4 and step -3 leave only the last row on value 0, and -step, 3,
                // is passed on.
                return new FillRegion(run.get(0), anchor, 11, r.colSpan(), r.rowSpan(), offset, -step, calc.mode, calc.options, isRow, isBullish);
            } else if (step == run.size() - 1) {
                return new FillRegion(run.get(step), anchor, 11, r.colSpan(), r.rowSpan(), offset, 0, calc.mode, calc.options, isRow, isBullish);
            } else if (r.colSpan() == 1) {
                return new RunIterator2(run, false, step, r.rowSpan(), 11, anchor, calc.options, isBullish);
            } else {
                return new RangeCursor2(run, false, step, r.rowSpan(), offset, r.colSpan(), 11, anchor, calc.mode, calc.options, isRow, isBullish);
            }
        }
        return new ConstantArray(anchor, 11, r.colSpan(), r.rowSpan()); // Entirely outside the run
    }

    /** Builds the flag bits for two joined single runs and sets the resulting kind. */
    public final BitArray2 mergeBits(byte resultKind, int span, int headSep, int tailSep) {
        BitArray2 merged;
        if (resultKind == (byte)0x21 || resultKind == (byte)0x22) {
            // Here span is the run count of the new vector, so the second half starts at index
            // span. With 4 runs the array holds 8 bits.
            merged = BitArray2.create(span << 1);
            merged.set(headSep, true);
            merged.set(headSep + span, true);
            if (kind == (byte)0x21 || kind == (byte)0x22) {
                merged.set(tailSep, true);
                merged.set(tailSep + span, true);
            } else if (kind == (byte)0x11 || kind == (byte)0x12) {
                // A one-half held run only takes the second half of a two-half result.
                merged.set(tailSep + span, true);
            }
            // The orientation of the two-half side wins: resultKind when it has two halves, else
            // the held kind in the next branch.
            if (resultKind == (byte)0x21)
                kind = 0x23;
            else
                kind = 0x24;
        } else if (kind == (byte)0x21 || kind == (byte)0x22) {
            merged = BitArray2.create(span << 1);
            merged.set(tailSep, true);
            merged.set(tailSep + span, true);
            if (resultKind == (byte)0x11 || resultKind == (byte)0x12) {
                merged.set(headSep + span, true);
            }
            if (kind == (byte)0x21)
                kind = 0x23;
            else
                kind = 0x24;
        } else if (resultKind == (byte)0x11 || resultKind == (byte)0x12) {
            merged = BitArray2.create(span);
            merged.set(headSep, true);
            if (kind == (byte)0x11 || kind == (byte)0x12) {
                merged.set(tailSep, true);
            }
            if (resultKind == (byte)0x11)
                kind = 0x13;
            else
                kind = 0x14;
        } else {
            if (kind == (byte)0x11 || kind == (byte)0x12) {
                merged = BitArray2.create(span);
                merged.set(tailSep, true);
                if (kind == (byte)0x11)
                    kind = 0x13;
                else
                    kind = 0x14;
            } else {
                // With no flags on either side there is no bit array, and the plain vector kind
                // follows the resultKind orientation.
                merged = null;
                if (resultKind == (byte)0x1)
                    kind = 0x3;
                else
                    kind = 0x4;
            }
        }
        return merged;
    }

    /** Builds the flag bits after joining a single run to this run vector and sets the resulting kind. */
    public final BitArray2 mergeBitsAligned(byte resultKind, int totalDepth, int headSep, int tailSep, boolean isRow) {
        BitArray2 merged;
        // Either side has two flag halves
        if ((kind & 0x30) == 0x20 || (resultKind & 0x30) == 0x20) {
            merged = BitArray2.create(totalDepth << 1);
            if ((resultKind & 0x30) == 0x20) {
                merged.set(headSep, true);
                merged.set(headSep + totalDepth, true);
            }
            else if ((resultKind & 0x30) == 0x10) {
                // A one-half side lands in the second half of a two-half result, at its index plus
                // totalDepth.
                merged.set(headSep + totalDepth, true);
            }
            if ((kind & 0x30) == 0x20) {
                // Reads the held flags from payload[3], so this must already hold a run vector,
                // not a single ValueMatrix, and must be called before payload is replaced.
                BitArray2 prevBits = (BitArray2)((Object[])payload)[3];
                // Example: totalDepth 6 and held bits of length 8 give half 4. Bits 0-3 go from
                // tailSep onward and bits 4-7 from tailSep + 6 onward.
                int half = prevBits.length() >> 1;
                prevBits.copyTo(0, merged, tailSep, half);
                prevBits.copyTo(half, merged, tailSep + totalDepth, half);
            }
            else if ((kind & 0x30) == 0x10) {
                BitArray2 prevBits = (BitArray2)((Object[])payload)[3];
                prevBits.copyTo(0, merged, tailSep + totalDepth, prevBits.length());
            }
            // Even kinds are the row orientation: isRow picks 0x24, 0x14 or 4, matching trimBits.
            this.kind = isRow ? (byte)0x24 : (byte)0x23;
            return merged;
        }
        // Either side has one flag half
        else if ((kind & 0x30) == 0x10 || (resultKind & 0x30) == 0x10) {
            merged = BitArray2.create(totalDepth);
            if ((resultKind & 0x30) == 0x10) {
                merged.set(headSep, true);
            }
            if ((kind & 0x30) == 0x10) {
                BitArray2 prevBits = (BitArray2)((Object[])payload)[3];
                prevBits.copyTo(0, merged, tailSep, prevBits.length());
            }
            this.kind = isRow ? (byte)0x14 : (byte)0x13;
            return merged;
        }
        else {
            if (isRow)
                this.kind = 0x4;
            else
                this.kind = 0x3;
            return null;
        }
    }

    /** Like {@link #mergeBitsAligned}, but the joined side brings its own flag bits. */
    public final BitArray2 mergeBitsWith(byte resultKind, int totalDepth, int headSep, BitArray2 other, int tailSep, boolean isRow) {
        BitArray2 merged;
        // Either side has two flag halves
        if ((kind & 0x30) == 0x20 || (resultKind & 0x30) == 0x20) {
            merged = BitArray2.create(totalDepth << 1);
            if ((resultKind & 0x30) == 0x20) {
                // Two-half bits of the joined side split like the held ones: the first half goes
                // from headSep and the second from headSep + totalDepth.
                int half = other.length() >> 1;
                other.copyTo(0, merged, headSep, half);
                other.copyTo(half, merged, headSep + totalDepth, half);
            }
            else if ((resultKind & 0x30) == 0x10) {
                // A one-half joined side goes into the second half.
                other.copyTo(0, merged, headSep + totalDepth, other.length());
            }
            if ((kind & 0x30) == 0x20) {
                BitArray2 prevBits = (BitArray2)((Object[])payload)[3];
                int half = prevBits.length() >> 1;
                prevBits.copyTo(0, merged, tailSep, half);
                prevBits.copyTo(half, merged, tailSep + totalDepth, half);
            }
            else if ((kind & 0x30) == 0x10) {
                BitArray2 prevBits = (BitArray2)((Object[])payload)[3];
                prevBits.copyTo(0, merged, tailSep + totalDepth, prevBits.length());
            }
            this.kind = isRow ? (byte)0x24 : (byte)0x23;
            return merged;
        }
        // Either side has one flag half
        else if ((kind & 0x30) == 0x10 || (resultKind & 0x30) == 0x10) {
            merged = BitArray2.create(totalDepth);
            if ((resultKind & 0x30) == 0x10) {
                other.copyTo(0, merged, headSep, other.length());
            }
            if ((kind & 0x30) == 0x10) {
                BitArray2 prevBits = (BitArray2)((Object[])payload)[3];
                prevBits.copyTo(0, merged, tailSep, prevBits.length());
            }
            this.kind = isRow ? (byte)0x14 : (byte)0x13;
            return merged;
        }
        else {
            if (isRow)
                this.kind = 0x4;
            else
                this.kind = 0x3;
            return null;
        }
    }

    /**
     * Cuts the flag bits down to the runs {@code newStart} (inclusive) to {@code newEnd} (exclusive).
     *
     * @return the cut bits, or null when no flag is left, in which case the kind drops to 3/4
     */
    public final BitArray2 trimBits(ValueMatrix[] subVector, int newStart, int newEnd, BitArray2 prevBits, boolean isRow) {
        // Bits for n runs sit at 0..n-1 and n..2n-1, n being subVector.length. So subVector must
        // be the uncut vector the bits were built for.
        if (kind == 35 || kind == 36) {
            int headBits = -1;
            int tailBits = -1;
            // Null runs are skipped. A second-half bit counts for tailBits only on runs without a
            // first-half bit, and the scan stops once both are found.
            for (int i = newStart; i < newEnd; i++) {
                if (subVector[i] == null) continue;
                if (prevBits.get(i)) {
                    if (headBits == -1) headBits = i - newStart;
                }
                else if (tailBits == -1 && prevBits.get(subVector.length + i)) tailBits = i - newStart;
                if (headBits != -1 && tailBits != -1) break;
            }
            if (headBits == -1 && tailBits == -1) {
                if (isRow)
                    kind = 4;
                else
                    kind = 3;
                return null;
            }
            else if (headBits == -1) {
                if (isRow)
                    kind = 20;
                else
                    kind = 19;
                BitArray2 merged = BitArray2.create(newEnd - newStart);
                prevBits.copyTo(newStart + subVector.length, merged, 0, newEnd - newStart);
                return merged;
            }
            else {
                // Any first-half bit keeps both halves. Example: n 10, newStart 3, newEnd 10 give
                // 14 bits, taken from old bits 3-9 and 13-19.
                BitArray2 merged = BitArray2.create((newEnd - newStart) << 1);
                prevBits.copyTo(newStart, merged, 0, newEnd - newStart);
                prevBits.copyTo(newStart + subVector.length, merged, newEnd - newStart, newEnd - newStart);
                return merged;
            }
        }
        else if (kind == 19 || kind == 20) {
            boolean hasHead = false;
            for (int i = newStart; i < newEnd; i++) {
                if (subVector[i] == null) continue;
                if (prevBits.get(i)) {
                    hasHead = true;
                    break;
                }
            }
            if (!hasHead) {
                if (isRow)
                    kind = 4;
                else
                    kind = 3;
                return null;
            }
            BitArray2 merged = BitArray2.create(newEnd - newStart);
            prevBits.copyTo(newStart, merged, 0, newEnd - newStart);
            return merged;
        }
        else {
            return null;
        }
    }

    /** Returns a copy with the first {@code count} rows removed, or null for kinds that cannot be cut. */
    public final ChunkMerger trimTop(int count) {
        switch (kind) {
            case 6: {
                CellRect r = bounds;
                return new ChunkMerger(this, CellRect.of(r.firstRow + count, r.firstCol, r.lastRow, r.lastCol));
            }
            case 1: case 17: case 33: {
                CellRect r = bounds;
                ChunkMerger result = new ChunkMerger(this, CellRect.of(r.firstRow + count, r.firstCol, r.lastRow, r.lastCol));
                // A single run of these kinds is never sliced. Once the cut reaches the data, the
                // whole run is dropped and the block becomes kind 6.
                if (baseIndex >= count) {
                    result.baseIndex -= count;
                } else {
                    result.payload = null;
                    result.kind = 6;
                }
                return result;
            }
            case 2: case 18: case 34: {
                CellRect r = bounds;
                ChunkMerger result = new ChunkMerger(this, CellRect.of(r.firstRow + count, r.firstCol, r.lastRow, r.lastCol));
                int rowBase = baseIndex;
                if (rowBase >= count) {
                    result.baseIndex -= count;
                    return result;
                }
                ValueMatrix run = (ValueMatrix) payload;
                // Example: baseIndex 1 and count 4 give skip 3, and a run of size 3 or less is
                // used up entirely.
                int skip = count - rowBase;
                if (run.size() <= skip) {
                    result.payload = null;
                    result.kind = 6;
                    return result;
                }
                result.baseIndex = 0;
                result.payload = run.slice(skip, run.size() - skip);
                return result;
            }
            case 3: case 19: case 35: {
                CellRect r = bounds;
                ChunkMerger result = new ChunkMerger(this, CellRect.of(r.firstRow + count, r.firstCol, r.lastRow, r.lastCol));
                // Odd vector kinds are cut through baseIndex (isRow false).
                result.trimLeading(count, false);
                return result;
            }
            case 4: case 20: case 36: {
                CellRect r = bounds;
                ChunkMerger result = new ChunkMerger(this, CellRect.of(r.firstRow + count, r.firstCol, r.lastRow, r.lastCol));
                result.trimLeadingAcross(count, true);
                return result;
            }
            default:
                return null;
        }
    }

    /** Moves the block by {@code zeroRegion} in one direction and {@code originReg} in the other. */
    public final ChunkMerger combineWith(int zeroRegion, int originReg, CellCalculator calc) {
        if (kind == 0 || kind == 5) return null;
        // Odd kinds move by originReg first and then advance by zeroRegion. Even kinds, below, do
        // the reverse.
        if (kind == 1 || kind == 3 || kind == 17 || kind == 19 || kind == 33 || kind == 35) {
            ChunkMerger result = moveBy(originReg, calc, false);
            if (result == null) return null;
            return result.advance(zeroRegion, calc, false);
        }
        if (kind == 6) {
            // Take the cheaper direction first
            if (bounds.rowCount() + Math.abs(zeroRegion) > (bounds.colCount() + Math.abs(originReg)) << 2) {
                if (advance(zeroRegion, calc, false) != null) {
                    return moveBy(originReg, calc, false);
                }
            }
            else if (moveBy(originReg, calc, false) != null) {
                return advance(zeroRegion, calc, false);
            }
            return null;
        }
        {
            ChunkMerger result = advance(zeroRegion, calc, false);
            if (result == null) return null;
            return result.moveBy(originReg, calc, false);
        }
    }

    /** Moves the block by {@code step} rows; a moved result is marked with 0x80 in its kind. */
    public final ChunkMerger shiftRows(int step, CellCalculator calc) {
        ChunkMerger trimmed;
        // A negative step cuts that many rows from the bottom, a positive one from the top.
        if (step < 0) {
            trimmed = trimBottom(-step);
        } else {
            trimmed = trimTop(step);
        }
        if (trimmed == null) {
            return null;
        }
        ChunkMerger result = trimmed.advance(step, calc, false);
        // The mark is set only when advance returned a new object. The byte cast makes a marked
        // kind negative.
        if (result != trimmed && result != null) {
            result.kind = (byte) (result.kind & 0xff | 0x80);
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        CellRect r = bounds;
        ColumnNameUtil.appendCell(builder, r.firstRow, r.firstCol);
        builder.append(':');
        ColumnNameUtil.appendCell(builder, r.lastRow, r.lastCol);
        builder.append(", Type: 0x");
        builder.append(ByteUtil.toHex(kind & 0xff));
        switch (kind) {
            case 0: case 5:
                builder.append(", Data: ");
                builder.append(payload.getClass().getName());
                return TextUtil.finish(builder);
            case 6:
                builder.append(", Data: ");
                builder.append(anchor);
                return TextUtil.finish(builder);
            case 1: case 2: case 17: case 18: case 33: case 34:
                builder.append(", RowBase: ");
                builder.append(baseIndex);
                builder.append(", ColBase: ");
                builder.append(colLead);
                builder.append(", Data: ");
                appendRunSummary((ValueMatrix) payload, builder);
                return TextUtil.finish(builder);
            case 3: case 4: case 19: case 20: case 35: case 36:
                break;
            default:
                return TextUtil.finish(builder);
        }
        builder.append(", RowBase: ");
        builder.append(baseIndex);
        builder.append(", ColBase: ");
        builder.append(colLead);
        builder.append(", Data: ");
        Object[] data = (Object[]) payload;
        ValueMatrix[] runs = (ValueMatrix[]) data[0];
        builder.append(runs.length);
        builder.append("$[");
        if (runs[0] == null) {
            builder.append("null");
        } else {
            appendRunSummary(runs[0], builder);
        }
        for (int k = 1; k < runs.length; k++) {
            if (runs[k] == null) {
                builder.append(",null");
            } else {
                builder.append(',');
                appendRunSummary(runs[k], builder);
            }
        }
        builder.append("], SubBase: ");
        if (data[1] != null) {
            int[] subBase = (int[]) data[1];
            builder.append('[');
            builder.append(subBase[0]);
            for (int k = 1; k < subBase.length; k++) {
                builder.append(',');
                builder.append(subBase[k]);
            }
            builder.append(']');
        } else {
            builder.append("null");
        }
        // FmlFlag is printed only when the vector holds flag bits.
        if (data[3] == null) {
            return TextUtil.finish(builder);
        }
        builder.append(", FmlFlag: ");
        builder.append(data[3]);
        return TextUtil.finish(builder);
    }

    /** Removes the first {@code count} cells in front of the run vector; nothing left turns the block into kind 6. */
    public final void trimLeading(int count, boolean isRow) {
        int base;
        if (isRow) {
            base = colLead;
        } else {
            base = baseIndex;
        }
        // The cut lies wholly in the offset in front of the data, so only the offset shrinks and
        // the runs stay.
        if (base >= count) {
            if (isRow) {
                colLead -= (short) count;
            } else {
                baseIndex -= count;
            }
            return;
        }
        Object[] data = (Object[]) payload;
        ValueMatrix[] runs = (ValueMatrix[]) data[0];
        // Example: base 2 and 4 runs cover the first 6 cells, so cutting 6 or more leaves nothing.
        if (runs.length + base <= count) {
            payload = null;
            kind = 6;
            return;
        }
        // Example: base 2 and count 5 give start 3. Null slots right after the cut are dropped
        // too, so the kept vector starts with a run.
        int start = count - base;
        if (runs[start] == null) {
            do {
                start++;
            } while (start < runs.length && runs[start] == null);
        }
        int remaining = runs.length - start;
        ValueMatrix[] kept = new ValueMatrix[remaining];
        System.arraycopy(runs, start, kept, 0, remaining);
        int[] subBase = (int[]) data[1];
        BitArray2 bits = (BitArray2) data[3];
        if (isRow) {
            colLead = 0;
        } else {
            baseIndex = 0;
        }
        // Span is recomputed as the largest size among the kept runs.
        int span = 0;
        for (int k = 0; k < remaining; k++) {
            ValueMatrix run = kept[k];
            if (run != null && run.size() > span) {
                span = run.size();
            }
        }
        int[] keptBase;
        if (subBase != null) {
            keptBase = new int[remaining];
            System.arraycopy(subBase, start, keptBase, 0, remaining);
        } else {
            keptBase = subBase;
        }
        // trimBits gets the original vector and run positions because the bits are laid out by old
        // position. It may lower the kind to a one-half or a flagless kind.
        BitArray2 keptBits = bits != null ? trimBits(runs, start, runs.length, bits, isRow) : bits;
        payload = new Object[]{kept, keptBase, span, keptBits};
    }

    /** Joins a run starting at row {@code i} / column {@code j} with the single run held now, giving a run vector. */
    public final void insertRun(ValueMatrix run, byte subKind, int i, short j, int step,
                            boolean isRow) {
        int newIdx;
        int myIdx;
        ValueMatrix[] newVec;
        int gap;
        boolean newFirst;
        if (isRow) {
            short oldBase = colLead;
            // The run that starts first takes slot 0, and its start becomes the offset. Example:
            // colLead 5 and j 2 give colLead 2, gap 3 and 4 slots. The new run goes in slot 0, the
            // held run in slot 3, and slots 1-2 stay null.
            if (j <= oldBase) {
                colLead = j;
                gap = oldBase - j;
                newFirst = true;
            } else {
                gap = j - oldBase;
                newFirst = false;
            }
        } else {
            int oldBase = baseIndex;
            if (i <= oldBase) {
                baseIndex = i;
                gap = oldBase - i;
                newFirst = true;
            } else {
                gap = i - oldBase;
                newFirst = false;
            }
        }
        newVec = new ValueMatrix[gap + 1];
        if (newFirst) {
            myIdx = newVec.length - 1;
            newIdx = 0;
        } else {
            newIdx = newVec.length - 1;
            myIdx = 0;
        }
        int[] newSubBase = new int[newVec.length];
        newVec[newIdx] = run;
        // Payload is still the held single ValueMatrix here; it is replaced only at the end.
        newVec[myIdx] = (ValueMatrix) payload;
        int span;
        // With a negative step the new run gets sub base 0, and the held run gets the end of the
        // covered cells minus the new start (i or j).
        if (step < 0) {
            newSubBase[newIdx] = 0;
            CellRect r = bounds;
            int end;
            if (isRow) {
                end = r.rowCount() + baseIndex;
                newSubBase[myIdx] = end - i;
                baseIndex = i;
            } else {
                end = r.colCount() + colLead;
                newSubBase[myIdx] = end - j;
                colLead = j;
            }
            span = newVec[myIdx].size() + end;
        } else {
            newSubBase[myIdx] = 0;
            int end;
            if (isRow) {
                end = step + i;
                newSubBase[newIdx] = end - baseIndex;
            } else {
                end = step + j;
                newSubBase[newIdx] = end - colLead;
            }
            span = run.size() + end;
        }
        // mergeBits takes the run count as its span and reads the old kind before setting the
        // vector kind.
        payload = new Object[]{ newVec, newSubBase, span, mergeBits(subKind, newVec.length, newIdx, myIdx) };
    }

    /** Appends a short form of the run: all values when fewer than five, else the first and last. */
    public final void appendRunSummary(ValueMatrix run, StringBuilder amount) {
        if (run.size() == 1) {
            amount.append('[').append(run.get(0)).append(']');
        } else {
            amount.append(run.size()).append("$[");
            // Example: seven values print as 7$[first,...,last], and three print all three.
            if (run.size() < 5) {
                amount.append(run.get(0));
                for (int k = 1; k < run.size(); k++)
                    amount.append(',').append(run.get(k));
            } else {
                amount.append(run.get(0)).append(",...,")
                      .append(run.get(run.size() - 1));
            }
            amount.append(']');
        }
    }

    /** Returns false when a flag bit is set for any run that {@code region} covers. */
    public boolean isClearIn(CellRect region) {
        int queueStart, queueEnd;
        BitArray2 bits;
        switch (kind) {
        // A single run with flags counts as not clear for every region.
        case 17: case 18: case 33: case 34:
            return false;
        case 19: case 35:
            // Offset of the region into the runs. A region starting before the data returns true
            // unchecked.
            queueStart = region.firstRow - bounds.firstRow - baseIndex;
            if (queueStart < 0) return true;
            bits = (BitArray2)((Object[])payload)[3];
            // Two-half kinds check only the second half. Example: 12 bits and offset 2 scan from
            // bit 8.
            if (kind != 19) queueStart += bits.length() >> 1;
            // The scan stops at the end of the bits, whatever the region size.
            queueEnd = Math.min(bits.length(), region.rowCount() + queueStart);
            for (; queueStart < queueEnd; queueStart++)
                if (bits.get(queueStart)) return false;
            return true;
        case 20: case 36:
            queueStart = region.firstCol - bounds.firstCol - colLead;
            if (queueStart < 0) return true;
            bits = (BitArray2)((Object[])payload)[3];
            if (kind != 20) queueStart += bits.length() >> 1;
            queueEnd = Math.min(bits.length(), region.colCount() + queueStart);
            for (; queueStart < queueEnd; queueStart++)
                if (bits.get(queueStart)) return false;
            return true;
        }
        // Kinds without flags, including 6, are always clear.
        return true;
    }

}
