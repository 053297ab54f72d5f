package app.chart;

/**
 * Holds the values stored for a cell area and builds views of them for
 * cell references.
 */
public class ChunkMerger {
    /**
     * rowLead and colLead shift the stored data against bounds. Modes 3, 4 and their variants
     * subtract both from the offsets. Mode 1 instead builds its row offset as rowLead minus the
     * reference row, and mode 2 does the same with colLead.
     */
    public int rowLead = 0;
    public short colLead = 0;
    /**
     * mode picks how resolveFor reads payload. 5 holds a RangeView and 6 repeats anchor. 1/17/33
     * and 2/18/34 hold one ValueMatrix. 3/19/35 and 4/20/36 hold an Object[] of matrices, start
     * offsets, a limit and a BitArray2. resolveFor may rewrite 33 to 36 as 17 to 20.
     */
    public byte mode = 0;
    public CellRect bounds;
    public int domainId;
    public int sheetHint;
    public Object payload;
    /**
     * Fill value for every cell that resolveFor finds outside the stored data. resolveAt fills
     * with EmptyValue instead.
     */
    public Formattable anchor;

    /**
     * Resolves the stored sheet reference for the specified area, building the appropriate view object.
     *
     * @param calc the calculator providing the workbook context
     * @param rect the area to view
     * @return the resolved RangeView
     */
    public final RangeView resolveAt(CellCalculator calc, CellRect rect) {
        // Every failed lookup below returns an EmptyValue-filled array shaped like rect, never
        // null. A single column gives rows by 1, a single row gives 1 by columns.
        if (rect.getColCount() == 1) {
            // single column
            int sheetIdx = calc.context.sheetIndex;
            // When domainId equals the calculating sheet's index, sheetHint is a sheet index in
            // the same workbook. Otherwise domainId picks a defined name and sheetHint indexes its
            // names.
            if (domainId == sheetIdx) {
                Worksheet srcSheet = calc.context.workbook.getSheet(sheetHint);
                return new RowIterator(calc, srcSheet, rect.left, rect.top, rect.bottom);
            } else {
                DefinedName named = calc.context.workbook.nameTable.getDefinedName(domainId);
                String[] names = named.names;
                // A sheetHint past the end of names reads as empties rather than failing on the
                // array.
                if (names == null || sheetHint >= names.length) {
                    return new ConstantArray(EmptyValue.INSTANCE, 11, rect.getRowCount(), 1);
                }

                if (named.book != null) {
                    String wbName = names[sheetHint];
                    Worksheet targetSheet = named.book.sheets.findSheet(wbName);
                    // Only sheets of type 1 are read. Any other type is treated like a missing
                    // sheet.
                    if (targetSheet == null || targetSheet.sheetType != 1) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, rect.getRowCount(), 1);
                    }
                    // The view gets a calculator bound to the target sheet and keyed by
                    // getSheetKey(domainId), not the caller's calc.
                    CellCalculator remap = new CellCalculator(targetSheet, calc.context.getSheetKey(domainId));
                    return new RowIterator(remap, targetSheet, rect.left, rect.top, rect.bottom);
                } else {
                    // Without a book, the data comes from the name's MergeBlock at sheetHint, read
                    // with the caller's calc.
                    MergeBlock ext = named.findBlock(sheetHint);
                    if (ext == null) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, rect.getRowCount(), 1);
                    }
                    return new CharRunIterator(calc, ext, rect.left, rect.top, rect.bottom);
                }
            }
        } else if (rect.getRowCount() == 1) {
            // single row
            int sheetIdx = calc.context.sheetIndex;
            if (domainId == sheetIdx) {
                Worksheet srcSheet = calc.context.workbook.getSheet(sheetHint);
                if (srcSheet == null || srcSheet.sheetType != 1) {
                    return new ConstantArray(EmptyValue.INSTANCE, 11, 1, rect.getColCount());
                }
                CellStore store = srcSheet.cells;
                // A row view needs the stored range for rect.top. A missing range, or one with no
                // entries, reads as empties.
                Resolver coll = store.tableCollection.ranges.getRange(rect.top);
                if (coll == null || coll.getCount() < 1) {
                    return new ConstantArray(EmptyValue.INSTANCE, 11, 1, rect.getColCount());
                }
                return new LazyRangeRun(calc, srcSheet, coll, rect.left, rect.right);
            } else {
                DefinedName named = calc.context.workbook.nameTable.getDefinedName(domainId);
                String[] names = named.names;
                if (names == null || sheetHint >= names.length) {
                    return new ConstantArray(EmptyValue.INSTANCE, 11, 1, rect.getColCount());
                }
                if (named.book != null) {
                    String wbName = names[sheetHint];
                    Worksheet targetSheet = named.book.sheets.findSheet(wbName);
                    if (targetSheet == null || targetSheet.sheetType != 1) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, 1, rect.getColCount());
                    }
                    CellCalculator remap = new CellCalculator(targetSheet, calc.context.getSheetKey(domainId));
                    CellStore store = targetSheet.cells;
                    Resolver coll = store.tableCollection.ranges.getRange(rect.top);
                    if (coll == null || coll.getCount() < 1) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, 1, rect.getColCount());
                    }
                    return new LazyRangeRun(remap, targetSheet, coll, rect.left, rect.right);
                } else {
                    MergeBlock ext = named.findBlock(sheetHint);
                    if (ext == null) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, 1, rect.getColCount());
                    }
                    // A negative index means the block holds no entry for rect.top.
                    int idx = ext.indexOfKey(rect.top);
                    if (idx < 0) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, 1, rect.getColCount());
                    }
                    return new RangeIterator3(calc, ext.getEntry(idx), rect.left, rect.right, ext.dirty);
                }
            }
        } else {
            // general area
            int sheetIdx = calc.context.sheetIndex;
            if (domainId == sheetIdx) {
                Worksheet srcSheet = calc.context.workbook.getSheet(sheetHint);
                CellStore store = srcSheet.cells;
                return new TileRegion(calc, store, rect.top, rect.left, rect.bottom, rect.right);
            } else {
                DefinedName named = calc.context.workbook.nameTable.getDefinedName(domainId);
                String[] names = named.names;
                if (names == null || sheetHint >= names.length) {
                    return new ConstantArray(EmptyValue.INSTANCE, 11, rect.getRowCount(), rect.getColCount());
                }
                if (named.book != null) {
                    String wbName = names[sheetHint];
                    Worksheet targetSheet = named.book.sheets.findSheet(wbName);
                    if (targetSheet == null || targetSheet.sheetType != 1) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, rect.getRowCount(), rect.getColCount());
                    }
                    CellCalculator remap = new CellCalculator(targetSheet, calc.context.getSheetKey(domainId));
                    CellStore store = targetSheet.cells;
                    return new TileRegion(remap, store, rect.top, rect.left, rect.bottom, rect.right);
                } else {
                    MergeBlock ext = named.findBlock(sheetHint);
                    if (ext == null) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, rect.getRowCount(), rect.getColCount());
                    }
                    return new CellRunIterator(calc, ext, rect.top, rect.left, rect.bottom, rect.right);
                }
            }
        }
    }

    /**
     * Resolves a requested view for the specified reference.
     *
     * @param refObj the reference object providing dimensions
     * @param calc the calculator providing absolute-reference flags and range context
     * @param expandOk whether the load may restructure the internal data for this reference
     * @return the resolved RangeView, or null for an unknown storage mode
     */
    public final RangeView resolveFor(CellReference refObj, CellCalculator calc, boolean expandOk) {
        switch (mode) {
            case 5 -> {
                RangeView r = (RangeView) payload;
                // The stored view is resolved once and written back to payload, so later calls
                // skip resolveRef.
                if (!r.isReady()) {
                    r = r.resolveRef(calc);
                    payload = r;
                }
                // A reference covering exactly bounds gets the whole view without cropping.
                if (refObj.matchesArea(bounds)) return r;
                if (refObj.isSingleRow()) {
                    int st = refObj.row - bounds.top;
                    // Only the low 14 bits of col are the column index; for example, 0x4005 masks
                    // to 5. Offsets are relative to bounds, so ref row 12 with bounds.top 10 gives
                    // 2.
                    int sl = (refObj.col & 0x3FFF) - bounds.left;
                    return r.cropView(st, sl, refObj.getColCount(), 11);
                }
                if (refObj.isSingleCol()) {
                    // Here the column offset is passed first and the row offset second, the
                    // reverse of the other two calls.
                    int st = (refObj.col & 0x3FFF) - bounds.left;
                    int sl = refObj.row - bounds.top;
                    return r.resizeView(st, sl, refObj.getRowCount(), 11);
                }
                int st = refObj.row - bounds.top;
                int sl = (refObj.col & 0x3FFF) - bounds.left;
                return r.expandView(st, sl, refObj.getRowCount(), refObj.getColCount());
            }
            case 6 -> {
                return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
            }
            case 1, 17, 33 -> {
                ValueMatrix vector = (ValueMatrix) payload;
                // Mode 33 becomes 17 only when combine returns non-null. A null leaves 33, so the
                // next call with expandOk tries again.
                if (expandOk && mode == 33) {
                    ValueMatrix merged = combine((Formattable[]) vector.getData());
                    if (merged != null) {
                        mode = 17;
                        payload = merged;
                    }
                }
                // baseRow is where the stored row sits inside the reference, hence the reversed
                // sign. baseCol is the reference's first column as an offset into the vector. For
                // example, bounds.top 10, rowLead 0 and ref row 8 give baseRow 2, the third row of
                // the reference.
                int baseRow = rowLead + bounds.top - refObj.row;
                int baseCol = (refObj.col & 0x3FFF) - bounds.left - colLead;
                // Bit 1 of kind is honoured only when the first row is not absolute, and bit 2
                // only when the first column is not absolute. With kind 0, only the fixed checks
                // at the end apply.
                if (calc.kind != 0) {
                    if (!refObj.isFirstRowAbsolute() && ((calc.kind & 1) != 0)) {
                        int pos = calc.originRow + baseRow;
                        // The stored row, shifted by originRow, must fall inside the reference for
                        // some row of calc.range. Otherwise every cell is anchor.
                        if (pos - calc.range.top >= 0 && pos - calc.range.bottom < refObj.getRowCount()) {
                            if (refObj.isFirstColAbsolute()) {
                                return rowVectorView(refObj, calc, vector, baseCol, baseRow, true, false);
                            }
                            // This tests whether the columns overlap the vector for any shift from
                            // range.left - originCol to range.right - originCol. Example: count 4,
                            // colCount 2, baseCol -3, originCol and range.left 5, range.right 6.
                            // Then bk is -2, so 2 + bk is 0, no shift reaches column 0, and the
                            // result is all anchor.
                            int bk = calc.range.right + baseCol - calc.originCol;
                            if (refObj.getColCount() + bk >= 1
                                    && calc.range.left + baseCol - calc.originCol < vector.getCount()) {
                                return new RangeCursor2(vector,
                                        false, baseCol, refObj.getColCount(), baseRow, refObj.getRowCount(),
                                        11, anchor, calc.originRow, calc.originCol,
                                        true, true);
                            }
                            return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                    if (!refObj.isFirstColAbsolute() && ((calc.kind & 2) != 0)) {
                        if (baseRow >= 0 && baseRow < refObj.getRowCount()) {
                            int bk = calc.range.right + baseCol - calc.originCol;
                            if (refObj.getColCount() + bk >= 1
                                    && calc.range.left + baseCol - calc.originCol < vector.getCount()) {
                                // A one-row reference gets a RunIterator2 rather than a
                                // RangeCursor2.
                                if (refObj.getRowCount() == 1) {
                                    return new RunIterator2(vector,
                                            false, baseCol, refObj.getColCount(), 11, anchor, calc.originCol, true);
                                }
                                return new RangeCursor2(vector,
                                        false, baseCol, refObj.getColCount(), baseRow, refObj.getRowCount(),
                                        11, anchor, calc.originRow, calc.originCol,
                                        false, true);
                            }
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                }
                // Without relative handling, data comes back only when the stored row lies inside
                // the reference's row span.
                if (baseRow >= 0 && baseRow < refObj.getRowCount()) {
                    return rowVectorView(refObj, calc, vector, baseCol, baseRow, false, false);
                }
                return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
            }
            case 2, 18, 34 -> {
                ValueMatrix vector = (ValueMatrix) payload;
                // Mode 34 becomes 18 only on a non-null combine, the same as 33 above.
                if (expandOk && mode == 34) {
                    ValueMatrix merged = combine((Formattable[]) vector.getData());
                    if (merged != null) {
                        mode = 18;
                        payload = merged;
                    }
                }
                // This mirrors modes 1/17/33 with the axes swapped. baseCol is where the stored
                // column sits inside the reference. baseRow is the reference's first row as an
                // offset into the vector.
                int baseCol = colLead + bounds.left - (refObj.col & 0x3FFF);
                int baseRow = refObj.row - bounds.top - rowLead;
                if (calc.kind != 0) {
                    if (!refObj.isFirstColAbsolute() && ((calc.kind & 2) != 0)) {
                        int pos = calc.originCol + baseCol;
                        // The stored column, shifted by originCol, must fall inside the reference
                        // for some column of calc.range.
                        if (pos - calc.range.left >= 0 && pos - calc.range.right < refObj.getColCount()) {
                            if (refObj.isFirstRowAbsolute()) {
                                return columnVectorView(refObj, calc, vector, baseRow, baseCol, false, true);
                            }
                            // This is the same overlap test as in mode 1, applied to rows against
                            // the vector's count.
                            int bk = calc.range.bottom + baseRow - calc.originRow;
                            if (refObj.getRowCount() + bk >= 1
                                    && calc.range.top + baseRow - calc.originRow < vector.getCount()) {
                                return new RangeCursor2(vector,
                                        true, baseRow, refObj.getRowCount(), baseCol, refObj.getColCount(),
                                        11, anchor, calc.originRow, calc.originCol,
                                        true, true);
                            }
                            return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                    if (!refObj.isFirstRowAbsolute() && ((calc.kind & 1) != 0)) {
                        if (baseCol >= 0 && baseCol < refObj.getColCount()) {
                            int bk = calc.range.bottom + baseRow - calc.originRow;
                            if (refObj.getRowCount() + bk >= 1
                                    && calc.range.top + baseRow - calc.originRow < vector.getCount()) {
                                if (refObj.getColCount() == 1) {
                                    return new RunIterator2(vector,
                                            true, baseRow, refObj.getRowCount(), 11, anchor, calc.originRow, true);
                                }
                                return new RangeCursor2(vector,
                                        true, baseRow, refObj.getRowCount(), baseCol, refObj.getColCount(),
                                        11, anchor, calc.originRow, calc.originCol,
                                        true, false);
                            }
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                }
                if (baseCol >= 0 && baseCol < refObj.getColCount()) {
                    return columnVectorView(refObj, calc, vector, baseRow, baseCol, false, false);
                }
                return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
            }
            case 3, 19, 35 -> {
                Object[] data = (Object[]) payload;
                ValueMatrix[] vm = (ValueMatrix[]) data[0];
                // Mode 35 becomes 19 only when resolveConstants returns 2. data[3] is then
                // replaced inside the payload array by a fresh BitArray2 holding its first
                // vm.length bits.
                if (expandOk && mode == 35 && resolveConstants(vm, (BitArray2) data[3]) == 2) {
                    BitArray2 nb = BitArray2.create(vm.length);
                    ((BitArray2) data[3]).copyRange(vm.length, nb, 0, vm.length);
                    data[3] = nb;
                    mode = 19;
                }
                // data[1] may be null, and then baseCol indexes every row vector directly. data[2]
                // bounds the column offsets in the checks below.
                int[] st = data[1] != null ? (int[]) data[1] : null;
                int lim = (Integer) data[2];
                int baseRow = refObj.row - bounds.top - rowLead;
                int baseCol = (refObj.col & 0x3FFF) - bounds.left - colLead;
                if (calc.kind != 0) {
                    if (!refObj.isFirstRowAbsolute() && ((calc.kind & 1) != 0)) {
                        int bk = calc.range.bottom + baseRow - calc.originRow;
                        // This asks whether any row of the reference overlaps vm's rows for some
                        // shift across calc.range.
                        if (refObj.getRowCount() + bk >= 1
                                && calc.range.top + baseRow - calc.originRow < vm.length) {
                            if (refObj.isFirstColAbsolute()) {
                                // With the first column absolute, only the left edge is checked. A
                                // reference that ends before column 0 is all anchor, for example
                                // colCount 3 with baseCol -3.
                                if (baseCol <= -refObj.getColCount()) {
                                    return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                                }
                                return new ConvolutionView(new ItemSequence(vm),
                                        baseRow, baseCol, st,
                                        refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                                        calc.originRow, calc.originCol, true, false, lim);
                            }
                            int kk = calc.range.right + baseCol - calc.originCol;
                            if (refObj.getColCount() + kk >= 1
                                    && calc.range.left + baseCol - calc.originCol < lim) {
                                return new ConvolutionView(new ItemSequence(vm),
                                        baseRow, baseCol, st,
                                        refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                                        calc.originRow, calc.originCol, true, true, lim);
                            }
                            return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                    // The row span is checked against vm.length once, for both remaining paths.
                    if (baseRow >= vm.length || refObj.getRowCount() + baseRow < 1) {
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                    if (!refObj.isFirstColAbsolute() && ((calc.kind & 2) != 0)) {
                        if (refObj.getRowCount() == 1) {
                            ValueMatrix av = vm[baseRow];
                            // A null row vector reads as a row of anchors.
                            if (av == null) {
                                return new ConstantArray(anchor, 11, 1, refObj.getColCount());
                            }
                            // Rows covered by st are shifted by their start offset, so baseCol 5
                            // with st[row] 3 gives index 2. Rows past st's length use baseCol
                            // unchanged.
                            int ci = st != null && baseRow < st.length ? baseCol - st[baseRow] : baseCol;
                            int kk = ci + calc.range.right - calc.originCol;
                            if (refObj.getColCount() + kk >= 1
                                    && ci + calc.range.left - calc.originCol < av.getCount()) {
                                return new RunIterator2(av,
                                        false, ci, refObj.getColCount(), 11, anchor, calc.originCol, true);
                            }
                            return new ConstantArray(anchor, 11, 1, refObj.getColCount());
                        }
                        int bk = calc.range.right + baseCol - calc.originCol;
                        if (refObj.getColCount() + bk >= 1
                                && calc.range.left + baseCol - calc.originCol < lim) {
                            return new ConvolutionView(new ItemSequence(vm),
                                    baseRow, baseCol, st,
                                    refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                                    calc.originRow, calc.originCol, false, true, lim);
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                }
                // Without relative handling, the view type follows the reference's shape: one row,
                // one column, or an area.
                if (refObj.getRowCount() == 1) {
                    // A single row needs a non-null row vector at baseRow. Anything else is all
                    // anchor.
                    if (baseRow >= 0 && baseRow < vm.length && vm[baseRow] != null) {
                        return rowVectorView(refObj, calc, vm[baseRow],
                                st != null && baseRow < st.length ? baseCol - st[baseRow] : baseCol, 0, false, false);
                    }
                    return new ConstantArray(anchor, 11, 1, refObj.getColCount());
                }
                if (refObj.getColCount() == 1) {
                    // A single column needs the column inside [0, lim) and some row of the
                    // reference overlapping vm.
                    if (baseCol >= 0 && baseCol < lim && baseRow < vm.length
                            && refObj.getRowCount() + baseRow >= 1) {
                        return new FlaggedRunNode(new ItemSequence(vm),
                                baseRow, baseCol, st, true,
                                refObj.getRowCount(), 11, anchor,
                                calc.originRow, calc.originCol, false, false, lim);
                    }
                    return new ConstantArray(anchor, 11, refObj.getRowCount(), 1);
                }
                // An area is served if it overlaps vm's rows and the first lim columns at all. The
                // view itself fills the rest with anchor.
                if (baseRow < vm.length && refObj.getRowCount() + baseRow >= 1
                        && baseCol < lim && refObj.getColCount() + baseCol >= 1) {
                    return new ConvolutionView(new ItemSequence(vm),
                            baseRow, baseCol, st,
                            refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                            calc.originRow, calc.originCol, false, false, lim);
                }
                return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
            }
            // This mirrors modes 3/19/35 with vm holding columns. Here st shifts row offsets per
            // column and lim bounds the row offsets.
            case 4, 20, 36 -> {
                Object[] data = (Object[]) payload;
                ValueMatrix[] vm = (ValueMatrix[]) data[0];
                // Mode 36 becomes 20 under the same rule as 35 above.
                if (expandOk && mode == 36 && resolveConstants(vm, (BitArray2) data[3]) == 2) {
                    BitArray2 nb = BitArray2.create(vm.length);
                    ((BitArray2) data[3]).copyRange(vm.length, nb, 0, vm.length);
                    data[3] = nb;
                    mode = 20;
                }
                int[] st = data[1] == null ? null : (int[]) data[1];
                int lim = (Integer) data[2];
                int baseRow = refObj.row - bounds.top - rowLead;
                int baseCol = (refObj.col & 0x3FFF) - bounds.left - colLead;
                if (calc.kind != 0) {
                    if (!refObj.isFirstColAbsolute() && ((calc.kind & 2) != 0)) {
                        int bk = calc.range.right + baseCol - calc.originCol;
                        if (refObj.getColCount() + bk >= 1
                                && calc.range.left + baseCol - calc.originCol < vm.length) {
                            if (refObj.isFirstRowAbsolute()) {
                                // With the first row absolute, only the top edge is checked. A
                                // reference ending above row 0 is all anchor.
                                if (baseRow <= -refObj.getRowCount()) {
                                    return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                                }
                                return new WrapLayout(vm, baseCol, baseRow, st,
                                        refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                                        calc.originRow, calc.originCol, false, true, lim);
                            }
                            int kk = calc.range.bottom + baseRow - calc.originRow;
                            if (refObj.getRowCount() + kk >= 1
                                    && calc.range.top + baseRow - calc.originRow < lim) {
                                return new WrapLayout(vm, baseCol, baseRow, st,
                                        refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                                        calc.originRow, calc.originCol, true, true, lim);
                            }
                            return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                    // The column span is checked against vm.length once, for both remaining paths.
                    if (baseCol >= vm.length || refObj.getColCount() + baseCol < 1) {
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                    if (!refObj.isFirstRowAbsolute() && ((calc.kind & 1) != 0)) {
                        if (refObj.getColCount() == 1) {
                            ValueMatrix av = vm[baseCol];
                            // A null column vector reads as a column of anchors.
                            if (av == null) {
                                return new ConstantArray(anchor, 11, refObj.getRowCount(), 1);
                            }
                            // Columns covered by st are shifted by their start offset, for example
                            // baseRow 4 with st[col] 1 gives index 3.
                            int ri = st != null && baseCol < st.length ? baseRow - st[baseCol] : baseRow;
                            int kk = ri + calc.range.bottom - calc.originRow;
                            if (refObj.getRowCount() + kk >= 1
                                    && ri + calc.range.top - calc.originRow < av.getCount()) {
                                return new RunIterator2(av,
                                        true, ri, refObj.getRowCount(), 11, anchor, calc.originRow, true);
                            }
                            return new ConstantArray(anchor, 11, refObj.getRowCount(), 1);
                        }
                        int bk = calc.range.bottom + baseRow - calc.originRow;
                        if (refObj.getRowCount() + bk >= 1
                                && calc.range.top + baseRow - calc.originRow < lim) {
                            return new WrapLayout(vm, baseCol, baseRow, st,
                                    refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                                    calc.originRow, calc.originCol, true, false, lim);
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                }
                if (refObj.getColCount() == 1) {
                    // Only the column index is checked here, so vm[baseCol] is passed on as
                    // stored.
                    if (baseCol >= 0 && baseCol < vm.length) {
                        return columnVectorView(refObj, calc, vm[baseCol],
                                st != null && baseCol < st.length ? baseRow - st[baseCol] : baseRow, 0, false, false);
                    }
                    return new ConstantArray(anchor, 11, refObj.getRowCount(), 1);
                }
                if (refObj.getRowCount() == 1) {
                    if (baseRow >= 0 && baseRow < lim && baseCol < vm.length
                            && refObj.getColCount() + baseCol >= 1) {
                        return new FlaggedRunNode(new ItemSequence(vm),
                                baseCol, baseRow, st, false,
                                refObj.getColCount(), 11, anchor,
                                calc.originRow, calc.originCol, false, false, lim);
                    }
                    return new ConstantArray(anchor, 11, 1, refObj.getColCount());
                }
                if (baseCol < vm.length && refObj.getColCount() + baseCol >= 1
                        && baseRow < lim && refObj.getRowCount() + baseRow >= 1) {
                    return new WrapLayout(vm, baseCol, baseRow, st,
                            refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                            calc.originRow, calc.originCol, false, false, lim);
                }
                return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
            }
            // Unknown modes yield null, so callers must handle a null view.
            default -> {
                return null;
            }
        }
    }
}
