package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Node over a CellRect whose payload shape depends on kind. Kind keeps a shape in its low nibble,
 * with 0x10 and 0x20 as flags: 17 is 1|0x10 and 34 is 2|0x20. Kind 6 marks a node with nothing to
 * merge. Kind 5 keeps the unread RangeView as payload. The payload may be a RangeView, a
 * ValueMatrix or, after a split, an Object[] of four parts.
 */
public class ChunkMerger {
    public int baseIndex = 0;
    public Cell anchor;
    public Object payload;
    public int depth;
    public int extra;
    public short colLead = 0;
    public CellRect bounds;
    public byte kind = 0;

    /**
     * Walks the cells next to this node in one direction and folds them into the summary. The
     * result is either this node with grown bounds, or a new residue node; in the second case this
     * node is restored to its prior state.
     */
    public final ChunkMerger splitBranch(CellCalculator calc, boolean growDown) {
        boolean singleCol = false;
        boolean tokenExceeded = false;
        boolean reversed = false;
        byte b = this.kind;
        if (b == 2) {
            singleCol = true;
        } else if (b == 17) {
            tokenExceeded = true;
        } else if (b == 18) {
            singleCol = true;
            tokenExceeded = true;
        } else if (b == 33) {
            tokenExceeded = true;
            reversed = true;
        } else if (b == 34) {
            singleCol = true;
            tokenExceeded = true;
            reversed = true;
        }
        // The direction is +1 when growing down and -1 otherwise; singleCol picks the axis.
        RangeView curHk = resolveAt(calc, edgeRegion(growDown ? 1 : -1, singleCol));
        curHk.refresh();
        ValueMatrix hSum = (ValueMatrix) this.payload;
        // exPartial starts true when partial splitting is off. Both return paths test it together
        // with partialSplit.
        boolean exPartial = !calc.context.partialSplit;
        boolean isCached = curHk instanceof CachedExpression;
        BitArray2 strids2 = null;
        CachedExpression hdCE;
        boolean tracking;
        if (isCached) {
            hdCE = (CachedExpression) curHk;
            // The loop reads hdCE.value.code per cell, so dirty and numCode are set before
            // iteration starts.
            hdCE.dirty = true;
            hdCE.numCode = 5;
            tracking = true;
        } else {
            hdCE = null;
            tracking = false;
        }
        // These are saved so that kind, baseIndex, colLead and payload can be put back when a
        // residue node takes over the new state.
        byte oldBranch = this.kind;
        int oldIndex = this.baseIndex;
        short oldAcrossIndex = this.colLead;
        ValueMatrix[] newHubs = null;
        BitArray2 strids = null;
        int anchorNew = -1;
        int anchorOld = 0;
        while (curHk.isLocked()) {
            // A cell on the node's own lead line is padded onto the current summary; it does not
            // get a new slot.
            if (singleCol && curHk.getPriority() == this.colLead || !singleCol && curHk.getIndex() == this.baseIndex) {
                if (tracking && (!reversed || !exPartial)) {
                    // Count 22 raises both flags; code 5 raises only tokenExceeded.
                    if (curHk.getActiveCell().getCount() == 22) {
                        tokenExceeded = true;
                        reversed = true;
                        exPartial = true;
                    } else if ((!tokenExceeded || !exPartial) && hdCE.value.code == 5) {
                        tokenExceeded = true;
                        exPartial = true;
                    }
                }
                ValueMatrix value2;
                if (growDown) {
                    int offset;
                    Cell acell;
                    int target;
                    if (singleCol) {
                        offset = this.baseIndex;
                        acell = curHk.getActiveCell();
                        target = this.bounds.lastRow();
                    } else {
                        offset = this.colLead;
                        acell = curHk.getActiveCell();
                        target = this.bounds.lastColumn();
                    }
                    value2 = padRight(hSum, offset, acell, target);
                } else {
                    value2 = padLeft(hSum, singleCol ? this.baseIndex : this.colLead, curHk.getActiveCell());
                }
                this.payload = value2;
                continue;
            }
            int nowIndex;
            int anchorIndex;
            if (singleCol) {
                nowIndex = curHk.getPriority();
                anchorIndex = this.colLead;
            } else {
                nowIndex = curHk.getIndex();
                anchorIndex = this.baseIndex;
            }
            // delta is the cell's lead relative to the node's lead. A negative delta means the
            // cell lies before the node, so the lead moves back.
            int delta = nowIndex - anchorIndex;
            if (delta < 0) {
                int newStart;
                int dd;
                if (singleCol) {
                    this.colLead += (short) delta;
                    newStart = this.bounds.lastColumn();
                    dd = this.colLead;
                } else {
                    this.baseIndex += delta;
                    newStart = this.bounds.lastRow();
                    dd = this.baseIndex;
                }
                // The slot array spans from the new lead to the bounds end. The old summary moves
                // to slot -delta and the new cell takes slot 0. For example, colLead 5 and delta
                // -2 give colLead 3 and anchorOld 2.
                newHubs = new ValueMatrix[newStart - dd];
                // Bit layout: bits [0, n) hold the 0x20 flag per slot and bits [n, 2n) hold the
                // 0x10 flag, where n is the slot count.
                strids = BitArray2.create(newHubs.length << 1);
                anchorOld = -delta;
                newHubs[anchorOld] = hSum;
                if (tokenExceeded) {
                    strids.setBit(newHubs.length + anchorOld, true);
                    if (reversed) {
                        strids.setBit(anchorOld, true);
                    }
                }
                newHubs[0] = ByteUtil.fromCell(curHk.getActiveCell());
                if (tracking) {
                    if (curHk.getActiveCell().getCount() == 22) {
                        strids.setBit(0, true);
                        strids.setBit(newHubs.length, true);
                        anchorNew = anchorOld;
                        tokenExceeded = true;
                        reversed = true;
                        exPartial = true;
                        // anchorNew was already set above, so skipping the shared assignment is
                        // harmless.
                        continue;
                    }
                    if (hdCE.value.code == 5) {
                        strids.setBit(newHubs.length, true);
                        anchorNew = anchorOld;
                        tokenExceeded = true;
                        exPartial = true;
                        continue;
                    }
                }
                anchorNew = anchorOld;
            } else {
                // A negative anchorNew means no slot array exists yet. The first later line
                // allocates it and puts the old summary at slot 0.
                if (anchorNew < 0) {
                    CellRect bounds = this.bounds;
                    int momentumStart;
                    int previousStart;
                    if (singleCol) {
                        momentumStart = bounds.lastColumn();
                        previousStart = this.colLead;
                    } else {
                        momentumStart = bounds.lastRow();
                        previousStart = this.baseIndex;
                    }
                    newHubs = new ValueMatrix[momentumStart - previousStart];
                    strids = BitArray2.create(newHubs.length << 1);
                    newHubs[0] = hSum;
                    if (tokenExceeded) {
                        strids.setBit(newHubs.length, true);
                        if (reversed) {
                            strids.setBit(0, true);
                        }
                    }
                    newHubs[delta] = ByteUtil.fromCell(curHk.getActiveCell());
                } else if (delta == anchorOld) {
                    if (growDown) {
                        if (singleCol) {
                            // This pads to lastRow()-1, while the lead-line pad at the top of the
                            // loop uses lastRow().
                            newHubs[delta] = padRight(hSum, this.baseIndex, curHk.getActiveCell(), this.bounds.lastRow() - 1);
                        } else {
                            newHubs[delta] = padRight(hSum, this.colLead, curHk.getActiveCell(), this.bounds.lastColumn() - 1);
                        }
                    } else {
                        newHubs[delta] = padLeft(hSum, singleCol ? this.baseIndex : this.colLead, curHk.getActiveCell());
                    }
                } else {
                    newHubs[delta] = ByteUtil.fromCell(curHk.getActiveCell());
                }
                if (tracking) {
                    if (curHk.getActiveCell().getCount() == 22) {
                        strids.setBit(delta, true);
                        strids.setBit(newHubs.length + delta, true);
                        tokenExceeded = true;
                        reversed = true;
                        exPartial = true;
                    } else if (hdCE.value.code == 5) {
                        tokenExceeded = true;
                        strids.setBit(newHubs.length + delta, true);
                        exPartial = true;
                    }
                }
                anchorNew = delta;
            }
        }
        // Released only after the loop has consumed every cell.
        curHk.release(true);
        ChunkMerger residueNode;
        // No slot array was built. Only the flags can change the kind, and the payload stays a
        // single summary.
        if (anchorNew < 0) {
            if (reversed) {
                this.kind = (byte) (singleCol ? 34 : 33);
            } else if (tokenExceeded) {
                this.kind = (byte) (singleCol ? 18 : 17);
            }
            if (!exPartial || !calc.context.partialSplit) {
                moveBounds(growDown ? 1 : -1, singleCol);
                return this;
            }
            residueNode = new ChunkMerger(this, outerRegion(growDown ? 1 : -1, singleCol));
            this.kind = oldBranch;
            this.baseIndex = oldIndex;
        } else {
            // smash is one past the highest filled slot: max(anchorNew, anchorOld)+1. Slots beyond
            // it are dropped.
            int smash = anchorNew < anchorOld ? anchorOld + 1 : anchorNew + 1;
            int[] starts;
            int end;
            if (growDown) {
                starts = new int[smash];
                CellRect bounds = this.bounds;
                int last;
                int first;
                if (singleCol) {
                    last = bounds.lastRow();
                    first = this.baseIndex;
                } else {
                    last = bounds.lastColumn();
                    first = this.colLead;
                }
                // Every filled slot except the old summary starts at last - first.
                int baseStart = last - first;
                for (int i = 0; i < smash; i++) {
                    if (i != anchorOld && newHubs[i] != null) {
                        starts[i] = baseStart;
                    }
                }
                // This reduces to last: (last - first) + first.
                end = baseStart + (singleCol ? this.baseIndex : (int) this.colLead);
            } else if (singleCol) {
                // end comes from the anchor slot's length. The old lead is kept in starts only
                // when non-zero, otherwise starts is null, and then the lead is reset to 0.
                end = newHubs[anchorOld].getCount() + this.baseIndex - 1;
                if (this.baseIndex > 0) {
                    starts = new int[smash];
                    starts[anchorOld] = this.baseIndex;
                } else {
                    starts = null;
                }
                this.baseIndex = 0;
            } else {
                end = newHubs[anchorOld].getCount() + this.colLead - 1;
                if (this.colLead > 0) {
                    starts = new int[smash];
                    starts[anchorOld] = this.colLead;
                } else {
                    starts = null;
                }
                this.colLead = 0;
            }
            ValueMatrix[] valueMatrixArr3;
            if (smash < newHubs.length) {
                valueMatrixArr3 = new ValueMatrix[smash];
                System.arraycopy(newHubs, 0, valueMatrixArr3, 0, smash);
                if (reversed) {
                    // Shape moves up by 2 and the flag is kept. For example, 18 gives (2+2)|0x20 =
                    // 36 on this path, or 20 with 0x10.
                    this.kind = (byte) ((this.kind & 0xff & 0xf) + 2 | 0x20);
                    strids2 = BitArray2.create(smash << 1);
                    // Both halves of the bit array are trimmed to smash bits each, keeping the
                    // low/high layout.
                    strids.copyRange(0, strids2, 0, smash);
                    strids.copyRange(newHubs.length, strids2, smash, smash);
                } else if (tokenExceeded) {
                    this.kind = (byte) ((this.kind & 0xff & 0xf) + 2 | 0x10);
                    strids2 = BitArray2.create(smash);
                    // With only the 0x10 flag, just the high half survives, at bit 0.
                    strids.copyRange(newHubs.length, strids2, 0, smash);
                } else {
                    this.kind = (byte) ((this.kind & 0xff) + 2);
                }
            } else if (reversed) {
                this.kind = (byte) ((this.kind & 0xff & 0xf) + 2 | 0x20);
                strids2 = strids;
                valueMatrixArr3 = newHubs;
            } else if (tokenExceeded) {
                this.kind = (byte) ((this.kind & 0xff & 0xf) + 2 | 0x10);
                strids2 = BitArray2.create(newHubs.length);
                strids.copyRange(newHubs.length, strids2, 0, newHubs.length);
                valueMatrixArr3 = newHubs;
            } else {
                this.kind = (byte) ((this.kind & 0xff) + 2);
                valueMatrixArr3 = newHubs;
            }
            // values, start offsets, end index, flag bits
            this.payload = new Object[]{valueMatrixArr3, starts, Integer.valueOf(end), strids2};
            // Without a partial split, this node takes the new state and grows its bounds by one
            // step.
            if (!exPartial || !calc.context.partialSplit) {
                moveBounds(growDown ? 1 : -1, singleCol);
                return this;
            }
            // The residue node copies the new state over the outer region; this node reverts to
            // the saved values.
            residueNode = new ChunkMerger(this, outerRegion(growDown ? 1 : -1, singleCol));
            this.kind = oldBranch;
            this.baseIndex = oldIndex;
        }
        this.colLead = oldAcrossIndex;
        this.payload = hSum;
        return residueNode;
    }

