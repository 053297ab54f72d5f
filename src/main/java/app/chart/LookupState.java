/*
 * Evaluates a block of cells whose formula cells take values from one source cell per row (the
 * startCol cell) and from cells in startRow. A PatchListener receives each scanned cell. It fills
 * the per-column slots from startRow and sets current from the startCol cell of each later row,
 * and it pushes the chosen value into every other formula cell through applyState. buildValue
 * turns a source cell into a Value: plain cells become constant ResolvedValues, and formulas are
 * walked by collectMatches, which binds matching references to headTable or tailTable and gathers
 * dependent nodes for a patch Value. Resolving a patch marks and recalculates linked cells, saving
 * their original state in pending so applyTo can write it back, and applyTo also saves and
 * rebuilds the board's reference map around the work.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class LookupState extends BaseFormatIterator {
    public boolean useFirstSlot;
    public Value[] slots;

    public Value current;
    /**
     * Shared placeholder for cells with no source value; the constructor fills every slot with it,
     * and loadNode and the listener fall back to it, so slots and current start out pointing at it
     * rather than at null.
     */
    public Value emptyValue = new ResolvedValue(EmptyValue.INSTANCE);
    // Visit marker for markReachable; bumped before each walk over the links.
    public long stamp = 255;
    /**
     * Head and tail tables, walkers and link maps are created only when hasStart or hasEnd is set;
     * otherwise the walkers are set to null and the tables and maps stay null, so code reaching
     * them checks the matching flag first.
     */
    public GraphicsState headTable;
    public CalcChainEvaluator headWalker;
    /**
     * Filled by the head walker and read by markReachable and relinkTarget through the long keys
     * of linked cells.
     */
    public HashMap headLinks;
    public GraphicsState tailTable;
    public CalcChainEvaluator tailWalker;
    public HashMap tailLinks;
    /**
     * Original state of each cell markReachable touched, keyed by packed cell key; only the first
     * save per key is kept, and the fill-only branch of applyTo writes every entry back into its
     * cell.
     */
    public HashMap pending;
    /**
     * Current scan callback; applyTo may replace it with a copy, and syncState compares its
     * lastRow with the running cell's row.
     */
    public PatchListener listener;

    public LookupState(ByteValue runState, CellCalculator context) {
        super(runState, context);
        DataTableInputs view = runState.getFontSource();
        // One slot per layout index, e.g. a max index of 4 gives 5 slots; applyState indexes them
        // by column minus startCol.
        int n = view.layout.getMaxIndex() + 1;
        this.slots = new Value[n];
        Arrays.fill(slots, 0, n, emptyValue);
        this.current = emptyValue;
        if (hasStart) {
            this.headTable = new GraphicsState();
            this.headLinks = new HashMap();
            // Each walker gets the workbook, a row and column pair from the view, the calculator
            // and the link map it fills.
            this.headWalker = new CalcChainEvaluator(context.getWorkbook(), view.beginRow, view.beginCol, this.context, headLinks);
        } else
            headWalker = null;
        if (hasEnd) {
            tailTable = new GraphicsState();
            tailLinks = new HashMap();
            tailWalker = new CalcChainEvaluator(context.getWorkbook(), view.endRow, view.endCol, this.context, this.tailLinks);
        } else
            tailWalker = null;
        // pending and the listener are created in every case, even when neither walker exists.
        this.pending = new HashMap();
        this.listener = new PatchListener(this);
    }

    /**
     * Recalculates the cell that target points to, unless its link entry is emptyMarker (no match). The cell is
     * found by the sheet key and cell index packed into target. It is evaluated with a fresh
     * calculator switched to that sheet's handle.
     */
    public static void relinkTarget(LookupState owner, long target, HashMap links) {
        Object calc = links.get(target);
        if (calc != CalcChainEvaluator.emptyMarker) {
            // The sheet comes from the key's sheet part and the cell from its row part, which is
            // used directly as an index into the store's cell array.
            SheetHandle handle = owner.context.context.sheets.lookup(PackedCellKey.sheetOf(target));
            CellStore store = handle.model.store;
            ByteValue targetCell = store.cells[PackedCellKey.rowOf(target)];
            CellCalculator targetCtx = new CellCalculator(owner.context);
            // setCell is called only when the copied calculator points at a different sheet handle
            // than the target's.
            if (targetCtx.sheetHandle != handle)
                targetCtx.setCell(handle);
            targetCell.recalculate(targetCtx);
        }
    }

    /**
     * Runs one of three paths. With useDefaultFont set, work goes through a child calculator and
     * is either a one-time rescan of bounds (when useDefaultFill is also set) or a sync of
     * runState. With only useDefaultFill, bounds less its last row and column is scanned and
     * pending states are restored. With neither flag, runState alone is synced. The board's
     * reference map is snapshotted first and rebuilt at the end.
     */
    @Override
    public void applyTo(ByteValue runState) {
        Board board = context.context;
        // Copied key by key because the map is cleared after the work; the arrays stay null when
        // refsActive is off at the start, which the restore step uses to switch refs back off.
        Object[] saveKeys = null;
        Object[] saveVals = null;
        if (board.refsActive) {
            HashMap saved = board.state.references;
            int size = saved.size();
            saveKeys = new Object[size];
            saveVals = new Object[size];
            int i = 0;
            for (Iterator keys = saved.keySet().iterator(); keys.hasNext(); ) {
                saveKeys[i] = keys.next();
                saveVals[i] = saved.get(saveKeys[i]);
                i++;
            }
        }
        if (useDefaultFont) {
            // current and context are saved so the rescan or sync can change them; both are put
            // back before the branch ends.
            Value current = this.current;
            CellCalculator outer = context;
            context = new CellCalculator(outer);
            if (useDefaultFill) {
                // Cleared first so this rescan happens once; the hints make the new listener
                // return true when it reaches the old listener's last row and column.
                useDefaultFill = false;
                rowHint = listener.lastRow;
                colHint = listener.lastCol;
                // The copy carries over lastRow, lastCol and both phase flags but gets a fresh
                // value holder, and it becomes this.listener for later calls.
                PatchListener recorder = listener = new PatchListener(this.listener);
                Sheet sheet = context.sheet;
                CellRect range = bounds;
                sheet.scan(range, range.firstCol, range.firstRow, recorder, true, true);
            } else {
                syncState(runState);
                cellCount--;
            }
            context = outer;
            this.current = current;
        } else if (useDefaultFill) {
            // Works on a copy so bounds keeps its size; e.g. rows 0 to 10 become 0 to 9, and the
            // scan starts at the copy's last column and row.
            CellRect range = CellRect.copyOf(bounds);
            range.lastRow--;
            range.lastCol--;
            context.sheet.scan(range, range.lastCol, range.lastRow, listener, false, false);
            Board board1 = context.context;
            // Every cell saved by markReachable during the scan is restored from its SavedState.
            for (Iterator keys = pending.keySet().iterator(); keys.hasNext(); ) {
                long id = ((Long) keys.next()).longValue();
                SavedState state = (SavedState) pending.get(id);
                CellStore store = board1.worksheets.lookup(PackedCellKey.sheetOf(id)).model.store;
                ByteValue cell = store.cells[PackedCellKey.rowOf(id)];
                state.writeTo(cell);
            }
        } else {
            // The flag is raised only around syncState and cleared straight after, so it is off
            // again when applyTo returns.
            useDefaultFont = true;
            syncState(runState);
            useDefaultFont = false;
            cellCount--;
        }
        board = context.context;
        // Entries added during the work are dropped; if refs were off at the start they are
        // switched off again, otherwise the snapshot is put back.
        if (board.refsActive) {
            board.state.references.clear();
            board = context.context;
            if (saveKeys == null)
                board.refsActive = false;
            else {
                HashMap saved = board.state.references;
                for (int i = 0; i < saveKeys.length; i++)
                    saved.put(saveKeys[i], saveVals[i]);
            }
        }
    }

    /**
     * Cells whose type is not 5 become constant values right away. For type 5 the value is walked
     * as a formula by both walkers under a child calculator: head matches are collected from index
     * 0 and tail matches after them, so the tail pass checks against the head pass's entries. With
     * no collected nodes the formula is evaluated at once as a constant. Otherwise the patch kind
     * follows which walkers returned targets: both give DualPatch, head only HeadPatch, tail only
     * TailPatch, neither PlainPatch.
     */
    public final Value buildValue(int row, CellValue2 right) {
        if (right.type != 5)
            return new ResolvedValue(ByteUtil.toCell(right.type, right.value));
        CellCalculator outer = context;
        CellCalculator inner = context = new CellCalculator(outer);
        inner.setNumberValue((ByteValue) right.value);
        ByteValue chain = (ByteValue) right.value;
        Formattable start = chain.getFormula(context);
        long[] startTargets = null;
        long[] endTargets = null;
        ArrayList chain1 = new ArrayList(8);
        if (hasStart) {
            headWalker.clearStack();
            // The walker's parent points at the child calculator only for the walk and is set back
            // to outer afterwards.
            headWalker.parentContext = context;
            if (collectMatches(start, headTable, chain1, 0, headWalker))
                startTargets = headWalker.takeBaseItems();
            headWalker.parentContext = outer;
        }
        if (hasEnd) {
            tailWalker.clearStack();
            tailWalker.parentContext = context;
            if (collectMatches(start, tailTable, chain1, chain1.size(), tailWalker))
                endTargets = tailWalker.takeBaseItems();
            tailWalker.parentContext = outer;
        }
        // Restored before evaluating, so the constant case is evaluated with the outer calculator.
        context = outer;
        if (chain1.size() < 1)
            return new ResolvedValue(context.evaluate(start));
        Formattable cell = start;
        // Key under which the patch later stores its result, built from the workbook, the row and
        // the cell's kind field.
        long row1 = Cell7.makeKey(context.getWorkbook(), row, right.kind);
        int j = chain1.size();
        Formattable[] saveList = new Formattable[j];
        for (int i = 0; i < j; i++)
            saveList[i] = (Formattable) chain1.get(i);
        if (startTargets != null) {
            if (endTargets != null)
                return new DualPatch(cell, row1, saveList, startTargets, endTargets);
            return new HeadPatch(cell, row1, saveList, startTargets);
        } else if (endTargets != null)
            return new TailPatch(cell, row1, saveList, endTargets);
        else
            return new PlainPatch(cell, row1, saveList);
    }

    /**
     * Saves the cell's original state the first time it is reached, sets state 3, then follows its
     * link list. Entry 0 of a list holds the stamp of the last walk that visited it. Each list is
     * therefore followed at most once per walk, even when links form a cycle. emptyMarker and removedMarker
     * entries end the walk there, and recursion depth grows with chain length.
     */
    public final void markReachable(long target, HashMap table) {
        CellStore store = context.context.sheets.lookup(PackedCellKey.sheetOf(target)).model.store;
        ByteValue cell = store.cells[PackedCellKey.rowOf(target)];
        // Only the first visit saves, so the state recorded is the one from before any walk set it
        // to 3.
        if (!pending.containsKey(target))
            pending.put(target, new SavedState(cell));
        cell.setState((byte) 3);
        Object reachable = table.get(target);
        if (reachable != CalcChainEvaluator.emptyMarker) {
            if (reachable != CalcChainEvaluator.removedMarker) {
                long[] reachableList = (long[]) reachable;
                if (reachableList[0] != stamp) {
                    reachableList[0] = stamp;
                    for (int i = 1; i < reachableList.length; i++)
                        markReachable(reachableList[i], table);
                }
            }
        }
    }

    /**
     * A row change since the listener's last row reloads current from that row's startCol cell; on
     * the same row the tail value already built is only published again at endOffset. applyState
     * then fills runState.
     */
    public final void syncState(ByteValue runState) {
        if (listener.lastRow != runState.row)
            loadNode(context.sheetData.cellData.rows.getRowBits(runState.row));
        else if (spansColumns || hasEnd)
            context.context.putValue(endOffset, tailTable.current);
        applyState(runState);
    }

    public final void loadNode(BitArray node) {
        // A negative find result means the row has no cell at startCol, so current falls back to
        // emptyValue and the tail value to EmptyValue.INSTANCE.
        int index = node.find(startCol);
        if (index > -1) {
            CellValue2 right = node.read(index,
                    new CellValue2(), 5);
            current = buildValue(node.getRow(),
                    right);
            // With spansColumns or hasEnd, the resolved value is also bound to tailTable and
            // published under endOffset for formulas bound to the tail.
            if (spansColumns || hasEnd) {
                tailTable.current = current.resolve(this);
                context.context.putValue(endOffset, tailTable.current);
            }
        } else {
            current = emptyValue;
            if (spansColumns || hasEnd) {
                tailTable.current = EmptyValue.INSTANCE;
                context.context.putValue(endOffset, tailTable.current);
            }
        }
    }

    /**
     * Picks the value for runState by mode. With spansColumns, the slot for this column is bound
     * to headTable and published under startOffset, and slot 0 is written to the cell. With
     * hasStart alone, the row is set on the calculator, the head binding is done the same way and
     * current is written. Otherwise the calculator takes the column and that column's slot is
     * written, e.g. startCol 3 and column 5 read slots[2]. Each call decrements cellCount once.
     */
    public final void applyState(ByteValue runState) {
        Value value;
        if (spansColumns) {
            headTable.current = slots[runState.col - startCol].resolve(this);
            context.context.putValue(startOffset, headTable.current);
            value = slots[0];
        } else if (hasStart) {
            context.row = runState.row;
            headTable.current = slots[runState.col - startCol].resolve(this);
            context.context.putValue(startOffset, headTable.current);
            value = current;
        } else {
            value = slots[(context.col = runState.col) - startCol];
        }
        runState.setValue(value.resolve(this), context);
        cellCount--;
    }

    /**
     * With startIndex 0 the node is always appended. With a positive startIndex, a node that
     * carries a header has it cleared and is appended without a check; one without a header is
     * appended only if it is not among the first startIndex entries, compared by identity.
     */
    public final void addUnique(Formattable cell, ArrayList list, int startIndex) {
        if (startIndex > 0) {
            if (cell.getHeader() != null)
                cell.setHeader(null);
            else
                for (int i = 0; i < startIndex; i++)
                    if (list.get(i) == cell)
                        return;
        }
        list.add(cell);
    }

    // Walks the formula tree, binding references to the watched cell and collecting the nodes that depend on it.
    public final boolean collectMatches(Formattable node, GraphicsState result, ArrayList list, int startIndex,
                                        ReferenceResolver matcher) {
        boolean matched = false;
        // Only nodes whose count is 11, 13 or 15 are inspected; any other node starts unmatched.
        switch (node.getCount()) {
            case 11: {
                CellReference parsed = ((NodeWrapper) node).spec;
                CellKey ref = parsed.getSheetKey();
                // A reference to the watched cell, with no sheet key or this sheet's key, is bound
                // to result through its header and returns true without being added itself; only
                // the low 14 bits of the column are compared.
                if (parsed.isCellReference() && (ref == null || ref == context.cellRef)
                        && parsed.row == matcher.rowIndex
                        && (parsed.col & 0x3fff) == matcher.colIndex) {
                    node.setHeader(result);
                    return true;
                }
                // Any other reference is left to the matcher to decide.
                matched = matcher.evaluateRef(parsed);
                break;
            }
            case 13: {
                if (!((LazyValue) node).isUnary()) {
                    // Both sides are walked, each binding its own references, and the node matches
                    // if either side does.
                    boolean leftMatched = collectMatches(((BinaryNode) node).left,
                            result, list, startIndex, matcher);
                    matched = collectMatches(((BinaryNode) node).right,
                            result, list, startIndex, matcher) | leftMatched;
                    break;
                } else {
                    matched = collectMatches(((OperatorNode) node).operand,
                            result, list, startIndex, matcher);
                    break;
                }
            }
            case 15: {
                FuncCall fn = (FuncCall) node;
                if (fn.args != null)
                    for (Formattable arg : fn.args) {
                        // Every argument is walked, even after one has matched.
                        matched |= collectMatches(arg, result, list, startIndex, matcher);
                    }
                int fnId = fn.function.getId();
                // Calls to function ids 63, 74 and 464 count as matches whatever their arguments.
                if (fnId == 63 ||
                        fnId == 74 ||
                        fnId == 464) {
                    matched = true;
                }
                break;
            }
        }
        // A matched node is added and reported upward, so each ancestor of a match is collected as
        // well.
        if (matched) {
            addUnique(node, list, startIndex);
            return true;
        }
        // A node already collected by the earlier pass still counts as a match for its parent.
        if (startIndex > 0) {
            for (int i = 0; i < startIndex; i++)
                if (list.get(i) == node)
                    return true;
        }
        node.setMarked(false);
        return false;
    }

    /**
     * Constant value: resolving hands back the stored node without evaluation, and isConstant lets
     * the listener reuse slot 0 for the rest of the scan.
     */
    public class ResolvedValue extends Value {
        public ResolvedValue(Formattable value) {
            super(value);
        }

        @Override
        public Formattable resolve(LookupState f) {
            return this.node;
        }

        @Override
        public boolean isConstant() {
            return true;
        }
    }

    /**
     * Formula value that is evaluated again on every resolve and stored on the board under id;
     * cells holds the nodes collectMatches gathered.
     */
    public class PlainPatch extends Value {
        public long id;
        public Formattable[] cells;

        public PlainPatch(Formattable value, long id, Formattable[] cells) {
            super(value);
            this.id = id;
            this.cells = cells;
        }

        @Override
        public Formattable resolve(LookupState f) {
            // Headers set during collection are cleared first, and applyPatch runs before
            // evaluate, so cells it recalculates are updated before node is evaluated.
            Formattable[] saveList = this.cells;
            if (saveList != null) {
                for (Formattable cell : saveList)
                    cell.setHeader(null);
            }
            applyPatch(f);
            Formattable resolved = f.context.evaluate(node);
            f.context.context.putValue(id, resolved);
            return resolved;
        }

        public void applyPatch(LookupState f) {
        }

        @Override
        public boolean isConstant() {
            return false;
        }
    }

    /**
     * Base for what a source cell yields: resolve produces the Formattable to write, and
     * isConstant tells the listener whether slot 0 can be shared by later cells.
     */
    public abstract class Value {
        public Formattable node;

        public Value(Formattable node) {
            this.node = node;
        }

        public abstract Formattable resolve(LookupState state);

        public abstract boolean isConstant();
    }

    public class DualPatch extends PlainPatch {
        public long[] heads;
        public long[] tails;

        /**
         * The stamp is bumped before marking so lists stamped by earlier walks are followed again;
         * head and tail maps are walked under the same stamp, then every head and tail target is
         * recalculated.
         */
        @Override
        public void applyPatch(LookupState f) {
            f.stamp += 1;
            for (long head : heads)
                f.markReachable(head, f.headLinks);
            for (long tail : tails)
                f.markReachable(tail, f.tailLinks);
            f.stamp += 1;
            for (long head : heads)
                relinkTarget(f, head, f.headLinks);
            for (long tail : tails)
                relinkTarget(f, tail, f.tailLinks);
        }

        public DualPatch(Formattable node, long id, Formattable[] cells, long[] heads, long[] tails) {
            super(node, id, cells);
            this.heads = heads;
            this.tails = tails;
        }
    }

    public class HeadPatch extends PlainPatch {
        public long[] heads;

        /**
         * Same two steps as DualPatch, for the head map only.
         */
        @Override
        public void applyPatch(LookupState f) {
            f.stamp += 1;
            for (long head : heads)
                f.markReachable(head, f.headLinks);
            f.stamp += 1;
            for (long head : heads)
                relinkTarget(f, head, f.headLinks);
        }

        public HeadPatch(Formattable node, long id, Formattable[] cells, long[] heads) {
            super(node, id, cells);
            this.heads = heads;
        }
    }

    public class TailPatch extends PlainPatch {
        public long[] tailIds;

        /**
         * Same two steps as DualPatch, for the tail map only.
         */
        @Override
        public void applyPatch(LookupState f) {
            f.stamp += 1;
            for (long tail : tailIds)
                f.markReachable(tail, f.tailLinks);
            f.stamp += 1;
            for (long tail : tailIds)
                relinkTarget(f, tail, f.tailLinks);
        }

        public TailPatch(Formattable node, long id, Formattable[] cells, long[] tailIds) {
            super(node, id, cells);
            this.tailIds = tailIds;
        }
    }

    /**
     * Scan callback that sorts each cell into a phase. With spansColumns, a first cell at startRow
     * and startCol builds slot 0; a first cell elsewhere forces useFirstSlot on. While
     * useFirstSlot holds, each formula cell receives slot 0's resolved value. In the leading
     * phase, cells of startRow fill slots by column offset. After that, the first cell of each new
     * row sets current, from itself when it is at startCol, and every other formula cell goes
     * through applyState.
     */
    public class PatchListener implements RowFilter2 {
        public CellValue2 value = new CellValue2();
        public LookupState owner;
        public int lastRow;
        public int lastCol;
        public boolean firstPass = true;
        public boolean leading = true;

        public PatchListener(LookupState owner) {
            // lastRow starts at startRow, so the first row after it counts as a row change.
            this.lastRow = owner.startRow;
            this.owner = owner;
        }

        public PatchListener(PatchListener other) {
            this.owner = other.owner;
            this.lastRow = other.lastRow;
            this.lastCol = other.lastCol;
            this.firstPass = other.firstPass;
            this.leading = other.leading;
        }

        @Override
        public boolean matches(BitArray node, int index) {
            CellValue2 right = node.read(index, value, 5);
            int row = node.getRow();
            lastCol = right.kind;
            // The only case that returns true: the cell at rowHint and colHint, with just the low
            // 16 bits of kind compared through the short cast.
            if (row == owner.rowHint && (short) lastCol == owner.colHint)
                return true;
            if (firstPass) {
                if (row == owner.startRow) {
                    if (lastCol != owner.startCol) {
                        firstPass = false;
                        if (owner.spansColumns)
                            owner.useFirstSlot = true;
                    }
                } else {
                    firstPass = false;
                    leading = false;
                    if (owner.spansColumns)
                        owner.useFirstSlot = true;
                }
                if (firstPass) {
                    if (owner.spansColumns) {
                        owner.slots[0] = owner.buildValue(row, right);
                        owner.useFirstSlot = owner.slots[0].isConstant();
                    }
                    firstPass = false;
                    return false;
                }
            }
            if (owner.useFirstSlot) {
                if (right.type == 5)
                    ((ByteValue) right.value).storeResult(owner.slots[0].resolve(owner), owner.context);
                return false;
            }
            if (leading) {
                if (row == owner.startRow) {
                    owner.slots[lastCol - owner.startCol] =
                            owner.buildValue(row, right);
                    return false;
                } else
                    leading = false;
            }
            // Runs once per row, on the first cell seen after the row changes.
            if (row != lastRow) {
                lastRow = row;
                if (lastCol == owner.startCol) {
                    owner.current = owner.buildValue(row, right);
                    if (owner.spansColumns || owner.hasEnd) {
                        owner.tailTable.current = owner.current.resolve(owner);
                        owner.context.context.putValue(owner.endOffset, owner.tailTable.current);
                    }
                    return false;
                }
                // With rowHint above -1 the row's startCol cell is looked up directly; otherwise
                // current becomes empty.
                if (owner.rowHint > -1)
                    owner.loadNode(node);
                else {
                    owner.current = owner.emptyValue;
                    if (owner.spansColumns || owner.hasEnd) {
                        owner.tailTable.current = EmptyValue.INSTANCE;
                        owner.context.context.putValue(owner.endOffset, owner.tailTable.current);
                    }
                }
            }
            // The startCol cell itself is never written here, only the other formula cells.
            if (right.type == 5) {
                if (lastCol != owner.startCol)
                    owner.applyState((ByteValue) right.value);
            }
            return false;
        }
    }

}
