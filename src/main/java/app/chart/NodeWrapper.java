package app.chart;

import app.chart.eval.Values;

/**
 * A cell or area reference operand. spec holds the reference, kind is 96 after markArray, and
 * cache keeps the last scalar value and the last area result.
 */
public class NodeWrapper extends FieldNode {
    public CellReference spec;
    public int kind;
    public LineFormat cache;

    /**
     * Evaluates the spec's rectangle on one sheet. While tracking, relative bounds are shifted
     * into the CellRange from toCellRange first. A single-column spec shifts only its rows, a
     * single-row spec only its columns, and a larger area shifts both.
     */
    public final Result evaluateCell(EvalContext context, int book, int sheet) {
        CellRange range = this.spec.toCellRange();
        if (this.spec.getColCount() == 1) {
            if (context.tracking) {
                if (this.spec.isColumnAbsolute()) {
                    // Flag bit 1 stands for the column and bit 2 for the row. An absolute bound
                    // clears its bit, so that axis no longer counts as depending on the evaluating
                    // position.
                    context.flags &= ~1;
                }
                int lastRow;
                // Relative row bounds follow the origin of the evaluation
                if (this.spec.isFirstRowAbsolute()) {
                    if (!this.spec.isLastRowAbsolute()) {
                        context.flags &= ~2;
                        lastRow = range.rowEnd;
                        // A relative last row moves with the evaluation origin. With
                        // origin.lastRow 10, context.row 4 and a stored lastRow 7, the range ends
                        // at row 13.
                        range.rowEnd = context.origin.lastRow - context.row + lastRow;
                    }
                } else {
                    int firstRow = range.firstRow;
                    range.firstRow = context.origin.firstRow - context.row + firstRow;
                    if (this.spec.isLastRowAbsolute()) {
                        context.flags &= ~2;
                    } else {
                        lastRow = range.rowEnd;
                        range.rowEnd = context.origin.lastRow - context.row + lastRow;
                    }
                }
            }
            Object evaluated = RangeEvaluator.evaluate(context, book, sheet, range, this.spec, false);
            // In batch mode the evaluator returns an array whose first element is the result.
            // Otherwise it returns the result itself.
            return (Result) (context.session.batchMode ? ((Object[]) evaluated)[0] : evaluated);
        }
        if (this.spec.getRowCount() == 1) {
            if (context.tracking) {
                if (this.spec.isRowAbsolute()) {
                    context.flags &= ~2;
                }
                // Relative column bounds follow the origin of the evaluation
                if (this.spec.isFirstColAbsolute()) {
                    if (!this.spec.isLastColAbsolute()) {
                        context.flags &= ~1;
                        range.lastColumn = this.spec.getLastColumn() + context.origin.lastColumn - context.column;
                    }
                } else {
                    CellReference spec = this.spec;
                    range.firstColumn = spec.col + context.origin.firstColumn - context.column;
                    if (spec.isLastColAbsolute()) {
                        context.flags &= ~1;
                    } else {
                        range.lastColumn = this.spec.getLastColumn() + context.origin.lastColumn - context.column;
                    }
                }
            }
            Object evaluated = RangeEvaluator.evaluate(context, book, sheet, range, this.spec, false);
            return (Result) (context.session.batchMode ? ((Object[]) evaluated)[0] : evaluated);
        }
        if (context.tracking) {
            if (this.spec.isFirstColAbsolute()) {
                if (!this.spec.isLastColAbsolute()) {
                    context.flags &= ~1;
                    range.lastColumn = this.spec.getLastColumn() + context.origin.lastColumn - context.column;
                }
            } else {
                CellReference spec = this.spec;
                range.firstColumn = spec.col + context.origin.firstColumn - context.column;
                if (spec.isLastColAbsolute()) {
                    context.flags &= ~1;
                } else {
                    range.lastColumn = this.spec.getLastColumn() + context.origin.lastColumn - context.column;
                }
            }
            int lastRow;
            if (this.spec.isFirstRowAbsolute()) {
                if (!this.spec.isLastRowAbsolute()) {
                    context.flags &= ~2;
                    lastRow = range.rowEnd;
                    range.rowEnd = context.origin.lastRow - context.row + lastRow;
                }
            } else {
                int firstRow = range.firstRow;
                range.firstRow = context.origin.firstRow - context.row + firstRow;
                if (this.spec.isLastRowAbsolute()) {
                    context.flags &= ~2;
                } else {
                    lastRow = range.rowEnd;
                    range.rowEnd = context.origin.lastRow - context.row + lastRow;
                }
            }
        }
        Object evaluated = RangeEvaluator.evaluate(context, book, sheet, range, this.spec, false);
        return (Result) (context.session.batchMode ? ((Object[]) evaluated)[0] : evaluated);
    }