    /**
     * The first checks pick a form: an empty range gives kind 6, a single cell is stored directly,
     * and one shared index goes to initMulti. A range more than four times longer than wide goes
     * to readSegment, for example 9 > 2<<2 = 8, and anything else goes to scan.
     */
    public final void initSingle(RangeView rv, boolean growDown) {
        this.payload = null;
        int startIndex = rv.getRowStart();
        if (startIndex < 0) {
            this.kind = 6;
            return;
        }
        int initDetect = rv.getOrder();
        int initRowStart = rv.getFirstRow();
        int endIndex = rv.getEnd();
        rv.refresh();
        if (startIndex == initDetect) {
            this.baseIndex = initDetect;
            if (endIndex == initRowStart) {
                this.colLead = (short) initRowStart;
                CachedExpression cCE;
                if (growDown) {
                    // growDown requires rv to be a CachedExpression, or the cast throws.
                    cCE = (CachedExpression) rv;
                    cCE.dirty = true;
                    cCE.numCode = 5;
                } else {
                    cCE = null;
                }
                // The result is not checked; getActiveCell is read right after.
                rv.isLocked();
                Cell cellIdx = rv.getActiveCell();
                switch (cellIdx.getCount()) {
                    case 1: {
                        if (growDown && cCE.value.code == 5) {
                            this.kind = 17;
                        } else {
                            this.kind = 1;
                        }
                        double dValue = ((NumberValue) cellIdx).value;
                        // Whole values are stored as ints: 3.0 becomes IntStorage [3] and 2.5
                        // becomes DoubleSegments. A double outside the int range casts to a
                        // different value, so it stays a double.
                        int iValue = (int) dValue;
                        if (dValue != iValue) {
                            this.payload = new DoubleSegments(new double[]{dValue});
                        } else {
                            this.payload = new IntStorage(new int[]{iValue});
                        }
                        break;
                    }
                    case 3: {
                        if (growDown && cCE.value.code == 5) {
                            this.kind = 17;
                        } else {
                            this.kind = 1;
                        }
                        BitArray2 val = BitArray2.create(1);
                        val.setBit(0, ((BooleanNode) cellIdx).booleanValue());
                        this.payload = new BoolVector(val);
                        break;
                    }
                    // Count 5 leaves nothing to merge.
                    case 5:
                        this.kind = 6;
                        this.payload = null;
                        return;
                    case 22:
                        this.kind = 33;
                        this.payload = new ElementArray(new Cell[]{cellIdx});
                        break;
                    default:
                        if (growDown && cCE.value.code == 5) {
                            this.kind = 17;
                        } else {
                            this.kind = 1;
                        }
                        this.payload = new ElementArray(new Cell[]{cellIdx});
                        break;
                }
                if (!this.bounds.isVertical()) {
                    return;
                }
                // Vertical bounds turn 1, 17 and 33 into 2, 18 and 34.
                this.kind = (byte) (this.kind + 1);
                return;
            }
            initMulti(rv, growDown, false);
            return;
        } else if (endIndex == initRowStart) {
            this.colLead = (short) initRowStart;
            initMulti(rv, growDown, true);
            return;
        } else if ((startIndex - initDetect) + 1 > ((endIndex - initRowStart) + 1) << 2) {
            readSegment(rv, growDown, false);
            return;
        } else {
            scan(rv, growDown);
            return;
        }
    }

