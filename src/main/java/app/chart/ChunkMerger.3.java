package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import java.util.Arrays;

public class ChunkMerger {
    public int baseIndex = 0;
    public short colLead = 0;
    public byte kind = 0;
    public CellRect bounds;
    public int depth;
    public int extra;
    public Object payload;
    public Cell anchor;

    /**
     * Reads the edge region next to the bounds and merges it with the current single segment val
     * into one multi-segment payload. It returns this, a spawned copy holding the merge, or null.
     */
    public final ChunkMerger shift(CellCalculator cfg, int carryRule) {
        // The low nibble of kind is the form, so 2, 18 and 34 all count as a vertical single
        // segment.
        final boolean vert = (kind & 0xFF & 0x0F) == 2;
        CellRect edge = edgeRegion(carryRule, !vert);
        Cursor cursor = resolveAt(cfg, edge);

        // A negative order means the edge region has nothing to read, so only the bounds move.
        if (cursor.getOrder() < 0) {
            cursor.setDisabled(true);
            shiftBounds(carryRule, !vert);
            return this;
        }

        Expression val = (Expression) payload;
        cursor.refresh();

        // readSegment and scan overwrite kind, baseIndex, colLead and payload. The earlier values
        // are needed both to merge and to restore this instance.
        final byte oldForm = kind;
        final int oldTop = baseIndex;
        final short oldLeft = this.colLead;

        boolean ec = cursor instanceof ECCurve;
        if (vert) {
            readSegment(cursor, ec, true);
        } else {
            scan(cursor, ec);
        }
        cursor.setDisabled(true);

        ChunkMerger spawn = null;

        // The switch is on the form just read, while val still holds the earlier single segment.
        switch (kind & 0xFF & 0x0F) {
            case 1:
            case 2: {
                // Both the old and the new part hold a single segment
                boolean dual = cfg.options.spawnCopies && hasFlagBits();

                // When carryRule is negative, the newly read part comes first and val last.
                // Otherwise val comes first and the new part last.
                if (carryRule < 0) {
                    Expression[] seq;
                    int[] offs;
                    int max;

                    if (vert) {
                        seq = new Expression[Calculations.linearOffsetSum(-carryRule, this.colLead, oldLeft, 1)];
                        // The merged extent is the furthest end of the two parts. For example, a
                        // start of 4 with 3 entries and a start of 2 with 6 entries give max(7, 8)
                        // = 8.
                        max = Math.max((oldTop + val.getCount()), (baseIndex + ((Expression) payload).getCount()));

                        // Offsets are relative to the smaller start, which becomes baseIndex. A
                        // new top of 5 and an old top of 3 give offs[0] = 2 and baseIndex 3. Equal
                        // starts need no offsets, so offs is null.
                        if (baseIndex > oldTop) {
                            offs = new int[seq.length];
                            offs[0] = baseIndex - oldTop;

                            baseIndex = oldTop;
                        } else if (baseIndex < oldTop) {
                            offs = new int[seq.length];
                            offs[offs.length - 1] = oldTop - baseIndex;
                        } else {
                            offs = null;
                        }
                    } else {
                        seq = new Expression[Calculations.linearOffsetSum(-carryRule, baseIndex, oldTop, 1)];
                        max = Math.max(((oldLeft) + val.getCount()), (this.colLead + ((Expression) payload).getCount()));

                        if (this.colLead > oldLeft) {
                            offs = new int[seq.length];
                            offs[0] = (this.colLead) - oldLeft;

                            this.colLead = (short) oldLeft;
                        } else if ((this.colLead < oldLeft)) {
                            offs = new int[seq.length];
                            offs[offs.length - 1] = oldLeft - (this.colLead);
                        } else {
                            offs = null;
                        }
                    }

                    seq[0] = (Expression) payload;
                    seq[seq.length - 1] = val;

                    // The third argument is the index of val and the fourth that of the new part,
                    // matching the order of seq.
                    payload = new Object[]{seq, offs, max, mergeBits(oldForm, seq.length, seq.length - 1, 0)};
                } else {
                    Expression[] seq;
                    int max;
                    int[] offs;

                    if (vert) {
                        seq = new Expression[Calculations.linearCombo(bounds.colCount(), this.colLead, oldLeft, 1)];
                        max = Math.max((oldTop + val.getCount()), (baseIndex + ((Expression) payload).getCount()));

                        if (baseIndex > oldTop) {
                            offs = new int[seq.length];
                            offs[0] = baseIndex - oldTop;

                            baseIndex = oldTop;
                        } else if (baseIndex < oldTop) {
                            offs = new int[seq.length];
                            offs[offs.length - 1] = oldTop - baseIndex;
                        } else {
                            offs = null;
                        }

                        // Growing forwards puts val first, so its lead column is kept.
                        this.colLead = (short) oldLeft;
                    } else {
                        seq = new Expression[Calculations.linearCombo(bounds.rowCount(), baseIndex, oldTop, 1)];
                        max = Math.max(((oldLeft) + val.getCount()), (this.colLead + ((Expression) payload).getCount()));

                        if (this.colLead > oldLeft) {
                            offs = new int[seq.length];
                            offs[0] = (this.colLead) - oldLeft;

                            this.colLead = (short) oldLeft;
                        } else if ((this.colLead < oldLeft)) {
                            offs = new int[seq.length];
                            offs[offs.length - 1] = oldLeft - this.colLead;
                        } else {
                            offs = null;
                        }

                        // Likewise, the top row of val is kept as the start.
                        baseIndex = oldTop;
                    }

                    seq[0] = val;
                    seq[seq.length - 1] = (Expression) payload;

                    payload = new Object[]{seq, offs, max, mergeBits(oldForm, seq.length, 0, seq.length - 1)};
                }

                // With spawned copies, the merge goes to a new instance over the outer region and
                // this one is restored below. Otherwise this instance keeps the merge and its
                // bounds move.
                if (dual) {
                    spawn = new ChunkMerger(this, outerRegion(carryRule, !vert));
                } else {
                    moveBounds(carryRule, !vert);
                    return this;
                }
                break;
            }
            case 3:
            case 4: {
                // The payload already holds several segments
                boolean dual = cfg.options.spawnCopies && hasFlagBits();
                Object[] compound = (Object[]) payload;
                Expression[] seq = (Expression[]) compound[0];
                int[] offs = (int[]) compound[1];
                int max = (int) compound[2];

                AlternateContentParser dv = (AlternateContentParser) compound[3];

                if (carryRule < 0) {
                    Expression[] seq2;
                    int[] offs2 = null;

                    if (vert) {
                        seq2 = new Expression[Calculations.linearOffsetSum(-carryRule, this.colLead, oldLeft, 1)];
                        max = Math.max((oldTop + val.getCount()), max);

                        if (baseIndex > oldTop) {
                            offs2 = new int[seq2.length];

                            // The merged start moves back to oldTop, so every existing offset
                            // grows by the same delta. The offs array from the payload is changed
                            // in place before it is copied.
                            if (offs != null) {
                                int delta = baseIndex - oldTop;

                                for (int i = 0; i < offs.length; i++) {
                                    offs[i] += delta;
                                }

                                System.arraycopy(offs, 0, offs2, 0, offs.length);
                            } else {
                                // Without offsets, all new segments shared one start, so each gets
                                // the full difference. The slot for val at the end keeps 0.
                                Arrays.fill(offs2, 0, seq.length, baseIndex - oldTop);
                            }

                            baseIndex = oldTop;
                        } else if (baseIndex < oldTop) {
                            offs2 = new int[seq2.length];

                            if (offs != null) {
                                System.arraycopy(offs, 0, offs2, 0, offs.length);
                            }

                            offs2[offs2.length - 1] = oldTop - baseIndex;
                        } else {
                            if (offs == null) {
                                offs2 = null;
                            } else {
                                offs2 = new int[seq2.length];

                                System.arraycopy(offs, 0, offs2, 0, offs.length);
                            }
                        }
                    } else {
                        seq2 = new Expression[Calculations.linearOffsetSum(-carryRule, baseIndex, oldTop, 1)];
                        max = Math.max(((oldLeft) + val.getCount()), max);

                        if (this.colLead > oldLeft) {
                            offs2 = new int[seq2.length];

                            if (offs != null) {
                                int delta = this.colLead - oldLeft;

                                for (int i = 0; i < offs.length; i++) {
                                    offs[i] += delta;
                                }

                                System.arraycopy(offs, 0, offs2, 0, offs.length);
                            } else {
                                Arrays.fill(offs2, 0, seq.length, (this.colLead) - oldLeft);
                            }

                            this.colLead = oldLeft;
                        } else if ((this.colLead < oldLeft)) {
                            offs2 = new int[seq2.length];

                            if (offs != null) {
                                System.arraycopy(offs, 0, offs2, 0, offs.length);
                            }

                            offs2[offs2.length - 1] = oldLeft - (this.colLead);
                        } else {
                            if (offs == null) {
                                offs2 = null;
                            } else {
                                offs2 = new int[seq2.length];

                                System.arraycopy(offs, 0, offs2, 0, offs.length);
                            }
                        }
                    }

                    System.arraycopy(seq, 0, seq2, 0, seq.length);

                    seq2[seq2.length - 1] = val;

                    payload = new Object[]{seq2, offs2, max, mergeBitsAligned(oldForm, seq2.length, seq2.length - 1, 0, vert)};
                } else {
                    Expression[] seq2;
                    int[] offs2;

                    if (vert) {
                        // val sits at index 0 and the new segments fill the tail from seq2.length
                        // - seq.length onwards. Any entries in between stay null.
                        seq2 = new Expression[bounds.colCount() - oldLeft + (this.colLead) + seq.length];
                        max = Math.max((oldTop + val.getCount()), max);

                        if (baseIndex > oldTop) {
                            offs2 = new int[seq2.length];

                            if (offs != null) {
                                int delta = baseIndex - oldTop;

                                for (int i = 0; i < offs.length; i++) {
                                    offs[i] += delta;
                                }

                                System.arraycopy(offs, 0, offs2, seq2.length - seq.length, offs.length);
                            } else {
                                Arrays.fill(offs2, seq2.length - seq.length, seq2.length, baseIndex - oldTop);
                            }

                            baseIndex = oldTop;
                        } else if (baseIndex < oldTop) {
                            offs2 = new int[seq2.length];

                            if (offs != null) {
                                System.arraycopy(offs, 0, offs2, seq2.length - seq.length, offs.length);
                            }

                            offs2[0] = oldTop - baseIndex;
                        } else {
                            if (offs != null) {
                                offs2 = new int[seq2.length];

                                System.arraycopy(offs, 0, offs2, seq2.length - seq.length, offs.length);
                            } else {
                                offs2 = null;
                            }
                        }

                        this.colLead = (short) oldLeft;
                    } else {
                        seq2 = new Expression[bounds.rowCount() - oldTop + baseIndex + seq.length];
                        max = Math.max(((oldLeft) + val.getCount()), max);

                        if (this.colLead > oldLeft) {
                            offs2 = new int[seq2.length];

                            if (offs != null) {
                                int delta = this.colLead - oldLeft;

                                for (int i = 0; i < offs.length; i++) {
                                    offs[i] += delta;
                                }

                                System.arraycopy(offs, 0, offs2, seq2.length - seq.length, offs.length);
                            } else {
                                Arrays.fill(offs2, seq2.length - seq.length, seq2.length, this.colLead - oldLeft);
                            }

                            this.colLead = oldLeft;
                        } else if (this.colLead < oldLeft) {
                            offs2 = new int[seq2.length];

                            if (offs != null) {
                                System.arraycopy(offs, 0, offs2, seq2.length - seq.length, offs.length);
                            }

                            offs2[0] = oldLeft - this.colLead;
                        } else {
                            if (offs != null) {
                                offs2 = new int[seq2.length];

                                System.arraycopy(offs, 0, offs2, seq2.length - seq.length, offs.length);
                            } else {
                                offs2 = null;
                            }
                        }

                        baseIndex = oldTop;
                    }

                    seq2[0] = val;

                    System.arraycopy(seq, 0, seq2, seq2.length - seq.length, seq.length);

                    payload = new Object[]{seq2, offs2, max, mergeBitsAligned(oldForm, seq2.length, 0, seq2.length - seq.length, vert)};
                }

                if (dual) {
                    spawn = new ChunkMerger(this, outerRegion(carryRule, !vert));
                } else {
                    moveBounds(carryRule, !vert);
                    return this;
                }

                break;
            }
            case 5: {
                // The read stopped at the cell limit. kind and payload are put back and null is
                // returned.
                kind = oldForm;
                payload = val;
                return null;
            }
            case 6: {
                // For form 6, the earlier kind and payload are put back and only the bounds shift.
                shiftBounds(carryRule, !vert);
                kind = oldForm;
                payload = val;
                return this;
            }
            default:
                return null;
        }

        // This instance keeps its old state; the merged result lives in the spawned copy
        kind = oldForm;
        baseIndex = oldTop;
        this.colLead = (short) oldLeft;
        payload = val;
        return spawn;
    }

