/*
 * Walks the nodes of an element range through a NodeIterator and reports, one at a time, the nodes
 * a caller should see, with a mode telling what kind each one is. Marker nodes of types 22, 23 and
 * 24 open, split and close nested regions. The counters depth and nesting, together with
 * nodeStack, decide which content is hidden and which markers are at top level. A VisitedTracker,
 * shared through the field's tree root when the field has an instruction, decides which runs and
 * markers are skipped. An optional Callback decides whether type-5 nodes may be broken past, and
 * is told when a top-level region closes.
 */
package app.layout;

import app.codec2.TextUtils2;

import app.codec2.Releasable;
import app.codec2.ReverseStack;

public final class CursorWalker implements Releasable, ChartDisplayOptions {
    /**
     * Null only for walkers built from a bare start marker; every use checks it first.
     */
    public CursorWalker.Callback ctx;
    /**
     * Raised at each start marker and lowered at an unaccepted separator or a paired end marker.
     * While above zero, ordinary content is skipped in step.
     */
    public int depth;
    public boolean filtered;
    public VisitedTracker filter;
    public NodeIterator cursor;
    /**
     * Set by step and moveNext: 0 text, 1 other content, 2 and 3 two specific node types, 4 start
     * marker, 5 separator or paired end, 6 unpaired or repeated end.
     */
    public int mode;
    public Node2 pendingNode;
    public Node2 openNode;
    /**
     * Start markers minus end markers seen so far; 1 means the current marker is at top level.
     */
    public int nesting;
    public boolean failed;
    /**
     * Start markers are pushed at type 22 and popped at type 24, so each end marker is paired with
     * the innermost open start.
     */
    public ReverseStack<TextLine> nodeStack = new ReverseStack<>();

    /**
     * This constructor always advances to the first node. The nesting bump for array formulas runs
     * after that move, so every later marker counts one level deeper, and the mode-6 shortcut in
     * moveNext stays off while nesting is nonzero.
     */
    public CursorWalker(DeferredFormulaValue formula) {
        this.ctx = new CursorWalker.ContextAdapter(formula);
        FieldInstruction2 field = formula.ownerField;
        TextLine marker = field.state.startNode;
        ElementRange range = formula.formula;
        boolean advance = true;
        // With an instruction, the tracker comes from the tree root's page state, so marks persist
        // across walkers of the same tree; otherwise initialize makes a new one.
        VisitedTracker tracker = field.hasInstruction() ? field.getTreeRoot().pageState.fieldState : null;
        this.initialize(marker, range, advance, tracker);
        if (formula.isArrayFormula()) {
            ++this.nesting;
        }

    }

    public CursorWalker(FieldInstruction2 field, boolean advance) {
        this.ctx = new CursorWalker.TreeContext(field);
        TextLine marker = field.state.startNode;
        ElementRange range = field.getRange(0);
        VisitedTracker tracker = field.hasInstruction() ? field.getTreeRoot().pageState.fieldState : null;
        this.initialize(marker, range, advance, tracker);
    }

    /**
     * Standalone walker: no callback, its own tracker, and it always advances.
     */
    public CursorWalker(TextLine startMarker, SizedElement props) {
        this.ctx = null;
        ElementRange range = new ElementRange(startMarker, false, props, false);
        this.initialize(startMarker, range, true, null);
    }

    /**
     * Returns whatever the tracker's markSeen reports for the run; marking may also change the
     * tracker's state.
     */
    public final boolean passesFilter(Run3 run) {
        return this.filter.markSeen(run);
    }

    /**
     * The order matters: the filter must exist before the start marker is marked, and the iterator
     * must exist before moveNext. When filtered is true, advance stops checking runs.
     */
    public final void initialize(TextLine startMarker, ElementRange range, boolean advance, VisitedTracker tracker) {
        this.filter = tracker == null ? new VisitedTracker() : tracker;
        this.filtered = this.filter.markSeen(startMarker);
        this.cursor = new NodeIterator(range);
        if (advance) {
            this.moveNext();
        }

    }

    /**
     * The cast needs a node carrying properties. Only marker nodes that passed the SizedElement
     * check in step reach here.
     */
    public static boolean isTerminal(Node2 node) {
        return ((SizedElement)node).isSkipped();
    }

    @Override
    public final void release() {
    }

    @Override
    public final Node2 current() {
        return this.cursor.getCurrent();
    }

