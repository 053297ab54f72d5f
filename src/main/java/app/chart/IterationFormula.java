/*
 * Evaluates a block of formula cells whose results depend on substitute values taken from the
 * block itself. Argument operands come from the block's first row, one per column, and each later
 * row's start-column cell gives a row value. Before a formula cell is evaluated, its column's
 * argument is written to the board slot at startOffset and the row value to the slot at endOffset.
 * The cell then evaluates the corner cell's operand when spansColumns is set, the column's
 * argument when there is no start slot, or else the row value. applyTo either scans the range
 * through an IterationListener or evaluates one cell through apply, always inside a StateScope
 * that swaps the board's tracking, frame and reference state for this formula and restores it on
 * close.
 */
package app.chart;

import com.aspose.cells.zhd;

import f.g.a.mc.draw.ByteUtil;
import app.chart.diagnostics.log.ErrorLog;
import app.chart.host.AppHost;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class IterationFormula extends BaseFormatIterator {
    public boolean trackFalse;
    /**
     * Visited maps of the enclosing scope, saved by StateScope and marked after each evaluation.
     */
    public HashMap trueCache;
    public HashMap falseCache;
    /**
     * One array of saved row states per worksheet, allocated by the first StateScope and written
     * back to the row tables once cellCount drops below 1.
     */
    public SavedState[][] cellArrays;
    public Object[] savedKeys;
    public Object[] savedValues;
    public boolean trackTrue;
    /**
     * Its incremented value becomes the board's changeStamp; as a short it wraps past 32767.
     */
    public short changeCounter = 0;
    /**
     * One operand per argument column, indexed by column minus startCol and filled by the
     * listener; unset entries stay EmptyValue.
     */
    public Formattable[] argSlots;
    public Formattable currentValue;
    public IterationListener callback;
    /**
     * Operand read from the corner cell when spansColumns is set.
     */
    public Formattable finalValue;
    public HashMap cacheMap;
    public HashMap cacheMapAlt;

    public IterationFormula(ByteValue value, CellCalculator calculator) {
        super(value, calculator);
        // getMaxIndex plus one slots, so a maximum index of 3 gives slots 0 through 3.
        int slotCount = value.getDefinition().arguments.getMaxIndex() + 1;
        this.argSlots = new Formattable[slotCount];
        Arrays.fill(this.argSlots, 0, slotCount, EmptyValue.INSTANCE);
        this.currentValue = EmptyValue.INSTANCE;
        this.callback = new IterationListener(this);
        this.finalValue = EmptyValue.INSTANCE;
        CacheState state = calculator.context.state;
        // The caches map lives on the board state, so formulas with the same offset share one
        // visited map.
        if (state.caches == null) {
            state.caches = new HashMap<>();
        }

        // Without a start slot cacheMap stays null, and StateScope installs that null as the
        // board's start-visited map.
        if (this.hasStart) {
            Object cached = calculator.context.state.caches.get(this.startOffset);
            if (cached == null) {
                this.cacheMap = new HashMap<>();
                calculator.context.state.caches.put(this.startOffset, this.cacheMap);
            } else {
                this.cacheMap = (HashMap) cached;
            }
        } else {
            this.cacheMap = null;
        }

        if (this.hasEnd) {
            Object cached = calculator.context.state.caches.get(this.endOffset);
            if (cached == null) {
                this.cacheMapAlt = new HashMap<>();
                calculator.context.state.caches.put(this.endOffset, this.cacheMapAlt);
            } else {
                this.cacheMapAlt = (HashMap) cached;
            }
        } else {
            this.cacheMapAlt = null;
        }
    }

    /**
     * Reads the row's start-column cell into currentValue, or EmptyValue when absent, and with
     * spansColumns or hasEnd stores its evaluation at endOffset. Returns countChange, cleared once
     * this call has bumped the change stamp for a non-joined value, so the caller skips its own
     * bump.
     */
    public final boolean loadCurrent(BitArray row, boolean countChange) {
        int index = row.findColumn(this.startCol);
        if (index > -1) {
            CellValue2 cell = row.readInto(index, new CellValue2(), 5);
            row.lastIndex();
            this.currentValue = this.toOperand(cell);
            if (this.spansColumns || this.hasEnd) {
                if (countChange && !this.currentValue.isJoined()) {
                    short stamp = ++this.changeCounter;
                    this.context.context.changeStamp = stamp;
                    countChange = false;
                }

                CellCalculator calculator = this.context;
                calculator.context.putValue(this.endOffset, calculator.evaluate(this.currentValue));
            }
        } else {
            this.currentValue = EmptyValue.INSTANCE;
            if (this.spansColumns || this.hasEnd) {
                this.context.context.putValue(this.endOffset, this.currentValue);
            }
        }

        return countChange;
    }

    public final void apply(ByteValue value) {
        int lastOp = this.callback.lastOp;
        int row = value.row;
        // If the listener last saw another row, this cell's row is reloaded; otherwise the loaded
        // currentValue is marked hidden again and re-stored at endOffset. The cell is evaluated in
        // both cases.
        if (lastOp != row) {
            this.loadCurrent(this.context.sheetData.cellData.rows.getRowBits(row), false);
        } else {
            this.currentValue.setHidden(true);
            CellCalculator calculator = this.context;
            calculator.context.putValue(this.endOffset, calculator.evaluate(this.currentValue));
        }

        this.evaluateCell(value);
    }

    public final void evaluateCell(ByteValue value) {
        // flags with 0x04 and 0x10 set and 0x20 clear mean a cell is being traced
        if ((this.context.context.settings.view.flags & 0xff & 0x34) == 20) {
            CellCalculator calculator = this.context;
            ViewCache view = calculator.context.settings.view;
            // Tracing is switched on only for the exact sheet, row and column the view names.
            if (view.sheetIndex == calculator.index && view.row == value.row && view.column == value.col) {
                view.setTracing(true);
                String message = "Tracing " + value;
                ErrorLog.trace();
            }
        }

        CellCalculator calculator = this.context;
        Board board = calculator.context;
        CacheState state = board.state;
        int savedFrameStart = state.frameStart;
        int savedFrameEnd = state.frameEnd;
        // Collapsing the frame to stackTop gives the evaluation an empty frame; the saved bounds
        // are put back once the result is stored.
        state.frameEnd = state.frameStart = board.stackTop;
        Formattable operand;
        // The slot index is the column minus startCol, e.g. startCol 3 and column 5 use
        // argSlots[2], so the cell must lie at or right of startCol.
        if (this.spansColumns) {
            Formattable slot = this.argSlots[value.col - this.startCol];
            slot.setHidden(true);
            CellCalculator current = this.context;
            current.context.putValue(this.startOffset, current.evaluate(slot));
            this.finalValue.setHidden(true);
            this.checkStackSpace(value);
            operand = this.context.evaluate(this.finalValue);
        } else if (!this.hasStart) {
            short column = calculator.col = value.col;
            Formattable slot = this.argSlots[column - this.startCol];
            slot.setHidden(true);
            this.checkStackSpace(value);
            operand = this.context.evaluate(slot);
        } else {
            calculator.row = value.row;
            Formattable slot = this.argSlots[value.col - this.startCol];
            slot.setHidden(true);
            CellCalculator current = this.context;
            current.context.putValue(this.startOffset, current.evaluate(slot));
            this.currentValue.setHidden(true);
            this.checkStackSpace(value);
            operand = this.context.evaluate(this.currentValue);
        }

        value.setResult(operand, this.context);
        // Once the traced cell is done, tracing stops and bit 0x10 is cleared, e.g. flags 0x14
        // become 0x04, so no later cell passes the trace test.
        if ((this.context.context.settings.view.flags & 0xff & 0x34) == 20 && this.context.context.settings.view.isTracing()) {
            this.context.context.settings.view.setTracing(false);
            ViewCache view = this.context.context.settings.view;
            view.flags = (byte) (view.flags & 0xff & ~0x10);
        }

        CellCalculator current = this.context;
        current.context.markVisited(current.index, value);
        CacheState restored = this.context.context.state;
        restored.frameStart = savedFrameStart;
        restored.frameEnd = savedFrameEnd;
        // In mode 1 the enclosing scope's visited maps are marked for this cell, keyed by the
        // sheet index and cell index packed together; an absent or true entry becomes
        // WorkbookConstants.falseValue and a false one is left alone.
        if (this.trackTrue || this.trackFalse) {
            CellCalculator latest = this.context;
            if (latest.context.settings.mode == 1) {
                long key = PackedCellKey.pack(latest.index, value.index);
                if (this.trackTrue) {
                    Object seen = this.trueCache.get(key);
                    if (seen == null || (Boolean) seen) {
                        this.trueCache.put(key, WorkbookConstants.falseValue);
                    }
                }

                if (this.trackFalse) {
                    Object seen = this.falseCache.get(key);
                    if (seen == null || (Boolean) seen) {
                        this.falseCache.put(key, WorkbookConstants.falseValue);
                    }
                }
            }
        }
    }

    /**
     * The board state is always restored by scope.close, even when evaluation throws.
     * cellCount counts down the cells still to do, and close writes back saved states once it
     * drops below 1.
     */
    @Override
    public void applyTo(ByteValue value) {
        StateScope scope = new StateScope(this);
        CellCalculator calculator = this.context;
        calculator.context.markVisited(calculator.index, value);
        try {
            // Scanning branch: the copy's first row and column move back by one and become the
            // start position, so findCell feeds every cell of the range to the listener while
            // range itself stays unchanged.
            if (this.useDefaultFill) {
                CellRect rect = CellRect.copyOf(this.range);
                int column = --rect.firstCol;
                int row = --rect.firstRow;
                this.context.sheetData.findCell(rect, row, column, this.callback, false, false);
            } else if (this.useDefaultFont) {
                CellCalculator savedContext = this.context;
                Formattable savedValue = this.currentValue;
                this.context = new CellCalculator(this.context);
                if (this.useDefaultFill) {
                    this.useDefaultFill = false;
                    this.rowHint = this.callback.lastOp;
                    this.colHint = this.callback.lastIndex;
                    IterationListener listener = this.callback = new IterationListener(this.callback);
                    this.context.sheetData.findCell(this.range, this.range.lastRow, this.range.lastCol, listener, true, true);
                } else {
                    this.apply(value);
                    this.cellCount--;
                }

                this.context = savedContext;
                this.currentValue = savedValue;
            } else {
                // Marks that an apply is running, so a nested applyTo takes the branch above.
                this.useDefaultFont = true;
                this.apply(value);
                this.useDefaultFont = false;
                this.cellCount--;
            }
        } finally {
            scope.close();
        }
    }

    /**
     * Values of any kind but 5 are converted directly by ByteUtil.fromValue; kind 5 holds a
     * ByteValue, which is attached to and calculated in a new child calculator, and this.context
     * is left pointing at that child.
     */
    public final Formattable toOperand(CellValue2 value) {
        int kind = value.type;
        if (kind != 5) {
            return ByteUtil.fromValue(kind, value.value);
        }

        CellCalculator calc = this.context;
        CellCalculator created = this.context = new CellCalculator(calc);
        ByteValue opValue = (ByteValue) value.value;
        created.attach(opValue);
        return opValue.calculate(this.context);
    }

    /**
     * Needs room for 5 more stack entries: with stackTop 96 and stackLimit 100, 101 exceeds the
     * limit, so the overflow is reported under the packed sheet and cell key and zhd is thrown.
     */
    public final void checkStackSpace(ByteValue opValue) {
        CellCalculator calc = this.context;
        Board board = calc.context;
        if (board.stackTop + 5 > board.stackLimit) {
            board.reportOverflow(PackedCellKey.pack(calc.index, opValue.index));
            throw new zhd();
        }
    }

    /**
     * Callback for findCell during a full scan: matches sorts each cell by position, filling
     * argSlots from the start row and currentValue from each row's start column and evaluating the
     * other formula cells. It returns true only at the cell given by rowHint and colHint, and
     * false everywhere else.
     */
    public class IterationListener implements ExtendedContext {
        public CellValue2 scratchRef = new CellValue2();
        public boolean firstPass = true;
        public boolean stillFirst = true;
        public int lastOp;
        public int lastIndex;
        public IterationFormula owner;

        @Override
        public boolean matches(BitArray row, int index) {
            CellValue2 cell = row.readInto(index, this.scratchRef, 5);
            int rowIndex = row.lastIndex();
            // The cell's kind field serves as its column here and is remembered in lastIndex.
            short column = (short) (this.lastIndex = cell.kind);
            BaseFormatIterator base = this.owner;
            if (rowIndex == base.rowHint && column == base.colHint) {
                return true;
            }

            // First cell only: unless it sits at startRow and startCol, the first pass ends, and a
            // first cell off startRow also ends the argument-row stage; with spansColumns, flagP
            // is set in both cases.
            if (this.firstPass) {
                if (rowIndex != this.owner.startRow) {
                    this.firstPass = false;
                    this.stillFirst = false;
                    if (this.owner.spansColumns) {
                        this.owner.flagP = true;
                    }
                } else if (this.lastIndex != this.owner.startCol) {
                    this.firstPass = false;
                    if (this.owner.spansColumns) {
                        this.owner.flagP = true;
                    }
                }

                // A first cell at the corner supplies finalValue when spansColumns is set, and
                // flagP then follows whether that value is joined.
                if (this.firstPass) {
                    if (this.owner.spansColumns) {
                        this.owner.finalValue = this.owner.toOperand(cell);
                        this.owner.flagP = this.owner.finalValue.isJoined();
                    }

                    this.firstPass = false;
                    return false;
                }
            }

            // With flagP, each formula cell only takes finalValue's evaluation as its value.
            if (this.owner.flagP) {
                if (cell.type == 5) {
                    ((ByteValue) cell.value).setValue(this.owner.context.evaluate(this.owner.finalValue), this.owner.context);
                }

                return false;
            }

            // Cells still in the start row fill argSlots by column, e.g. startCol 2 and column 4
            // fill slot 2; the first cell of a later row ends this stage.
            if (this.stillFirst) {
                if (rowIndex == this.owner.startRow) {
                    this.owner.argSlots[this.lastIndex - this.owner.startCol] = this.owner.toOperand(cell);
                    return false;
                }

                this.stillFirst = false;
            }

            boolean countChange;
            // On a new row, a start-column cell becomes currentValue directly; if the first cell
            // seen is elsewhere, the row value is loaded through loadCurrent when rowHint is set,
            // or left empty otherwise.
            if (rowIndex != this.lastOp) {
                this.lastOp = rowIndex;
                if (this.lastIndex == this.owner.startCol) {
                    this.owner.currentValue = this.owner.toOperand(cell);
                    if (this.owner.spansColumns || this.owner.hasEnd) {
                        if (!this.owner.currentValue.isJoined()) {
                            short stamp = ++this.owner.changeCounter;
                            this.owner.context.context.changeStamp = stamp;
                        }

                        CellCalculator calc = this.owner.context;
                        calc.context.putValue(this.owner.endOffset, calc.evaluate(this.owner.currentValue));
                    }

                    return false;
                }

                if (this.owner.rowHint > -1) {
                    countChange = this.owner.loadCurrent(row, true);
                } else {
                    this.owner.currentValue = EmptyValue.INSTANCE;
                    if (this.owner.spansColumns || this.owner.hasEnd) {
                        this.owner.context.context.putValue(this.owner.endOffset, this.owner.currentValue);
                    }

                    countChange = true;
                }
            } else {
                countChange = true;
            }

            if (this.lastIndex == this.owner.startCol) {
                return false;
            }

            // Every non-start-column cell reaching here counts down cellCount, even one that is
            // not a formula.
            this.owner.cellCount--;
            if (cell.type != 5) {
                return false;
            }

            // The stamp is bumped before each formula cell unless loadCurrent already did so for
            // it.
            if (countChange) {
                short stamp = ++this.owner.changeCounter;
                this.owner.context.context.changeStamp = stamp;
            }

            this.owner.evaluateCell((ByteValue) cell.value);
            return false;
        }

        /**
         * Copies the position and pass state but gets its own scratch cell.
         */
        public IterationListener(IterationListener other) {
            this.owner = other.owner;
            this.lastOp = other.lastOp;
            this.lastIndex = other.lastIndex;
            this.firstPass = other.firstPass;
            this.stillFirst = other.stillFirst;
        }

        public IterationListener(IterationFormula owner) {
            // lastOp starts at startRow, so the first cell of any later row counts as a new row.
            this.lastOp = owner.startRow;
            this.owner = owner;
        }
    }

    /**
     * Opening saves the board's saved-state arrays, change stamp, frame bounds and start and end
     * keys, moves the old tracking flags and visited maps into the owner, and installs the owner's
     * own; close puts every one of them back.
     */
    public class StateScope implements app.text.Disposable {
        public IterationFormula owner;
        public SavedState[][] savedArrays;
        public short savedFlag;
        public int savedRow;
        public int savedCol;
        public long savedLong1;
        public long savedLong2;

        public StateScope(IterationFormula owner) {
            this.owner = owner;
            Board board = owner.context.context;
            CacheState state = board.state;
            SavedState[][] arrays = board.savedStates;
            this.savedArrays = arrays;
            this.savedFlag = board.changeStamp;
            this.savedRow = state.frameStart;
            this.savedCol = state.frameEnd;
            this.savedLong1 = state.startKey;
            this.savedLong2 = state.endKey;
            owner.trackTrue = state.trackStart;
            owner.trackFalse = state.trackEnd;
            owner.trueCache = state.startVisited;
            owner.falseCache = state.endVisited;
            state.trackStart = owner.hasStart;
            state.trackEnd = owner.hasEnd;
            state.startKey = owner.startOffset;
            state.endKey = owner.endOffset;
            state.startVisited = owner.cacheMap;
            state.endVisited = owner.cacheMapAlt;
            // The saved-state arrays are installed only when the board does not already hold this
            // formula's arrays, and are allocated once per formula, one slot per worksheet.
            if (arrays == null || arrays != owner.cellArrays) {
                if (this.owner.cellArrays == null) {
                    this.owner.cellArrays = new SavedState[board.worksheets.getCount()][];
                    boolean needStart = owner.hasStart;
                    boolean needEnd = owner.hasEnd;
                    if (board.refsActive) {
                        // keep a copy of the current references, then keep only this formula's own entries
                        HashMap refs = board.state.references;
                        int size = refs.size();
                        Object[] keys = new Object[size];
                        this.owner.savedKeys = keys;
                        Object[] values = this.owner.savedValues = new Object[size];
                        Iterator iterator = refs.keySet().iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            values[index] = refs.get(keys[index] = iterator.next());
                            index++;
                        }

                        // A start or end reference already present survives the clear and then
                        // need not be created below.
                        Object endRef = null;
                        Object startRef;
                        if (needStart) {
                            startRef = refs.get(owner.startOffset);
                        } else {
                            startRef = null;
                        }

                        if (needEnd) {
                            endRef = refs.get(owner.endOffset);
                        }

                        refs.clear();
                        board.refsActive = false;
                        if (startRef != null) {
                            refs.put(owner.startOffset, startRef);
                            board.refsActive = true;
                            needStart = false;
                        }

                        if (endRef != null) {
                            refs.put(owner.endOffset, endRef);
                            board.refsActive = true;
                            needEnd = false;
                        }
                    }

                    // A missing start reference is built from the sheet, row and column packed in
                    // startOffset; the references map is created on demand when refsActive is
                    // unset, and refsActive ends true either way.
                    if (needStart) {
                        if (board.refsActive) {
                            board.refsActive = false;
                        } else {
                            CacheState current = board.state;
                            if (current.references == null) {
                                current.references = new HashMap<>();
                            }
                        }

                        board.state.references.put(
                                owner.startOffset,
                                ByteUtil.cellReference(
                                        board.worksheets.getSheet(PackedCellKey.sheetOf(owner.startOffset)).cells,
                                        PackedCellKey.rowOf(owner.startOffset),
                                        PackedCellKey.columnOf(owner.startOffset),
                                        false,
                                        owner.context
                                )
                        );
                        board.refsActive = true;
                    }

                    // The end reference follows the same steps with endOffset.
                    if (needEnd) {
                        if (board.refsActive) {
                            board.refsActive = false;
                        } else {
                            CacheState current = board.state;
                            if (current.references == null) {
                                current.references = new HashMap<>();
                            }
                        }

                        board.state.references.put(
                                owner.endOffset,
                                ByteUtil.cellReference(
                                        board.worksheets.getSheet(PackedCellKey.sheetOf(owner.endOffset)).cells,
                                        PackedCellKey.rowOf(owner.endOffset),
                                        PackedCellKey.columnOf(owner.endOffset),
                                        false,
                                        owner.context
                                )
                        );
                        board.refsActive = true;
                    }
                }

                board.savedStates = this.owner.cellArrays;
            }
        }

        /**
         * Always restores every board and state field saved when the scope opened. Saved states
         * and the reference snapshot are written back only when cellCount < 1.
         */
        @Override
        public void close() {
            IterationFormula formula = this.owner;
            Board board = formula.context.context;
            CacheState state = board.state;
            board.savedStates = this.savedArrays;
            board.changeStamp = this.savedFlag;
            state.frameStart = this.savedRow;
            state.frameEnd = this.savedCol;
            state.startKey = this.savedLong1;
            state.endKey = this.savedLong2;
            state.trackStart = formula.trackTrue;
            state.trackEnd = formula.trackFalse;
            state.startVisited = formula.trueCache;
            state.endVisited = formula.falseCache;
            // Each saved row state is written to the row-table item at the same index in its
            // sheet; null entries are skipped.
            if (formula.cellCount < 1) {
                for (int sheet = 0; sheet < this.owner.cellArrays.length; sheet++) {
                    if (this.owner.cellArrays[sheet] != null) {
                        IndexedItemPool pool = board.worksheets.getSheet(sheet).cells.rowTable;
                        SavedState[] states = this.owner.cellArrays[sheet];
                        for (int item = 0; item < states.length; item++) {
                            if (states[item] != null) {
                                states[item].writeTo(pool.items[item]);
                            }
                        }
                    }
                }

                // The references map is reset to the snapshot taken at open; when no snapshot
                // exists it stays empty and refsActive is cleared.
                if (board.refsActive) {
                    board.state.references.clear();
                    Object[] keys = this.owner.savedKeys;
                    if (keys == null) {
                        board.refsActive = false;
                        return;
                    }

                    Object[] values = this.owner.savedValues;
                    HashMap refs = board.state.references;
                    for (int index = 0; index < keys.length; index++) {
                        refs.put(keys[index], values[index]);
                    }
                }
            }
        }
    }
}
