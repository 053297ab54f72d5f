package app.layout;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import app.codec2.DisposableList;
import app.codec2.GlyphList;
import app.codec2.FieldOps2;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AbstractDocumentBuilder implements ImportTarget, HasValueMapper {
    public boolean enabled;
    public boolean dirty;
    public SheetCell defaultListDefinition;
    public boolean finished;
    /** xml:space="preserve" on the document root: text keeps its spaces everywhere. */
    public boolean preserveSpace;
    public StyleState styleState;
    public String firstStyleName;
    public String secondStyleName;
    public boolean useAlternateList;
    public ArrayList<Integer> listIds = new ArrayList<>();
    public ArrayList<TableElement> tableElements = new ArrayList<>();
    public HashMap<String, ShapeBounds4> crossReferences = new HashMap<>();
    public LayoutSettings2 buffer = new LayoutSettings2();
    /** Paragraph properties read ahead (TableRowReader), with the run properties in tagBuffer; ParagraphReader gives both to the next paragraph. */
    public ParaProps lpr = new ParaProps();
    public ParagraphProps paragraphProps = new ParagraphProps();
    public ChartDefaults2 tagBuffer = new ChartDefaults2();
    public DisposableList<Paragraph> paragraphs = new DisposableList<>(0);
    /** The customXml range revision in effect, stored on the tags read while it is set; null for none. */
    public PropertyValue headerSpec;
    /** The commentsExtended entries by the paragraph id of the comment they belong to. */
    public DisposableList<CommentEntry> commentLinks = new DisposableList<>(0);
    public ArrayList<Node2> pendingNodes = new ArrayList<>();
    /** Nodes staged for the next paragraph (ElementHandler6, XmlBlockHandler), and the held-back containers. */
    public ArrayList<Node2> secondaryNodes = new ArrayList<>();
    public ArrayList<Node2> extraNodes = new ArrayList<>();
    public ArrayList<ShapeNode> alternateElements = new ArrayList<>();
    public ArrayList<ShapeNode> elements = new ArrayList<>();
    public HashMap<String, ShapeNode> elementsByName = new HashMap<>();
    public ArrayList<ShapeNode> namedElements = new ArrayList<>();
    public DisposableList<ShapeNode> elementsById = new DisposableList<>(0);
    public HashMap<Integer, GlyphList<ShapeNode>> elementGroups = new HashMap<>();
    public HashMap<Integer, DrawingShape> shapes = new HashMap<>();
    public HashMap<Object, Integer> valueMap = new HashMap<>();
    public HashMap<Integer, String> namesById = new HashMap<>();
    public HashMap<Integer, SheetCell> listDefinitions = new HashMap<>();
    public HashMap<DigestKey, byte[]> byteCache = new HashMap<>();
    public HashMap<String, DefaultProperties2> lastFont = new HashMap<>();
    public LayoutSettings2 secondaryBuffer = new LayoutSettings2();
    public Document2 canvas;
    public ParentNode currentNode;
    public NodeTracker markupTracker;
    public FormatState2 context;
    public ParseState parseState;
    public ElementHandler2 elementHandler;
    public SectPrReader sectionReader;
    public NodeRegistry nodeRegistry;

    public AbstractDocumentBuilder(Document2 canvas, FormatState2 formatState2, int sourceId, ParseState parseState, ElementHandler2 elementHandler, SectPrReader sectionReader) {
        this.canvas = canvas;
        this.currentNode = canvas;
        this.markupTracker = new NodeTracker(formatState2.font, sourceId);
        this.context = formatState2;
        this.parseState = parseState;
        this.elementHandler = elementHandler;
        this.sectionReader = sectionReader;
        this.nodeRegistry = new NodeRegistry(formatState2.font, sourceId);
    }

    public static void reindex(ArrayList<ShapeNode> arrayList) {
        if (arrayList.size() == 0) {
            return;
        }
        ElementSorter.sort(arrayList);
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).setOrder(i);
        }
    }

    public static void writeRunProperties(Font font, String text, int tabPosition, int indent) {
        font.setCharset(0);
        font.setNameChecked(text);
        TabStopList2 tabStops = new TabStopList2();
        tabStops.insertTabStop(new DrawingOptions(tabPosition * 20, 6, 0));
        font.getParagraphFormat().setAttribute(1140, tabStops);
        font.getParagraphFormat().setAttribute(1160, indent);
        font.getParagraphFormat().setHeadingLevel(-720);
    }

    public final void insertNode(Node2 p) {
        if (this.currentNode.canAcceptChild(p)) {
            ParentNode k = this.currentNode;
            insertAfter(k, p, k.lastChild, true);
            if (p.getPositionCategory() != 6) {
                this.markupTracker.assignPending(p);
                getInsertionState().pendingNode = p;
            }
            return;
        }
        boolean inserted = false;
        CountHolder anchored = p instanceof CountHolder ? (CountHolder) p : null;
        if (anchored != null && anchored.getCount() == 1 && this.markupTracker.pendingList.size() == 0) {
            Node2 last = this.currentNode.lastChild;
            if (last != null) {
                NodeTracker tracker = this.markupTracker;
                Node2 openNode = null;
                if (tracker.backStack.size() != 0) {
                    IndexedItem peek = tracker.backStack.peek();
                    openNode = tracker.altParents.get(peek);
                }
                if (last == openNode) {
                    IndexedItem cell = null;
                    if (tracker.backStack.size() > 0) {
                        cell = tracker.backStack.peek();
                    }
                    ParentNode container = findContainer(cell);
                    if (container != null) {
                        container.insertChild(p, container.lastChild, true);
                        anchored.setCount(2);
                        inserted = true;
                    }
                }
            }
        }
        // Nodes that cannot be placed yet are queued until the next flush.
        if (!inserted) {
            ByteUtil.add(this.pendingNodes, p);
        }
    }

    /** closeNode under the names the section and row readers use. */
    public final void closeElements(int i) {
        closeNode(i);
    }

    public final void endNode(int i) {
        closeNode(i);
    }

    public final void closeNode(int i) {
        if (this.currentNode.getNodeType() != i) {
            throw new IllegalStateException(StringUtils2.format("End of node is out of sync. Expected {0} but got {1}.",
                    Integer.valueOf(i), Integer.valueOf(this.currentNode.getNodeType())));
        }
        if (this.currentNode.getNodeType() == 3) {
            flushPending();
        }
        this.currentNode = this.currentNode.getParentNode();
    }

    @Override
    @Deprecated
    public Document2 getCanvas() {
        return this.canvas;
    }

    public final Document2 getDocument2() {
        return getCanvas();
    }

    @Override
    public final DefaultProperties2 getFontFace(String str) {
        if (str.startsWith("#")) {
            str = str.substring(1);
        }
        if (StringUtil.hasText(str) && this.lastFont.containsKey(str)) {
            return this.lastFont.get(str);
        }
        return null;
    }

    @Override
    public final void putEntry(String str, ShapeNode element) {
        this.elementsByName.put(str, element);
        ByteUtil.add(this.namedElements, element);
    }

    @Override
    public final ShapeNode getEntry(String str) {
        return FieldOps2.getOrNull(this.elementsByName, str);
    }

    @Override
    public final void setDirty(boolean z) {
        this.dirty = z;
    }

    @Override
    @Deprecated
    public final void removeEntry(ShapeNode element) {
        if (this.useAlternateList) {
            ByteUtil.add(this.alternateElements, element);
            return;
        }
        ByteUtil.add(this.elements, element);
    }

    @Override
    @Deprecated
    public final int mapValue(Object obj, int defaultValue) {
        return FieldOps2.getOrDefault(this.valueMap, obj, defaultValue).intValue();
    }

    /** A style reference by id, as its registered number, or the given default style number. */
    public final int resolveStyle(String styleId, int defaultStyle) {
        return mapValue(styleId, defaultStyle);
    }

    public final int resolveValue(String styleId, int defaultStyle) {
        return mapValue(styleId, defaultStyle);
    }

    @Override
    public final boolean isReadOnly() {
        return this.dirty;
    }

    public final void registerItem(ShapeNode element) {
        if (element == null) {
            return;
        }
        if (element.container.getShapeKind() != 8) {
            return;
        }
        DrawingShape shape = (DrawingShape) element;
        if (shape.getBounds() != null && element.pendingRight == 0) {
            HashMap<Integer, DrawingShape> hashMap = this.shapes;
            hashMap.put(hashMap.size(), shape);
        }
        int pendingLeft = element.pendingLeft;
        if (pendingLeft > 0) {
            this.elementsById.set(pendingLeft, element, false);
        }
        int pendingRight = element.pendingRight;
        if (pendingRight > 0) {
            if (!this.elementGroups.containsKey(pendingRight)) {
                this.elementGroups.put(element.pendingRight, new GlyphList<>());
            }
            FieldOps2.getOrNull(this.elementGroups, element.pendingRight).put(element.lastCode, element);
        }
    }

    @Override
    public final void storeResource(String str, DefaultProperties2 properties) {
        if (StringUtil.hasText(str)) {
            this.lastFont.put(str, properties);
        }
    }

    public final void pushNode(ParentNode k) throws Exception {
        flushPending();
        ParentNode previous = this.currentNode;
        this.currentNode = k;
        this.elementHandler.process(this);
        flushPending();
        this.currentNode = previous;
    }

    public final void runInNode(ParentNode k) throws Exception {
        pushNode(k);
    }

    public final void register(ParentNode k) throws Exception {
        pushNode(k);
    }

    public final void insertAfterNode(ParentNode k) {
        this.currentNode.appendChildUnchecked(k);
        this.currentNode = k;
    }

    public final void finish(boolean z) throws Exception {
        this.sectionReader.parseSectionProperties(this, this.buffer);
        if (z) {
            this.finished = true;
        }
    }

    public final void writeText(String str) {
        logMessage(16777216, 14, str);
    }

    public final ParentNode findContainer(IndexedItem item) {
        ArrayList<Node2> nodes = this.markupTracker.commonAncestors(item);
        for (int i = nodes.size() - 1; i >= 0; i--) {
            if (nodes.get(i).isComposite()) {
                ParentNode k = (ParentNode) nodes.get(i);
                while (k != null && k.getNodeType() != 8) {
                    k = k.lastContainerChild();
                }
                return k;
            }
        }
        return null;
    }

    public final void insertAfterCurrent(Node2 p) {
        ParentNode current = this.currentNode;
        insertAfter(current, p, current.lastChild, true);
    }

    public final void applyPageNumbers() {
        if (StringUtil.hasText(this.firstStyleName)) {
            int index = mapValue(this.firstStyleName, -1);
            if (index >= 0) {
                getCanvas().environment.clickAndTypeStyle = index;
            }
        }
        if (StringUtil.hasText(this.secondStyleName)) {
            int index = mapValue(this.secondStyleName, -1);
            if (index >= 0) {
                getCanvas().environment.defaultTableStyle = index;
            }
        }
    }

    public final void resolveHyperlinks() {
        for (Map.Entry<String, ShapeBounds4> entry : this.crossReferences.entrySet()) {
            String key = entry.getKey();
            ShapeNode source = FieldOps2.getOrNull(this.elementsByName, key.substring(1));
            if (source != null) {
                ShapeBounds4 value = entry.getValue();
                ShapeNode start = FieldOps2.getOrNull(this.elementsByName, value.startId.substring(1));
                if (start != null) {
                    value.startShapeId = start.getStyleIndex();
                }
                ShapeNode end = FieldOps2.getOrNull(this.elementsByName, value.endId.substring(1));
                if (end != null) {
                    value.endShapeId = end.getStyleIndex();
                }
                source.attributes.setAttribute(4156, entry.getValue());
            }
        }
    }

    public final void linkTargets() {
        ShapeNode target;
        HashMap hashMap = new HashMap();
        Iterator<ShapeNode> iterator = this.namedElements.iterator();
        while (iterator.hasNext()) {
            ShapeNode next = iterator.next();
            String str = (String) next.attributes.getAttribute(142);
            if (StringUtil.hasText(str) && !StringUtils2.areEqual(next.getName(), str) && (target = FieldOps2.getOrNull(this.elementsByName, str)) != null && !hashMap.containsKey(target.getStyleIndex())) {
                Integer styleId = target.getStyleIndex();
                next.attributes.setAttribute(138, styleId);
                if (next.getStyleIndex() != target.getStyleIndex()) {
                    Integer targetId = target.getStyleIndex();
                    if (!hashMap.containsKey(targetId)) {
                        ByteUtil.put(hashMap, targetId, Boolean.FALSE);
                    }
                }
            }
        }
    }

    public final void ensureListStyles() {
        for (int i = 0; i < this.listIds.size(); i++) {
            int intValue = this.listIds.get(i).intValue();
            if (getCanvas().renderer.findEntry(intValue) == null) {
                FormatSnapshot instance = new FormatSnapshot(getCanvas(), intValue);
                if (this.defaultListDefinition == null) {
                    int nextId = getCanvas().renderer.nextFrameId();
                    this.defaultListDefinition = new SheetCell(getCanvas(), nextId, 2, nextId);
                    ListTable table = getCanvas().renderer;
                    SheetCell definition = this.defaultListDefinition;
                    ByteUtil.add(table.frames, definition);
                    writeRunProperties(this.defaultListDefinition.cells.get(0), "\u0000.", 36, 720);
                    writeRunProperties(this.defaultListDefinition.cells.get(1), "\u0001.", 72, 1440);
                    writeRunProperties(this.defaultListDefinition.cells.get(2), "\u0002.", 108, 2160);
                    writeRunProperties(this.defaultListDefinition.cells.get(3), "\u0003.", 144, 2880);
                    writeRunProperties(this.defaultListDefinition.cells.get(4), "\u0004.", 180, 3600);
                    writeRunProperties(this.defaultListDefinition.cells.get(5), "\u0005.", 216, 4320);
                    writeRunProperties(this.defaultListDefinition.cells.get(6), "\u0006.", 252, 5040);
                    writeRunProperties(this.defaultListDefinition.cells.get(7), "\u0007.", 288, 5760);
                    writeRunProperties(this.defaultListDefinition.cells.get(8), "\b.", 324, 6480);
                } else {
                    for (int level = 0; level < 9; level++) {
                        ContextState listLevel = new ContextState(instance.owner, level);
                        listLevel.italic = true;
                        ByteUtil.add(instance.entries.items, listLevel);
                    }
                }
                instance.flags = this.defaultListDefinition.position;
                getCanvas().renderer.registerEntry(instance);
            }
        }
    }

    public final void startNewSection() {
        closeNode(3);
        closeNode(2);
        Section section = new Section(getCanvas());
        this.currentNode.appendChildUnchecked(section);
        this.currentNode = section;
        HeaderNode body = new HeaderNode(getCanvas());
        this.currentNode.appendChildUnchecked(body);
        this.currentNode = body;
    }

    public final void flushMarkup() {
        NodeTracker tracker = this.markupTracker;
        while (tracker.backStack.size() > 0) {
            IndexedItem pop = tracker.backStack.pop();
            ArrayList<Node2> nodes = tracker.commonAncestors(pop);
            if (nodes != null) {
                ParentNode k = nodes.get(0).getParentNode();
                if (k.getNodeType() == 5 && pop.getKind() == 2 || k.getNodeType() == 6 && pop.getKind() == 3
                        || k.getNodeType() == 7 && pop.getKind() == 4) {
                    nodes.clear();
                    nodes.add(k);
                    k = k.getParentNode();
                } else if (k.getNodeType() == 7 && pop.getKind() == 3) {
                    nodes.clear();
                    ContentNode2 section = (ContentNode2) k;
                    nodes.add(section.getSection());
                    k = section.getSection().getParentNode();
                } else if (k.getNodeType() == 6 && pop.getKind() == 2) {
                    nodes.clear();
                    DocumentElement container = (DocumentElement) k;
                    nodes.add(container.getContainer());
                    k = container.getContainer().getParentNode();
                }
                Node2 p = FieldOps2.getOrNull(tracker.altParents, pop);
                if ((p.getNodeType() == 8 && ((Paragraph) p).isWithoutContentFrame()) ? false : k.canAcceptChild((Node2) pop)) {
                    ParentNode markup = (ParentNode) pop;
                    Node2 first = nodes.get(0);
                    first.getParentNode().insertChild(markup, first, false);
                    for (Node2 node : nodes) {
                        markup.appendChild(node);
                    }
                    continue;
                }
                Visitor3 callback = tracker.owner;
                if (callback != null) {
                    callback.visit(new TabStopInfo(1, tracker.level, "Node is unable to accept markup, markup ignored."));
                }
                continue;
            }
            Visitor3 callback = tracker.owner;
            if (callback != null) {
                callback.visit(new TabStopInfo(1, tracker.level, "Unable to get common parent range, markup ignored."));
            }
        }
    }

    public final void flushPending() {
        if (this.pendingNodes.size() == 0) {
            return;
        }
        Paragraph paragraph;
        if (this.currentNode.getNodeType() == 8) {
            paragraph = (Paragraph) this.currentNode;
        } else {
            paragraph = (Paragraph) this.currentNode.getAncestor(8);
        }
        if (paragraph == null) {
            paragraph = new Paragraph(getCanvas());
            ParentNode parent = this.currentNode;
            parent.insertChild(paragraph, parent.lastChild, true);
        }
        Iterator<Node2> iterator = this.pendingNodes.iterator();
        while (iterator.hasNext()) {
            Node2 next = iterator.next();
            CountHolder anchored = next instanceof CountHolder ? (CountHolder) next : null;
            if (anchored != null && this.markupTracker.pendingList.size() > 0) {
                anchored.setCount(2);
            }
            paragraph.appendChildUnchecked(next);
        }
        this.pendingNodes.clear();
    }

    public final byte[] internBytes(byte[] bArr) {
        DigestKey key = new DigestKey(bArr);
        byte[] cached = FieldOps2.getOrNull(this.byteCache, key);
        if (cached == null) {
            ByteUtil.put(this.byteCache, key, bArr);
            return bArr;
        }
        return cached;
    }

    public final void warning(int code, int category, String str) {
        logMessage(code, category, str);
    }

    public final void logMessage(int code, int category, String str) {
        Visitor3 callback = this.context.font;
        if (callback != null) {
            Calculations.dispatchTabStopEntry(code, category, str, callback);
        }
    }

    public final void insertAfter(ParentNode k, Node2 p, Node2 reference, boolean z) {
        if (z) {
            if (reference == k.lastChild) {
                k.appendChildUnchecked(p);
            } else {
                k.insertChild(p, reference, true);
            }
        } else {
            k.insertChild(p, reference, false);
        }
        Hub mutable = p instanceof Hub ? (Hub) p : null;
        if (mutable != null) {
            ChartDefaults2 data = mutable.getRoot();
            this.nodeRegistry.register(data, p);
        }
    }

    public final void addSectionPart(Section section, AlignedCell part) {
        if (section.getHeadersFooters().getByType(part.getType()) == null) {
            insertAfter(section, part, section.getHeader(), false);
            return;
        }
        AlignedCell existing = section.getHeadersFooters().getByType(part.getType());
        existing.insertChild(new Paragraph(existing.getDocument()), existing.firstChild, false);
        // Moves the children of the new part in front of the existing part's content.
        while (part.hasChildren()) {
            existing.insertChild(part.lastChild, existing.firstChild, false);
        }
    }

    /** The reader of the part being read. */
    public abstract AttributeReader getReader();

    /**
     * The current element is custom XML: an element outside the namespaces the WordML reader
     * supports (its checkSupported is false). Only the 2003 WordML readers ask this.
     */
    public final boolean isInList() {
        return !getReader().checkSupported();
    }

    /** The readers' name for an OOXML package source, where r:id values name relationships (a 2003 XML source gives false). */
    public final boolean isInTable() {
        return this instanceof ElementSink && ((ElementSink) this).isOpenXml();
    }

    /** The target a relationship id names (the name itself for a source without relationships). */
    public final String getRelationshipTarget(String id) {
        return resolveName(id);
    }

    /** The current reader, under the names the property and control handlers use. */
    public final AttributeReader getModel() {
        return getReader();
    }

    public final AttributeReader tokens() {
        return getReader();
    }

    public final AttributeReader getAttributeReader() {
        return getReader();
    }

    public final AttributeReader openReader() {
        return getReader();
    }

    public Document2 getDocument() {
        return canvas;
    }

    public abstract boolean supportsFields();

    public abstract boolean supportsShapes();

    public abstract boolean supportsComments();

    public abstract boolean supportsNotes();

    public abstract boolean isAtRoot();

    @Override
    @Deprecated
    public abstract InsertionState getInsertionState();

    @Override
    @Deprecated
    public abstract String resolveName(String name);

    public abstract Comment getComment(int index);

    @Override
    @Deprecated
    public abstract void complete() throws Exception;

    public abstract BookmarkNote newPageMetrics(int noteType, int index);

    public FormatState2 getContext() {
        return context;
    }

    /** Whether table fix-ups (skipping the content of horizontally merged continuation cells) run; the builder's enabled flag. */
    public final boolean isTableFixupEnabled() {
        return this.enabled;
    }

    public ParseState getParseState() {
        return parseState;
    }
}