    @Override
    public final boolean isAtBoundary() {
        // False whenever the current node is not a Run3.
        Run3 run = this.current() instanceof Run3 ? (Run3)this.current() : null;
        return run != null && run.getCursor().isHidden();
    }

    @Override
    public final int getMode() {
        return this.mode;
    }

    @Override
    public final int getWidthLimit() {
        Run3 run = this.current() instanceof Run3 ? (Run3)this.current() : null;
        // The run's language id, or 1024 when the current node is not a Run3; the two other limit
        // getters follow the same pattern.
        return run != null ? run.getCursor().getLanguageId() : 1024;
    }

    @Override
    public final int getHeightLimit() {
        Run3 run = this.current() instanceof Run3 ? (Run3)this.current() : null;
        return run != null ? run.getCursor().getHansiSpacing() : 1024;
    }

    @Override
    public final NodeCursor2 getCursor() {
        // Modes 4 and 6 place the cursor at the node's start and mode 5 at its end. Otherwise,
        // leaves and type-18 nodes copy the iterator state. Composite nodes are placed between
        // siblings: at their start this is the previous sibling's end or the parent's start;
        // otherwise it is the next sibling's start or the parent's end.
        switch(this.mode) {
        case 4:
        case 6:
            return NodeCursor2.createAtStart(this.current());
        case 5:
            return NodeCursor2.createAtEnd(this.current());
        default:
            if (!this.current().isComposite() || this.current().getNodeType() == 18) {
                return this.cursor.state.duplicate();
            } else if (this.cursor.state.isAtStart()) {
                Node2 node = this.current();
                Node2 previous = node.previousSibling;
                return previous != null ? NodeCursor2.createAtEnd(previous) : NodeCursor2.createAtStart(node.getParentNode());
            } else {
                Node2 node = this.current();
                Node2 next = node.nextSibling;
                return next != null ? NodeCursor2.createAtStart(next) : NodeCursor2.createAtEnd(node.getParentNode());
            }
        }
    }