    public final ChunkMerger moveBy(int carryRule, CellCalculator cfg, boolean singleCell) {
        byte k = kind;

        // Unlike shift, this switch uses the full kind, so each form is listed with its 16 and 32
        // variants.
        switch (k) {
            case 1:
            case 17:
            case 33: {
                Expression val = (Expression) payload;

                if (carryRule == 1) {
                    // Extend by one column on the right
                    if (!bounds.isBounded()) {
                        return splitBranch(cfg, true);
                    }

                    Cell cell = lookupNode(cfg, bounds.firstRow, bounds.lastCol + 1);

                    if (cell.isVisible()) {
                        bounds.lastCol++;
                        return this;
                    }

                    // A cell whose count is not 22 is added to the row directly. Count 22 marks a
                    // wrapper whose value decides the kind.
                    if (cell.getCount() != 22) {
                        // colCount is read before lastCol grows, so it is the width without the
                        // new column.
                        payload = padRight(val, (this.colLead), cell, bounds.colCount());

                        bounds.lastCol++;

                        return this;
                    }

                    ByteValue ref = ((WrapperNode) cell).value;

                    if (cfg.options.spawnCopies) {
                        // With spawned copies, this instance stays unchanged and the copy covers
                        // one more column.
                        ChunkMerger spawn = new ChunkMerger(this, CellRect.of(bounds.firstRow, bounds.firstCol, bounds.lastRow, bounds.lastCol + 1));

                        // A matching value gives kind 33. Otherwise the wrapped cell is unpacked
                        // and the kind becomes 17, but a kind of 33 is never lowered to 17.
                        if (ref.matches(cfg, extra)) {
                            spawn.kind = 33;
                        } else {
                            cell = ref.toCell();

                            if (kind != 33) {
                                spawn.kind = 17;
                            }
                        }

                        spawn.payload = padRight(val, (this.colLead), cell, bounds.colCount());

                        return spawn;
                    }

                    if (ref.matches(cfg, extra)) {
                        kind = 33;
                    } else {
                        cell = ref.toCell();

                        if (kind != 33) {
                            kind = 17;
                        }
                    }

                    payload = padRight(val, (this.colLead), cell, bounds.colCount());

                    bounds.lastCol++;

                    return this;
                }

                if (carryRule == -1) {
                    // Extend by one column on the left
                    if (!bounds.isBounded()) {
                        ChunkMerger spawn = splitBranch(cfg, false);

                        (this.colLead) = 0;

                        return spawn;
                    }

                    Cell cell = lookupNode(cfg, bounds.firstRow, bounds.firstCol - 1);

                    // A visible cell only widens the bounds. colLead counts the leading columns
                    // before the segment content.
                    if (cell.isVisible()) {
                        bounds.firstCol--;
                        (this.colLead)++;

                        return this;
                    }

                    if (cell.getCount() != 22) {
                        // The new cell becomes the first entry, so no leading columns remain.
                        payload = padLeft(val, (this.colLead), cell);

                        bounds.firstCol--;
                        (this.colLead) = 0;

                        return this;
                    }

                    ByteValue ref = ((WrapperNode) cell).value;

                    if (cfg.options.spawnCopies) {
                        ChunkMerger spawn = new ChunkMerger(this, CellRect.of(bounds.firstRow, bounds.firstCol - 1, bounds.lastRow, bounds.lastCol));

                        if (ref.matches(cfg, extra)) {
                            spawn.kind = 33;
                        } else {
                            cell = ref.toCell();

                            if (kind != 33) {
                                spawn.kind = 17;
                            }
                        }

                        spawn.payload = padLeft(val, (this.colLead), cell);
                        spawn.colLead = 0;

                        return spawn;
                    }

                    if (ref.matches(cfg, extra)) {
                        kind = 33;
                    } else {
                        cell = ref.toCell();

                        if (kind != 33) {
                            kind = 17;
                        }
                    }

                    payload = padLeft(val, (this.colLead), cell);

                    bounds.firstCol--;
                    (this.colLead) = 0;

                    return this;
                }

                // Moves other than one column either way go to shiftRowBy.
                return shiftRowBy(cfg, carryRule);
            }
            case 2:
            case 18:
            case 34:
                return shift(cfg, carryRule);
            case 3:
            case 19:
            case 35:
                return shiftMultiHorizontal(cfg, carryRule);
            case 4:
            case 20:
            case 36:
                return shiftMultiVertical(cfg, carryRule);
            case 6: {
                CellRect localEdge = edgeRegion(carryRule, false);

                Cursor cursor = resolveAt(cfg, localEdge);

                // With nothing to read, the bounds grow by carryRule alone: rightward when it is
                // positive, leftward when it is negative.
                if (cursor.getOrder() < 0) {
                    // Nothing to scan: only the bounds move
                    if (carryRule > 0) {
                        bounds.lastCol += carryRule;
                    } else {
                        bounds.firstCol += carryRule;
                    }

                    return this;
                }

                cursor.refresh();

                boolean ec = cursor instanceof ECCurve;
                scan(cursor, ec);

                cursor.setDisabled(true);

                // The read stopped at the cell limit. Form 6 keeps the cursor in payload and null
                // is returned.
                if (kind == 5) {
                    kind = 6;
                    return null;
                }

                // With spawned copies, the copy takes the read result with its lead moved past the
                // current width. This instance becomes form 6 with no payload.
                if (cfg.options.spawnCopies && hasFlagBits()) {
                    ChunkMerger spawn = new ChunkMerger(this, outerRegion(carryRule, false));

                    spawn.colLead += (short) (bounds.colCount());

                    kind = 6;
                    payload = null;

                    return spawn;
                }

                if (carryRule > 0) {
                    // The lead is moved by the current width, which is read before lastCol grows.
                    if (kind != 6) {
                        (this.colLead) += (short) bounds.colCount();
                    }

                    bounds.lastCol += carryRule;
                } else {
                    bounds.firstCol += carryRule;
                }

                return this;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Reads the stored cursor again through initSingle. ECCurve payloads use the ranged form;
     * anything else is treated as a cell iterator.
     */
    public final void rescan(CellCalculator cfg) {
        if (payload instanceof ECCurve) {
            RangeCursor ranged = (ECCurve) payload;

            // A cursor that is still enabled is not reset in place; a duplicate is read instead.
            // The cursor that was read is disabled again afterwards.
            if (!ranged.isDisabled()) {
                ranged = (ECCurve) ranged.duplicate(cfg);
            }

            ranged.setDisabled(false);
            initSingle(ranged, true);
            ranged.setDisabled(true);
        } else {
            BaseCellIterator iterator = (BaseCellIterator) payload;

            if (!iterator.disabled) {
                iterator = (BaseCellIterator) iterator.duplicate(cfg);
            }

            iterator.disabled = false;
            initSingle(iterator, false);
            iterator.disabled = true;
        }
    }

    /**
     * Reads every cell from the cursor into one segment per row, starting at row getOrder(). It
     * sets baseIndex, colLead, kind and payload. Over the cell limit it stops early with kind 5
     * and the cursor itself as payload.
     */
    public final void scan(Cursor cursor, boolean ec) {
        int baseRow = cursor.getOrder();
        this.baseIndex = baseRow;

        // Rows span getOrder() to getRowStart() inclusive, so 3 to 7 gives 5 rows.
        int localRows = cursor.getRowStart() - baseRow + 1;
        Expression[] seq = new Expression[localRows];

        // First half: rows holding an algorithm value, second half: rows needing re-evaluation
        AlternateContentParser dirty = null;
        if (ec) {
            // Two bits per row. With 10 rows, bits 0-9 mark rows holding an algorithm value and
            // bits 10-19 mark rows needing re-evaluation.
            dirty = AlternateContentParser.create(localRows << 1);
        }

        int firstCol = cursor.getFirstRow();
        int localcols = cursor.getEnd() - firstCol + 1;
        Cell[] buffer = new Cell[localcols];

        // The limit count only runs for regions above 1,048,576 cells. For example, 2,000 columns
        // by 600 rows gives 1,200,000.
        boolean checkLimit = (localcols * localRows > 1024 * 1024);
        ECCurve curve2b = null;

        if (ec) {
            curve2b = (ECCurve) cursor;
            curve2b.dirty = true;
            curve2b.precision = 5;
        }

        int lastRow = -1, lastColLoad = -1;
        int write = -1;

        boolean rowAlgoFree = true, rowExprFree = true;
        boolean srows = true;
        int[] colHashes = null;

        int limitTriggers = 0;

        boolean scols = true;
        boolean noAlgo = true;

        while (cursor.isLocked()) {
            Cell itr = cursor.getActiveCell();

            if (checkLimit && isNonTrivial(itr)) {
                limitTriggers++;

                // Too many cells: keep the cursor itself instead of the segments
                if (limitTriggers > (1024 * 1024)) {
                    kind = 5;
                    payload = cursor;
                    return;
                }
            }

            int row = cursor.getIndex() - baseRow;

            if (row != lastRow) {
                if (lastRow < 0) {
                    // write is the cell's offset in the row buffer, counted from the cursor's
                    // first column.
                    write = cursor.getPriority() - firstCol;
                    lastColLoad = write;
                } else {
                    // Store the finished row
                    int hash = srows ? lastColLoad : colHashes[lastRow];
                    Expression segment = ByteUtil.buildRow(buffer, hash, 1 + write, anchor);

                    seq[lastRow] = segment;

                    // buildRow may keep the buffer array as its data. The next row then needs a
                    // fresh array; otherwise the buffer is cleared and reused.
                    if (segment != null && segment.getData() == buffer) {
                        buffer = new Cell[buffer.length];
                    } else {
                        Arrays.fill(buffer, 0, buffer.length, null);
                    }

                    write = cursor.getPriority() - firstCol;

                    if (srows) {
                        if (write != lastColLoad) {
                            // Rows start at different columns: keep a start per row
                            colHashes = new int[localRows];

                            // All rows before this one started at lastColLoad, so they are
                            // backfilled with it.
                            Arrays.fill(colHashes, 0, row, lastColLoad);
                            srows = false;
                        }
                    } else {
                        colHashes[row] = write;
                    }
                }

                lastRow = row;

                // Flags are reset on the first cell of each row. Later cells in the row only add a
                // flag the row does not have yet.
                if (ec) {
                    if (itr.getCount() != 22) {
                        if (curve2b.value.kind == 5) {
                            dirty.setBit(row + localRows, true);

                            rowExprFree = false;
                            scols = false;
                        } else {
                            rowExprFree = true;
                        }

                        rowAlgoFree = true;
                    } else {
                        dirty.setBit(row, true);
                        dirty.setBit(row + localRows, true);

                        rowAlgoFree = false;
                        rowExprFree = false;
                        scols = false;
                        noAlgo = false;
                    }
                }
            } else {
                write = cursor.getPriority() - firstCol;

                // An algorithm value sets both bits and clears both free flags, so no later cell
                // in this row sets anything more.
                if (ec) {
                    if (rowAlgoFree && itr.getCount() == 22) {
                        dirty.setBit(row, true);
                        dirty.setBit(row + localRows, true);

                        rowAlgoFree = false;
                        rowExprFree = false;
                        scols = false;
                        noAlgo = false;
                    } else if (rowExprFree && curve2b.value.kind == 5) {
                        dirty.setBit(row + localRows, true);

                        rowExprFree = false;
                        scols = false;
                    }
                }
            }

            buffer[write] = itr;
        }

        // A row is stored only when the next row begins, so the last row is stored here. The
        // cursor must yield at least one cell, since lastRow is still -1 otherwise.
        final int hash = srows ? lastColLoad : colHashes[lastRow];
        seq[lastRow] = ByteUtil.buildRow(buffer, hash, 1 + write, anchor);

        // With one shared start, the lead is that start as an absolute column. With per-row
        // starts, colHashes holds them relative to firstCol, so the lead is firstCol itself.
        colLead = (short) ((srows ? (lastColLoad + firstCol) : firstCol));

        AlternateContentParser nondim;
        // Kind 3 means no row is flagged, 19 means only re-evaluation rows, and 35 means at least
        // one algorithm row, in which case the full two-half bitset is kept.
        if (scols) {
            kind = 3;
            nondim = null;
        } else if (noAlgo) {
            nondim = AlternateContentParser.create(localRows);
            // No row holds an algorithm value, so only the second half is kept: the re-evaluation
            // bits for rows 0 to localRows-1 go into a bitset of localRows bits.
            dirty.copyRange(localRows, nondim, 0, localRows);

            kind = 19;
        } else {
            kind = 35;

            nondim = dirty;
        }

        // Payload layout is the row segments, then the per-row starts (or null when all rows share
        // one), then the end column one past the last (localcols + firstCol), then the flag bitset
        // or null.
        payload = new Object[]{seq, colHashes, localcols + firstCol, nondim};
    }
}
