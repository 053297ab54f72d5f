/*
 * Inserts converted counterparts of the nodes of an ElementRange around sourceNode. runWalk trims
 * the range end, builds a NodeWalker and calls walkTree. walkTree first rebuilds the containers
 * that enclose the range start, then lets the inherited walk fire onEnter, onSkip, onLeave and
 * onOther for each node. attachNode places converted nodes inside pendingContainer or next to the
 * anchor that selectParent picks, while handleNode and enterSkipMode build a paragraph split, page
 * break or section break at sourceNode at most once. Flag bits: 1 copies styles, 2 skips wrapper
 * nodes, 4 goes to resolveNode, 8 handles wrappers, 0x10 merges section helpers.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.IntStack2;
import java.util.ArrayList;

public final class NodeWalker extends ElementWalker
{

    // --- fields ---

    public static int[] ignoredIds;

    /**
     * ignoredIds holds the list property ids followed by the table list ids, so collectStyles
     * reads both groups in one pass.
     */
    static
    {
        IntStack2 stack = new IntStack2();
        int[] listIds = ParaProps.listPropertyIds;
        stack.insertArray(stack.size, listIds, listIds.length);
        int[] tableIds = ParaProps.tableListIds;
        stack.insertArray(stack.size, tableIds, tableIds.length);
        ignoredIds = stack.toArray();
    }

    /**
     * The node the walked content is inserted around, the place where fallback paragraphs and
     * breaks are built, and the default anchor when currentNode is null.
     */
    public Node2 sourceNode;

    public ColumnMerger styleSource;

    public PairConsumer formatSource;

    public int flags;

    /**
     * Insertion anchor for attachNode outside a pending container; it starts as sourceNode's
     * previous sibling, which may be null, and moves as nodes are attached.
     */
    public Node2 currentNode;

    /**
     * Outermost node whose container chain walkTree prebuilt; when onSkip reaches it,
     * pendingContainer is set to null instead of moving to its parent.
     */
    public Node2 resumeNode;

    /**
     * While non-null, converted nodes are appended as its last child, and handleNode and onDepth
     * do nothing.
     */
    public ParentNode pendingContainer;

    /**
     * Set when a page break stood in for a section break inside a type 20 ancestor; processNode
     * then drops paragraphs without a content frame.
     */
    public boolean hasRunFallback;

    /**
     * Set by enterSkipMode and never cleared here; selectParent then searches from sourceNode, and
     * attachNode no longer advances the anchor to each node.
     */
    public boolean shapeOverride;

    /**
     * Shared list formatting of the range, or null when the constructor finds paragraphs whose
     * list properties are missing or differ; when non-null, convertNode and applyStyles merge with
     * it.
     */
    public AttributeSet4 ancestorStyle;

    public DocumentBuilder builder;

    /**
     * Limits the walker to one fallback paragraph, page break or section break.
     */
    public boolean built;

    public boolean isWrapped;


    public NodeWalker(ElementRange range, Node2 sourceNode, ColumnMerger styleSource, PairConsumer formatSource, int flags)
    {
        super(range);
        this.sourceNode = sourceNode;
        this.styleSource = styleSource;
        this.formatSource = formatSource;
        this.flags = flags;
        Node2 startNode = range.start.node;
        // True only with flag 8, when a type 6 source receives a range that starts at a type 3
        // node inside a wrapper; onLeave consumes it once.
        this.isWrapped = this.isWrapperFlagSet()
                && sourceNode.getNodeType() == 6
                && startNode.getNodeType() == 3
                && NodeUtil.isInWrapper(startNode);
        this.currentNode = sourceNode.previousSibling;
        this.builder = new DocumentBuilder(sourceNode.requireMainDocument());
        // A null enclosing paragraph yields an empty ParaProps, which has no list properties and
        // so leads into the range check below.
        AttributeSet4 sourceStyle = NodeWalker.collectStyles((Paragraph) this.sourceNode.findAncestor(8));
        if (!sourceStyle.containsAnyKey(ParaProps.listPropertyIds))
        {
            ArrayList<Node2> list = NodeCollector.collect(range, 8);
            // The paragraph that holds the range start is checked first, ahead of those
            // NodeCollector returns.
            ParentNode startParagraph = range.start.node.findAncestor(8);
            if (startParagraph != null)
            {
                list.add(0, startParagraph);
            }

            // every paragraph of the range has to carry the same list formatting
            AttributeSet4 commonStyle = null;
            int index = 0;
            while (true)
            {
                boolean matches = true;
                if (index >= list.size())
                {
                    break;
                }
                Node2 paragraph = list.get(index);
                // A last paragraph that only holds the range end, followed by blank siblings, is
                // passed over. E.g. with [P1, P2], the end inside P2 and only blanks after it, P1
                // alone decides.
                if (index == list.size() - 1 && range.end.node.isDescendantOf(paragraph) && range.end.node.hasOnlyBlankSiblingsAfter())
                {
                    index++;
                }
                else
                {
                    AttributeSet4 paragraphStyle = NodeWalker.collectStyles((Paragraph) paragraph);
                    if (paragraphStyle.containsAnyKey(ParaProps.listPropertyIds))
                    {
                        boolean sameList = false;
                        // Each paragraph is compared with the one before it, so equal neighbours
                        // mean all are equal; the first paragraph only sets commonStyle.
                        if (commonStyle == null || paragraphStyle.equalsAttributes(commonStyle))
                        {
                            sameList = true;
                        }
                        if (!sameList)
                        {
                            matches = false;
                        }
                    }
                    else
                    {
                        matches = false;
                    }
                    if (matches)
                    {
                        commonStyle = paragraphStyle;
                        index++;
                    }
                    else
                    {
                        // Returning here leaves ancestorStyle null, which turns off list style
                        // merging in convertNode and applyStyles.
                        return;
                    }
                }
            }
        }
        // Also reached when the list is empty.
        this.ancestorStyle = sourceStyle;
    }

    public static boolean isInlineNode(Node2 node)
    {
        // True for node types 5, 18 and 33, and for story or cell blocks outside a wrapper.
        // walkTree and onEnter rebuild such nodes as containers instead of skipping them.
        int nodeType = node.getNodeType();
        return nodeType == 5
                || nodeType == 18
                || nodeType == 33
                || (NodeUtil.isStoryBlock(node) || NodeUtil.isCellBlock(node)) && !NodeUtil.isInWrapper(node);
    }

    public static ElementRange scanForRange(final ElementRange range, final Node2 rootNode, final ColumnMerger columnMerged, final PairVisitor pairVisitor,
                                     final StyleFilter styleFilter, int flags) throws Exception
    {
        // Runs the walk, then scans from the start of rootNode and returns the range from the
        // first to the last node that lies outside any open marker, or null when there is none.
        NodeCursor2 startClone = NodeCursor2.createAtStart(rootNode);
        startClone.moveTo(null, false, false, false, false, false);
        runWalk(range, rootNode, columnMerged, pairVisitor, flags);

        NodeCursor2 endFinal = NodeCursor2.createAtStart(rootNode);
        ElementRange endRange = new ElementRange(startClone, endFinal, null);
        if (pairVisitor != null)
        {
            pairVisitor.visit(range, endRange);
        }
        if (!endRange.end.isAtStart())
        {
            endRange.end.isAtEnd();
        }
        NodeIterator iterator = new NodeIterator(endRange);
        ContentStack stateStack = new ContentStack();
        Node2 startNode = null;
        Node2 result = null;
        Node2 current = null;
        // collect the outermost nodes of the inserted content and pair up the filtered markers
        while (iterator.tryAdvance(true, true))
        {
            current = iterator.getCurrent();
            switch (current.getNodeType())
            {
                case 22:
                    TextLine tlNode = (TextLine) current;
                    // Only markers accepted by styleFilter take part; rejected ones are neither
                    // pushed nor counted as content.
                    if (styleFilter.matches(tlNode))
                    {
                        stateStack.stack.push(tlNode);
                    }
                    break;

                case 23:
                    ContentNode contentNode = (ContentNode) current;
                    if (styleFilter.matches(contentNode))
                    {
                        stateStack.handleElement(contentNode);
                    }
                    break;

                case 24:
                    ReversedSymbol reversedNode = (ReversedSymbol) current;
                    if (styleFilter.matches(reversedNode))
                    {
                        if (stateStack.hasElements())
                        {
                            Node2 stackNode = (Node2) stateStack.stack.pop();
                            // A pair is recorded only when the closer pops a type 22 opener and
                            // the stack is then empty; closers of nested openers only pop.
                            if (stackNode.getNodeType() == 22 && !stateStack.hasElements())
                            {
                                ByteUtil.addToList(stateStack.deferredPairs, new ContentStack.DeferredPair(stackNode, reversedNode));
                            }
                        }
                        else
                        {
                            // A closer with no open marker is unmatched and is removed after the
                            // scan.
                            ByteUtil.addToList(stateStack.elements, reversedNode);
                        }
                    }
                    break;

                default:
                    // Nodes inside an open marker are left out of the result. E.g. A, opener 22,
                    // B, closer 24, C with all markers accepted gives startNode A and result C,
                    // and the pair around B is recorded.
                    if (!stateStack.hasElements())
                    {
                        if (startNode == null)
                        {
                            startNode = current;
                        }
                        result = current;
                    }
                    break;
            }
        }

        for (Node2 pendingNode : stateStack.elements)
        {
            pendingNode.remove();
        }

        for (ContentStack.DeferredPair pair : stateStack.deferredPairs)
        {
            // Each recorded pair is removed from its opener to its closer.
            RangeRemover.removeRangeBetween(pair.first, true, pair.second, true, 2);
        }

        // For markers still open at the end, the stack is emptied down to the first one opened,
        // and content from it to the last node visited is removed.
        if (stateStack.hasElements())
        {
            Node2 topNode;
            do
            {
                topNode = (Node2) stateStack.stack.pop();
            }
            while (stateStack.stack.size() > 0);
            RangeRemover.removeRangeBetween(topNode, true, current, true, 1);
        }

        return startNode != null ? new ElementRange(startNode, true, result, true) : null;
    }

    public static ElementRange scanWithMode(ElementRange range, Node2 rootNode, ColumnMerger columnMerged, PairVisitor pairVisitor, boolean flag, int flags) throws Exception
    {
        // flag true accepts every marker for pairing. With false, markers are ignored and can
        // never be the start or end of the result.
        return scanForRange(range, rootNode, columnMerged, pairVisitor, flag ? AcceptAllFilter.ACCEPT_ALL : RejectAllFilter.REJECT_ALL, flags);
    }

    public static void applyDefault(ElementRange range, Node2 sourceNode, ColumnMerger columnMerged) throws Exception
    {
        // Flags 6 = 2 | 4: wrapper nodes are skipped and resolveNode gets true for its flag-4
        // argument. No format source is passed.
        runWalk(range, sourceNode, columnMerged, null, 6);
    }

    public static void runWalk(ElementRange range, Node2 sourceNode, ColumnMerger styleSource, PairConsumer formatSource, int flags) throws Exception
    {
        if (range.isBounded())
        {
            return;
        }

        ElementRange workingRange = range;
        // When the end cursor sits at the end of a composite node, a duplicate is moved so the
        // caller's cursor stays unchanged. stopNode is null unless the end node's document is a
        // BookmarkField.
        boolean adjust = range.end.node.isComposite() && range.end.isAtEnd();
        if (adjust)
        {
            NodeCursor2 end = range.end.duplicate();
            Node2 stopNode = null;
            if (range.end.node.getDocument() instanceof BookmarkField)
            {
                // the ancestor whose parent has node type 30
                for (Node2 ancestor = range.end.node; ancestor.getParentNode() != null; ancestor = ancestor.getParentNode())
                {
                    if (ancestor.getParentNode().getNodeType() == 30)
                    {
                        stopNode = ancestor;
                        break;
                    }
                }
            }
            end.moveTo(stopNode, true, false, false, false, false);
            workingRange = new ElementRange(range.start, end, null);
        }

        NodeWalker walker = new NodeWalker(workingRange, sourceNode, styleSource, formatSource, flags);
        walker.walkTree();
    }

    public static void mergeStyles(AttributeSet4 target, AttributeSet4 source)
    {
        // Table list ids take part in copySelected only when either set already has list
        // properties; list property ids always take part.
        if (target.containsAnyKey(ParaProps.listPropertyIds) || source.containsAnyKey(ParaProps.listPropertyIds))
        {
            target.copySelected(source, ParaProps.tableListIds);
        }
        target.copySelected(source, ParaProps.listPropertyIds);
    }

    public static AttributeSet4 collectStyles(Paragraph paragraph)
    {
        // A null paragraph gives an empty set. Ids that the first copySelected leaves absent from
        // props are read with getOwnValue and kept only when they differ from the ParaProps
        // default.
        AttributeSet4 props = new ParaProps();
        if (paragraph == null)
        {
            return props;
        }
        paragraph.paraProps.copySelected(props, ignoredIds);
        for (int propId : ignoredIds)
        {
            if (!props.containsKey(propId))
            {
                Object value = paragraph.getOwnValue(propId);
                if (!value.equals(ParaProps.getDefaultValue(propId)))
                {
                    props.addAttribute(propId, value);
                }
            }
        }
        return props;
    }

    public static Node2 findAncestorOfType(Node2 anchor, Node2 target)
    {
        // Only anchor's node type is used: the climb starts at target itself and goes through
        // unwrapped parents, returning the first node of that type, or null. E.g. anchor of type 8
        // and target a child of a type 8 node return that parent.
        Node2 node = target;
        while (node != null && node.getNodeType() != anchor.getNodeType())
        {
            node = NodeIterator.unwrap(node.getParentNode());
        }
        return node;
    }

    // --- inner types ---

    public static final class Probe extends ElementWalker
    {

        /**
         * After walk(), holds the node most recently passed to onSkip before the first onEnter
         * stopped the walk, or null if none.
         */
        public Node2 found;


        public Probe(ElementRange range)
        {
            super(range);
        }

        @Override
        public final void onEnter()
        {
            // abort walking at first item inside the range
            this.finished = true;
        }

        @Override
        public final void onSkip()
        {
            this.found = this.getCurrent();
        }
    }
    // --- internal helpers ---

    public final void handleNode(Node2 node)
    {
        // Builds the fallback for a converted node placed outside any pending container: type 2
        // builds a section or page break; types 5, 8 and 28 build a paragraph split or a break.
        if (this.hasPendingContainer())
        {
            return;
        }
        switch (node.getNodeType())
        {
            case 2:
            {
                this.appendFallback();
                break;
            }

            case 5:
            case 8:
            case 28:
                // within one section a paragraph split is enough
                if (NodeUtil.findAncestorOfType(this.context.start.node, 2)
                        == NodeUtil.findAncestorOfType(this.context.end.node, 2))
                {
                    this.emitFallbackShape(node);
                }
                else if (node.getPreviousSkippingEmpty() != null ||
                        !this.sourceNode.isComposite())
                {
                    this.appendFallback();
                }
                break;
        }
    }

    public final boolean isWrapperFlagSet()
    {
        return (this.flags & 0x8) != 0;
    }

    public final boolean hasPendingContainer()
    {
        return this.pendingContainer != null;
    }

    public final Node2 resolveCurrent()
    {
        // Anchor for the current walk node, or for the range start before the walk has a current
        // node.
        return this.selectParent(this.getCurrent() != null ? this.getCurrent() : this.context.start.node);
    }

    public final void appendFallback()
    {
        // Acts only when sourceNode lies inside a type 3 ancestor, and builds at most once through
        // built.
        if (this.sourceNode.findAncestor(3) == null)
        {
            return;
        }
        ParentNode cellNode = this.sourceNode.findAncestor(20);
        // Inside a type 20 ancestor, a paragraph and a page break stand in for the section break.
        if (cellNode != null)
        {
            if (!this.built)
            {
                DocumentBuilder builder = this.builder;
                builder.moveTo(this.sourceNode);
                builder.insertParagraph();
                // insert a page break as replacement for section break
                builder.writeLines(ControlChars2.pageBreakChar, false);
                this.built = true;
                this.hasRunFallback = true;
            }
            return;
        }
        if (this.built)
        {
            return;
        }
        DocumentBuilder builder = this.builder;
        builder.moveTo(this.sourceNode);
        Section section = (Section) NodeUtil.findAncestorOfType(this.context.end.node, 2);
        // The new break takes the break type of the section that holds the range end.
        int sectionIndex = section.getResolver().getBreakType();
        // insert a new section break
        builder.insertNewSectionBreak(sectionIndex);
        // With flag 0x10 and start and end in different sections, the end section's helper cells
        // go to the new current section. Clones of the start section's cells go to the end
        // section, except placeholders: cells with exactly one child whose first group is empty.
        if ((this.flags & 0x10) != 0)
        {
            Section otherSection = (Section) NodeUtil.findAncestorOfType(this.context.start.node, 2);
            if (section != otherSection)
            {
                for (AlignedCell cell : section.getHelper())
                {
                    builder.getCurrentSection().getHelper().add(cell);
                }
                for (AlignedCell cell : otherSection.getHelper())
                {
                    boolean isPlaceholder = cell.hasChildren()
                            && cell.getCount() == 1
                            && ((cellNode = cell.getFirstGroup()) != null && !cellNode.hasChildren());
                    if (!isPlaceholder)
                    {
                        section.getHelper().add(cell.cloneNode(true));
                    }
                }
            }
        }
        // A type 8 sourceNode is appended to the header of the new current section.
        if (this.sourceNode.getNodeType() == 8)
        {
            builder.getCurrentSection().getHeader().appendChild(this.sourceNode);
        }
        // With flag 1, the section before the new one gets a copy of the start section's settings.
        // Its header's last group then takes the start paragraph's styles.
        if ((this.flags & 1) != 0)
        {
            Section previousSection = (Section) builder.getCurrentSection().previousSibling;
            if (previousSection != null)
            {
                Section startSection = (Section) NodeUtil.findAncestorOfType(this.context.start.node, 2);
                previousSection.store = (LayoutSettings2) startSection.store.copy();
                this.applyStyles(previousSection.getHeader().getLastGroup());
            }
        }
        // An empty paragraph left at the builder position is removed.
        if (!builder.getCurrentParagraph().hasChildren())
        {
            builder.getCurrentParagraph().remove();
        }
        this.built = true;
    }

    public final void walkTree() throws Exception
    {
        // When the range start has an inline ancestor, its enclosing containers are rebuilt first,
        // so the walked content lands inside matching copies.
        Node2 current = this.context.start.node;
        boolean found = current != null;
        while (found && !NodeWalker.isInlineNode(current))
        {
            current = current.getParentNode();
            found = current != null;
        }
        Node2 target;
        if (found)
        {
            // The probe yields the node before the first entered one. The loop then steps down the
            // start node's ancestor path until it reaches an inline node or start.
            Probe probe = new Probe(this.context);
            probe.walk();
            target = probe.found;
            if (target != null)
            {
                Node2 start = this.context.start.node;
                // descend from the probed node towards the start until an inline node is reached
                while (target != start && !NodeWalker.isInlineNode(target))
                {
                    Node2 node = start;
                    while (node.getParentNode() != target)
                    {
                        node = node.getParentNode();
                    }
                    target = node;
                }
                if (target != start)
                {
                    // Climbs past type 4 or 5 nodes whose type differs from sourceNode's, and past
                    // type 33 nodes whose isNotRoot is false.
                    boolean invalid = (target.getNodeType() == 4 && this.sourceNode.getNodeType() != 4)
                            || (target.getNodeType() == 5 && this.sourceNode.getNodeType() != 5)
                            || (target.getNodeType() == 33 && !((FormattedNode) target).isNotRoot());
                    while (invalid)
                    {
                        target = target.getParentNode();
                        invalid = (target.getNodeType() == 4 && this.sourceNode.getNodeType() != 4)
                                || (target.getNodeType() == 5 && this.sourceNode.getNodeType() != 5)
                                || (target.getNodeType() == 33 && !((FormattedNode) target).isNotRoot());
                    }
                    Node2 node = target;
                    // Each composite node from target down toward start, excluding start, is
                    // converted and attached into the previous copy, then becomes the new
                    // pendingContainer, so the copies nest like the originals. E.g. T holding U
                    // holding start: T' is attached, then U' goes into T'.
                    while (node != start && node.isComposite())
                    {
                        Node2 original = node;
                        Node2 converted = this.convertNode(node, false);
                        this.handleNode(node);
                        this.attachNode(node, converted);
                        this.pendingContainer = (ParentNode) converted;
                        node = start;
                        while (node.getParentNode() != original)
                        {
                            node = node.getParentNode();
                        }
                    }
                    // onSkip compares against resumeNode to end the prebuilt chain.
                    this.resumeNode = target;
                }
            }
        }
        this.walk();
    }

    @Override
    public final boolean isSkipped(Node2 node)
    {
        // With flag 2, nodes inside a wrapper are left out of the walk.
        return (this.flags & 2) != 0 && NodeUtil.isInWrapper(node);
    }

    @Override
    public final void onDepth(int depth)
    {
        if (this.hasPendingContainer())
        {
            return;
        }
        // At depths 4 and 5, the anchor is recomputed for the node just reached.
        if (depth == 4 || depth == 5)
        {
            this.currentNode = this.resolveCurrent();
        }
    }

    @Override
    public final void onEnter() throws Exception
    {
        if (!this.isCurrentInRange())
        {
            // past the range: stop walking
            this.finished = true;
            return;
        }
        // Inline nodes, and every node under a pending container, are converted with singleMode
        // false and become the new pending container, so their children are attached inside the
        // copy.
        if (this.hasPendingContainer() || NodeWalker.isInlineNode(this.getCurrent()))
        {
            Node2 source = this.getCurrent();
            Node2 converted = this.convertNode(source, false);
            this.handleNode(source);
            this.attachNode(source, converted);
            this.pendingContainer = (ParentNode) converted;
        }
        else
        {
            Node2 start = this.context.start.node;
            // Other nodes go to enterSkipMode. With flag 8, the exception is the node just before
            // a type 3 start that lies inside a wrapper.
            if (!this.isWrapperFlagSet() || !NodeUtil.isInWrapper(start) || start.getNodeType() != 3
                    || start.getPreviousSkippingEmpty() != this.getCurrent())
            {
                this.enterSkipMode(this.getCurrent());
            }
        }
    }

    @Override
    public final void onSkip()
    {
        if (!this.isCurrentInRange())
        {
            return;
        }
        // Outside a pending container, only the wrapper case acts: with flag 8 and the end inside
        // a wrapper, the node right after the end goes to enterSkipMode.
        if (!this.hasPendingContainer())
        {
            if (this.isWrapperFlagSet() && NodeUtil.isInWrapper(this.context.end.node)
                    && this.context.end.node.getNextSkippingEmpty() == this.getCurrent())
            {
                this.enterSkipMode(this.getCurrent());
            }
            return;
        }
        // Leaving a copied container: the anchor becomes the finished copy, and the pending
        // container moves to its parent, or to null at resumeNode.
        this.currentNode = this.pendingContainer;
        this.pendingContainer = (this.getCurrent() != this.resumeNode) ? this.pendingContainer.getParentNode() : null;
    }

    @Override
    public final void onLeave() throws Exception
    {
        if (!this.isCurrentInRange())
        {
            return;
        }
        // Only the type of this local anchor is tested.
        Node2 sourceNode = this.currentNode != null ? this.currentNode : this.sourceNode;
        boolean flag78 = this.isWrapped && this.getCurrent().getNodeType() == 3 && sourceNode.getNodeType() == 6;
        // Runs once, since isWrapped is cleared. Each descendant of the type 3 wrapper is
        // processed on its own, composite ones after handleNode, instead of the wrapper as a
        // whole.
        if (flag78)
        {
            // copy the wrapped content one by one, then drop the wrapper itself
            this.isWrapped = false;
            NodeList4 children = ((ParentNode) this.getCurrent()).descendantIterator();
            ElementIterator iterator = new ElementIterator<>(children);
            while (iterator.hasNext())
            {
                Node2 childNode = iterator.next();
                if (childNode.isComposite())
                {
                    this.handleNode(childNode);
                    this.processNode(childNode);
                }
                else
                {
                    this.processNode(childNode);
                }
            }

            this.enterSkipMode(this.getCurrent());
        }
        else
        {
            Node2 current = this.getCurrent();
            this.handleNode(current);
            this.processNode(current);
        }
    }

    @Override
    public final void onOther() throws Exception
    {
        this.processNode(this.getCurrent());
    }

    public final void attachNode(Node2 source, Node2 result)
    {
        // Places a converted node: as the last child of the pending container, or next to the node
        // selectParent picks for its source. A null result is dropped.
        if (result == null)
        {
            return;
        }
        if (this.hasPendingContainer())
        {
            this.pendingContainer.insertChild(result, this.pendingContainer.lastChild, true);
            return;
        }
        if (this.currentNode != null && !this.shapeOverride)
        {
            this.currentNode = this.selectParent(source);
            this.currentNode.getParentNode().insertChild(result, this.currentNode, true);
            // The anchor advances to each inserted node, so successive nodes keep their order.
            this.currentNode = result;
            return;
        }
        // With shapeOverride or no anchor, the node is placed with the placement flag false, and
        // the anchor moves to it only when there was none before.
        boolean reset = this.currentNode == null;
        this.currentNode = this.selectParent(source);
        this.currentNode.getParentNode().insertChild(result, this.currentNode, false);
        if (reset)
        {
            this.currentNode = result;
        }
    }

    public final Node2 convertNode(Node2 source, boolean singleMode) throws Exception
    {
        // singleMode false is used for nodes that become pending containers, true in processNode.
        // A type 8 result is merged into the list style tracking, with ancestorStyle as
        // mergeStyles' target.
        Node2 result = resolveNode(source, this.styleSource, this.formatSource, (this.flags & 4) != 0, singleMode);
        if (this.ancestorStyle != null && result != null && result.getNodeType() == 8)
        {
            NodeWalker.mergeStyles(this.ancestorStyle, ((Paragraph) result).paraProps);
        }
        return result;
    }

    public final Node2 selectParent(Node2 target)
    {
        // Falls back to sourceNode, so every later call has an anchor.
        if (this.currentNode == null)
        {
            this.currentNode = this.sourceNode;
        }
        if (target.getNodeType() == this.currentNode.getNodeType())
        {
            return this.currentNode;
        }
        // Otherwise: the nearest ancestor of currentNode with target's type. Failing that, the
        // walk follows last children down until the types match, which can end at null or at a
        // non-composite node of another type. Under shapeOverride, only sourceNode's ancestors are
        // searched.
        if (this.isWrapped && target.getNodeType() == 3
                && NodeUtil.isInWrapper(target)
                && this.currentNode.getNodeType() == 6)
        {
            // wrapped paragraphs go straight into the current node
            return this.currentNode;
        }
        if (!this.shapeOverride)
        {
            Node2 node = findAncestorOfType(target, this.currentNode);
            if (node != null)
            {
                return node;
            }
            node = this.currentNode;
            // otherwise descend along the last children to the target's level
            while (node != null && node.isComposite() && node.getNodeType() != target.getNodeType())
            {
                node = NodeIterator.unwrapParagraph(((ParentNode) node).lastChild);
            }
            return node;
        }
        else
        {
            return findAncestorOfType(target, this.sourceNode);
        }
    }

    public final void applyStyles(Node2 style)
    {
        // Copies paragraph and text properties from the paragraph holding the range start, or from
        // its wrapper parent when the start is wrapped and not type 6. Requires flag 1 and a type
        // 8 target.
        boolean enabled = (this.flags & 1) != 0;
        if (!enabled)
        {
            return;
        }
        if (style == null || style.getNodeType() != 8)
        {
            return;
        }
        Paragraph paragraph = (Paragraph) style;
        boolean nodeIsWrapper = NodeUtil.isInWrapper(this.context.start.node)
                && this.context.start.node.getNodeType() != 6;
        Node2 targetNode = nodeIsWrapper ? NodeUtil.findWrapperParent(this.context.start.node)
                : NodeUtil.findAncestorOfType(this.context.start.node, 8);
        if (targetNode != null && targetNode.getNodeType() == 8)
        {
            Paragraph sourceStyle = (Paragraph) targetNode;
            if (this.ancestorStyle != null)
            {
                // With list style tracking on, the copied paragraph properties pass through
                // mergeStyles with the list properties collected before the copy replaced them.
                AttributeSet4 props = collectStyles(paragraph);
                NodeWalker.mergeStyles(props, paragraph.paraProps = (ParaProps) sourceStyle.paraProps.copy3());
            }
            else
            {
                paragraph.paraProps = (ParaProps) sourceStyle.paraProps.copy3();
            }
            paragraph.textProps = (ChartDefaults2) sourceStyle.textProps.copy3();
        }
    }

    public final void emitFallbackShape(Node2 node)
    {
        // Splits the paragraph at sourceNode once. It is skipped when already built, when
        // sourceNode has node's type, or when sourceNode is a type 21 first child.
        if (!this.built && this.sourceNode.getNodeType() != node.getNodeType()
                && (this.sourceNode.getNodeType() != 21 || !this.sourceNode.isFirstChild()))
        {
            DocumentBuilder builder = this.builder;
            builder.moveTo(this.sourceNode);
            ChartDefaults2 textProps = (ChartDefaults2) builder.getCurrentParagraph().textProps.copy3();
            // the new paragraph keeps the text properties of the current one
            builder.insertParagraph();
            builder.getCurrentParagraph().textProps = textProps;
            // With flag 1, the paragraph following the new one takes the start paragraph's styles.
            this.applyStyles(builder.getCurrentParagraph().getNextSkippingEmpty());
            this.built = true;
        }
    }

    public final void processNode(Node2 node) throws Exception
    {
        // Paragraphs without a content frame are dropped only after the page break fallback ran;
        // all others are converted with singleMode true and attached.
        boolean skip = this.hasRunFallback && (node.getNodeType() == 8 && ((Paragraph) node).isWithoutContentFrame());
        if (skip)
        {
            return;
        }
        Node2 result = this.convertNode(node, true);
        this.attachNode(node, result);
    }

    public final void enterSkipMode(Node2 node)
    {
        // Only types 2 and 8 act. After the break or split, the anchor is reset from sourceNode,
        // and shapeOverride switches placement to sourceNode's ancestors for the rest of the walk.
        switch (node.getNodeType())
        {
            case 2:
            {
                this.appendFallback();
                this.currentNode = this.sourceNode;
                this.currentNode = this.resolveCurrent();
                this.shapeOverride = true;
                break;
            }

            case 8:
            {
                this.emitFallbackShape(node);
                this.currentNode = this.sourceNode;
                this.currentNode = this.resolveCurrent();
                this.shapeOverride = true;
                break;
            }
        }
    }

}