    /**
     * Collects cells along one axis into a packed matrix, tracking three things: whether all cells
     * share one count (textTrend), whether every number is whole (possibleInt), and which flag
     * kind applies.
     */
    public final void initMulti(RangeView rv, boolean growDown, boolean sameColumns) {
        if (!rv.isLocked()) {
            this.kind = 6;
            return;
        }
        CachedExpression cCE;
        if (growDown) {
            cCE = (CachedExpression) rv;
            cCE.dirty = true;
            cCE.numCode = 5;
        } else {
            cCE = null;
        }
        Cell hState = rv.getActiveCell();
        int detectedBlock = hState.getCount();
        boolean plainTrend;
        boolean textTrend;
        boolean beforeSpecial;
        boolean interiorTextTrend;
        boolean possibleInt;
        if (growDown && detectedBlock == 22) {
            plainTrend = false;
            possibleInt = false;
            textTrend = false;
            beforeSpecial = false;
            interiorTextTrend = false;
        } else {
            if (growDown && cCE.value.code != 5) {
                plainTrend = false;
            } else {
                plainTrend = true;
            }
            if (detectedBlock == 1) {
                possibleInt = ((NumberValue) hState).isInteger();
                textTrend = true;
            } else if (detectedBlock != 3) {
                possibleInt = false;
                textTrend = false;
            } else {
                possibleInt = false;
                textTrend = true;
            }
            beforeSpecial = true;
            interiorTextTrend = true;
        }
        int ray;
        int limit;
        if (sameColumns) {
            ray = rv.getIndex();
            limit = rv.getRowStart();
        } else {
            ray = rv.getPriority();
            limit = rv.getEnd();
        }
        // Slots are indexed by position minus ray. Positions with no cell stay null.
        int length = (limit - ray) + 1;
        Cell[] arr = new Cell[length];
        arr[0] = hState;
        // Above 2^20 slots, non-trivial cells are counted. A range that exceeds 2^20 of them and
        // is not of one type stays unread as kind 5.
        boolean bigData = length > 1048576;
        int warning = 1;
        int pos = 1;
        while (rv.isLocked()) {
            Cell cell = rv.getActiveCell();
            if (bigData && isNonTrivial(cell)) {
                warning++;
                if (!textTrend && warning > 1048576) {
                    this.kind = 5;
                    this.payload = rv;
                    return;
                }
            }
            int i = (sameColumns ? rv.getIndex() : rv.getPriority()) - ray;
            if (growDown) {
                // Once a count-22 cell is seen, all trends stop for the rest of the scan, and the
                // kind ends up 33 or 34.
                if (beforeSpecial && cell.getCount() == 22) {
                    arr[i] = cell;
                    pos = i + 1;
                    plainTrend = false;
                    detectedBlock = 5;
                    textTrend = false;
                    beforeSpecial = false;
                    possibleInt = false;
                    continue;
                }
                if (plainTrend && cCE.value.code == 5) {
                    plainTrend = false;
                }
            }
            if (textTrend) {
                // a gap before this cell means the anchor value fills it
                if (interiorTextTrend && i > pos) {
                    if (detectedBlock != this.anchor.getCount()) {
                        detectedBlock = 5;
                        textTrend = false;
                        possibleInt = false;
                    } else if (possibleInt) {
                        possibleInt = ((NumberValue) this.anchor).isInteger();
                    }
                    interiorTextTrend = false;
                }
                if (detectedBlock != cell.getCount()) {
                    detectedBlock = 5;
                    textTrend = false;
                    possibleInt = false;
                } else if (possibleInt) {
                    possibleInt = ((NumberValue) cell).isInteger();
                }
            }
            arr[i] = cell;
            // pos is one past the last filled slot, so trailing empty slots are left out of the
            // packed range.
            pos = i + 1;
        }
        // The anchor is passed as filler unless the cells were contiguous and of one count.
        this.payload = ByteUtil.fromCells(arr, 0, pos, interiorTextTrend && textTrend ? null : this.anchor, detectedBlock, possibleInt);
        if (this.payload == null) {
            this.kind = 6;
            return;
        }
        // sameColumns gives the even kinds (2, 18, 34) and the other case the odd ones (1, 17,
        // 33).
        this.kind = (byte) (sameColumns ? plainTrend ? 2 : beforeSpecial ? 18 : 34
                : plainTrend ? 1 : beforeSpecial ? 17 : 33);
        if (sameColumns) {
            this.baseIndex = ray;
        } else {
            this.colLead = (short) ray;
        }
    }

