package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * A cell or area reference operand. spec holds the reference, kind is 96 after reset (the array
 * mark), and cache keeps the last scalar value (current) and the last area result (primaryState).
 */
public class NodeWrapper extends AbstractValue {
    public CellReference spec;
    public int kind;
    public GraphicsState cache;

    /**
     * Evaluates the spec's rectangle on one sheet. While tracking, relative bounds are shifted
     * into the CellRect from toCellArea first. A single-column spec shifts only its rows, a
     * single-row spec only its columns, and a larger area shifts both.
     */
    public final RangeView evaluateCell(CellCalculator context, int book, int sheet) {
        CellRect range = this.spec.toCellArea();
        if (this.spec.getColCount() == 1) {
            if (context.resolved) {
                if (!this.spec.hasColRelative()) {
                    // Flag bit 1 stands for the column and bit 2 for the row. An absolute bound
                    // clears its bit, so that axis no longer counts as depending on the evaluating
                    // position.
                    context.kind &= ~1;
                }
                int lastRow;
                // Relative row bounds follow the origin of the evaluation
                if (this.spec.isFirstRowAbsolute()) {
                    if (!this.spec.isLastRowAbsolute()) {
                        context.kind &= ~2;
                        lastRow = range.lastRow;
                        // A relative last row moves with the evaluation origin. With
                        // origin.lastRow 10, context.row 4 and a stored lastRow 7, the range ends
                        // at row 13.
                        range.lastRow = context.range.lastRow - context.row + lastRow;
                    }
                } else {
                    int firstRow = range.firstRow;
                    range.firstRow = context.range.firstRow - context.row + firstRow;
                    if (this.spec.isLastRowAbsolute()) {
                        context.kind &= ~2;
                    } else {
                        lastRow = range.lastRow;
                        range.lastRow = context.range.lastRow - context.row + lastRow;
                    }
                }
            }
            Object evaluated = ChunkMerger.acquire(context, book, sheet, range, this.spec, false);
            // In batch mode the evaluator returns an array whose first element is the result.
            // Otherwise it returns the result itself.
            return (RangeView) (context.context.tracked ? ((Object[]) evaluated)[0] : evaluated);
        }
        if (this.spec.getRowCount() == 1) {
            if (context.resolved) {
                if (!this.spec.hasRowRelative()) {
                    context.kind &= ~2;
                }
                // Relative column bounds follow the origin of the evaluation
                if (this.spec.isFirstColAbsolute()) {
                    if (!this.spec.isLastColAbsolute()) {
                        context.kind &= ~1;
                        range.lastCol = this.spec.getLastColumn() + context.range.lastCol - context.col;
                    }
                } else {
                    CellReference spec = this.spec;
                    range.firstCol = (spec.col & 0x3fff) + context.range.firstCol - context.col;
                    if (spec.isLastColAbsolute()) {
                        context.kind &= ~1;
                    } else {
                        range.lastCol = this.spec.getLastColumn() + context.range.lastCol - context.col;
                    }
                }
            }
            Object evaluated = ChunkMerger.acquire(context, book, sheet, range, this.spec, false);
            return (RangeView) (context.context.tracked ? ((Object[]) evaluated)[0] : evaluated);
        }
        if (context.resolved) {
            if (this.spec.isFirstColAbsolute()) {
                if (!this.spec.isLastColAbsolute()) {
                    context.kind &= ~1;
                    range.lastCol = this.spec.getLastColumn() + context.range.lastCol - context.col;
                }
            } else {
                CellReference spec = this.spec;
                range.firstCol = (spec.col & 0x3fff) + context.range.firstCol - context.col;
                if (spec.isLastColAbsolute()) {
                    context.kind &= ~1;
                } else {
                    range.lastCol = this.spec.getLastColumn() + context.range.lastCol - context.col;
                }
            }
            int lastRow;
            if (this.spec.isFirstRowAbsolute()) {
                if (!this.spec.isLastRowAbsolute()) {
                    context.kind &= ~2;
                    lastRow = range.lastRow;
                    range.lastRow = context.range.lastRow - context.row + lastRow;
                }
            } else {
                int firstRow = range.firstRow;
                range.firstRow = context.range.firstRow - context.row + firstRow;
                if (this.spec.isLastRowAbsolute()) {
                    context.kind &= ~2;
                } else {
                    lastRow = range.lastRow;
                    range.lastRow = context.range.lastRow - context.row + lastRow;
                }
            }
        }
        Object evaluated = ChunkMerger.acquire(context, book, sheet, range, this.spec, false);
        return (RangeView) (context.context.tracked ? ((Object[]) evaluated)[0] : evaluated);
    }

