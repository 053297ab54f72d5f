/*
 * Builds the document node tree while an RTF reader feeds it text, nodes and group events. It
 * keeps a stack of open containers (document, section, header node, table, row, cell, paragraph,
 * shape), and the top of that stack receives each new child. ensureContainer opens whatever
 * paragraph, cell and nested tables the reader's list tracker calls for before a node is placed.
 * closeContainer, closeCell, finishRow and closeTable unwind the stack and resolve paragraph, row
 * and cell properties as each container ends. Nodes and runs that cannot be placed yet wait in
 * pendingNodes and pendingRuns until pushContainer or popContainer finds a paragraph or other run
 * container, and field start and separator marks wait on fieldStack until addRunElement assembles
 * the field at its end mark.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FontUtils;
import app.codec2.GlyphList;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.ReverseStack;
import app.codec2.StringUtils2;
import app.codec2.FontHelper;
import java.util.ArrayList;

public final class RtfParser {
    /**
     * One static property set shared by every parser; newRootRun, pushTextField and the separator
     * made in addRunElement all give their field marks this same object.
     */
    public static ChartDefaults2 sink = new ChartDefaults2();
    /**
     * Charset ids filled by the static block. appendText keeps a missing font for East Asian text
     * when the font record's index is one of these, and switches to a fallback family only
     * otherwise.
     */
    public static ArrayList<Integer> altCharsetIds;
    /**
     * CR and LF, used both by TextProbe to detect line breaks and by appendText to split text into
     * one span per line.
     */
    public static char[] crlfChars;
    /**
     * Holds the four font names that isKnownFont accepts; appendText uses that test to choose
     * between its two fallback families.
     */
    public static final NameTable fontNameTable;
    /**
     * Set by handleParagraphEnd and finishRtf, and cleared by appendText and beginFootnote. While
     * true, closeContainer does not call ensureContainer(null), so closing does not open a fresh
     * paragraph just to close it.
     */
    public boolean suppressed;
    /**
     * Copy of the last row properties that resolveRow took from the tracker. resolveRow falls back
     * to it when a level has no properties, and endParagraph copies its cell list when reopening a
     * table.
     */
    public ParagraphProps lastRun;
    public ArrayList<Comment> pendingFields = new ArrayList<>();
    /**
     * The open containers, with the top as currentContainer. The constructor seeds it with the
     * document so the stack is not empty at the start of a read.
     */
    public ReverseStack<ParentNode> containerStack = new ReverseStack<>();
    /**
     * Field start marks (type 22) and separator marks (type 23). They are pushed as they arrive
     * and popped by addRunElement when the field's end is reached, separator first because it sits
     * above its start.
     */
    public ReverseStack<SizedElement> fieldStack = new ReverseStack<>();
    /**
     * Nodes that found no paragraph to join. flushPendingNodes appends them, in arrival order, to
     * the current paragraph or to the container's last paragraph child.
     */
    public ArrayList<Node2> pendingNodes = new ArrayList<>();
    /**
     * Text spans held back, either a lone space outside a run container or any text arriving while
     * the row is full. pushContainer appends them to the next run container, and finishRow
     * discards whatever is left.
     */
    public ArrayList<TextSpan2> pendingRuns = new ArrayList<>();
    public GlyphList<IndexedSeries> tableStates = new GlyphList<>();
    public RtfReaderState context;
    public int position;
    /** One counter numbers the revision range starts and ends of a read, so references can point to each. */
    public int nextOrdinal;

    static {
        // The four ids are boxed into an ArrayList so that altCharsetIds.contains can match the
        // boxed index returned by findIndex.
        int[] charsets = {80, 128, 134, 136};
        ArrayList<Integer> list = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            list.add(Integer.valueOf(charsets[i]));
        }
        altCharsetIds = list;
        crlfChars = new char[]{'\r', '\n'};
        fontNameTable = new NameTable("Times New Roman", "Cambria", "Century", "Courier");
    }

    /** The settings of the document being read (the document's own settings object). */
    public DocumentSettings documentSettings;

    /**
     * Takes the reader state and its document's settings, then pushes the document as the bottom
     * container so every later currentContainer call has a top to peek.
     */
    public RtfParser(RtfReaderState context) {
        this.context = context;
        this.documentSettings = context.document.environment;
        pushContainer(context.document);
        position = 0;
    }

    /**
     * Does not copy the row's value. When the row defines rowKey and the cell lacks cellKey, the
     * cell gets a fresh explicit LineAttributes; for example, a row with 4050 set and a cell
     * without 3110 leaves that cell with a new explicit entry at 3110. A cell that already has
     * cellKey is left as it is.
     */
    public static void copyProperty(ParagraphProps rowProps, StyleProperties3 cellProps, int cellKey, int rowKey) {
        if (!cellProps.containsKey(cellKey) && rowProps.containsKey(rowKey)) {
            cellProps.put2(cellKey, LineAttributes.createExplicit());
        }
    }

    /**
     * Works in two passes over the rows: the first finds the smallest key-5102 value, and the
     * second subtracts it from each row. Example: rows with 300 and 500 give a minimum of 300. The
     * second row's difference is 200; with a left indent of 0 it gets a left indent of 200 and a
     * right indent lowered by 200. The first row's difference of 0 leaves its indents untouched.
     * Key 5102 is removed from every row afterwards.
     */
    public static void shiftCellIndices(TableElement table) {
        ParagraphList2 rows = table.getRows();
        if (rows == null) {
            // A table without a row list ends the call with a NullPointerException.
            throw null;
        }
        ElementIterator iterator = new ElementIterator<>(rows);
        int minIndent = Integer.MAX_VALUE;
        while (iterator.hasNext()) {
            // The value at key 5102 must be set on every row, since it is unboxed here and again
            // in the second pass.
            int indent = (Integer) ((DocumentElement) iterator.next()).properties.getValue(5102);
            if (indent < minIndent) {
                minIndent = indent;
            }
        }
        ParagraphList2 rowsAgain = table.getRows();
        if (rowsAgain == null) {
            throw null;
        }
        ElementIterator rowIterator = new ElementIterator<>(rowsAgain);
        while (rowIterator.hasNext()) {
            ParagraphProps props = ((DocumentElement) rowIterator.next()).properties;
            int indent = ((Integer) props.getValue(5102)).intValue() - minIndent;
            // A zero difference, or one already equal to the left indent, changes nothing; the
            // right indent moves by the same delta so the row keeps its total width.
            if (indent != 0 && indent != props.getLeftIndent()) {
                int delta = indent - props.getLeftIndent();
                props.setLeftIndent(indent);
                props.setRightIndent(props.getRightIndent() - delta);
            }
            props.removeKey(5102);
        }
    }

    /**
     * Only the four indices of the names in fontNameTable count. Any other index, such as the one
     * returned for a name outside the table, gives false.
     */
    public static boolean isKnownFont(String name) {
        int index = fontNameTable.indexOf(name);
        return index == 0 || index == 1 || index == 2 || index == 3;
    }

    /**
     * Types 8, 27 and 33 are the containers that may take text runs directly. pushContainer
     * flushes pendingRuns into them, and addPendingNode appends into them without queuing.
     */
    public final boolean isRunContainer() {
        return currentContainer().getNodeType() == 8 || currentContainer().getNodeType() == 27
                || currentContainer().getNodeType() == 33;
    }

    /**
     * Closes the current cell (type 7). If that leaves a row on top, the level's cell-property
     * list grows by one entry whenever the row has more cells than the list has entries, and the
     * row's properties are then resolved.
     */
    public final void closeSectionGroup() {
        if (currentContainer().getNodeType() == 7) {
            popContainer();
            if (currentContainer().getNodeType() == 6) {
                ItemList14 cellList = context.listTracker.currentLevel.head.getCellList();
                // Only one entry is added per call. Example: list [A, B] and a row of 3 cells.
                // Appending a new C gives [A, B, C], and the shift makes it [A, copy of A, copy of
                // B], so the first entry is duplicated and the appended C is overwritten.
                if (cellList != null && cellList.getCount() < ((DocumentElement) currentContainer()).getCount()) {
                    StyleProperties3 added = new StyleProperties3();
                    ByteUtil.append(cellList.items, added);
                    // shift every entry one slot to the right
                    for (int i = cellList.getCount() - 1; i > 0; i--) {
                        StyleProperties3 previous = (StyleProperties3) cellList.itemAt(i - 1).copy();
                        cellList.items.set(i, previous);
                    }
                }
                resolveRow((DocumentElement) currentContainer());
            }
        }
    }

    /**
     * The innermost group state of the reader. Its root run properties and metadata feed the text,
     * shapes and paragraphs made here.
     */
    public final RtfParseState currentState() {
        return context.contextTracker.peekContext();
    }

    /**
     * Places the paragraph as the first content of a new cell. With a table it reopens that table
     * as the container and sets the tracker's target depth to one past its current depth. Without
     * one it starts a list at the reader's depth and opens the nested tables that level needs.
     * Either way ensureCellContainer then opens a row and cell if needed, and the paragraph is
     * appended and pushed.
     */
    public final void endParagraph(TableElement table, Paragraph paragraph) {
        if (table != null) {
            pushContainer(table);
            ListTracker tracker = this.context.listTracker;
            int depth = tracker.getDepth() + 1;
            // The target depth is only ever set to a positive value.
            if (depth > 0) {
                tracker.depth = depth;
            }
            this.context.listTracker.reset();
            // A reopened table whose level has no cell list gets one, so isRowEnd and finishRow
            // have entries to match cells against.
            if (this.context.listTracker.currentLevel.head.getCellList() == null && table.getRows().getCount() != 0) {
                ParagraphProps last = this.lastRun;
                if (last != null && last.getCellList() != null) {
                    this.context.listTracker.currentLevel.head.put2(5100, (ItemList14) this.lastRun.getCellList().copy());
                } else {
                    ItemList14 cellList = new ItemList14();
                    this.context.listTracker.currentLevel.head.put2(5100, cellList);
                    // With no earlier row properties, one empty cell property set is made per cell
                    // of the table's last row; a last row of 3 cells gives 3 empty entries.
                    for (int i = 0; i < table.getLastRow().getCells().getCount(); i++) {
                        StyleProperties3 cellProps = new StyleProperties3();
                        ByteUtil.append(cellList.items, cellProps);
                    }
                }
            }
        } else {
            RtfReaderState state = this.context;
            state.listTracker.startList(state.contextTracker.getDepth());
            closeUntilParagraph();
        }
        ensureCellContainer();
        currentContainer().appendChild(paragraph);
        pushContainer(paragraph);
    }

    /**
     * Returns null on an empty field stack instead of peeking.
     */
    public final SizedElement peekField() {
        fieldStack.size();
        if (fieldStack.size() > 0) {
            return fieldStack.peek();
        }
        return null;
    }

    /**
     * Pending nodes are flushed before the pop, so they land in the container being closed, or its
     * last paragraph, rather than in its parent.
     */
    public final void popContainer() {
        flushPendingNodes();
        containerStack.pop();
    }

    /**
     * A shape that already has a parent is left untouched, including its run properties. Outside a
     * type-17 container the shape goes through insertNode, which opens a paragraph first. Inside
     * one it is appended and pushed directly, so it becomes the container for its own text.
     */
    public final void addShape(ShapeNode shape) {
        if (shape.getParentNode() != null) {
            return;
        }
        if (currentContainer().getNodeType() != 17) {
            insertNode(shape);
        } else {
            currentContainer().appendChild(shape);
            pushContainer(shape);
        }
        // The shape keeps its own copy of the current run properties, and attribute 944 is always
        // set to false.
        shape.setRoot((ChartDefaults2) currentState().getRoot().copy());
        Boolean value = Boolean.FALSE;
        shape.attributes.set(944, value);
    }

    /**
     * Used before a new paragraph outside tables. It clears the suppressed flag, opens a section
     * when the document itself is the container, and inside a section opens a header node to hold
     * the paragraph.
     */
    public final void beginFootnote() {
        suppressed = false;
        startPropsBlock();
        if (currentContainer().getNodeType() == 2) {
            HeaderNode node = new HeaderNode(context.document);
            currentContainer().appendChild(node);
            pushContainer(node);
        }
    }

    /**
     * The first symbol node decides which paragraph or cell is opened; nodes[0] through nodes[4]
     * are then appended in order to the same container without further checks.
     */
    public final void insertSymbols(int code, String text) {
        ChartDefaults2 runProps = currentState().getRoot();
        Node2[] nodes = NodeUtil.createSymbols(context.document, (ChartDefaults2) runProps.copy(), code, text);
        int i = 0;
        ensureContainer(nodes[0]);
        for (; i < 5; i++) {
            Node2 node = nodes[i];
            currentContainer().appendChild(node);
        }
    }

    /**
     * True only when a field mark of that type is on top. It is false on an empty stack, and a
     * mark of that type lower down does not count.
     */
    public final boolean isFieldType(int type) {
        if (fieldStack.size() == 0) {
            return false;
        }
        return fieldStack.peek().getNodeType() == type;
    }

    /**
     * Looks up the row properties stored for the reader's current depth in the level's cache,
     * falling back to the level's head when the depth is absent. Example: depth 2 is missing, the
     * head has no entries and the previous row left lastRun, so the row repeats the previous row's
     * properties and lastRun is kept. Non-empty properties replace lastRun instead.
     */
    public final ParagraphProps resolveRow(DocumentElement row) {
        RtfReaderState state = this.context;
        ListTracker tracker = state.listTracker;
        int index = state.contextTracker.getDepth();
        Cache listContext = tracker.currentLevel;
        GlyphList cache = listContext.entries;
        Object fallback = listContext.head;
        int slot = cache.indexOf(index);
        // The copy keeps later edits to the row from changing the tracker's cached entry.
        ParagraphProps props = (ParagraphProps) ((ParagraphProps) (slot >= 0 ? cache.values[slot] : fallback)).copy();
        ParagraphProps last;
        if (props.getCount() == 0 && (last = this.lastRun) != null) {
            props = (ParagraphProps) last.copy();
        } else {
            this.lastRun = (ParagraphProps) props.copy();
        }
        PropertyMapper.normalizeProperties(props);
        row.properties = props;
        return props;
    }

    /** Ends a shape's text story: its last paragraph and open tables close, leaving the shape as the container. */
    public final void endShapeText() {
        closeContainer();
        // closeTable returns true each time it pops a table, so the loop unwinds nested tables
        // until none is on top.
        while (closeTable()) {
        }
    }

    /** The legacy drawing object's name for endShapeText. */
    public final void endTextFrame() {
        endShapeText();
    }

    /**
     * Peeks rather than pops; callers rely on the stack never being emptied below the document.
     */
    public final ParentNode currentContainer() {
        return containerStack.peek();
    }

    /** Closes a shape the object reader opened as the current container (a shape not open is left). */
    public final void removeShape() {
        if (currentContainer() instanceof ShapeNode) {
            popContainer();
        }
    }

    /**
     * Pushes the document again and then a new marker registered under the id in docState, so
     * content read next goes into that marker until it is popped.
     */
    public final void addBreak(int id) {
        pushContainer(context.document);
        TextFrameFilter marker = new TextFrameFilter(context.document, id);
        context.document.docState.putAt(id, marker);
        pushContainer(marker);
    }

    public final void appendText(String text) throws Exception {
        // A paragraph mark arriving directly inside a table closes that table before anything else.
        if (StringUtils2.equalsNullSafe(text, ControlChars2.carriageReturnChar) && currentContainer().getNodeType() == 5) {
            closeTable();
        }
        String value;
        // IndexEntryWriter sets inTable while the text of an XE field is read.
        if (context.inTable) {
            // Outside XE text, escaped colons ("\:") become plain colons; inside it
            // IndexEntryWriter keeps the escapes in its own form.
            value = IndexEntryWriter.escapeColons(text);
        } else {
            value = text.replace("\\:", ":");
        }
        if (context.quoteEnabled) {
            // When quoting is on, each double quote is backslash-escaped, so "a"b" becomes a\"b.
            value = value.replace("\"", "\\\"");
        }
        if (context.cloneableStyle == null) {
            // A reader state without a cloneable style ends the call with a NullPointerException
            // before anything is inserted.
            throw null;
        }
        ChartDefaults2 runProps = currentState().getRoot();
        TextProbe probe = new TextProbe(value);
        boolean hasSpecial = probe.hasSpecial;
        // The font is switched only for East Asian text whose run names a font (key 235) that is
        // missing from the document and is not a theme font, and then only when that font record's
        // index is outside altCharsetIds.
        if (hasSpecial) {
            StyleCollection2 fonts = context.document.attributes;
            boolean useFallback = false;
            if (runProps.hasKey(235)) {
                FontReference font = runProps.getFontReference();
                if (!FontReference.isAvailable(fonts, font) && !font.isThemeFont()) {
                    FileRecord info = fonts.find(((FontReference) runProps.getValue(235)).getName());
                    useFallback = !altCharsetIds.contains(info.findIndex());
                }
            }
            if (useFallback) {
                // If either the primary or the secondary font name is one of the four known names,
                // the second literal family is set, otherwise the first; a primary name of
                // "Cambria" therefore picks the second.
                runProps.setFontFamily(!isKnownFont(runProps.getPrimaryFontName())
                        && !isKnownFont(runProps.getSecondaryFontName()) ? "MS Gothic" : "MS Mincho");
            }
        }
        if (runProps.containsKey(880)) {
            IntPair4 range = (IntPair4) runProps.getOwnValue(880);
            // A fit-text pair whose width is -1 takes width and id from the pair on the immediately
            // preceding text span, if that span has one.
            if (range.first == -1 && currentContainer().lastChild != null && currentContainer().lastChild.getNodeType() == 21) {
                TextSpan2 previous = (TextSpan2) currentContainer().lastChild;
                if (previous.properties.containsKey(880)) {
                    IntPair4 previousRange = (IntPair4) previous.properties.getOwnValue(880);
                    range.second = previousRange.second;
                    range.first = previousRange.first;
                }
            }
        }
        // While the current row is full, text cannot open a new cell, so the span waits in
        // pendingRuns and the suppressed flag is not cleared.
        if (!isRowEnd()) {
            this.suppressed = false;
            if (probe.hasLineBreak) {
                // Each piece between CR or LF characters becomes its own span, with closeContainer
                // between pieces. Text "a\rb" therefore ends one paragraph after "a" and puts "b"
                // in the next.
                String[] lines = StringUtils2.splitOnChars(value, crlfChars);
                for (int i = 0; i < lines.length; i++) {
                    insertNode(new TextSpan2(context.document, lines[i], runProps));
                    if (i < lines.length - 1) {
                        closeContainer();
                    }
                }
                return;
            }
            // A lone space outside a run container does not open a paragraph; it waits until a
            // paragraph or other run container is pushed.
            if (" ".equals(value) && !isRunContainer()) {
                ByteUtil.append(pendingRuns, new TextSpan2(context.document, value, runProps));
            } else {
                insertNode(new TextSpan2(context.document, value, runProps));
            }
            return;
        }
        ByteUtil.append(pendingRuns, new TextSpan2(context.document, value, runProps));
    }

    /**
     * The order matters: the new container is on top first, so pending nodes can join it if it is
     * a paragraph, and pending runs are appended in arrival order only when it can take runs.
     */
    public final void pushContainer(ParentNode container) {
        containerStack.push(container);
        flushPendingNodes();
        if (pendingRuns.size() != 0 && isRunContainer()) {
            for (TextSpan2 run : pendingRuns) {
                currentContainer().appendChild(run);
            }
            pendingRuns.clear();
        }
    }

    /**
     * Finishes a field when its end arrives and returns the end mark. Directly in a row (type 6)
     * no field is built and only a fresh end mark is returned. A given end is moved to the current
     * position only when a separator is on top; otherwise it stays where it is and its parent is
     * used for any separator inserted below.
     */
    public final ReversedSymbol addRunElement(ReversedSymbol end) throws Exception {
        if (currentContainer().getNodeType() == 6) {
            return newRootRun();
        }
        ReversedSymbol result;
        if (end == null) {
            result = newRootRun();
        } else {
            result = end;
        }
        ParentNode parent = currentContainer();
        if (end == null) {
            insertNode(result);
        } else if (isFieldType(23)) {
            end.remove();
            insertNode(end);
        } else {
            parent = end.getParentNode();
        }
        // The separator is popped before the start because it was pushed later; a start without a
        // separator is still taken.
        FieldInstruction2 field = new FieldInstruction2();
        field.state.endNode = result;
        if (isFieldType(23)) {
            field.state.separatorNode = (ContentNode) fieldStack.pop();
        }
        if (isFieldType(22)) {
            field.state.startNode = (TextLine) fieldStack.pop();
        }
        Node2 firstChild = field.getStart().getNextSiblingOfType(21);
        TextSpan2 firstRun = firstChild instanceof TextSpan2 ? (TextSpan2) firstChild : null;
        // The first text span after the start lends copies of its properties to the start, the end
        // and any separator, so all the marks share that run's formatting.
        if (firstRun != null) {
            field.getStart().properties = (ChartDefaults2) firstRun.properties.copy();
            field.getEnd().properties = (ChartDefaults2) firstRun.properties.copy();
            ContentNode separator = field.getSeparator();
            if (separator != null) {
                separator.properties = (ChartDefaults2) firstRun.properties.copy();
            }
        }
        field.state.setPosition(field.state.measureText());
        // Field kinds of 2 must have a separator, and one is inserted right before the end. For
        // the other kinds any separator is dropped together with every node up to the end, and its
        // reference is cleared.
        boolean needsSeparator = NameLookup2.kindOf(field.getStart().level) == 2;
        if (needsSeparator && field.getSeparator() == null) {
            parent.insertChild(field.state.separatorNode = new ContentNode(this.context.document, RtfParser.sink, field.getStart().level),
                    field.getEnd(), false);
        } else if (!needsSeparator) {
            ContentNode separator = field.getSeparator();
            if (separator != null) {
                RangeRemover.removeNodesBetween(separator, field.getEnd());
                field.state.separatorNode = null;
            }
        }
        // The end's reversed flag records whether the field ended up with a separator.
        field.getEnd().reversed = field.getSeparator() != null;
        TextLine start = field.getStart();
        // A SYMBOL field (level 57) is unwrapped only when a text span follows its start; without
        // one it keeps its marks and skips finishFieldRange.
        if (start.level == 57) {
            Node2 symbolChild = start.getNextSiblingOfType(21);
            TextSpan2 symbolRun = symbolChild instanceof TextSpan2 ? (TextSpan2) symbolChild : null;
            if (symbolRun != null) {
                field.getStart().getChild(21);
                // The symbol run replaces the field's result.
                ContentNode resultStart = field.getSeparator();
                // The nodes after the separator are cleared only when the separator and the end
                // share a parent.
                if (resultStart != null && resultStart.getParentNode() == field.getEnd().getParentNode()) {
                    RangeRemover.removeNodesBetween(resultStart.nextSibling, field.getEnd());
                }
                SymbolField symbol = (SymbolField) FieldFactory.create(field.getStart(), field.getSeparator(), field.getEnd());
                // A character code that does not parse gives Integer.MIN_VALUE and becomes 0, so a
                // SYMBOL field with no usable code still yields one character.
                int charCode = NumberFormats.parseIntOrMin(symbol.getCharCode());
                if (charCode == Integer.MIN_VALUE) {
                    charCode = 0;
                }
                String fontName = symbol.getFontName();
                Double.isNaN(NumberFormats.parseDoubleOrNaN(symbol.getCodeEvaluator().getSwitchValue("\\s", false)));
                // Only a non-empty font name switch changes the span's font kind and name;
                // otherwise the span keeps the formatting copied from itself.
                if (app.codec2.StringUtil.isNotEmpty(fontName)) {
                    symbolRun.properties.setFontKind(ChartDefaults2.getDefaultFontKind());
                    symbolRun.properties.setFontName(fontName);
                }
                // The symbol is kept in the 0xF0xx block, as symbol fonts (the field's default Symbol font) hold it.
                symbolRun.setText(Character.toString(FontHelper.toPrivateUse((char) charCode)));
                unwrapSymbol(field, symbolRun);
            }
        } else {
            // Other fields keep their marks; the nodes after the separator, or null when there is
            // none, are passed as the field's result.
            field.state.syncFlags();
            Node2 resultList = null;
            ContentNode separator = field.getSeparator();
            if (separator != null) {
                resultList = separator.nextSibling;
            }
            NodeUtil.finishFieldRange(field, resultList, this.context.cloneableStyle);
        }
        return result;
    }

    /**
     * A SYMBOL field gives way to its symbol run: the field's marks and its other nodes between
     * the start and the end go, and the run stays as plain text.
     */
    private static void unwrapSymbol(FieldInstruction2 field, Node2 symbolRun) {
        Node2 end = field.getEnd();
        Node2 node = field.getStart();
        while (node != null) {
            // The next sibling is read before remove detaches the node.
            Node2 next = node.nextSibling;
            if (node != symbolRun) {
                node.remove();
            }
            // The walk stops after the end mark has been handled; it also stops at the parent's
            // last child if the end is never reached.
            if (node == end) {
                break;
            }
            node = next;
        }
    }

    public final void handleParagraphEnd(boolean suppressed) throws Exception {
        // Directly inside a header or footer (type 4), an unsuppressed paragraph end goes in as a
        // paragraph mark (CR), which opens the story's paragraph and ends it.
        if (currentContainer().getNodeType() == 4 && !suppressed) {
            appendText(ControlChars2.carriageReturnChar);
            return;
        }
        // The flag stays set for the closeContainer calls below, so a suppressed end does not open
        // an empty paragraph just to close it.
        this.suppressed = suppressed;
        if (currentContainer().getNodeType() == 7) {
            closeSectionGroup();
        }
        if (currentContainer().getNodeType() == 6) {
            finishRow();
        }
        // Outside a list and outside a table only the paragraph closes. Otherwise every open table
        // container is unwound.
        if (!context.listTracker.isInList() && currentContainer().getNodeType() != 5) {
            closeContainer();
        } else {
            closeContainers();
        }
        // A header node (type 3) is closed as well, so a following section end sees the section on
        // top.
        if (currentContainer().getNodeType() == 3) {
            popContainer();
        }
        if (currentContainer().getNodeType() == 2) {
            Section section = (Section) currentContainer();
            // The section keeps a copy of the current section properties, taken at its end, not at
            // its start.
            section.store = (LayoutSettings2) currentState().getSectionProperties().copy();
            // The first section takes only the start value (key 2200) from the document's section
            // defaults, and only when the defaults define it.
            if (section.isRoot()) {
                LayoutSettings2 defaults = new LayoutSettings2();
                defaults.setBase(context.layoutSettings, -1);
                if (defaults.containsOwnKey(2200)) {
                    section.store.setPageNumberStart(defaults.getColumnHeight());
                }
            }
            popContainer();
        }
    }

    /**
     * The run gets the built-in "Footnote Reference" or "Endnote Reference" style, found by name,
     * unless key 210 already equals 1. Key 210 must be present, since its value is unboxed.
     */
    public final void setNoteReference(ChartDefaults2 runProps, boolean isEndnote) {
        String label = isEndnote ? "Endnote Reference" : "Footnote Reference";
        if (((Integer) runProps.getValue(210)).intValue() != 1) {
            runProps.setStyleId(context.document.eventDispatcher.getByName(label, true).styleId);
        }
    }

    /**
     * Appends directly only to a run container that accepts the node, flushing earlier pending
     * nodes first so order is kept; everything else waits in pendingNodes.
     */
    public final void addPendingNode(Node2 node) {
        if (currentContainer().canAcceptChild(node)) {
            int type = currentContainer().getNodeType();
            if (type == 8 || type == 33 || type == 27) {
                flushPendingNodes();
                currentContainer().appendChild(node);
                return;
            }
        }
        ByteUtil.append(pendingNodes, node);
    }

    /**
     * Makes the top of the stack fit for the node. A null node, a node the container rejects, or a
     * marker on top always ends with a new paragraph pushed. A node the container accepts gets a
     * new paragraph only when the tracker's depth is still below its target, and then inside the
     * missing tables and cell.
     */
    public final void ensureContainer(Node2 node) {
        RtfReaderState state = this.context;
        state.listTracker.closeLevel(state.contextTracker.getDepth());
        if (currentContainer().getNodeType() == 5) {
            // A table on top first closes the levels whose rows have ended, so the node is not
            // placed between rows.
            closeTablesUntilChange();
        }
        if (node != null && currentContainer().canAcceptChild(node) && !(currentContainer() instanceof Marker)) {
            ListTracker tracker = this.context.listTracker;
            if (tracker.getDepth() < tracker.depth) {
                closeContainer();
                closeUntilParagraph();
                ensureCellContainer();
                Paragraph paragraph = new Paragraph(this.context.document);
                currentContainer().appendChild(paragraph);
                pushContainer(paragraph);
                return;
            }
        } else {
            // Outside a list, a row gets a cell and a table is fully unwound; inside a list,
            // nested tables and a cell are opened instead of a section body.
            if (!this.context.listTracker.isInList()) {
                if (currentContainer().getNodeType() == 6) {
                    ensureCellContainer();
                } else if (currentContainer().getNodeType() == 5) {
                    closeContainers();
                }
            }
            if (this.context.listTracker.isInList()) {
                closeUntilParagraph();
                ensureCellContainer();
            } else {
                beginFootnote();
            }
            Paragraph paragraph = new Paragraph(this.context.document);
            currentContainer().appendChild(paragraph);
            pushContainer(paragraph);
        }
    }

    /** The handlers' name for insertNode. */
    public final void addNodeToContainer(Node2 node) {
        insertNode(node);
    }

    /**
     * A composite node becomes the new container, so the content that follows goes inside it; a
     * leaf is simply appended.
     */
    public final void insertNode(Node2 node) {
        ensureContainer(node);
        if (node.isComposite()) {
            ParentNode container = (ParentNode) node;
            currentContainer().appendChild(container);
            pushContainer(container);
            return;
        }
        currentContainer().appendChild(node);
    }

    /**
     * Pending nodes join the current paragraph, or the container's last significant child when
     * that child is a paragraph. With neither they stay queued for a later push or pop.
     */
    public final void flushPendingNodes() {
        if (pendingNodes.size() == 0) {
            return;
        }
        Paragraph paragraph;
        if (currentContainer().getNodeType() == 8) {
            paragraph = (Paragraph) currentContainer();
        } else {
            Node2 last = currentContainer().lastSignificantChild();
            paragraph = last instanceof Paragraph ? (Paragraph) last : null;
        }
        if (paragraph != null) {
            for (Node2 node : pendingNodes) {
                paragraph.appendChild(node);
            }
            pendingNodes.clear();
        }
    }

    /**
     * Does nothing inside a cell. From a row it adds a cell. From elsewhere it first adds a row,
     * opening nested tables unless a table is already on top. Rows and cells start with null
     * properties, which resolveRow and finishRow fill in later.
     */
    public final void ensureCellContainer() {
        if (currentContainer().getNodeType() != 7) {
            if (currentContainer().getNodeType() != 6) {
                if (currentContainer().getNodeType() != 5) {
                    closeUntilParagraph();
                }
                DocumentElement row = new DocumentElement(context.document, (ParagraphProps) null);
                currentContainer().appendChild(row);
                pushContainer(row);
            }
            ContentNode2 cell = new ContentNode2(context.document, (StyleProperties3) null);
            currentContainer().appendChild(cell);
            pushContainer(cell);
        }
    }

    /**
     * Unwinds while the top is a table or lies inside one: a paragraph closes, a cell closes, a
     * row finishes and a table closes. Any other container type there throws an
     * IllegalStateException naming the type.
     */
    public final void closeContainers() {
        while (currentContainer().getAncestor(5) != null || currentContainer().getNodeType() == 5) {
            int type = currentContainer().getNodeType();
            if (type != 5) {
                if (type != 6) {
                    if (type != 7) {
                        if (type != 8) {
                            throw new IllegalStateException(StringUtils2.format("Unexpected container type: {0}",
                                    Integer.valueOf(currentContainer().getNodeType())));
                        }
                        closeContainer();
                        continue;
                    }
                    closeCell();
                    continue;
                }
                finishRow();
                continue;
            }
            closeTable();
        }
    }

    /**
     * While the tracker's depth is below its target, each pass opens a body or cell and one new
     * table. The level's head properties become lastRun when they are non-empty, and the level is
     * reset for the new table.
     */
    public final void closeUntilParagraph() {
        while (true) {
            ListTracker tracker = context.listTracker;
            if (!(tracker.getDepth() < tracker.depth)) {
                return;
            }
            if (currentContainer().getNodeType() != 6 && currentContainer().getNodeType() != 5) {
                beginFootnote();
            } else {
                ensureCellContainer();
            }
            TableElement table = new TableElement(context.document);
            currentContainer().appendChild(table);
            pushContainer(table);
            if (context.listTracker.currentLevel.head.getCount() > 0) {
                lastRun = context.listTracker.currentLevel.head;
            }
            context.listTracker.reset();
        }
    }

    /**
     * False outside a row; only a row's child count is compared with the level's cell list.
     */
    public final boolean isRowEnd() {
        if (currentContainer().getNodeType() != 6) {
            return false;
        }
        // A nested row gets its cell properties (\nesttableprops) only after its cells, so it is never full here.
        if (context.listTracker.isMultiLevel()) {
            return false;
        }
        ParentNode row = (DocumentElement) currentContainer();
        // The row counts as full only when its child count equals the cell-property count.
        return context.listTracker.currentLevel.head.getCellList() != null
                && row.getChildNodes().getCount() == context.listTracker.currentLevel.head.getCellList().getCount();
    }

    /**
     * Only directly under the document (type 1); the new section starts with a copy of the current
     * section properties.
     */
    public final void startPropsBlock() {
        if (currentContainer().getNodeType() == 1) {
            Section section = new Section(context.document,
                    (LayoutSettings2) currentState().getSectionProperties().copy());
            currentContainer().appendChild(section);
            pushContainer(section);
        }
    }

    /**
     * Moves the paragraph on top into a new cell. If a table comes right before it, the paragraph
     * joins that table's next row. Otherwise endParagraph opens new tables for the list level. The
     * paragraph must be the current container, since it is cast without a check.
     */
    public final void endBlock() {
        Paragraph paragraph = (Paragraph) currentContainer();
        Node2 previous = paragraph.getPreviousSibling();
        TableElement table;
        if (previous != null && previous.getNodeType() == 5) {
            table = (TableElement) previous;
        } else {
            table = null;
        }
        // The old next sibling is read before remove detaches the paragraph; it bounds the nodes
        // moved later.
        Node2 oldNext = paragraph.nextSibling;
        paragraph.remove();
        popContainer();
        endParagraph(table, paragraph);
        if (table != null) {
            // Nodes between the table and the paragraph's old place follow it into the cell.
            paragraph.getParentNode().moveChildrenAfter(previous.nextSibling, oldNext, paragraph);
        }
    }

    /**
     * Ends a cell from whatever container is open. A paragraph outside a list is moved into a cell
     * by endBlock. A header node gets a new paragraph, placed in its last table when its last
     * significant child is one. The cell itself is closed last by closeSectionGroup.
     */
    public final void closeCell() {
        if (currentContainer().getNodeType() == 5) {
            closeTablesUntilChange();
        }
        if (currentContainer().getNodeType() == 8 && !context.listTracker.isInList()) {
            endBlock();
        }
        if (currentContainer().getNodeType() == 3 && !context.listTracker.isInList()) {
            ParentNode body = (HeaderNode) currentContainer();
            endParagraph(body.getLastSignificantChild() != null && body.getLastSignificantChild().getNodeType() == 5
                    ? (TableElement) body.lastSignificantChild() : null, new Paragraph(context.document));
        }
        closeContainer();
        closeSectionGroup();
    }

    /**
     * Completes the row on top, or the row around the current cell. It trims extra cells, assigns
     * properties from the level's cell list or from the previous row, attaches revisions, joins a
     * vertically merged first row to the preceding table, applies the table style and pops the
     * row.
     */
    public final void finishRow() {
        int type = currentContainer().getNodeType();
        // From inside a cell with a defined cell list, cells beyond the list are emptied and
        // removed, then containers are popped until the row is on top.
        if (type != 5 && context.listTracker.currentLevel.head.getCellList() != null) {
            ParentNode container = currentContainer();
            ContentNode2 cell = container instanceof ContentNode2 ? (ContentNode2) container : null;
            if (cell != null) {
                DocumentElement row = cell.getSection();
                if (row.getCells().getCount() > context.listTracker.currentLevel.head.getCellList().getCount()) {
                    int lastKept = context.listTracker.currentLevel.head.getCellList().getCount() - 1;
                    int count = row.getCells().getCount();
                    // drop the cells beyond the defined cell properties
                    while (--count > lastKept) {
                        ContentNode2 extra = row.getCells().getItem(count);
                        extra.clearChildren();
                        extra.remove();
                    }
                }
                while (currentContainer().getNodeType() != 6) {
                    popContainer();
                }
            }
        }
        if (currentContainer().getNodeType() != 6) {
            return;
        }
        DocumentElement row = (DocumentElement) currentContainer();
        ItemList14 resolvedCells = resolveRow(row).getCellList();
        boolean hasMergedCell = false;
        if (resolvedCells != null) {
            ItemList14 rowCells = row.properties.getCellList();
            ContentNode2 cell = row.getPrimaryContent();
            int index = 0;
            // Pairs cells with entries by position and stops at whichever runs out first; row
            // border keys 4050, 4060, 4080 and 4070 mark cell keys 3110, 3120, 3140 and 3130.
            for (; cell != null && index < rowCells.getCount(); cell = (ContentNode2) cell.getNextSibling(), index++) {
                ParagraphProps rowProps = row.properties;
                StyleProperties3 cellProps = rowCells.itemAt(index);
                if (cellProps != null) {
                    copyProperty(rowProps, cellProps, 3110, 4050);
                    copyProperty(rowProps, cellProps, 3120, 4060);
                    copyProperty(rowProps, cellProps, 3140, 4080);
                    copyProperty(rowProps, cellProps, 3130, 4070);
                }
                cell.properties = rowCells.itemAt(index);
                // A fixed-layout table (autofit, key 4240, off) gives a cell without a width its padding and borders.
                if (!cell.getSection().getContainer().isHeaderRow()) {
                    StyleProperties3 props = cell.properties;
                    if (props != null && props.getWidth() <= 0 && !props.hasSpacingRule()) {
                        PreferredWidth rotation = (PreferredWidth) props.getOwnValue(3020);
                        if (rotation == null || !rotation.isAbsolute() || !rotation.hasValue()) {
                            int leftPadding = props.getLeftPadding();
                            int padding = FontUtils.toTwentieths(props.getRightPadding() + leftPadding);
                            double leftBorder = props.getLeftBorder().getLineWidth();
                            // The width is the padding converted by toTwentieths, plus 20, plus
                            // the left and right border widths converted the same way; it is set
                            // only when the width is not positive, no spacing rule applies and the
                            // preferred width (3020) is not an absolute value.
                            props.setWidth(padding + 20 + FontUtils.toTwentieths(props.getRightBorder().getLineWidth() + leftBorder));
                        }
                    }
                }
            }
            // A cell left over once the entries are used up is removed together with all cells
            // after it.
            if (cell != null) {
                RangeRemover.removeNodesBetween(cell, null);
            }
        } else {
            ItemCollection cells = row.getCells();
            DocumentElement previousRow = (DocumentElement) row.getPreviousSibling();
            // Without a cell list, a row with as many cells as the previous row copies that row's
            // cell properties, skipping null ones; otherwise every cell gets empty properties.
            if (previousRow != null && previousRow.getCells().getCount() == cells.getCount()) {
                previousRow.getCells().getCount();
                cells.getCount();
                for (int i = 0; i < cells.getCount(); i++) {
                    StyleProperties3 previousProps = previousRow.getCells().getItem(i).properties;
                    if (previousProps != null) {
                        cells.getItem(i).properties = (StyleProperties3) previousProps.copy();
                    }
                }
            } else {
                ItemCollection rowCells = row.getCells();
                if (rowCells == null) {
                    throw null;
                }
                ElementIterator iterator = new ElementIterator<>(rowCells);
                while (iterator.hasNext()) {
                    ((ContentNode2) iterator.next()).properties = new StyleProperties3();
                }
            }
        }
        ParagraphProps rowProps = row.properties;
        NumberHolder holder = (NumberHolder) currentState().getAttributes().getOwnValue(12);
        // A value at key 12 in the current attributes gives the row a new holder with first value
        // 1 and the same author and date.
        if (holder != null) {
            rowProps.put2(12, new NumberHolder(1, holder.author, holder.date));
        }
        if (row.properties.hasRevision()) {
            Revision revision = row.properties.getRevision();
            ItemList14 revisedCells = ((ParagraphProps) revision.revisionProps).getCellList();
            // Revised properties without a cell list drop the row's revision (key 10010).
            // Otherwise each cell gets a revision built from the revised entry at its position. A
            // count mismatch throws only after the cells have already been given their revisions.
            if (revisedCells == null) {
                row.properties.removeKey(10010);
            } else {
                ContentNode2 cell = row.getPrimaryContent();
                int index = 0;
                for (; cell != null; cell = (ContentNode2) cell.getNextSibling()) {
                    StyleProperties3 cellProps = revisedCells.itemAt(index);
                    Revision cellRevision = new Revision(cellProps, revision.author, revision.date);
                    cell.properties.put2(10010, cellRevision);
                    index++;
                }
                if (index != revisedCells.getCount()) {
                    throw new IllegalStateException("Number of cells does not match the number of cells properties.");
                }
            }
        }
        // The cells now hold their properties, so the row drops its cell-property list (5100).
        row.properties.notifyParent();
        if (currentContainer().getNodeType() == 6) {
            DocumentElement currentRow = (DocumentElement) currentContainer();
            TableElement table = currentRow.getContainer();
            ItemCollection cells = currentRow.getCells();
            if (cells == null) {
                throw null;
            }
            ElementIterator iterator = new ElementIterator<>(cells);
            while (iterator.hasNext()) {
                StyleProperties3 cellProps = ((ContentNode2) iterator.next()).properties;
                if (cellProps != null && cellProps.getVerticalMerge() == 2) {
                    hasMergedCell = true;
                    break;
                }
            }
            // a vertically merged first row continues the preceding table
            if (hasMergedCell && table.getFirstRow() == currentRow) {
                Node2 previous = table.getPreviousSibling();
                if (previous != null && previous.getNodeType() == 5) {
                    TableElement previousTable = (TableElement) previous;
                    // The stack ends as before, with a table and the row on top, but the table is
                    // now the previous one and the row's own table has been removed.
                    previousTable.moveChildrenAfter(previousTable.nextSibling, table, previousTable.lastChild);
                    currentRow.remove();
                    popContainer();
                    table.remove();
                    popContainer();
                    pushContainer(previousTable);
                    currentContainer().appendChild(currentRow);
                    pushContainer(currentRow);
                }
            }
        }
        int styleIndex = row.properties.getStyleIndex();
        Style style = context.document.eventDispatcher.findById(styleIndex, true);
        StyleNode tableStyle = style instanceof StyleNode ? (StyleNode) style : null;
        // Only a style of the table kind found by the row's style index is merged into the row
        // properties.
        if (tableStyle != null) {
            row.properties.mergeFrom(tableStyle.primaryAttrs, 4005);
        }
        // A row naming a table style (4005) that is missing or not a table style drops key 11.
        row.fixStyleId();
        RtfParseState host = context.contextTracker.getCurrentState();
        // The row takes the paragraph group (\ipgp, key 1585) of the enclosing group as its div id (5015).
        if (host != null && host.getMetadata() != null && host.getMetadata().getTableDepth() != 0) {
            row.properties.put2(5015, host.getMetadata().getTableDepth());
        }
        // Runs held back while the row was full are dropped here.
        popContainer();
        pendingRuns.clear();
    }

    /**
     * Closes a paragraph and a cell if open, finishes the row and returns true only when a table
     * was popped, in which case one tracker level is popped as well.
     */
    public final boolean closeTable() {
        if (currentContainer().getNodeType() == 8) {
            closeContainer();
        }
        if (currentContainer().getNodeType() == 7) {
            popContainer();
        }
        finishRow();
        boolean closed;
        if (currentContainer().getNodeType() == 5) {
            popContainer();
            context.listTracker.popLevel();
            closed = true;
        } else {
            closed = false;
        }
        return closed;
    }

    public final void closeTablesUntilChange() {
        // Tables close only once a row of this level has ended (\row or \nestrow set flag).
        if (context.listTracker.currentLevel.flag) {
            boolean closed = true;
            while (true) {
                ListTracker tracker = context.listTracker;
                // The loop stops once the depth no longer exceeds the target or a closeTable call
                // finds no table to close.
                if (!(tracker.getDepth() > tracker.depth) || !closed) {
                    return;
                }
                closed = closeTable();
            }
        }
    }

    /**
     * suppressed is set while closing so the final close does not open an empty paragraph; it is
     * cleared again after the last tracker level is popped.
     */
    public final void finishRtf() {
        suppressed = true;
        if (!context.listTracker.isInList() && currentContainer().getNodeType() != 5) {
            closeContainer();
        } else {
            closeContainers();
        }
        context.listTracker.popLevel();
        suppressed = false;
    }

    /**
     * The end mark shares the static property set until addRunElement gives it a copy of the first
     * run's properties.
     */
    public final ReversedSymbol newRootRun() {
        return new ReversedSymbol(context.document, sink, 0, false);
    }

    /**
     * The start mark goes into the tree where text would go, then onto fieldStack so addRunElement
     * can pair it with its end.
     */
    public final TextLine pushTextField() {
        TextLine start = new TextLine(context.document, sink, 0);
        insertNode(start);
        fieldStack.push(start);
        return start;
    }

    public final void closeContainer() {
        // Empty type-27 containers are closed first, so they never become the target of the
        // paragraph end.
        while (currentContainer().getNodeType() == 27 && NodeUtil.isEmptyContainer(currentContainer())) {
            popContainer();
        }
        // When not suppressed and no paragraph is open, ensureContainer(null) opens one, so the
        // paragraph end always has a paragraph to finish.
        if (currentContainer().getNodeType() != 8 && !suppressed) {
            ensureContainer(null);
        }
        if (currentContainer().getNodeType() == 8) {
            Paragraph paragraph = (Paragraph) currentContainer();
            ParentNode ancestor = paragraph.getAncestor(6);
            DocumentElement row = ancestor instanceof DocumentElement ? (DocumentElement) ancestor : null;
            RtfParseState state = currentState();
            boolean inRow = row != null;
            PropertyMapper.normalizeOne(state.getMetadata());
            ParaProps props = (ParaProps) state.getMetadata().copy();
            // The paragraph style comes from key 1000 of the metadata when present, otherwise from
            // the default index. A style that is not of paragraph type (styleType 1) is replaced
            // by style 0. Example: no key 1000 and default 3 give style 3, which is then written
            // into the paragraph's properties.
            int defaultStyle = state.context.resolveStyleIndex(0, 0);
            int styleIndex;
            if (state.getMetadata().hasKey(1000)) {
                styleIndex = state.getMetadata().getStyleIndex();
            } else {
                styleIndex = defaultStyle;
            }
            Style style = state.context.document.eventDispatcher.findStyle(styleIndex, 0);
            if (style.styleType != 1) {
                style = state.context.document.eventDispatcher.findStyle(0, 0);
            }
            if (!state.getMetadata().hasKey(1000) && defaultStyle != 0) {
                props.setStyleIndex(styleIndex);
            }
            ParaProps styleProps = new ParaProps();
            // In a row whose level names a table style, the style's paragraph properties are
            // merged with that table style's paragraph properties before the paragraph style's own
            // are copied in.
            if (inRow) {
                int tableStyleIndex = state.context.listTracker.currentLevel.head.getStyleIndex();
                Style found = state.context.document.eventDispatcher.findById(tableStyleIndex, false);
                Style tableStyle = found instanceof StyleNode ? (StyleNode) found : null;
                if (tableStyle != null) {
                    styleProps = (ParaProps) style.paragraphProperties.copy();
                    styleProps.mergeFrom(tableStyle.paragraphProperties, -1);
                }
            }
            style.paragraphProperties.copyTo(styleProps, null);
            TokenTables.resetIfEmpty(styleProps, props);
            state.context.document.renderer.mergeStyleProps(props, styleProps);
            props.mergeFrom(styleProps, 1000);
            // The paragraph receives the merged paragraph properties and the current root run
            // properties before it is popped.
            paragraph.paraProps = props;
            paragraph.textProps = currentState().getRoot();
            popContainer();
        }
    }

    /**
     * Empty; calling it only makes the JVM initialize the class, running the static block that
     * fills altCharsetIds, crlfChars and fontNameTable.
     */
    public static void ensureInitialized() {
    }

    public static final class TextProbe {
        public boolean hasSpecial;
        public boolean hasLineBreak;

        /**
         * Both flags accumulate over the whole string and stay false for empty text. hasSpecial is set if
         * any character is East Asian (CJK); hasLineBreak
         * is set if any character is CR or LF.
         */
        public TextProbe(String text) {
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                boolean special = hasSpecial;
                int charClass = app.codec2.CharClass.isCjk(ch) ? 1 : 0;
                boolean found = true;
                // Each flag is ORed with its previous value, so once set it stays true for the
                // rest of the string.
                hasSpecial = special | charClass == 1;
                boolean lineBreak = this.hasLineBreak;
                char[] chars = RtfParser.crlfChars;
                int length = chars.length;
                if (chars.length < 0) {
                    throw new IllegalArgumentException("startIndex");
                }
                int end = 0 + length;
                if (length < 0 || end > chars.length) {
                    throw new IllegalArgumentException("count");
                }
                // A linear search of crlfChars; an index of -1 means the character is neither CR
                // nor LF.
                int index = 0;
                while (true) {
                    if (index >= end) {
                        index = -1;
                        break;
                    }
                    if (ch == chars[index]) {
                        break;
                    }
                    index++;
                }
                if (index < 0) {
                    found = false;
                }
                this.hasLineBreak = lineBreak | found;
            }
        }
    }
}