    /**
     * Copies share the payload and anchor objects with o; only the bounds differ.
     */
    public ChunkMerger(ChunkMerger o, CellRect bounds) {
        this.bounds = bounds;
        this.depth = o.depth;
        this.extra = o.extra;
        this.kind = o.kind;
        this.payload = o.payload;
        this.anchor = o.anchor;
        this.baseIndex = o.baseIndex;
        this.colLead = o.colLead;
    }

    public ChunkMerger(CellRect bounds, int depth, int extra, RangeView rv) {
        this.bounds = bounds;
        this.depth = depth;
        this.extra = extra;
        this.payload = rv;
        this.anchor = rv.getLastCell();
    }

    public ChunkMerger(CellRect bounds, int depth, int extra, CellCalculator calc) {
        this.bounds = bounds;
        this.depth = depth;
        this.extra = extra;
        RangeView rv = resolveAt(calc, bounds);
        this.anchor = rv.getLastCell();
        // A constant range gives kind 6 and leaves the payload null.
        if (rv instanceof ConstantArray) {
            this.kind = 6;
        } else {
            this.payload = rv;
        }
    }

    /**
     * Tries to pack each flagged child, clearing its bit on success; flagged children must hold
     * Cell arrays. The result is 2 when every flagged child packed, including when none was
     * flagged, 1 when only some packed, and 0 when none did.
     */
    public static byte resolveConstants(ValueMatrix[] children, BitArray2 strids) {
        boolean allReversed = true;
        boolean anyResolved = false;
        for (int i = 0; i < children.length; i++) {
            if (strids.getBit(i)) {
                ValueMatrix v = packCells((Cell[]) children[i].getData());
                if (v != null) {
                    children[i] = v;
                    strids.setBit(i, false);
                    anyResolved = true;
                } else {
                    allReversed = false;
                }
            }
        }
        if (allReversed) {
            return (byte) 2;
        }
        if (anyResolved) {
            return (byte) 1;
        }
        return (byte) 0;
    }

