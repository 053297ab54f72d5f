/*
 * Builds one combined range view from several source and criteria pairs, one slot per pair, all of
 * which must share one shape. Each emitAlternative call fills the next slot's node with a
 * criteria-filtered view and returns null, or returns the value that stopped it. buildNode then
 * merges the nodes under a MatchNode. Slots keep bindings across passes so later passes can reuse
 * them, and large unresolved areas are also cached in the context's cursorCache. Later passes
 * start with prepare, then call emitAlternative once per slot in order, then buildNode.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.HashMap;
import java.util.Iterator;

public class GroupCompiler implements Toggleable {
    /**
     * Each slot holds null, NullTarget.INSTANCE, a materialized range or a SlotArrayNode,
     * depending on the calculator kind when the slot was built.
     */
    public Binding2[] slots;
    /**
     * These are the views for the current pass. buildNode reads every entry, so every slot must be
     * filled first.
     */
    public RangeView[] nodes;
    /**
     * minWidth and maxWidth hold the shape every slot must share: the row and column counts of the
     * first reference, or the column count and height of a first bound view. -1 means no shape has
     * been set yet.
     */
    public int minWidth;
    public int maxWidth;
    /**
     * Index of the slot being filled. It is -1 before the first call of a pass, since each call
     * pre-increments it.
     */
    public int slotIndex;

    public GroupCompiler(int size) {
        super();
        this.minWidth = -1;
        this.maxWidth = -1;
        this.slotIndex = -1;
        this.slots = new Binding2[size];
        this.nodes = new RangeView[size];
    }

    public GroupCompiler(int size, int minWidth, int maxWidth) {
        super();
        this.minWidth = -1;
        this.maxWidth = -1;
        this.slotIndex = -1;
        this.slots = new Binding2[size];
        this.nodes = new RangeView[size];
        // A preset shape applies only until prepare resets both values to -1.
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
    }

    public Formattable emitAlternative(Formattable source, Formattable criteria, CellCalculator calculator) {
        String cacheKey = null;
        ++this.slotIndex;
        // A slot bound in an earlier pass is reused when its binding yields a view for this
        // calculator. That path skips resolution and the shape check, and it can set the shape
        // from the view.
        if(this.slots[this.slotIndex] != null) {
            RangeView bound = this.slots[this.slotIndex].getBinding(calculator);
            if(bound != null) {
                if(!bound.isContiguous()) {
                    bound = bound.resolveRef(calculator);
                }

                bound.prepare(calculator);
                this.nodes[this.slotIndex] = bound;
                if(this.minWidth < 0) {
                    this.minWidth = bound.getColumnCount();
                    this.maxWidth = bound.getHeight();
                }

                return null;
            }
        }

        Formattable resolved = ByteUtil.resolve(source, calculator);
        // Any resolved value whose count is not 11 becomes the call's result. Earlier nodes are
        // marked inverted and slotIndex ends at -1, except on slot 0, where it stays 0.
        if(resolved.getCount() != 11) {
            // Unwind the nodes collected so far
            if(this.slotIndex > 0) {
                while(--this.slotIndex > -1) {
                    this.nodes[this.slotIndex].setInverted(true);
                }
            }

            return resolved;
        }

        CellReference spec = ((NodeWrapper)resolved).spec;
        if(this.minWidth < 0) {
            this.minWidth = spec.getRowCount();
            this.maxWidth = spec.getColCount();
        }
        else if(spec.getRowCount() != this.minWidth || spec.getColCount() != this.maxWidth) {
            if(this.slotIndex > 0) {
                while(--this.slotIndex > -1) {
                    this.nodes[this.slotIndex].setInverted(true);
                }
            }

            return ErrorToken.VALUE;
        }

        CellValue5 criteriaValue = ByteUtil.toCellValue(criteria, calculator, 3);
        // calculator.kind is overwritten below to choose how the slot is stored. It is restored
        // only at the end of the resolved branch.
        int savedKind = calculator.kind;
        RangeView border;
        if(calculator.resolved) {
            // A slot already set to NullTarget forces kind 0, which the switch maps back to
            // NullTarget. Otherwise kind keeps only the bits that the criteria's colour shares
            // with the updated kind.
            if(this.slots[this.slotIndex] == NullTarget.INSTANCE) {
                calculator.kind = 0;
            }
            else {
                calculator.updateKind();
                int updatedKind = calculator.kind;
                calculator.kind = criteria.getColor(calculator, false) & updatedKind;
            }

            border = source.getBorder(calculator, false);
        }
        else {
            // Results over large areas are cached by sheet, area and criteria
            if(this.minWidth > 100 || this.maxWidth > 100) {
                CellKey sheetRecord = spec.getExternSheet();
                if(sheetRecord == null) {
                    sheetRecord = calculator.cellRef;
                }

                CellRect area = spec.toCellArea();
                boolean cacheable;
                if(calculator.context.hasPrecomputed) {
                    // Any precomputed cell on the same sheet, compared on the low 16 bits, whose
                    // column and row fall inside the area makes the area uncacheable.
                    int sheetIndex = sheetRecord.firstSheet & 65535;
                    boolean covered = false;
                    Iterator keys = calculator.context.precomputed.cells.keySet().iterator();
                    while(keys.hasNext()) {
                        long key = (Long)keys.next();
                        if(PackedCellKey.sheetOf(key) != sheetIndex || !area.containsColumn(PackedCellKey.columnOf(key))) {
                            continue;
                        }

                        int row = PackedCellKey.rowOf(key);
                        if(row >= area.firstRow && row <= area.lastRow) {
                            covered = true;
                            break;
                        }
                    }

                    cacheable = !covered;
                }
                else {
                    cacheable = true;
                }

                if(cacheable) {
                    int ownerType = calculator.type;
                    Iterable ranges;
                    if(ownerType == 6) {
                        ranges = ((RuleOwner)calculator.value).rule.ranges;
                    }
                    else if(ownerType == 7) {
                        ranges = ((FormulaCell)calculator.value).ranges;
                    }
                    else {
                        ranges = null;
                    }

                    if(ranges != null) {
                        // Bit 1 marks an owner range spanning several rows and bit 2 one spanning
                        // several columns. The scan stops once both bits are set.
                        int mask = 0;
                        Iterator rangeIterator = ranges.iterator();
                        while(rangeIterator.hasNext()) {
                            CellRect range = (CellRect)rangeIterator.next();
                            if(!range.isSingleRow()) {
                                mask |= 1;
                                if(mask == 3) {
                                    break;
                                }
                            }

                            if(range.isSingleColumn()) {
                                continue;
                            }

                            mask |= 2;
                            if(mask == 3) {
                                break;
                            }
                        }

                        // The owner also needs at least one multi-cell range, and both colours
                        // must cover every mask bit. For example, mask 2 passes only if both the
                        // criteria and source colours have bit 2.
                        if(mask == 0 || (criteria.getColor(calculator, false) & mask) != mask || (source.getColor(calculator, true) & mask) != mask) {
                            cacheable = false;
                        }
                    }
                }

                if(cacheable) {
                    // The key text is the book index, the sheet index, the area, the criteria
                    // token's label and the criteria cell's text.
                    StringBuilder keyBuilder = new StringBuilder(32);
                    keyBuilder.append(Integer.toString(sheetRecord.bookIndex & 65535));
                    keyBuilder.append('-');
                    keyBuilder.append(Integer.toString(65535 & sheetRecord.firstSheet));
                    keyBuilder.append('-');
                    FunctionNames.appendRange(keyBuilder, area.firstCol, area.firstRow, area.lastCol, area.lastRow);
                    keyBuilder.append(criteriaValue.token.getLabel());
                    criteriaValue.getCell().appendTo(keyBuilder, calculator.getSheetCache());
                    cacheKey = ByteUtil.toCacheKey(keyBuilder);
                    // A freshly created map is empty, so the lookup is skipped the first time.
                    if(calculator.context.cursorCache == null) {
                        calculator.context.cursorCache = new HashMap<>();
                    }
                    else {
                        Object cached = calculator.context.cursorCache.get(cacheKey);
                        if(cached != null) {
                            Binding2 cachedBinding = (RangeView)cached;
                            RangeView rebound = (RangeView)cachedBinding.bindTo(calculator);
                            // The cached object coming back unchanged means it fits this
                            // calculator. A contiguous one is reused after clearing inversion, and
                            // any other one is resolved into a new view that replaces the entry. A
                            // different returned object replaces the entry directly.
                            if(rebound == cachedBinding) {
                                if(rebound.isContiguous()) {
                                    rebound.setInverted(false);
                                }
                                else {
                                    rebound = rebound.resolveRef(calculator);
                                    calculator.context.cursorCache.put(cacheKey, rebound);
                                }
                            }
                            else {
                                calculator.context.cursorCache.put(cacheKey, rebound);
                            }

                            // A cache hit fills only the node, and the slot binding is left as it
                            // was.
                            this.nodes[this.slotIndex] = rebound;
                            return null;
                        }
                    }
                }
                else {
                    cacheKey = null;
                }
            }
            else {
                cacheKey = null;
            }

            border = resolved.getBorder(calculator, false);
        }

        // The filter applies the criteria relative to the calculator's current row and column.
        RangeView styled = new StyledRange(border, new LimitedFilter(calculator, criteriaValue, calculator.row, calculator.col), calculator);
        if(calculator.resolved) {
            // For example, kind 1 with a calculator range 1 wide stores NullTarget. A range 3 wide
            // and 1 high stores the materialized view. A range 3 wide and 4 high attaches it to a
            // SlotArrayNode created with false. Kind 2 mirrors this with height and width swapped
            // and true.
            switch(calculator.kind) {
                case 1: {
                    if(calculator.range.getWidth() <= 1) {
                        this.slots[this.slotIndex] = NullTarget.INSTANCE;
                    }
                    else {
                        styled = ByteUtil.materialize(styled, calculator);
                        if(calculator.range.getHeight() <= 1) {
                            this.slots[this.slotIndex] = styled;
                        }
                        else {
                            if(this.slots[this.slotIndex] == null) {
                                this.slots[this.slotIndex] = new SlotArrayNode(calculator, false);
                            }

                            this.slots[this.slotIndex].attach(calculator, styled);
                        }
                    }
                    break;
                }
                case 2: {
                    if(calculator.range.getHeight() <= 1) {
                        this.slots[this.slotIndex] = NullTarget.INSTANCE;
                    }
                    else {
                        styled = ByteUtil.materialize(styled, calculator);
                        if(calculator.range.getWidth() <= 1) {
                            this.slots[this.slotIndex] = styled;
                        }
                        else {
                            if(this.slots[this.slotIndex] == null) {
                                this.slots[this.slotIndex] = new SlotArrayNode(calculator, true);
                            }

                            this.slots[this.slotIndex].attach(calculator, styled);
                        }
                    }
                    break;
                }
                case 3: {
                    styled = ByteUtil.materialize(styled, calculator);
                    this.slots[this.slotIndex] = styled;
                    break;
                }
                default: {
                    // Kind 0 and any other value store NullTarget, while the unmaterialized view
                    // is still used for this pass.
                    this.slots[this.slotIndex] = NullTarget.INSTANCE;
                }
            }

            calculator.kind = savedKind;
        }
        else if(cacheKey != null) {
            styled = ByteUtil.materialize(styled, calculator);
            calculator.context.cursorCache.put(cacheKey, styled);
        }

        this.nodes[this.slotIndex] = styled;
        return null;
    }

    @Override
    public boolean isContiguous() {
        return true;
    }

    @Override
    public void setInverted(boolean inverted) {
        // Forwards to every non-null slot binding and leaves the nodes of the current pass
        // untouched.
        Binding2[] bindings = this.slots;
        int length = bindings.length;
        int i;
        for(i = 0; i < length; ++i) {
            Binding2 binding = bindings[i];
            if(binding != null) {
                binding.setInverted(inverted);
            }
        }
    }

    public RangeView buildNode(CellCalculator calculator) {
        // A single slot's node is the result, and two nodes are combined directly. More nodes use
        // a RangeGroup when either shared dimension is 1, and a ColumnArrayIterator otherwise.
        if(this.nodes.length == 1) {
            return this.nodes[0];
        }

        if(this.nodes.length == 2) {
            return ByteUtil.combine(this.nodes[0], this.nodes[1], calculator, new MatchNode(calculator, true));
        }

        if(this.minWidth == 1 || this.maxWidth == 1) {
            return new RangeGroup(this.nodes, new MatchNode(calculator, true), calculator);
        }

        return new ColumnArrayIterator(this.nodes, new MatchNode(calculator, true), calculator);
    }

    @Override
    public void prepare(CellCalculator calculator) {
        // Each stored slot is rebound, and a changed binding is marked inverted before it replaces
        // the old one. The resets afterwards start a new pass; without them, emitAlternative would
        // index past the end of slots.
        this.slotIndex = 0;
        while(this.slotIndex < this.slots.length) {
            if(this.slots[this.slotIndex] != null) {
                Binding2 rebound = this.slots[this.slotIndex].bindTo(calculator);
                if(rebound != this.slots[this.slotIndex]) {
                    rebound.setInverted(true);
                    this.slots[this.slotIndex] = rebound;
                }
            }

            ++this.slotIndex;
        }

        this.slotIndex = -1;
        this.minWidth = -1;
        this.maxWidth = -1;
    }
}