    @Override
    public final boolean moveNext() {
        try {
            // Once an end marker has been reported in mode 5 at nesting 0, the next call reports
            // the same node again in mode 6 without moving.
            boolean isAtMarker = this.nesting == 0;
            if (isAtMarker && this.mode == 5 && this.cursor.getCurrent().getNodeType() == 24) {
                this.mode = 6;
                return true;
            } else {
                boolean proceed;

                do {
                    boolean allow;
                    // A type-5 node may be broken past only when a callback exists and allows it;
                    // walkers without a callback never do.
                    if (this.cursor.getCurrent() != null && this.cursor.getCurrent().getNodeType() == 5) {
                        if (this.ctx != null && this.ctx.canProceed()) {
                            allow = true;
                        } else {
                            allow = false;
                        }
                    } else {
                        allow = true;
                    }

                    // When the iterator cannot move, failed is set for hasFailed and the walk
                    // stops with false.
                    if (!this.advance(allow)) {
                        this.failed = true;
                        return false;
                    }

                    // Keeps moving until step accepts a node, so hidden and skipped nodes are
                    // never reported.
                    proceed = this.step();
                } while(!proceed);

                return true;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final boolean isAtEnd() {
        return this.cursor.state.isAtEnd();
    }

    @Override
    public final int getMinWidth() {
        Run3 run = this.current() instanceof Run3 ? (Run3)this.current() : null;
        return run != null ? run.getCursor().getSpacingOffset() : 1024;
    }

    @Override
    public final boolean hasFailed() {
        return this.failed;
    }

    @Override
    public final char currentChar() {
        // Valid only while the current node is a TextSpan2; the offset comes from the iterator
        // state.
        return ((TextSpan2)this.cursor.getCurrent()).text.charAt(this.cursor.state.offset);
    }

    public final boolean advance(boolean allowBreak) {
        Run3 run;
        do {
            boolean isBreak;
            if (this.cursor.getCurrent() != null) {
                // These node types are passed to tryAdvance as break nodes; any other type, or no
                // current node, is not.
                switch (this.cursor.getCurrent().getNodeType()) {
                case 9:
                case 10:
                case 22:
                case 23:
                case 24:
                case 27:
                case 28:
                case 31:
                case 32:
                    isBreak = true;
                    break;
                default:
                    isBreak = false;
                    break;
                }
            } else {
                isBreak = false;
            }

            if (!this.cursor.tryAdvance(allowBreak, isBreak)) {
                return false;
            }

            // A walker whose start marker was marked at initialize returns after every move
            // without filtering runs.
            if (this.filtered) {
                return true;
            }

            // Markers and non-run nodes are accepted at once. Runs keep the loop going for as long
            // as the tracker's markSeen returns true for them.
            if (this.cursor.getCurrent() instanceof SizedElement) {
                return true;
            }

            run = this.cursor.getCurrent() instanceof Run3 ? (Run3)this.cursor.getCurrent() : null;
            if (run == null) {
                return true;
            }
        } while(this.filter.markSeen(run));

        return true;
    }

    /**
     * Fails with no open start marker. Otherwise it checks the start marker, then the end marker;
     * when no end is given, the end is found by scanning from the separator node.
     */
    public final boolean acceptsNode(TextLine startMarker, ContentNode startMarkerNode, ReversedSymbol endMarker) {
        if (startMarker == null) {
            return false;
        } else if (this.filter.markSeen(startMarker)) {
            return true;
        } else if (this.passesFilter(endMarker == null ? DocRange.scanRange(new DocRange(), startMarkerNode, true).endNode : endMarker)) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isTopLevel() {
        return this.nesting == 1;
    }

    /**
     * Returns true when the current node should be reported, setting mode as a side effect.
     * Markers are handled first; other content is hidden while depth is positive.
     */
    public final boolean step() throws Exception {
        if (this.cursor.getCurrent() instanceof SizedElement) {
            switch(this.cursor.getCurrent().getNodeType()) {
            case 22:
                // Start marker: a top-level start becomes pendingNode and is reported in mode 4
                // unless isTerminal says it is skipped. Nested starts are consumed silently.
                ++this.depth;
                ++this.nesting;
                this.nodeStack.push((TextLine)this.cursor.getCurrent());
                if (this.isTopLevel()) {
                    this.pendingNode = this.cursor.getCurrent();
                    this.mode = 4;
                    if (!isTerminal(this.cursor.getCurrent())) {
                        return true;
                    }
                }

                return false;
            case 23:
                // Separator: a top-level one becomes openNode. An unskipped separator whose region
                // the filter rejects lowers depth, and at top level it is reported in mode 5.
                if (this.isTopLevel()) {
                    this.openNode = this.cursor.getCurrent();
                }

                ContentNode sep = (ContentNode)this.cursor.getCurrent();
                if (!sep.isSkipped() && !this.acceptsNode(this.nodeStack.size() > 0 ? this.nodeStack.peek() : null, sep, null)) {
                    --this.depth;
                    if (this.isTopLevel()) {
                        this.mode = 5;
                        if (!isTerminal(this.cursor.getCurrent())) {
                            return true;
                        }
                    }

                    return false;
                }

                return false;
            case 24:
                // The callback runs before pendingNode and openNode are cleared, because
                // TreeContext reads both.
                if (this.isTopLevel()) {
                    if (this.ctx != null) {
                        this.ctx.onNodeClosed(this);
                    }

                    this.pendingNode = null;
                    this.openNode = null;
                }

                --this.nesting;
                TextLine marker = this.nodeStack.size() > 0 ? this.nodeStack.pop() : null;
                ReversedSymbol end = (ReversedSymbol)this.cursor.getCurrent();
                // The end is treated as paired when it is not reversed, is skipped, or is accepted
                // by the filter; only a paired end lowers depth here.
                boolean hasPaired = !end.reversed || end.isSkipped() || this.acceptsNode(marker, null, end);
                if (hasPaired) {
                    --this.depth;
                }

                if (this.nesting == 0) {
                    // Mode 5 for a paired end and 6 for an unpaired one. For example, a reversed
                    // end that the filter rejects is reported in mode 6.
                    this.mode = hasPaired ? 5 : 6;
                    if (!isTerminal(this.cursor.getCurrent())) {
                        return true;
                    }
                }

                return false;
            default:
                // Type 22, 23 and 24 are the only SizedElement types expected here.
                throw new IllegalArgumentException();
            }
        }

        if (this.depth > 0) {
            return false;
        }

        // Type 2 maps to mode 3 and type 8 to mode 2. Type 21 text maps to mode 0 unless its text
        // is empty, in which case it is skipped. The listed types are skipped, and every other
        // type is reported in mode 1.
        switch(this.cursor.getCurrent().getNodeType()) {
        case 2:
            this.mode = 3;
            return true;
        case 8:
            this.mode = 2;
            return true;
        case 21:
            String text = ((TextSpan2)this.cursor.getCurrent()).text;
            if (text.length() != 0) {
                this.mode = 0;
                return true;
            }

            return false;
        case 9:
        case 10:
        case 13:
        case 14:
        case 15:
        case 16:
        case 25:
        case 27:
        case 28:
        case 31:
        case 32:
            return false;
        default:
            this.mode = 1;
            return true;
        }
    }

    /**
     * Callback for formula walkers: a close needs no action, and breaking past a type-5 node is
     * allowed only when the formula's startsWithLetter is set.
     */
    public static final class ContextAdapter implements CursorWalker.Callback {
        public DeferredFormulaValue context;

        public ContextAdapter(DeferredFormulaValue context) {
            this.context = context;
        }

        @Override
        public final void onNodeClosed(CursorWalker walker) {
        }

        @Override
        public final boolean canProceed() {
            return this.context.startsWithLetter;
        }
    }

    /**
     * Callback for field walkers that links layout items for each closed top-level region.
     */
    public static final class TreeContext implements CursorWalker.Callback {
        public FieldInstruction2 root;

        public TreeContext(FieldInstruction2 root) {
            this.root = root;
        }

        @Override
        public final void onNodeClosed(CursorWalker walker) throws Exception {
            // Only fields with an instruction are linked. The start, separator and end come from
            // the walker, which is still on the end marker.
            if (this.root.hasInstruction()) {
                LayoutNode12 parentItem = this.root.rootNode;
                TextLine start = (TextLine)walker.pendingNode;
                ContentNode separator = (ContentNode)walker.openNode;
                ReversedSymbol end = (ReversedSymbol)walker.current();
                if (parentItem == null) {
                    throw new NullPointerException();
                }

                boolean handled = false;
                if (LayoutNode12.rootOf(parentItem).enabled && !LayoutNode12.rootOf(parentItem).limited) {
                    // 0: skip up to nextSibling, 1: look for the item of this start marker, 2: take the continued items after it
                    int state = parentItem.nextSibling == null ? 1 : 0;
                    TreeNode4.NodeIterator items = new TreeNode4.NodeIterator(parentItem);
                    while (true) {
                        // handled becomes true when a matching item is found and is not a group
                        // kind, or when scanning ends in state 2. Running out of items in state 0
                        // or 1 leaves handled false.
                        if (items.hasNext()) {
                            LayoutNode12 item = (LayoutNode12)items.next();
                            if (state == 0) {
                                if (item == parentItem.nextSibling) {
                                    state = 1;
                                }
                                continue;
                            }

                            if (state == 1) {
                                if (item.frame.state.startNode != start) {
                                    continue;
                                }

                                parentItem.linkAfter(item);
                                if (TextUtils2.isGroupKind(item.frame.getFieldType())) {
                                    state = 2;
                                    continue;
                                }
                            } else if (state == 2) {
                                // In state 2, consecutive items marked by the previous one are
                                // linked; the first unmarked item ends the scan as handled.
                                if (item.markedByPrevious) {
                                    parentItem.linkAfter(item);
                                    continue;
                                }
                            } else {
                                throw new IllegalArgumentException();
                            }
                        } else if (state != 2) {
                            break;
                        }

                        handled = true;
                        break;
                    }
                }

                if (!handled) {
                    // With nothing found, a new field built from the three markers is inserted
                    // between parentItem and its next sibling, and is linked when the insert
                    // returns a node.
                    LayoutNode12 added = LayoutNode12.insertNode(FieldFactory.create(start, separator, end), false, parentItem, parentItem.nextSibling, parentItem.nextSibling != null);
                    if (added != null) {
                        parentItem.linkAfter(added);
                    }
                }
            }

        }

        @Override
        public final boolean canProceed() {
            // Breaking is always allowed without an instruction; otherwise it depends on the root
            // node's hasBreak.
            return !this.root.hasInstruction() || this.root.rootNode.hasBreak;
        }
    }

    public interface Callback {
        boolean canProceed();

        void onNodeClosed(CursorWalker walker) throws Exception;
    }
}