    public final boolean isUsable(ValueMatrix matrix) {
        // A null matrix counts as usable; only type 4 does not.
        return matrix == null || matrix.getType() != 4;
    }

    public final boolean isNonTrivial(Cell value) {
        switch (value.getCount()) {
            case 1:
                // These are identity checks, so a zero or empty value held in another instance
                // still counts as non-trivial.
                if (value != NumberValue.ZERO) {
                    return true;
                }
                return false;
            case 2:
                if (value != TextValue.EMPTY) {
                    return true;
                }
                return false;
            case 3:
            case 4:
            case 5:
                return false;
            default:
                return true;
        }
    }

    /**
     * Kinds 0 and 5 never merge, and most cases refuse an other of kind 6.
     */
    public final boolean canMergeWith(ChunkMerger other) {
        switch (this.kind) {
            case 0:
            case 5:
                return false;
            case 1:
            case 2:
                if (other.kind != 1 && other.kind != 2) {
                    return other.kind != 6;
                }
                // Two plain nodes merge unless this payload is type 4 while the other's is not.
                return isUsable((ValueMatrix) this.payload) || !isUsable((ValueMatrix) other.payload);
            case 3:
                switch (other.kind) {
                    case 1: {
                        CellRect bounds = other.bounds;
                        // This aligns the other's first row against this node's lead. A negative
                        // offset means the other starts before it and always merges.
                        int offset = bounds.firstRow - this.bounds.firstRow - this.baseIndex + other.baseIndex;
                        if (offset < 0) {
                            return true;
                        }
                        return fitsAbove(other, offset, bounds.lastRow());
                    }
                    case 2: {
                        ValueMatrix h = (ValueMatrix) other.payload;
                        return !isUsable(h) || h.getCount() < 5;
                    }
                    case 3:
                        return fitsLeft(other, other.bounds.firstRow - this.bounds.firstRow - this.baseIndex + other.baseIndex);
                    case 4:
                        return isSparse(other);
                    default:
                        return other.kind != 6;
                }
            case 4:
                switch (other.kind) {
                    case 1: {
                        ValueMatrix h = (ValueMatrix) other.payload;
                        return !isUsable(h) || h.getCount() < 5;
                    }
                    case 2: {
                        CellRect bounds = other.bounds;
                        int offset = bounds.firstColumn - this.bounds.firstColumn - this.colLead + other.colLead;
                        if (offset < 0) {
                            return true;
                        }
                        return fitsAbove(other, offset, bounds.lastColumn());
                    }
                    case 3:
                        return isSparse(other);
                    case 4:
                        return fitsLeft(other, other.bounds.firstColumn - this.bounds.firstColumn - this.colLead + other.colLead);
                    default:
                        return other.kind != 6;
                }
            case 17:
            case 18:
                if (other.kind == 0) {
                    // The area test passes only when this node is under four times the other's
                    // area: 12 < 4<<2 = 16 passes.
                    return this.bounds.area() < other.bounds.area() << 2;
                }
                if (other.kind == 1 || other.kind == 2 || other.kind == 6) {
                    return false;
                }
                if (other.kind != 17 && other.kind != 18) {
                    return true;
                }
                return !isUsable((ValueMatrix) other.payload) || isUsable((ValueMatrix) this.payload);
            case 33:
            case 34:
                if (other.kind == 0) {
                    return this.bounds.area() < other.bounds.area() << 2;
                }
                if (other.kind == 1 || other.kind == 2 || other.kind == 6) {
                    return false;
                }
                if (other.kind != 17 && other.kind != 18) {
                    return true;
                }
                // Unlike 17 and 18, this payload's usability does not matter here.
                return !isUsable((ValueMatrix) other.payload);
            case 19:
            case 35:
                switch (other.kind) {
                    case 0:
                        return this.bounds.area() < other.bounds.area() << 2;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                        return false;
                    case 17: {
                        CellRect bounds = other.bounds;
                        int offset = bounds.firstRow - this.bounds.firstRow - this.baseIndex + other.baseIndex;
                        if (offset < 0) {
                            return true;
                        }
                        return fitsAbove(other, offset, bounds.lastRow());
                    }
                    case 18: {
                        ValueMatrix h = (ValueMatrix) other.payload;
                        return !isUsable(h) || h.getCount() < 5;
                    }
                    case 19:
                        return fitsLeft(other, other.bounds.firstRow - this.bounds.firstRow - this.baseIndex + other.baseIndex);
                    case 20:
                        return isSparse(other);
                    default:
                        return true;
                }
            case 20:
            case 36:
                switch (other.kind) {
                    case 0:
                        return this.bounds.area() < other.bounds.area() << 2;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                        return false;
                    case 17: {
                        ValueMatrix h = (ValueMatrix) other.payload;
                        return !isUsable(h) || h.getCount() < 5;
                    }
                    case 18: {
                        CellRect bounds = other.bounds;
                        int offset = bounds.firstColumn - this.bounds.firstColumn - this.colLead + other.colLead;
                        if (offset < 0) {
                            return true;
                        }
                        return fitsAbove(other, offset, bounds.lastColumn());
                    }
                    case 19:
                        return isSparse(other);
                    case 20:
                        return fitsLeft(other, other.bounds.firstColumn - this.bounds.firstColumn - this.colLead + other.colLead);
                    default:
                        return true;
                }
            default:
                return true;
        }
    }
}