    /**
     * Tells whether a sheet reference points at sheets that cannot be read. Null is never invalid.
     * Book and sheet indices use their low 16 bits. In this workbook the reference is invalid only
     * when the higher sheet index reaches the sheet count. In mode 6 every other book is invalid.
     * For a linked book, every sheet from first to last must exist: it is looked up by name with
     * sheet type 1 when the linked book is loaded, and through the link's cached sheets otherwise.
     */
    public boolean isInvalidReference(CellKey sheetRef, CellCalculator context) {
        boolean invalid = false;
        if (sheetRef == null) {
            return false;
        }
        int book = sheetRef.bookIndex;
        Board session = context.context;
        if ((book & 0xffff) == session.worksheets.selfBookIndex) {
            return (Math.max(sheetRef.firstSheet, sheetRef.lastSheet) & 0xffff) >= context.context.workbook.getCount() ? true : invalid;
        }
        if (context.mode == 6) {
            return true;
        }
        DefinedName link = session.worksheets.groupList.getStyle(book & 0xffff);
        if (link.sheetNames != null) {
            int last = Math.max(sheetRef.firstSheet, sheetRef.lastSheet) & 0xffff;
            String[] sheetNames = link.sheetNames;
            if (last < sheetNames.length) {
                int first = sheetRef.firstSheet & 0xffff;
                Workbook externalBook = link.workbook;
                if (externalBook != null) {
                    Worksheet entry = externalBook.sheets.findSheetByName(sheetNames[first]);
                    if (entry == null || entry.sheetType != 1) {
                        return true;
                    }
                } else if (link.findBlock(first) == null) {
                    return true;
                }
                int lastSheet = sheetRef.lastSheet;
                // The loop walks from the last sheet down to first + 1, since first was checked
                // above. A lastSheet not above first skips the loop.
                if ((lastSheet & 0xffff) > first) {
                    for (int index = lastSheet & 0xffff; index > first; index--) {
                        Workbook otherBook = link.workbook;
                        if (otherBook != null) {
                            Worksheet entry = otherBook.sheets.findSheetByName(link.sheetNames[index]);
                            if (entry == null || entry.sheetType != 1) {
                                return true;
                            }
                        } else if (link.findBlock(index) == null) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        // A link without sheet names, or a last index past its name list, counts as invalid.
        return true;
    }

    /**
     * Reads one cell by absolute position. A null sheetRef means the evaluating sheet.
     * Dependencies are recorded only when track is set, dependency tracking is on and mode is 1.
     */
    public final Formattable lookupCell(CellCalculator context, CellKey sheetRef, int column, int row, boolean evaluate, boolean track) {
        if (sheetRef == null) {
            if (track) {
                Board session = context.context;
                if (session.trackDependencies && context.mode == 1) {
                    session.addDependency(context, context.index, column, row);
                }
            }
            return readCell(context, context.sheet, column, row, evaluate);
        }
        int book = sheetRef.bookIndex;
        Board session = context.context;
        if ((book & 0xffff) != session.worksheets.selfBookIndex && !session.worksheets.groupList.getStyle(book & 0xffff).isSelf()) {
            return ByteUtil.lookupCell(context, sheetRef.bookIndex & 0xffff, sheetRef.firstSheet & 0xffff, row, column, true);
        }
        if ((sheetRef.firstSheet & 0xffff) >= context.context.workbook.getCount()) {
            return ErrorToken.REF;
        }
        if (track) {
            Board current = context.context;
            if (current.trackDependencies && context.mode == 1) {
                current.addDependency(context, sheetRef.firstSheet & 0xffff, column, row);
            }
        }
        return readCell(context, context.context.workbook.getSheet(sheetRef.firstSheet & 0xffff), column, row, evaluate);
    }

    /**
     * The value of one cell of a sheet of this workbook. With evaluate set, an outdated formula is
     * calculated on a copy of the context switched to the cell's sheet; without it, a formula that
     * needs calculation comes back as a SheetRef and is not calculated here.
     */
    public final Formattable readCell(CellCalculator context, Worksheet sheet, int column, int row, boolean evaluate) {
        CellValue2 probe = new CellValue2();
        probe.kind = (short) column;
        CellValue2 record = sheet.cells.cellData.rows.replaceAt(row, probe, 4);
        if (record == null) {
            // A cell with no record reads as empty.
            return EmptyValue.INSTANCE;
        }
        if (record.type == 5) {
            ByteValue formula = (ByteValue) record.value;
            Board board = context.context;
            if (board.sheetRefEnabled) {
                int sheetIndex = sheet.index;
                if (!evaluate) {
                    if (formula.shouldRedirect(context, sheetIndex)) {
                        return new SheetRef(sheetIndex, formula);
                    }
                } else if (formula.shouldRedirect(context, sheetIndex)) {
                    CellCalculator copy = new CellCalculator(context);
                    // The copy is switched to the target sheet, so the formula is calculated
                    // against its own sheet rather than the caller's.
                    if (copy.sheet != sheet) {
                        copy.bindSheet(sheet);
                    }
                    formula.applyTo(copy);
                }
                return formula.toFormattable();
            }
            // Without lazy evaluation, a formula in state 0 is reported as circular when that
            // option is on, and it reads as NumberValue.ZERO.
            if (formula.getState() == 0) {
                if (board.settings.context.enabled) {
                    context.logNullValue(sheet, formula);
                }
                return NumberValue.ZERO;
            }
        }
        return ByteUtil.createCell(record.type, record.value);
    }

    /**
     * Scalar value of the reference, reused from cache.current when present. A cache hit skips the
     * lookup that records dependencies, so the top-left cell is registered again here. A
     * multi-sheet reference gives #REF. With kind 96 or mode 6 the fixed top-left cell is read.
     * Otherwise the spec is intersected with the evaluating cell's column and row.
     */
    @Override
    public Formattable withFormat(CellCalculator context) {
        GraphicsState cache = this.cache;
        if (cache == null) {
            this.cache = new GraphicsState();
        } else if (cache.current != null) {
            if (context.context.trackDependencies && context.mode == 1) {
                CellKey sheetRef = this.spec.getValidExternSheet(context);
                if (sheetRef == null) {
                    Board session = context.context;
                    int sheetIndex = context.index;
                    CellReference spec = this.spec;
                    // Columns are taken as spec.col & 0x3fff, so only the low 14 bits count:
                    // 0x4005 reads as column 5.
                    session.addDependency(context, sheetIndex, spec.col & 0x3fff, spec.row);
                } else {
                    int book = sheetRef.bookIndex & 0xffff;
                    Board session = context.context;
                    if (book == session.worksheets.selfBookIndex) {
                        int sheet = sheetRef.firstSheet & 0xffff;
                        CellReference spec = this.spec;
                        session.addDependency(context, sheet, spec.col & 0x3fff, spec.row);
                    }
                }
            }
            return this.cache.current.withFormat(context);
        }
        CellKey sheetRef = this.spec.getValidExternSheet(context);
        Formattable result;
        if (sheetRef != null && sheetRef.firstSheet != sheetRef.lastSheet) {
            result = ErrorToken.REF;
        } else if (kind != 96 && context.mode != 6) {
            result = lookupRelative(context, sheetRef, context.col, context.row, true, true);
        } else {
            CellReference spec = this.spec;
            result = lookupCell(context, sheetRef, spec.col & 0x3fff, spec.row, false, true);
        }
        Board session = context.context;
        // Nothing is cached while the session is suspended or in batch mode, so those passes look
        // the cell up every time.
        if (!session.suspended && !session.tracked) {
            this.cache.current = result;
        }
        return result;
    }

    @Override
    public Formattable withStyle(CellCalculator context) {
        if (isInvalidReference(spec.getValidExternSheet(context), context)) {
            return ErrorToken.REF;
        }
        return this;
    }

    /**
     * Without asRange, a cached result is reused. An invalid reference caches #REF. With asRange,
     * a CellArea is returned without reading cells. A single cell is read, cached and returned
     * with kind 11. A larger area is evaluated per sheet through evaluateCell.
     */
    @Override
    public RangeView getBorder(CellCalculator context, boolean asRange) {
        int index = 0;
        if (!asRange) {
            GraphicsState cache = this.cache;
            if (cache != null) {
                Binding2 cached = cache.primaryState;
                if (cached != null) {
                    RangeView result = cached.getBinding(context);
                    if (result != null) {
                        if (!result.isEmptyRange() && context.context.trackDependencies && context.mode == 1) {
                            CellKey sheetRef = this.spec.getValidExternSheet(context);
                            if (sheetRef == null) {
                                CellReference spec = this.spec;
                                context.context.addDependencyRange(context, context.index, spec.col & 0x3fff, spec.row, spec.getLastColumn(), this.spec.getLastRow());
                            } else if ((sheetRef.bookIndex & 0xffff) == context.context.worksheets.selfBookIndex) {
                                CellReference spec = this.spec;
                                context.context.addDependencyRange(context, sheetRef.firstSheet & 0xffff, spec.col & 0x3fff, spec.row, spec.getLastColumn(), this.spec.getLastRow());
                            }
                        }
                        // A shared cached result is handed out once by clearing its shared flag.
                        // Any other hit returns a copy for the context rather than the cached
                        // instance.
                        if (result.isContiguous()) {
                            result.setInverted(false);
                        } else {
                            result = result.resolveRef(context);
                        }
                        result.prepare(context);
                        return result;
                    }
                }
            }
        }
        CellKey sheetRef = this.spec.getValidExternSheet(context);
        if (isInvalidReference(sheetRef, context)) {
            if (this.cache == null) {
                this.cache = new GraphicsState();
            }
            // The #REF goes into both cache slots, so the cached paths in withFormat and getBorder
            // also return the error.
            ErrorToken error = (ErrorToken) (this.cache.current = ErrorToken.REF);
            ConstantRef result = new ConstantRef(error);
            this.cache.primaryState = result;
            return result;
        }
        if (asRange) {
            CellReference spec = this.spec;
            // This is an identity comparison. When the resolved sheetRef is not the spec's own,
            // the range is built with the resolved one.
            CellReference range = sheetRef != spec.getExternSheet() ? this.spec.toExternSheet(sheetRef) : spec;
            return new CellArea(range);
        }
        if (this.spec.isSingleCell()) {
            Board session = context.context;
            if (session.trackDependencies && context.mode == 1) {
                CellReference spec = this.spec;
                if (sheetRef == null) {
                    session.addDependency(context, context.index, spec.col & 0x3fff, spec.row);
                } else if ((sheetRef.bookIndex & 0xffff) == session.worksheets.selfBookIndex) {
                    session.addDependency(context, sheetRef.firstSheet & 0xffff, spec.col & 0x3fff, spec.row);
                }
            }
            if (context.resolved && context.kind != 0) {
                if (!this.spec.hasColRelative()) {
                    context.kind &= ~1;
                }
                if (!this.spec.hasRowRelative()) {
                    context.kind &= ~2;
                }
            }
            GraphicsState cache = this.cache;
            if (cache != null) {
                Formattable cached = cache.current;
                if (cached != null) {
                    return cached.getBorder(context, asRange);
                }
            }
            CellReference spec = this.spec;
            Formattable value;
            if (sheetRef != null && sheetRef != context.cellRef) {
                int book = sheetRef.bookIndex;
                Board current = context.context;
                if ((book & 0xffff) != current.worksheets.selfBookIndex) {
                    int firstSheet = 0xffff & sheetRef.firstSheet;
                    value = ByteUtil.lookupCell(context, book & 0xffff, firstSheet, spec.row, spec.col & 0x3fff, true);
                } else {
                    value = readCell(context, current.workbook.getSheet(sheetRef.firstSheet & 0xffff), spec.col & 0x3fff, spec.row, true);
                }
            } else {
                value = readCell(context, context.sheet, spec.col & 0x3fff, spec.row, true);
            }
            if (this.cache == null) {
                this.cache = new GraphicsState();
            }
            this.cache.current = value;
            return new ConstantRef(value, 11);
        }
        Board session = context.context;
        if (session.trackDependencies && context.mode == 1 && (sheetRef == null || (sheetRef.bookIndex & 0xffff) == session.worksheets.selfBookIndex)) {
            int sheet = sheetRef == null ? context.index : sheetRef.firstSheet & 0xffff;
            CellReference spec = this.spec;
            session.addDependencyRange(context, sheet, spec.col & 0x3fff, spec.row, spec.getLastColumn(), this.spec.getLastRow());
        }
        // When tracking, the kind is saved and refreshed from the array range around the area
        // evaluation and restored afterwards. This way evaluateCell starts from the range's own
        // kind and the caller gets its own kind back.
        int savedFlags = context.kind;
        if (context.resolved) {
            context.updateKind();
        }
        if (sheetRef == null) {
            // A null reference falls back to the context's own sheet reference.
            sheetRef = context.cellRef;
        }
        int firstSheet = sheetRef.firstSheet;
        int lastSheet = sheetRef.lastSheet;
        RangeView result;
        if (firstSheet == lastSheet) {
            result = evaluateCell(context, sheetRef.bookIndex & 0xffff, firstSheet & 0xffff);
        } else {
            // One result per sheet of a 3D reference
            int count = (lastSheet & 0xffff) - (firstSheet & 0xffff) + 1;
            // Sheets 2 through 4 give a count of 3, with results for sheets 2, 3 and 4 in that
            // order.
            RangeView[] results = new RangeView[count];
            for (; index < count; index++) {
                results[index] = evaluateCell(context, sheetRef.bookIndex & 0xffff, (sheetRef.firstSheet & 0xffff) + index);
            }
            result = new MultiAreaRef(results, this.spec.getColCount(), this.spec.getRowCount());
        }
        if (context.resolved) {
            GraphicsState cache = this.cache;
            if (cache != null) {
                // The result is stored only when tracking and a cache already exists. This path
                // does not create one.
                cache.applyMode(result, context);
            }
            context.restoreKind(savedFlags);
        }
        return result;
    }

    /**
     * position[0] is the zero-based column offset on entry and the column count on return. For
     * columns 3..5, offset 2 gives a slice at column 5, and offset 3 reaches column 6 and gives
     * #N/A. A single-column spec returns itself with a count of 1.
     */
    @Override
    public Formattable withMask(int[] position, CellCalculator context) {
        if (this.spec.getColCount() == 1) {
            position[0] = 1;
            return this;
        }
        int offset = position[0];
        CellReference spec = this.spec;
        int column = offset + (spec.col & 0x3fff);
        position[0] = spec.getColCount();
        if (column > this.spec.getLastColumn()) {
            return ErrorToken.NOT_AVAILABLE;
        }
        CellReference current = this.spec;
        CellReference range = current.withBounds(current.row, column, current.getLastRow(), column);
        return new NodeWrapper(kind, range);
    }

    /**
     * position[0] and position[1] are the column and row offsets on entry and the counts on
     * return. A fixed axis ignores its offset and reports 1. With asReference, a single-cell
     * reference is returned instead of a value.
     */
    @Override
    public Formattable withOptions(int[] position, CellCalculator context, boolean asReference) {
        if (this.spec.isSingleCell()) {
            position[0] = 1;
            position[1] = 1;
            return this;
        }
        CellReference spec = this.spec;
        int column = spec.col & 0x3fff;
        if (spec.isSingleCol()) {
            position[0] = 1;
        } else {
            column += position[0];
            position[0] = this.spec.getColCount();
            if (column > this.spec.getLastColumn()) {
                // The row count is filled in before returning, so both outputs are set even on
                // #N/A.
                position[1] = this.spec.getRowCount();
                return ErrorToken.NOT_AVAILABLE;
            }
        }
        CellReference current = this.spec;
        int row = current.row;
        if (current.isSingleRow()) {
            position[1] = 1;
        } else {
            row += position[1];
            position[1] = this.spec.getRowCount();
            if (row > this.spec.getLastRow()) {
                return ErrorToken.NOT_AVAILABLE;
            }
        }
        if (asReference) {
            CellReference cell = this.spec.withCell(row, column);
            return new NodeWrapper(kind, cell);
        }
        if (context.context.trackDependencies && context.mode == 1) {
            CellKey sheetRef = this.spec.getExternSheet();
            CellReference target = this.spec;
            if (sheetRef == null) {
                context.context.addDependency(context, context.index, target.col & 0x3fff, target.row);
            } else if ((sheetRef.bookIndex & 0xffff) == context.context.worksheets.selfBookIndex) {
                context.context.addDependency(context, sheetRef.firstSheet & 0xffff, target.col & 0x3fff, target.row);
            }
        }
        return lookupCell(context, this.spec.getValidExternSheet(context), column, row, true, true);
    }

    /**
     * Unlike withFormat, this lookup records no dependencies, and its result is cached even in
     * batch or suspended sessions. With kind 96 the top-left cell is read with evaluation.
     * Otherwise the intersection is read without forcing a calculation, so an outdated formula can
     * come back as a SheetRef.
     */
    @Override
    public boolean hasFlag(CellCalculator context, boolean force) {
        if (force) {
            return true;
        }
        GraphicsState cache = this.cache;
        if (cache == null) {
            this.cache = new GraphicsState();
        } else {
            Formattable cached = cache.current;
            if (cached != null) {
                return cached.hasFlag(context, force);
            }
        }
        CellKey sheetRef = this.spec.getValidExternSheet(context);
        Formattable result;
        if (sheetRef != null && sheetRef.firstSheet != sheetRef.lastSheet) {
            result = ErrorToken.REF;
        } else if (kind == 96) {
            CellReference spec = this.spec;
            result = lookupCell(context, sheetRef, spec.col & 0x3fff, spec.row, true, false);
        } else {
            result = lookupRelative(context, sheetRef, context.col, context.row, false, false);
        }
        this.cache.current = result;
        return result.hasFlag(context, force);
    }

    /**
     * Retargets the reference through book entry linkIndex. The sheet is resolved inside that
     * entry's workbook. It is kept only if it lies in that workbook itself or in one of its
     * entries for itself, and the new sheet key keeps the same sheet span through linkIndex.
     * Anything else gives #REF.
     */
    @Override
    public Formattable withSize(CellCalculator context, int linkIndex) {
        Workbook workbook = context.context.worksheets.groupList.getStyle(linkIndex).workbook;
        CellKey sheetRef = this.spec.lookupExternSheet(workbook);
        if (sheetRef != null) {
            int book = sheetRef.bookIndex;
            if ((book & 0xffff) == workbook.sheets.selfBookIndex || workbook.sheets.groupList.getStyle(book & 0xffff).isSelf()) {
                return new NodeWrapper(kind, this.spec.toExternSheet(context.getCellKey(linkIndex, sheetRef.firstSheet & 0xffff, sheetRef.lastSheet & 0xffff)));
            }
        }
        return ErrorToken.REF;
    }

    /**
     * Mirror of withMask for rows. For rows 10..12, offset 1 gives a slice at row 11, and offset 3
     * gives #N/A.
     */
    @Override
    public Formattable withIndices(int[] position, CellCalculator context) {
        if (this.spec.getRowCount() == 1) {
            position[0] = 1;
            return this;
        }
        int offset = position[0];
        CellReference spec = this.spec;
        int row = offset + spec.row;
        position[0] = spec.getRowCount();
        if (row > this.spec.getLastRow()) {
            return ErrorToken.NOT_AVAILABLE;
        }
        CellReference current = this.spec;
        CellReference range = current.withBounds(row, current.col & 0x3fff, row, current.getLastColumn());
        return new NodeWrapper(kind, range);
    }

    /**
     * Implicit intersection. A non-fixed axis takes the evaluating column or row, which must lie
     * inside the spec or the result is #VALUE. A fixed axis uses the spec's own value. For columns
     * 2..4 with row fixed at 7, column 3 reads cell (3,7) and column 5 gives #VALUE.
     */
    public final Formattable lookupRelative(CellCalculator context, CellKey sheetRef, int column, int row, boolean evaluate, boolean track) {
        if (!this.spec.isSingleCol()) {
            if (!this.spec.containsCol(column)) {
                return ErrorToken.VALUE;
            }
            if (!this.spec.isSingleRow()) {
                if (!this.spec.containsRow(row)) {
                    return ErrorToken.VALUE;
                }
            } else {
                row = this.spec.row;
            }
        } else if (!this.spec.isSingleRow()) {
            if (!this.spec.containsRow(row)) {
                return ErrorToken.VALUE;
            }
            column = this.spec.col & 0x3fff;
        } else {
            CellReference spec = this.spec;
            column = spec.col & 0x3fff;
            row = spec.row;
        }
        if (sheetRef == null) {
            if (track) {
                Board session = context.context;
                if (session.trackDependencies && context.mode == 1) {
                    session.addDependency(context, context.index, column, row);
                }
            }
            // With precomputed cells a value already precomputed is returned, and the cell store is
            // not consulted.
            if (context.context.hasPrecomputed) {
                Object cached = context.context.precomputed.cells.get(PackedCellKey.pack(context.index, row, column));
                if (cached != null) {
                    return (Formattable) cached;
                }
            }
            return readCell(context, context.sheet, column, row, evaluate);
        }
        int book = sheetRef.bookIndex & 0xffff;
        Board session = context.context;
        // Same rules as lookupCell: a foreign book that is not this workbook's own entry is read
        // through the external path, and a first sheet at or past the sheet count gives #REF.
        if (book != session.worksheets.selfBookIndex && !session.worksheets.groupList.getStyle(book).isSelf()) {
            return ByteUtil.lookupCell(context, sheetRef.bookIndex & 0xffff, 0xffff & sheetRef.firstSheet, row, column, true);
        }
        if ((sheetRef.firstSheet & 0xffff) >= context.context.workbook.getCount()) {
            return ErrorToken.REF;
        }
        if (track) {
            Board current = context.context;
            if (current.trackDependencies && context.mode == 1) {
                current.addDependency(context, sheetRef.firstSheet & 0xffff, column, row);
            }
        }
        Worksheet sheet = context.context.workbook.getSheet(sheetRef.firstSheet & 0xffff);
        if (context.context.hasPrecomputed) {
            Object cached = context.context.precomputed.cells.get(PackedCellKey.pack(sheet.index, row, column));
            if (cached != null) {
                return (Formattable) cached;
            }
        }
        return readCell(context, sheet, column, row, evaluate);
    }

    public NodeWrapper(int kind, CellReference spec) {
        this.spec = spec;
        this.kind = kind;
    }

    @Override
    public GraphicsState getHeader() {
        return cache;
    }

    public boolean isInvalid(CellCalculator context) {
        return isInvalidReference(spec.getValidExternSheet(context), context);
    }

    @Override
    public boolean isJoined() {
        return false;
    }

    @Override
    public boolean isNull() {
        return true;
    }

    @Override
    public byte getTag() {
        return -1;
    }

    @Override
    public int getCount() {
        return 11;
    }

    @Override
    public Object copyValue() {
        return spec;
    }

    @Override
    public void setCompact(boolean shared) {
        if (cache == null) {
            cache = new GraphicsState();
        }
    }

    @Override
    public void setHidden(boolean shared) {
        GraphicsState cache = this.cache;
        if (cache != null) {
            cache.reset();
        }
    }

    /**
     * A null resolved value reads as 0.0 for numeric types and as null otherwise.
     */
    @Override
    public NumberValue getIndent(CellCalculator context, int type) {
        Formattable value = withFormat(context);
        if (value == null) {
            if (ByteUtil.checkFlag(type)) {
                return new NumberValue(0.0);
            }
            return null;
        }
        return value.getIndent(context, type);
    }

    /**
     * Shifts the spec by the change in evaluating position. Moving from column 3 to column 5 in
     * the same row calls shiftCol(2). An offset that returns the same instance means nothing
     * moved. On a change, the cached value is dropped, the cached result is updated, and the
     * method returns true.
     */
    @Override
    public boolean isInRange(CellCalculator context, int previousColumn, int previousRow, boolean quiet) {
        int column = context.col;
        CellReference moved;
        int changed;
        if (column != previousColumn) {
            int row = context.row;
            if (row != previousRow) {
                moved = spec.offset(row - previousRow, column - previousColumn);
                if (spec == moved) {
                    changed = 0;
                } else {
                    spec = moved;
                    changed = 1;
                }
            } else {
                moved = spec.shiftCol(column - previousColumn);
                if (spec == moved) {
                    changed = 0;
                } else {
                    spec = moved;
                    changed = 1;
                }
            }
        } else {
            int row = context.row;
            if (row == previousRow) {
                changed = 0;
            } else {
                moved = spec.shiftRow(row - previousRow);
                if (spec == moved) {
                    changed = 0;
                } else {
                    spec = moved;
                    changed = 1;
                }
            }
        }
        if (changed != 0) {
            GraphicsState cache = this.cache;
            if (cache != null) {
                cache.current = null;
                Binding2 result = cache.primaryState;
                if (result != null) {
                    result.prepare(context);
                }
            }
            return true;
        }
        if (quiet) {
            return false;
        }
        // Even when the spec is unchanged, a multi-column area after a column move, or a multi-row
        // area after a row move, intersects a different cell. So the cached value is dropped
        // unless quiet is set.
        if (context.col != previousColumn && spec.getColCount() > 1 || context.row != previousRow && spec.getRowCount() > 1) {
            GraphicsState cache = this.cache;
            if (cache != null) {
                cache.current = null;
            }
            return true;
        }
        return false;
    }

    @Override
    public BooleanNode getFill(CellCalculator context) {
        // A null resolved value reads as FALSE.
        Formattable value = withFormat(context);
        if (value == null) {
            return BooleanNode.FALSE;
        }
        return value.getFill(context);
    }

    @Override
    public void appendTo(StringBuilder builder, FormulaRenderer formatter) {
        if (formatter == null) {
            spec.appendRefText(builder);
        } else {
            spec.appendRef(builder, formatter);
        }
    }

    @Override
    public int getAlignment(CellCalculator context) {
        return 32;
    }

    @Override
    public void setHeader(GraphicsState cache) {
        this.cache = cache;
    }

    @Override
    public Object getValue(CellCalculator context) {
        return new CellArea(spec);
    }

    @Override
    public TextValue getFont(CellCalculator context) {
        // A null resolved value reads as empty text.
        Formattable value = withFormat(context);
        if (value == null) {
            return new TextValue("");
        }
        return value.getFont(context);
    }

    @Override
    public boolean isItalicAt(CellCalculator context) {
        return spec.getRowCount() == 1;
    }

    @Override
    public boolean isUnderlinedAt(CellCalculator context) {
        return spec.getColCount() == 1;
    }

    @Override
    public int getSize() {
        return kind;
    }

    @Override
    public boolean isStrikeAt(CellCalculator context) {
        return spec.isSingleCell();
    }

    /**
     * Kind 96 makes withFormat and hasFlag read the fixed top-left cell instead of intersecting.
     */
    @Override
    public void reset() {
        kind = 96;
    }

    /**
     * Returns 0 when both axes are absolute, 2 for an absolute column with a relative row, 1 for
     * an absolute row with a relative column, and 3 when both are relative. An area reports 0 for
     * the mixed and relative cases unless force is set.
     */
    @Override
    public int getColor(CellCalculator context, boolean force) {
        boolean columnAbsolute = !spec.hasColRelative();
        int none = 0;
        if (columnAbsolute) {
            if (!spec.hasRowRelative()) {
                return 0;
            }
            return force || spec.isSingleCell() ? 2 : none;
        }
        if (!spec.hasRowRelative()) {
            return force || spec.isSingleCell() ? 1 : none;
        }
        return force || spec.isSingleCell() ? 3 : none;
    }

    /**
     * Returns 4 for a sheet reference that does not resolve. Returns 2 when there is no sheet
     * reference, or for an area unless requestedKind is 96. Otherwise returns 0.
     */
    @Override
    public int getLevel(CellCalculator context, int requestedKind) {
        if (spec.getExternSheet() == null) {
            return 2;
        }
        if (spec.getValidExternSheet(context) == null) {
            return 4;
        }
        if (requestedKind != 96 && !spec.isSingleCell()) {
            return 2;
        }
        return 0;
    }

    @Override
    public Formattable copy() {
        return new NodeWrapper(kind, spec.copy());
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }
}