    /**
     * Tells whether a sheet reference points at sheets that cannot be read. Null is never invalid.
     * Book and sheet indices use their low 16 bits. In this workbook the reference is invalid only
     * when the higher sheet index reaches the sheet count. In mode 6 every other book is invalid.
     * For a linked book, every sheet from first to last must exist: it is looked up by name with
     * state 1 when the linked book is loaded, and through the link otherwise.
     */
    public boolean isInvalidReference(CellKey sheetRef, EvalContext context) {
        boolean invalid = false;
        if (sheetRef == null) {
            return false;
        }
        int book = sheetRef.bookIndex;
        Session session = context.session;
        if ((book & 0xffff) == session.bookIndex) {
            return (Math.max(sheetRef.firstSheet, sheetRef.lastSheet) & 0xffff) >= context.session.workbook.getCount() ? true : invalid;
        }
        if (context.mode == 6) {
            return true;
        }
        ExternalLink link = session.workbook.links.getLink(book & 0xffff);
        if (link.sheetNames != null) {
            int last = Math.max(sheetRef.firstSheet, sheetRef.lastSheet) & 0xffff;
            String[] sheetNames = link.sheetNames;
            if (last < sheetNames.length) {
                int first = sheetRef.firstSheet & 0xffff;
                ExternalBook externalBook = link.externalBook;
                if (externalBook != null) {
                    SheetEntry entry = externalBook.workbook.findSheet(sheetNames[first]);
                    if (entry == null || entry.state != 1) {
                        return true;
                    }
                } else if (link.getSheet(first) == null) {
                    return true;
                }
                int lastSheet = sheetRef.lastSheet;
                // The loop walks from the last sheet down to first + 1, since first was checked
                // above. A lastSheet not above first skips the loop.
                if ((lastSheet & 0xffff) > first) {
                    for (int index = lastSheet & 0xffff; index > first; index--) {
                        ExternalBook otherBook = link.externalBook;
                        if (otherBook != null) {
                            SheetEntry entry = otherBook.workbook.findSheet(link.sheetNames[index]);
                            if (entry == null || entry.state != 1) {
                                return true;
                            }
                        } else if (link.getSheet(index) == null) {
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
    public final Operand lookupCell(EvalContext context, CellKey sheetRef, int column, int row, boolean evaluate, boolean track) {
        if (sheetRef == null) {
            if (track) {
                Session session = context.session;
                if (session.trackDependencies && context.mode == 1) {
                    session.addDependency(context, context.sheetIndex, column, row);
                }
            }
            return Values.INSTANCE.getCellValue(context.sheet, column, row, evaluate, context);
        }
        int book = sheetRef.bookIndex;
        Session session = context.session;
        if ((book & 0xffff) != session.bookIndex && session.workbook.links.getLink(book & 0xffff).status != 1) {
            return Values.INSTANCE.getExternalCellValue(context, sheetRef.bookIndex & 0xffff, sheetRef.firstSheet & 0xffff, column, row, true);
        }
        if ((sheetRef.firstSheet & 0xffff) >= context.session.workbook.getCount()) {
            return ErrorToken.REF;
        }
        if (track) {
            Session current = context.session;
            if (current.trackDependencies && context.mode == 1) {
                current.addDependency(context, sheetRef.firstSheet & 0xffff, column, row);
            }
        }
        return Values.INSTANCE.getCellValue(context.session.workbook.getSheetEntry(sheetRef.firstSheet & 0xffff).sheet, column, row, evaluate, context);
    }

    /**
     * Scalar value of the reference, reused from cache.value when present. A cache hit skips the
     * lookup that records dependencies, so the top-left cell is registered again here. A
     * multi-sheet reference gives #REF. With kind 96 or mode 6 the fixed top-left cell is read.
     * Otherwise the spec is intersected with the evaluating cell's column and row.
     */
    @Override
    public Operand resolve(EvalContext context) {
        LineFormat cache = this.cache;
        if (cache == null) {
            this.cache = new LineFormat();
        } else if (cache.value != null) {
            if (context.session.trackDependencies && context.mode == 1) {
                CellKey sheetRef = this.spec.resolveSheetRef(context);
                if (sheetRef == null) {
                    Session session = context.session;
                    int sheetIndex = context.sheetIndex;
                    CellReference spec = this.spec;
                    // Rows are taken as spec.row & 0x3fff, so only the low 14 bits count: 0x4005
                    // reads as row 5.
                    session.addDependency(context, sheetIndex, spec.col, spec.row & 0x3fff);
                } else {
                    int book = sheetRef.bookIndex & 0xffff;
                    Session session = context.session;
                    if (book == session.bookIndex) {
                        int sheet = sheetRef.firstSheet & 0xffff;
                        CellReference spec = this.spec;
                        session.addDependency(context, sheet, spec.col, spec.row & 0x3fff);
                    }
                }
            }
            return this.cache.value.resolve(context);
        }
        CellKey sheetRef = this.spec.resolveSheetRef(context);
        Operand result;
        if (sheetRef != null && sheetRef.firstSheet != sheetRef.lastSheet) {
            result = ErrorToken.REF;
        } else if (kind != 96 && context.mode != 6) {
            result = lookupRelative(context, sheetRef, context.column, context.row, true, true);
        } else {
            CellReference spec = this.spec;
            result = lookupCell(context, sheetRef, spec.col, spec.row & 0x3fff, false, true);
        }
        Session session = context.session;
        // Nothing is cached while the session is suspended or in batch mode, so those passes look
        // the cell up every time.
        if (!session.suspended && !session.batchMode) {
            this.cache.value = result;
        }
        return result;
    }

    @Override
    public Operand validate(EvalContext context) {
        if (isInvalidReference(spec.resolveSheetRef(context), context)) {
            return ErrorToken.REF;
        }
        return this;
    }

    /**
     * Without asRange, a cached result is reused. An invalid reference caches #REF. With asRange,
     * a RangeResult is returned without reading cells. A single cell is read, cached and returned
     * with type 11. A larger area is evaluated per sheet through evaluateCell.
     */
    @Override
    public Result evaluate(EvalContext context, boolean asRange) {
        int index = 0;
        if (!asRange) {
            LineFormat cache = this.cache;
            if (cache != null) {
                CachedResult cached = cache.result;
                if (cached != null) {
                    Result result = cached.get(context);
                    if (result != null) {
                        if (!result.isEmpty() && context.session.trackDependencies && context.mode == 1) {
                            CellKey sheetRef = this.spec.resolveSheetRef(context);
                            DependencyGraph graph;
                            int ownerId;
                            int sheet;
                            CellReference spec;
                            int column;
                            if (sheetRef == null) {
                                graph = context.sheet.owner.dependencies;
                                ownerId = ((FormulaCell) context.owner).id;
                                sheet = context.sheetIndex;
                                spec = this.spec;
                                column = spec.col;
                                graph.addRange(ownerId, sheet, column, spec.row & 0x3fff, spec.getLastColumn(), this.spec.getLastRow());
                            } else if ((sheetRef.bookIndex & 0xffff) == context.session.bookIndex) {
                                graph = context.sheet.owner.dependencies;
                                ownerId = ((FormulaCell) context.owner).id;
                                sheet = sheetRef.firstSheet & 0xffff;
                                spec = this.spec;
                                column = spec.col;
                                graph.addRange(ownerId, sheet, column, spec.row & 0x3fff, spec.getLastColumn(), this.spec.getLastRow());
                            }
                        }
                        // A shared cached result is handed out once by clearing its shared flag.
                        // Any other hit returns copyFor(context) rather than the cached instance.
                        if (result.isShared()) {
                            result.setShared(false);
                        } else {
                            result = result.copyFor(context);
                        }
                        result.update(context);
                        return result;
                    }
                }
            }
        }
        CellKey sheetRef = this.spec.resolveSheetRef(context);
        if (isInvalidReference(sheetRef, context)) {
            if (this.cache == null) {
                this.cache = new LineFormat();
            }
            // The #REF goes into both cache slots, so the cached paths in resolve and evaluate
            // also return the error.
            ErrorToken error = (ErrorToken) (this.cache.value = ErrorToken.REF);
            ValueResult result = new ValueResult(error);
            this.cache.result = result;
            return result;
        }
        if (asRange) {
            CellReference spec = this.spec;
            // This is an identity comparison. When the resolved sheetRef is not the spec's own,
            // the range is built with the resolved one.
            CellReference range = sheetRef != spec.getSheetRef() ? this.spec.withSheetRef(sheetRef) : spec;
            return new RangeResult(range);
        }
        if (this.spec.isSingleCell()) {
            Session session = context.session;
            if (session.trackDependencies && context.mode == 1) {
                int sheet;
                CellReference spec;
                int column;
                if (sheetRef == null) {
                    sheet = context.sheetIndex;
                    spec = this.spec;
                    column = spec.col;
                    session.addDependency(context, sheet, column, spec.row & 0x3fff);
                } else if ((sheetRef.bookIndex & 0xffff) == session.bookIndex) {
                    sheet = sheetRef.firstSheet & 0xffff;
                    spec = this.spec;
                    column = spec.col;
                    session.addDependency(context, sheet, column, spec.row & 0x3fff);
                }
            }
            if (context.tracking && context.flags != 0) {
                if (this.spec.isColumnAbsolute()) {
                    context.flags &= ~1;
                }
                if (this.spec.isRowAbsolute()) {
                    context.flags &= ~2;
                }
            }
            LineFormat cache = this.cache;
            if (cache != null) {
                Operand cached = cache.value;
                if (cached != null) {
                    return cached.evaluate(context, asRange);
                }
            }
            Sheet sheet;
            CellReference spec;
            int column;
            Operand value;
            if (sheetRef != null && sheetRef != context.defaultSheetRef) {
                int book = sheetRef.bookIndex;
                Session current = context.session;
                if ((book & 0xffff) != current.bookIndex) {
                    int firstSheet = 0xffff & sheetRef.firstSheet;
                    CellReference target = this.spec;
                    value = Values.INSTANCE.getExternalCellValue(context, book & 0xffff, firstSheet, target.col, target.row & 0x3fff, true);
                } else {
                    sheet = current.workbook.getSheetEntry(sheetRef.firstSheet & 0xffff).sheet;
                    spec = this.spec;
                    column = spec.col;
                    value = Values.INSTANCE.getCellValue(sheet, column, spec.row & 0x3fff, true, context);
                }
            } else {
                sheet = context.sheetEntry.sheet;
                spec = this.spec;
                column = spec.col;
                value = Values.INSTANCE.getCellValue(sheet, column, spec.row & 0x3fff, true, context);
            }
            if (this.cache == null) {
                this.cache = new LineFormat();
            }
            this.cache.value = value;
            return new ValueResult(value, 11);
        }
        Session session = context.session;
        if (session.trackDependencies && context.mode == 1 && (sheetRef == null || (sheetRef.bookIndex & 0xffff) == session.bookIndex)) {
            DependencyGraph graph = context.sheet.owner.dependencies;
            int ownerId = ((FormulaCell) context.owner).id;
            int sheet = sheetRef == null ? context.sheetIndex : sheetRef.firstSheet & 0xffff;
            CellReference spec = this.spec;
            graph.addRange(ownerId, sheet, spec.col, spec.row & 0x3fff, spec.getLastColumn(), this.spec.getLastRow());
        }
        // When tracking, the flags are saved and cleared around the area evaluation and restored
        // afterwards. This way evaluateCell starts from zero and the caller gets its own flags
        // back.
        int savedFlags = context.flags;
        if (context.tracking) {
            context.clearFlags();
        }
        if (sheetRef == null) {
            // A null reference falls back to the context's default sheet reference.
            sheetRef = context.defaultSheetRef;
        }
        int firstSheet = sheetRef.firstSheet;
        int lastSheet = sheetRef.lastSheet;
        Result result;
        if (firstSheet == lastSheet) {
            result = evaluateCell(context, sheetRef.bookIndex & 0xffff, firstSheet & 0xffff);
        } else {
            // One result per sheet of a 3D reference
            int count = (lastSheet & 0xffff) - (firstSheet & 0xffff) + 1;
            // Sheets 2 through 4 give a count of 3, with results for sheets 2, 3 and 4 in that
            // order.
            Result[] results = new Result[count];
            for (; index < count; index++) {
                results[index] = evaluateCell(context, sheetRef.bookIndex & 0xffff, (sheetRef.firstSheet & 0xffff) + index);
            }
            result = new ArrayResult(results, this.spec.getColCount(), this.spec.getRowCount());
        }
        if (context.tracking) {
            LineFormat cache = this.cache;
            if (cache != null) {
                // The result is stored only when tracking and a cache already exists. This path
                // does not create one.
                cache.store(result, context);
            }
            context.restoreFlags(savedFlags);
        }
        return result;
    }

    /**
     * position[0] is the zero-based column offset on entry and the column count on return. For
     * columns 3..5, offset 2 gives a slice at column 5, and offset 3 reaches column 6 and gives
     * #N/A. A single-column spec returns itself with a count of 1.
     */
    @Override
    public Operand columnAt(int[] position, EvalContext context) {
        if (this.spec.getColCount() == 1) {
            position[0] = 1;
            return this;
        }
        int offset = position[0];
        CellReference spec = this.spec;
        int column = offset + spec.col;
        position[0] = spec.getColCount();
        if (column > this.spec.getLastColumn()) {
            return ErrorToken.NOT_AVAILABLE;
        }
        CellReference current = this.spec;
        CellReference range = current.withBounds(column, current.row & 0x3fff, column, current.getLastRow());
        return new NodeWrapper(kind, range);
    }

    /**
     * position[0] and position[1] are the column and row offsets on entry and the counts on
     * return. A fixed axis ignores its offset and reports 1. With asReference, a single-cell
     * reference is returned instead of a value.
     */
    @Override
    public Operand cellAt(int[] position, EvalContext context, boolean asReference) {
        if (this.spec.isSingleCell()) {
            position[0] = 1;
            position[1] = 1;
            return this;
        }
        CellReference spec = this.spec;
        int column = spec.col;
        if (spec.isColumnFixed()) {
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
        int row = current.row & 0x3fff;
        if (current.isRowFixed()) {
            position[1] = 1;
        } else {
            row += position[1];
            position[1] = this.spec.getRowCount();
            if (row > this.spec.getLastRow()) {
                return ErrorToken.NOT_AVAILABLE;
            }
        }
        if (asReference) {
            CellReference cell = this.spec.toCell(column, row);
            return new NodeWrapper(kind, cell);
        }
        if (context.session.trackDependencies && context.mode == 1) {
            CellKey sheetRef = this.spec.getSheetRef();
            if (sheetRef == null) {
                Session session = context.session;
                int sheetIndex = context.sheetIndex;
                CellReference target = this.spec;
                session.addDependency(context, sheetIndex, target.col, target.row & 0x3fff);
            } else {
                int book = sheetRef.bookIndex & 0xffff;
                Session session = context.session;
                if (book == session.bookIndex) {
                    int sheet = sheetRef.firstSheet & 0xffff;
                    CellReference target = this.spec;
                    session.addDependency(context, sheet, target.col, target.row & 0x3fff);
                }
            }
        }
        return lookupCell(context, this.spec.resolveSheetRef(context), column, row, true, true);
    }

    /**
     * Unlike resolve, this lookup records no dependencies, and its result is cached even in batch
     * or suspended sessions. With kind 96 the top-left cell is read with evaluation. Otherwise the
     * intersection is read without forcing a calculation, so an outdated formula can come back as
     * a PendingValue.
     */
    @Override
    public boolean check(EvalContext context, boolean force) {
        if (force) {
            return true;
        }
        LineFormat cache = this.cache;
        if (cache == null) {
            this.cache = new LineFormat();
        } else {
            Operand cached = cache.value;
            if (cached != null) {
                return cached.check(context, force);
            }
        }
        CellKey sheetRef = this.spec.resolveSheetRef(context);
        Operand result;
        if (sheetRef != null && sheetRef.firstSheet != sheetRef.lastSheet) {
            result = ErrorToken.REF;
        } else if (kind == 96) {
            CellReference spec = this.spec;
            result = lookupCell(context, sheetRef, spec.col, spec.row & 0x3fff, true, false);
        } else {
            result = lookupRelative(context, sheetRef, context.column, context.row, false, false);
        }
        this.cache.value = result;
        return result.check(context, force);
    }

    /**
     * Retargets the reference through link linkIndex. The sheet is resolved inside that link's
     * workbook. It is kept only if it lies in that workbook itself or in a link of status 1, and
     * the new sheetRef keeps the same sheet span through linkIndex. Anything else gives #REF.
     */
    @Override
    public Operand rebind(EvalContext context, int linkIndex) {
        Workbook workbook = ((ExternalLink) context.session.workbook.links.entries.get(linkIndex)).externalBook.workbook;
        CellKey sheetRef = this.spec.resolveSheetRefIn(workbook);
        if (sheetRef != null) {
            int book = sheetRef.bookIndex;
            if ((book & 0xffff) == workbook.bookIndex || workbook.links.getLink(book & 0xffff).status == 1) {
                return new NodeWrapper(kind, this.spec.withSheetRef(context.createSheetRef(linkIndex, sheetRef.firstSheet & 0xffff, sheetRef.lastSheet & 0xffff)));
            }
        }
        return ErrorToken.REF;
    }

    /**
     * Mirror of columnAt for rows. For rows 10..12, offset 1 gives a slice at row 11, and offset 3
     * gives #N/A.
     */
    @Override
    public Operand rowAt(int[] position, EvalContext context) {
        if (this.spec.getRowCount() == 1) {
            position[0] = 1;
            return this;
        }
        int offset = position[0];
        CellReference spec = this.spec;
        int row = offset + (spec.row & 0x3fff);
        position[0] = spec.getRowCount();
        if (row > this.spec.getLastRow()) {
            return ErrorToken.NOT_AVAILABLE;
        }
        CellReference current = this.spec;
        CellReference range = current.withBounds(current.col, row, current.getLastColumn(), row);
        return new NodeWrapper(kind, range);
    }

    /**
     * Implicit intersection. A non-fixed axis takes the evaluating column or row, which must lie
     * inside the spec or the result is #VALUE. A fixed axis uses the spec's own value. For columns
     * 2..4 with row fixed at 7, column 3 reads cell (3,7) and column 5 gives #VALUE.
     */
    public final Operand lookupRelative(EvalContext context, CellKey sheetRef, int column, int row, boolean evaluate, boolean track) {
        if (!this.spec.isColumnFixed()) {
            if (!this.spec.containsColumn(column)) {
                return ErrorToken.VALUE;
            }
            if (!this.spec.isRowFixed()) {
                if (!this.spec.containsRow(row)) {
                    return ErrorToken.VALUE;
                }
            } else {
                row = this.spec.row & 0x3fff;
            }
        } else if (!this.spec.isRowFixed()) {
            if (!this.spec.containsRow(row)) {
                return ErrorToken.VALUE;
            }
            column = this.spec.col;
        } else {
            CellReference spec = this.spec;
            column = spec.col;
            row = spec.row & 0x3fff;
        }
        if (sheetRef == null) {
            if (track) {
                Session session = context.session;
                if (session.trackDependencies && context.mode == 1) {
                    session.addDependency(context, context.sheetIndex, column, row);
                }
            }
            // In batch mode a value already in the session cache is returned and touched, and the
            // cell store is not consulted.
            if (context.session.batchMode) {
                long key = CellKeys.of(context.sheetEntry.index, column, row);
                Object cached = context.session.valueCache.entries.get(key);
                if (cached != null) {
                    context.session.touch(key);
                    return (Operand) cached;
                }
            }
            CellRecord record = context.sheet.store.cells.find(column, new CellRecord(row), 4);
            if (record == null) {
                // A cell with no record reads as empty.
                return EmptyValue.INSTANCE;
            }
            if (record.type == 5) {
                FormulaCell formula = (FormulaCell) record.value;
                Settings settings = context.session.settings;
                if (settings.lazyEvaluation) {
                    int sheetIndex = context.sheetEntry.index;
                    // With evaluate false, a formula that needs calculation comes back as a
                    // PendingValue and is not calculated here.
                    if (!evaluate) {
                        if (formula.needsCalculation(context, sheetIndex)) {
                            return new PendingValue(sheetIndex, formula);
                        }
                    } else if (formula.isOutdated(context, sheetIndex)) {
                        // Calculation runs on a new EvalContext built from this one, not on the
                        // caller's context.
                        formula.calculate(new EvalContext(context));
                    }
                    return formula.getResult();
                }
                // Without lazy evaluation, a formula in state 0 is reported as circular when that
                // option is on, and it reads as NumberValue.DEFAULT.
                if (formula.state == 0) {
                    if (settings.options.reportCircular) {
                        context.reportCircularReference(context.sheetEntry, formula);
                    }
                    return NumberValue.DEFAULT;
                }
            }
            return Values.INSTANCE.fromRecord(record.type, record.value);
        }
        int book = sheetRef.bookIndex & 0xffff;
        Session session = context.session;
        // Same rules as lookupCell: a foreign book whose link status is not 1 is read through the
        // external path, and a first sheet at or past the sheet count gives #REF.
        if (book != session.bookIndex && session.workbook.links.getLink(book).status != 1) {
            return Values.INSTANCE.getExternalCellValue(context, sheetRef.bookIndex & 0xffff, 0xffff & sheetRef.firstSheet, column, row, true);
        }
        if ((sheetRef.firstSheet & 0xffff) >= context.session.workbook.getCount()) {
            return ErrorToken.REF;
        }
        if (track) {
            Session current = context.session;
            if (current.trackDependencies && context.mode == 1) {
                current.addDependency(context, sheetRef.firstSheet & 0xffff, column, row);
            }
        }
        Sheet sheet = context.session.workbook.getSheetEntry(sheetRef.firstSheet & 0xffff).sheet;
        if (context.session.batchMode) {
            long key = CellKeys.of(sheet.entry.index, column, row);
            Object cached = context.session.valueCache.entries.get(key);
            if (cached != null) {
                context.session.touch(key);
                return (Operand) cached;
            }
        }
        CellRecord record = sheet.store.cells.find(column, new CellRecord(row), 4);
        if (record == null) {
            return EmptyValue.INSTANCE;
        }
        if (record.type == 5) {
            FormulaCell formula = (FormulaCell) record.value;
            Settings settings = context.session.settings;
            if (settings.lazyEvaluation) {
                int sheetIndex = sheet.entry.index;
                if (!evaluate) {
                    if (formula.needsCalculation(context, sheetIndex)) {
                        return new PendingValue(sheetIndex, formula);
                    }
                } else if (formula.isOutdated(context, sheetIndex)) {
                    EvalContext copy = new EvalContext(context);
                    SheetEntry current = copy.sheetEntry;
                    SheetEntry entry = sheet.entry;
                    // The copy is switched to the target sheet, so the formula is calculated
                    // against its own sheet rather than the caller's.
                    if (current != entry) {
                        copy.setSheetEntry(entry);
                    }
                    formula.calculate(copy);
                }
                return formula.getResult();
            }
            if (formula.state == 0) {
                if (settings.options.reportCircular) {
                    context.reportCircularReference(sheet.entry, formula);
                }
                return NumberValue.DEFAULT;
            }
        }
        return Values.INSTANCE.fromRecord(record.type, record.value);
    }

    public NodeWrapper(int kind, CellReference spec) {
        this.spec = spec;
        this.kind = kind;
    }

    @Override
    public LineFormat getCache() {
        return cache;
    }

    public boolean isInvalid(EvalContext context) {
        return isInvalidReference(spec.resolveSheetRef(context), context);
    }

    @Override
    public boolean isLiteral() {
        return false;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public byte getCode() {
        return -1;
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public Object getValue() {
        return spec;
    }

    @Override
    public void ensureCache(boolean shared) {
        if (cache == null) {
            cache = new LineFormat();
        }
    }

    @Override
    public void reset(boolean shared) {
        LineFormat cache = this.cache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * A null resolved value reads as 0.0 for numeric types and as null otherwise.
     */
    @Override
    public NumberValue toNumber(EvalContext context, int type) {
        Operand value = resolve(context);
        if (value == null) {
            if (Values.INSTANCE.isNumericType(type)) {
                return new NumberValue(0.0);
            }
            return null;
        }
        return value.toNumber(context, type);
    }

    /**
     * Shifts the spec by the change in evaluating position. Moving from column 3 to column 5 in
     * the same row calls offsetColumns(2). An offset that returns the same instance means nothing
     * moved. On a change, the cached value is dropped, the cached result is updated, and the
     * method returns true.
     */
    @Override
    public boolean move(EvalContext context, int previousColumn, int previousRow, boolean quiet) {
        int column = context.column;
        CellReference moved;
        int changed;
        if (column != previousColumn) {
            short row = context.row;
            if (row != previousRow) {
                moved = spec.offset(column - previousColumn, row - previousRow);
                if (spec == moved) {
                    changed = 0;
                } else {
                    spec = moved;
                    changed = 1;
                }
            } else {
                moved = spec.offsetColumns(column - previousColumn);
                if (spec == moved) {
                    changed = 0;
                } else {
                    spec = moved;
                    changed = 1;
                }
            }
        } else {
            short row = context.row;
            if (row == previousRow) {
                changed = 0;
            } else {
                moved = spec.offsetRows(row - previousRow);
                if (spec == moved) {
                    changed = 0;
                } else {
                    spec = moved;
                    changed = 1;
                }
            }
        }
        if (changed != 0) {
            LineFormat cache = this.cache;
            if (cache != null) {
                cache.value = null;
                ResultNode result = cache.result;
                if (result != null) {
                    result.update(context);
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
        if (context.column != previousColumn && spec.getColCount() > 1 || context.row != previousRow && spec.getRowCount() > 1) {
            LineFormat cache = this.cache;
            if (cache != null) {
                cache.value = null;
            }
            return true;
        }
        return false;
    }

    @Override
    public BooleanValue toLogical(EvalContext context) {
        // A null resolved value reads as FALSE.
        Operand value = resolve(context);
        if (value == null) {
            return BooleanValue.FALSE;
        }
        return value.toLogical(context);
    }

    @Override
    public void appendTo(StringBuilder builder, FormatContext formatter) {
        if (formatter == null) {
            spec.format(builder);
        } else {
            spec.formatWith(builder, formatter);
        }
    }

    @Override
    public int getFlags(EvalContext context) {
        return 32;
    }

    @Override
    public void setCache(LineFormat cache) {
        this.cache = cache;
    }

    @Override
    public Object createView(EvalContext context) {
        return new RangeView(spec, context);
    }

    @Override
    public TextValue toText(EvalContext context) {
        // A null resolved value reads as empty text.
        Operand value = resolve(context);
        if (value == null) {
            return new TextValue("");
        }
        return value.toText(context);
    }

    @Override
    public boolean isSingleRow(EvalContext context) {
        return spec.getRowCount() == 1;
    }

    @Override
    public boolean isSingleColumn(EvalContext context) {
        return spec.getColCount() == 1;
    }

    @Override
    public int getKind() {
        return kind;
    }

    @Override
    public boolean isScalar(EvalContext context) {
        return spec.isSingleCell();
    }

    /**
     * Kind 96 makes resolve and check read the fixed top-left cell instead of intersecting.
     */
    @Override
    public void markArray() {
        kind = 96;
    }

    /**
     * Returns 0 when both axes are absolute, 2 for an absolute column with a relative row, 1 for
     * an absolute row with a relative column, and 3 when both are relative. An area reports 0 for
     * the mixed and relative cases unless force is set.
     */
    @Override
    public int getReferenceMode(EvalContext context, boolean force) {
        boolean columnAbsolute = spec.isColumnAbsolute();
        int none = 0;
        if (columnAbsolute) {
            if (spec.isRowAbsolute()) {
                return 0;
            }
            return force || spec.isSingleCell() ? 2 : none;
        }
        if (spec.isRowAbsolute()) {
            return force || spec.isSingleCell() ? 1 : none;
        }
        return force || spec.isSingleCell() ? 3 : none;
    }

    /**
     * Returns 4 for a deleted reference or a sheet reference that does not resolve. Returns 2 when
     * there is no sheet reference, or for an area unless requestedKind is 96. Otherwise returns 0.
     */
    @Override
    public int classify(EvalContext context, int requestedKind) {
        if (spec.isDeleted()) {
            return 4;
        }
        if (spec.getSheetRef() == null) {
            return 2;
        }
        if (spec.resolveSheetRef(context) == null) {
            return 4;
        }
        if (requestedKind != 96 && !spec.isSingleCell()) {
            return 2;
        }
        return 0;
    }

    @Override
    public Operand copy() {
        return new NodeWrapper(kind, spec.copy());
    }

    @Override
    public boolean isArea() {
        return true;
    }
}
