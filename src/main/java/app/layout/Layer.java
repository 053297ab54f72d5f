/*
 * Acts as the root of a document's layout tree. It holds the section, table, paragraph and cell
 * layouts, built on demand by getLayoutComponent, along with lazily created caches and per-pass
 * state. reflowDocument marks phase 6 and flushes the story states. It then walks the section
 * frames from first through prevSibling, applying field runs at each frame's start and end edges
 * before marking phase 7. populateCellNames and collectLayoutRuns fill lookup maps from a
 * line-break pass and from the cell layout's stories. addStoryRange feeds a LayoutBuilder2 over
 * one story origin into a StoryTracker.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.FieldOps2;
import app.codec2.IdentitySet;
import app.codec2.StringDictionary;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Layer extends LayoutNode5 {
    public BookmarkHandler paragraphLayout;
    public ShapeTextFrame tableLayout;
    public BoxSequence sectionLayout;
    public FixedWidthField cellLayout;
    public StoryTracker tableState;
    public IdentitySet<String> pendingNames = new IdentitySet<String>();
    public IdentitySet<LayoutNode5> pendingNodes = new IdentitySet<LayoutNode5>();
    public Document document2;
    public StringDictionary<Span> lineCache;
    /**
     * Built on the first call with the flag false. getBookmarks and addStoryRange hand out this
     * same instance, so every name for it shares one dictionary.
     */
    public StringDictionary<Span> getLineCache() {
        if (this.lineCache == null) {
            this.lineCache = new StringDictionary<Span>(false);
        }
        return this.lineCache;
    }

    /** The bookmark starts by name (LayoutBuilder2 registers the first ObjectNode of each name here): getLineCache. */
    public StringDictionary<Span> getBookmarks() {
        return getLineCache();
    }
    public RenderOptions layoutOptions;
    /** Character paint context shared by the spans of this layout, built by the first span that needs it. */
    public TokenMarker charProps;
    public StoryTypeTable borderCache;
    public PropertyMaps layoutBuffer;
    /**
     * Created on first use. addStoryRange passes this one instance to every LayoutBuilder2 it
     * makes.
     */
    public PropertyMaps getLayoutBuffer() {
        if (this.layoutBuffer == null) {
            this.layoutBuffer = new PropertyMaps();
        }
        return this.layoutBuffer;
    }
    /**
     * Created with this layer as owner. reflowDocument reaches the section layout through
     * context.owner, so that owner must stay this layer.
     */
    public StoryTracker getTableState() {
        if (this.tableState == null) {
            this.tableState = new StoryTracker(this);
        }
        return this.tableState;
    }
    public HashMap<Paragraph, ArrayList<String>> cellTexts;
    /**
     * The three typed getters always pass autoCreate true, so for kinds 3, 2 and 1 they never
     * return null.
     */
    public BookmarkHandler getParagraphLayout() {
        return (BookmarkHandler)this.getLayoutComponent(3, true);
    }
    public ShapeTextFrame getTableLayout() {
        return (ShapeTextFrame)this.getLayoutComponent(2, true);
    }
    public BoxSequence getSectionLayout() {
        return (BoxSequence)this.getLayoutComponent(1, true);
    }
    @Override
    public RenderOptions getSettings() {
        if (this.layoutOptions == null) {
            this.layoutOptions = new RenderOptions();
            this.layoutOptions.useRawText = true;
            this.layoutOptions.hasStyle = true;
            this.layoutOptions.autoTitleDeleted = true;
            this.layoutOptions.textColor = Color2.defaultTextColor;
        }
        return this.layoutOptions;
    }
    /**
     * Reads the document's settings, not this layer's RenderOptions.
     */
    public FontResolver2 getViewport() {
        return this.document2.getSettings();
    }
    public HashMap<SizedElement, Span> boxMap;
    public Map<SizedElement, Span> getBoxMap() {
        if (this.boxMap == null) {
            this.boxMap = new HashMap<SizedElement, Span>();
        }
        return this.boxMap;
    }
    /**
     * Kinds 1 to 4 map to the section, table, paragraph and cell layouts. With autoCreate false, a
     * missing component is returned as null and nothing is created. Any other kind returns null.
     */
    public NodeBuilder getLayoutComponent(int kind, boolean autoCreate) {
        switch (kind) {
            case 1: {
                if (this.sectionLayout == null && autoCreate) {
                    this.sectionLayout = new BoxSequence(this);
                }
                return this.sectionLayout;
            }
            case 2: {
                if (this.tableLayout == null && autoCreate) {
                    this.tableLayout = new ShapeTextFrame(this);
                }
                return this.tableLayout;
            }
            case 3: {
                if (this.paragraphLayout == null && autoCreate) {
                    this.paragraphLayout = new BookmarkHandler(this);
                }
                return this.paragraphLayout;
            }
            case 4: {
                if (this.cellLayout == null && autoCreate) {
                    this.cellLayout = new FixedWidthField(this);
                }
                return this.cellLayout;
            }
        }
        return null;
    }
    @Override
    public int getNodeType() {
        return 64;
    }
    @Override
    public NodeBuilder getParent() {
        // The layer is the top of the tree: it has no parent and getDocument returns itself.
        return null;
    }
    public boolean hasQueuedSections;
    public boolean hasUnqueuedSections;
    public HashMap<LayoutPart2, ArrayList<TextLayoutMetrics>> primaryRuns;
    public HashMap<LayoutPart2, ArrayList<TextLayoutMetrics>> secondaryRuns;
    public TableLayoutPass spanState;
    /** The page being edited in an interactive view; null while laying out for output. */
    public EditState editState;
    public HashMap<BookmarkNote, FootnoteNode> styleMap;
    /**
     * Only the document is stored here; every layout component and cache is built lazily later.
     */
    public Layer(Document document) {
        this.document2 = document;
    }
    public ReflowState reflowState = new ReflowState();
    /** The layout phase last reached, as LayoutPhase.mark sets it. */
    public int phase;
    public ReflowState getReflowState() {
        return reflowState;
    }
    @Override
    public Layer getDocument() {
        return this;
    }
    /**
     * Appends an empty Paragraph as the filter's last child, with paragraph property 1220 set to
     * 0.
     */
    public static void initSection(Document document, TextFrameFilter filter) {
        Paragraph para = new Paragraph(document, new ParaProps(), new ChartDefaults2());
        para.paraProps.setValue(1220, 0);
        filter.insertChild(para, filter.lastChild, true);
    }
    /**
     * Returns true only when the section has a non-empty work queue and collectRuns produced at
     * least one group. For each group, the entry chosen by getFromSizeMinus(group, 1) gets its
     * field range applied through a RunLookup over docContext.
     */
    public static boolean applyRuns(NodeBuilder section, DocumentContext4 docContext) throws Exception {
        if (section != null && !section.isEmpty() && !section.getWorkQueue().isEmpty()) {
            ArrayList<ArrayList<EnclosingField>> fields = new ArrayList<ArrayList<EnclosingField>>();
            Layer.collectRuns(fields, section);
            for (int i = 0; i < fields.size(); ++i) {
                EnclosingField first;
                first = (EnclosingField)Calculations.getFromSizeMinus(fields.get(i), 1);
                // The field is marked dirty (results-dirty, flag 4) before its range is applied.
                first.definition.dirty = true;
                RunLookup rt = new RunLookup(first, docContext);
                first.applyFieldRange(first.getValue(), rt, true);
            }
            if (fields.size() > 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Groups fields by nesting: extra spacing 2 marks a start and 3 an end. Example: start A,
     * start B, end B, end A. A opens the list at level 1, B raises the level to 2, end B drops it
     * to 1 and is skipped, and end A returns it to 0, so the list is added. The recursion for
     * floating items appends to the same fieldsList, but with its own nesting count.
     */
    public static void collectRuns(ArrayList<ArrayList<EnclosingField>> fieldsList, NodeBuilder contents) {
        int nestingLevel = 0;
        ArrayList<EnclosingField> currentEntry = null;
        LinkedCursor iterator = new LinkedCursor(contents.getWorkQueue());
        iterator.clearCurrent();
        ElementTracker2 navigator = new ElementTracker2();
        while (iterator.moveNext()) {
            Span llNode = (Span)iterator.skipDeleted();
            // Each node is pushed before it is tested, so isInTable reflects the position of this
            // node.
            navigator.push(llNode);
            // Floating boxes (taken out of the text flow) outside a table are searched through
            // their item instead of being treated as fields; a null item is passed over.
            if (llNode instanceof SpannedNode && llNode.isFixedPosition() && !navigator.isInTable()) {
                LeafCursor renderer = llNode.createItem(false);
                if (renderer == null) continue;
                Layer.collectRuns(fieldsList, renderer);
                continue;
            }
            if (!(llNode instanceof EnclosingField)) continue;
            EnclosingField field = (EnclosingField)llNode;
            switch (field.getExtraSpacing()) {
                case 2: {
                    // field start: open a new entry at the outermost level
                    if (nestingLevel++ == 0) {
                        currentEntry = new ArrayList<EnclosingField>();
                    }
                    // Only starts of a text kind go into the group; other kinds still count toward
                    // nesting.
                    if (!NameLookup2.isTextKind(field.getKind())) continue;
                    ByteUtil.appendField(currentEntry, field);
                    continue;
                }
                case 3: {
                    // field end: close the entry once the outermost field ends
                    if (--nestingLevel != 0 || field.isMarked()) continue;
                    // The tail is added only when it is not already the last element, so a field
                    // appended at its start is not repeated.
                    if (currentEntry.size() <= 0 || Calculations.getFromSizeOffset(currentEntry, -1) != field.getTail()) {
                        currentEntry.add(field.getTail());
                    }
                    fieldsList.add(currentEntry);
                }
            }
        }
    }
    @Override
    public void forwardMessage(Object messageId, ArgList context) {
        // This layer does not forward messages; every call throws.
        throw new IllegalStateException("DocumentLayout.SendAsync");
    }
    /**
     * Follows the story chain through next, keying each footnote section by its noteProps. A
     * repeated key replaces the earlier entry. styleMap must already exist, as findStyle ensures.
     */
    public void indexStyles(Story current) {
        while (current != null) {
            FootnoteNode ps = (FootnoteNode)((StoryNavigator)current).getSection();
            this.styleMap.put(ps.noteProps, ps);
            current = (Story)current.next;
        }
    }
    /**
     * The map is built once, on the first call: table stories are indexed first, then paragraph
     * stories, so paragraph entries win on equal keys. Later calls reuse it as built, and a
     * missing key yields null.
     */
    public FootnoteNode findStyle(BookmarkNote key) {
        if (this.styleMap == null) {
            this.styleMap = new HashMap<BookmarkNote, FootnoteNode>();
            if (this.getTableLayout() != null && !this.getTableLayout().getWorkQueue().isEmpty()) {
                this.indexStyles((Story)this.getTableLayout().firstNode);
            }
            if (this.getParagraphLayout() != null && !this.getParagraphLayout().getWorkQueue().isEmpty()) {
                this.indexStyles((Story)this.getParagraphLayout().firstNode);
            }
        }
        return FieldOps2.getOrNull(this.styleMap, key);
    }
    /**
     * Created on first use. getStoryTypes and getStoryTypeTable return this same table.
     */
    public StoryTypeTable getBorderCache() {
        if (this.borderCache == null) {
            this.borderCache = new StoryTypeTable();
        }
        return this.borderCache;
    }
    /** The story type table and the story tracker, under the names the layout nodes use. */
    public StoryTypeTable getStoryTypes() {
        return getBorderCache();
    }
    public StoryTypeTable getStoryTypeTable() {
        return getBorderCache();
    }
    public StoryTracker getStoryTracker() {
        return getTableState();
    }
    public StoryTracker getTracker() {
        return getTableState();
    }
    /**
     * Marks phase 6, clears the section's iteration count and flushes pending story states with
     * endStory(null). It then walks frames from first through prevSibling. One cache is shared by
     * every edge, so each subdocument decides once whether later edges apply runs.
     */
    public void reflowDocument() throws Exception {
        BlockBox frame;
        LayoutPhase.mark(this, 6);
        StoryTracker context = this.getTableState();
        NodeBuilder section = context.owner.getSectionLayout();
        if (section.iterations > 0) {
            section.iterations = 0;
        }
        context.endStory(null);
        context = this.getTableState();
        HashMap<NodeBuilder, Boolean> cache = new HashMap<NodeBuilder, Boolean>();
        DocumentContext4 docContext = new DocumentContext4(context.owner.document2);
        frame = context.owner.getSectionLayout().first;
        while (frame != null) {
            Layer.applyToOwner(frame.startEdge, cache, docContext);
            Layer.applyToOwner(frame.endEdge, cache, docContext);
            // After a frame's edges are applied, the tracker ends the story at the frame that
            // comes next in this walk.
            context.endStory((BlockBox)frame.prevSibling);
            frame = (BlockBox)frame.prevSibling;
        }
        LayoutPhase.mark(this, 7);
    }
    /**
     * The cache maps a subdocument to true when applyRuns found nothing there. Example: the first
     * edge of subdocument X finds no fields, so X is stored as true and later edges of X are
     * skipped. If fields were found, X is stored as false and later edges run again. When no
     * subdocument is found, the null key is never looked up, so applyRuns runs on every such edge.
     */
    public static void applyToOwner(LayoutPart2 captureBox, Map<NodeBuilder, Boolean> cache, DocumentContext4 docContext) throws Exception {
        LayoutSubdocument descendant;
        boolean isEmpty;
        ColumnLayoutNode column;
        if (captureBox == null) {
            return;
        }
        column = (ColumnLayoutNode)captureBox.getChildBox().owner;
        // The parent's depth limit is the depth from which findInChain searches up from the
        // column.
        int start = captureBox.getParent().getDepthLimit();
        boolean found = false;
        isEmpty = false;
        descendant = StoryTypeRegistry.findInChain(column, start, false);
        if (descendant != null && cache.containsKey(descendant)) {
            found = true;
            isEmpty = cache.get(descendant);
        }
        if (!found) {
            cache.put(descendant, !Layer.applyRuns(captureBox.getParent(), docContext));
        } else if (!isEmpty) {
            Layer.applyRuns(captureBox.getParent(), docContext);
        }
    }
    /**
     * Lays out again what edits marked dirty (a field update): the pending story states are flushed
     * and the section layout runs to its end, as the first step of reflowDocument does.
     */
    public void flushLayout() throws Exception {
        this.getTableState().endStory(null);
    }

    /** Brings the layout up to date before node links are read (flushLayout). */
    public void refresh() throws Exception {
        flushLayout();
    }

    /** The format numbers given out for spans made outside the span factory (TextBlock2's bullets). */
    public int formatCount;

    /** The next format number of this layer, as LayoutBuilder.newFormat numbers its formats. */
    public int getChildCount() {
        // Returns the current count and then increments it: the first call gives 0, the next 1.
        return formatCount++;
    }

    /** The whole tree is clean again: the queued names and nodes are dropped. */
    public void clearDirtyFlags() {
        // Only the pending sets are emptied; caches and maps are kept.
        this.pendingNames.clear();
        this.pendingNodes.clear();
    }
    @Override
    public void clearDirtyAncestors() {
        // Drops primaryRuns before the base class runs; secondaryRuns and the section flags are
        // kept.
        this.primaryRuns = null;
        super.clearDirtyAncestors();
    }
    /**
     * cellTexts must already exist, as populateCellNames creates it first. Texts are appended in
     * call order and duplicates are kept.
     */
    public void addCellText(Paragraph props, String text) {
        ArrayList<String> list = FieldOps2.getOrNull(this.cellTexts, props);
        if (list == null) {
            list = new ArrayList<String>();
            ByteUtil.putNew(this.cellTexts, props, list);
        }
        list.add(text);
    }
    /**
     * Runs at most once: cellTexts is the done marker and is set before the pass. If the pass
     * throws, the map stays as filled so far and later calls return at once.
     */
    public void populateCellNames() throws Exception {
        if (this.cellTexts != null) {
            return;
        }
        this.cellTexts = new HashMap<Paragraph, ArrayList<String>>();
        Document document = this.document2;
        boolean measureEnabled = this.getSettings().getTextMeasure().isEnabled();
        NullNode options = new NullNode();
        // The pass's options are enabled exactly when text measuring is disabled.
        options.enabled = !measureEnabled;
        LineBreakPass run = new LineBreakPass(document, options);
        PatternFormatVisitor.process(document);
        run.visitSections();
        ArrayList<DataSource> runs = run.pendingEntries;
        ArrayList<DataSource> cellsToEvaluate = new ArrayList<DataSource>();
        for (DataSource shape : runs) {
            String name = shape.getName();
            Paragraph textProps = shape.getStyle();
            // Entries missing a name or a style are skipped. Every other entry records its name
            // under its style, and it is also queued for the cell search when enabled or when
            // boolean text property 130 is set.
            if (name == null || textProps == null) continue;
            boolean hasText = ListUtil.getBooleanProperty(textProps.textProps, 130);
            if (shape.isEnabled() || hasText) {
                cellsToEvaluate.add(shape);
            }
            this.addCellText(textProps, name);
        }
        if (cellsToEvaluate.size() == 0) {
            return;
        }
        // One cursor serves all queued entries, so each search continues from where the last one
        // matched rather than from the queue's start.
        LinkedCursor structureIterator = new LinkedCursor(this.getSectionLayout().getWorkQueue());
        structureIterator.clearCurrent();
        for (DataSource shape : cellsToEvaluate) {
            Paragraph textProps = shape.getStyle();
            Span foundCellMark = null;
            boolean passedCellMark = false;
            while (structureIterator.moveNext()) {
                Span currentRec = (Span)structureIterator.skipDeleted();
                if (!BitMasks.isMarked(currentRec.getTypeCode())) continue;
                int typeCode = currentRec.getTypeCode();
                // A record passes only when it is marked and at least one of bits 32, 64 or 128 of
                // its type code is set. Example: a marked code with 0x40 passes, while a marked
                // code with none of those bits is skipped.
                if (BitMasks.isMarked(typeCode) && (typeCode & 224) == 0) continue;
                BreakRun cr = (BreakRun)currentRec;
                // Props are compared by reference. From the matching record on, the first record
                // that is not no-wrap, possibly the match itself, takes the style's property 1280
                // as a break position and the entry's name.
                if (cr.props == textProps) {
                    foundCellMark = currentRec;
                    passedCellMark = true;
                }
                if (passedCellMark && !cr.isNoWrap()) {
                    cr.getLayoutState();
                    cr.getLayoutState().breakPositions.add((Integer)textProps.getPropValue(1280));
                    this.addCellText(cr.props, shape.getName());
                    break;
                }
            }
            // When no record matched, the cursor has reached the end, and nothing remains for
            // later entries.
            if (foundCellMark == null) continue;
            // resume the next search from the matched cell mark
            structureIterator.seek(foundCellMark);
        }
    }
    /**
     * Both maps are replaced on every call; the two section flags are not reset.
     */
    public void collectLayoutRuns() {
        NodeBuilder runsList;
        this.primaryRuns = new HashMap<LayoutPart2, ArrayList<TextLayoutMetrics>>();
        this.secondaryRuns = new HashMap<LayoutPart2, ArrayList<TextLayoutMetrics>>();
        // autoCreate is false here so an absent cell layout is not created just to be found empty.
        runsList = this.getLayoutComponent(4, false);
        if (runsList == null || runsList.getWorkQueue().isEmpty()) {
            return;
        }
        Story trs = (ChartDocumentPart)((FixedWidthField)this.getLayoutComponent(4, true)).firstNode;
        while (trs != null) {
            LayoutPart2 originBox;
            TextLayoutMetrics line = (TextLayoutMetrics)trs.getFirst();
            BlockBox paragraphBox = (BlockBox)line.getParentBlock();
            SpanComment spanAccessor = ((ChartDocumentPart)trs).getChartRoot();
            LayoutPart2 tableCellBoxParent = spanAccessor.spanTable.startValue;
            // Since && binds before ||, a line is skipped only when it has no parent block, its
            // accessor is deep-cloneable, and the depth limit is 1 or 5.
            if (paragraphBox != null || !spanAccessor.deepCloneable || spanAccessor.getLayoutState().getParent().getDepthLimit() != 1 && spanAccessor.getLayoutState().getParent().getDepthLimit() != 5) {
                // The walk starts at the table cell's child box when there is one, otherwise at
                // the paragraph box, and moves back through prevSibling. The paragraph box goes to
                // primaryRuns and every other box to secondaryRuns. The walk stops after the
                // paragraph box or at null.
                originBox = tableCellBoxParent != null ? tableCellBoxParent.getChildBox() : paragraphBox;
                while (originBox != null) {
                    HashMap<LayoutPart2, ArrayList<TextLayoutMetrics>> runsList2 = originBox == paragraphBox ? this.primaryRuns : this.secondaryRuns;
                    ArrayList<TextLayoutMetrics> list = FieldOps2.getOrNull(runsList2, originBox);
                    if (list == null) {
                        list = new ArrayList<TextLayoutMetrics>();
                        ByteUtil.putNew(runsList2, originBox, list);
                    }
                    list.add(line);
                    if (originBox == paragraphBox) break;
                    originBox = (BlockBox)originBox.prevSibling;
                }
                // Once set, either flag stays true for the life of the layer.
                if (!this.hasQueuedSections && spanAccessor.deepCloneable) {
                    this.hasQueuedSections = true;
                }
                if (!this.hasUnqueuedSections && !spanAccessor.deepCloneable) {
                    this.hasUnqueuedSections = true;
                }
            }
            trs = (Story)trs.next;
        }
    }
    /**
     * Origins at indexes 2 and 5 are never created here; the method returns silently for them. A
     * new origin gets a paragraph ending in a character node that carries gapMark. An existing
     * origin with no children gets a plain paragraph without the mark.
     */
    public void addStoryRange(Document document, StoryTracker table, int lastCharIndex, int storyType, char gapMark) throws Exception {
        LayoutBuilder2 singleStoryRun;
        TextFrameFilter getOrigin = FieldOps2.getOrNull(document.docState.byIndex, lastCharIndex);
        if (getOrigin == null) {
            if (lastCharIndex == 2 || lastCharIndex == 5) {
                return;
            }
            getOrigin = new TextFrameFilter(document, lastCharIndex);
            Layer.initSection(document, getOrigin);
            CharacterNode tailEndMark = new CharacterNode(document, gapMark, new ChartDefaults2());
            Paragraph cachedParagraph = (Paragraph)getOrigin.lastChild;
            cachedParagraph.insertChild(tailEndMark, cachedParagraph.lastChild, true);
        }
        if (!getOrigin.hasChildren()) {
            Layer.initSection(document, getOrigin);
        }
        StoryTypeTable cache = this.getBorderCache();
        // story types start at 12
        int index = storyType - 12;
        // Example: storyType 14 gives index 2. It is valid only when the table has more than two
        // entries, and its NodeFrame is created on first use. An out-of-range type throws only
        // after any origin creation above.
        if (index >= 0 && index < cache.entries.length) {
            if (cache.entries[index] == null) {
                cache.entries[index] = new NodeFrame(this, storyType);
            }
            // The builder shares this layer's settings, layout buffer and line cache, so
            // everything it registers lands in the layer's caches.
            singleStoryRun = new LayoutBuilder2(getOrigin, this.getSettings(), this.getLayoutBuffer(), this.getLineCache());
            singleStoryRun.wrapType = storyType;
        } else {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: storyType");
        }
        // Each step of the builder is handed to the tracker until advance returns false.
        while (singleStoryRun.advance()) {
            table.dispatch(singleStoryRun.currentState, singleStoryRun.currentElement);
        }
    }
}
