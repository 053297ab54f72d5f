/*
 * Builds the result of an index field: it checks where the field sits, collects entries from the
 * whole document or from one bookmarked range into a PathNode tree, and writes them through a
 * DocumentBuilder. buildResult drives the run, resolveIndexEntry validates, and emitEntries
 * recurses over the tree, rendering each heading with renderEntryText and each page list through a
 * StringBuilder buffer. The buffer is flushed in runs that share the bold and italic flags of the
 * referencing instruction, with style properties 60 and 70 toggled around the write. state4
 * carries the source format, the target builder and the held page reference, and is set just
 * before emitEntries and cleared after it.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.NameTable;
import app.codec2.Releasable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

public class IndexEntryField extends FieldInstruction2 implements NameLookup {
    /**
     * Run state read by every emitting method: source format, target builder, a held page
     * reference (handle) and whether a marker was already written for the current heading (done);
     * those methods need it set, so they are only called from within emitEntries.
     */
    public PendingResult state4;
    /**
     * lookupId maps switches by their position in this table, so the order of entries matters.
     */
    public static final NameTable SWITCH_CODES = new NameTable("\\r", "\\y", "\\b", "\\c", "\\d", "\\e", "\\f", "\\g", "\\h", "\\k", "\\l", "\\p", "\\s", "\\z");

    /**
     * A null instruction counts as unflagged, so null means plain text; this reads the bold field.
     */
    public static boolean hasLeadingFlag(FieldInstruction3 fieldInstruction3) {
        return fieldInstruction3 != null && fieldInstruction3.bold;
    }

    /**
     * A null instruction counts as unflagged; this reads the italic field.
     */
    public static boolean hasTrailingFlag(FieldInstruction3 fieldInstruction3) {
        return fieldInstruction3 != null && fieldInstruction3.italic;
    }

    /**
     * Starts a new section at the builder position and writes the two values into its layout store
     * under keys 2350 and 2370; buildResult calls it once to open the multi-column index and again
     * at the field end with the saved values.
     */
    public static void applySectionLayout(DocumentBuilder documentBuilder, int columnCount, int columnHeight) {
        documentBuilder.insertNewSectionBreak(0);
        LayoutSettings2 layoutSettings2 = documentBuilder.getCurrentSection().store;
        layoutSettings2.setAttribute(2350, columnCount);
        layoutSettings2.setAttribute(2370, columnHeight);
    }

    /**
     * Renders the buffered text as one run and empties the buffer so the same builder can be
     * reused; an empty buffer writes nothing. When the instruction is bold or italic, the current
     * properties are saved, property 60 and/or 70 toggled, the text written, and the saved
     * properties pushed back so the toggle affects only this run.
     */
    public final void flushBuffer(StringBuilder sb, FieldInstruction3 fieldInstruction3) throws Exception {
        if (sb.length() == 0) {
            return;
        }
        String text = sb.toString();
        sb.setLength(0);
        boolean hasLeadingFlag = hasLeadingFlag(fieldInstruction3);
        boolean hasTrailingFlag = hasTrailingFlag(fieldInstruction3);
        if (!hasLeadingFlag && !hasTrailingFlag) {
            TextLayoutUtil.renderText(this, this.state4.target, text);
            return;
        }
        ChartDefaults2 currentProps = this.state4.target.getCurrentProps();
        if (this.state4.target.document.getEventDispatcher() == null) {
            throw null;
        }
        if (hasLeadingFlag) {
            applyStyleProperty(this.state4.target, 60);
        }
        if (hasTrailingFlag) {
            applyStyleProperty(this.state4.target, 70);
        }
        TextLayoutUtil.renderText(this, this.state4.target, text);
        this.state4.target.pushProperties(currentProps, false);
    }

    /**
     * Adds str to the buffer, first flushing what is already there with the formatting of
     * fieldInstruction3 when fieldInstruction32 has different flags, so one buffer never mixes two
     * formats. With plain text buffered and a bold instruction arriving, the plain text is
     * rendered first and the bold text starts a fresh run; a null str only triggers the flush.
     */
    public final void appendSegment(StringBuilder sb, String str, FieldInstruction3 fieldInstruction3, FieldInstruction3 fieldInstruction32) throws Exception {
        if (hasLeadingFlag(fieldInstruction32) != hasLeadingFlag(fieldInstruction3) || hasTrailingFlag(fieldInstruction32) != hasTrailingFlag(fieldInstruction3)) {
            flushBuffer(sb, fieldInstruction3);
        }
        if (str != null) {
            sb.append(str);
        }
    }

    /**
     * Each page marker begins with a separator: entrySeparator before the first marker under a
     * heading, pageListSeparator once done has been set by an earlier one.
     */
    public final StringBuilder createMarkerBuilder() {
        return new StringBuilder(this.state4.done ? this.state4.source.pageListSeparator : this.state4.source.entrySeparator);
    }

    /**
     * Returns an OpenDocumentTask carrying a message for a validation error or an empty index;
     * otherwise writes the index and returns a NoOpVisitor.
     */
    @Override // app.layout.FieldInstruction2
    public final ContextTask buildResult() throws Exception {
        CitationFormat citationFormat;
        PathNode pathNode;
        ResourceRecord resolveIndexEntry = resolveIndexEntry(getTreeRoot());
        if (resolveIndexEntry.name != null) {
            return new OpenDocumentTask(this, resolveIndexEntry.name);
        }
        CitationFormat citationFormat2 = resolveIndexEntry.info;
        // With a bookmark prefix only the bookmarked range is scanned; without one the whole
        // document is walked.
        if (citationFormat2.prefix != null) {
            BookmarkRange bookmarkRange = resolveIndexEntry.data;
            pathNode = new PathNode();
            citationFormat = citationFormat2;
            new PathNode.PathBuilder(citationFormat, pathNode).walk(new ElementRange(bookmarkRange.start, false, bookmarkRange.resolveEnd(), false));
        } else {
            citationFormat = citationFormat2;
            Document2 document = this.state.startNode.getDocument();
            pathNode = new PathNode();
            document.accept(new PathNode.PathBuilder(citationFormat, pathNode));
        }
        if (!pathNode.hasChildren()) {
            return new OpenDocumentTask(this, "No index entries found.");
        }
        // Sort-key formats register a deferred FieldResultResolver for the current pass and let
        // each item processor see this field before emitEntries reads values from the item list.
        if (citationFormat.hasSortKeys()) {
            getTreeRoot().enqueueTask(new DeferredAttach(getTreeRoot(), new FieldResultResolver(this)), getTreeRoot().currentPass);
            ItemList13 itemList13 = getTreeRoot().delegate.itemList;
            if (itemList13.hasItems()) {
                for (ItemProcessor itemProcessor : itemList13.items) {
                    itemProcessor.apply(this);
                }
            }
        }
        // The root node handle stays acquired for the whole write and is released in finally even
        // if emitting throws.
        Releasable releasable = this.rootNode.acquireHandle();
        try {
            DocumentBuilder createContext = DocumentUtils.createContext(this);
            // The section's current column count and height are read before the index section is
            // opened so they can be restored afterwards; the index section gets nameCount columns
            // and 720 as its height value.
            int columnCount = citationFormat.nameCount > 0 ? createContext.getCurrentSection().store.getColumnCount() : 0;
            int columnHeight = citationFormat.nameCount > 0 ? createContext.getCurrentSection().store.getColumnHeight() : 0;
            if (citationFormat.nameCount > 0) {
                applySectionLayout(createContext, citationFormat.nameCount, 720);
            }
            this.state4 = new PendingResult(citationFormat, createContext);
            emitEntries(null, pathNode, 1);
            this.state4 = null;
            if (citationFormat.nameCount > 0) {
                // Moving to the field end before the second section break closes the index section
                // there and restores the saved layout.
                createContext.moveTo(this.state.endNode);
                applySectionLayout(createContext, columnCount, columnHeight);
            }
        } finally {
            ((LayoutNode12.LayoutHandleRef) releasable).node.releaseHandleNow();
        }
        return new NoOpVisitor(this);
    }

    /**
     * Writes the held page reference, if any, with pageNumber as its sort-key value, then clears
     * it through finishEntry; called whenever a run of equal pages ends.
     */
    public final void flushPendingEntry(int pageNumber) throws Exception {
        if (this.state4.isHandled()) {
            StringBuilder createMarkerBuilder = createMarkerBuilder();
            PageReference pageReference = this.state4.handle;
            appendPageNumber(createMarkerBuilder, pageReference, pageReference.startPage, pageNumber);
            finishEntry(createMarkerBuilder, pageReference);
        }
    }

    /**
     * Returns a record whose name is an error message, or null on success. The field must sit
     * under an ancestor of kind 3, a given pageRangeChars must be non-empty, and a prefix must
     * resolve through findStyle to a range that also starts under such an ancestor; a missing and
     * a misplaced range give the same bookmark error.
     */
    public final ResourceRecord resolveIndexEntry(LayoutEngine2 layoutEngine2) throws Exception {
        String str;
        boolean z;
        CitationFormat citationFormat;
        BookmarkRange bookmarkRange;
        if (this.state.startNode.findAncestor(3) != null) {
            CitationFormat citationFormat2 = new CitationFormat(this);
            if (citationFormat2.pageRangeChars != null && !StringUtil.isNotEmpty(citationFormat2.pageRangeChars)) {
                citationFormat = citationFormat2;
                bookmarkRange = null;
                str = "Error! Not a valid range of characters.";
                return new ResourceRecord(str, citationFormat, bookmarkRange);
            }
            if (citationFormat2.prefix != null) {
                bookmarkRange = layoutEngine2.findStyle(citationFormat2.prefix);
                if (bookmarkRange == null) {
                    z = false;
                } else {
                    z = bookmarkRange.start.findAncestor(3) != null;
                }
                if (!z) {
                    bookmarkRange = null;
                }
                if (bookmarkRange == null) {
                    str = "Error! Bookmark not defined.";
                    citationFormat = citationFormat2;
                } else {
                    str = null;
                    citationFormat = citationFormat2;
                }
            } else {
                citationFormat = citationFormat2;
                bookmarkRange = null;
                str = null;
            }
        } else {
            str = "Error! Index not allowed in footnote, endnote, header, footer, or comment.";
            bookmarkRange = null;
            citationFormat = null;
        }
        return new ResourceRecord(str, citationFormat, bookmarkRange);
    }

    /**
     * Writes the children of result as headings at the given depth and recurses for subentries;
     * anchorNode is where new text goes, and null means each heading opens its own paragraph.
     * Depths 1 to 9 map to paragraph codes 10 to 18 (depth plus 9), and any other depth that has
     * children throws.
     */
    public final void emitEntries(Node2 anchorNode, PathNode result, int depth) throws Exception {
        int subentryCode;
        if (!result.hasChildren()) {
            return;
        }
        // Letter group headings are written only at the top level and only when format or
        // formatWithIndex is set.
        boolean z = depth == 1 && (state4.source.format != null || state4.source.formatWithIndex != null);
        switch (depth) {
            case 1:
                subentryCode = 10;
                break;
            case 2:
                subentryCode = 11;
                break;
            case 3:
                subentryCode = 12;
                break;
            case 4:
                subentryCode = 13;
                break;
            case 5:
                subentryCode = 14;
                break;
            case 6:
                subentryCode = 15;
                break;
            case 7:
                subentryCode = 16;
                break;
            case 8:
                subentryCode = 17;
                break;
            case 9:
                subentryCode = 18;
                break;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: subentryLevel");
        }

        // priorLetter starts at 0, which no uppercased letter equals, so the first lettered label
        // always opens a group. For labels apple, Avocado, banana the letters are A, A, B, so
        // groups open before apple and banana only.
        char priorLetter = 0;
        int childIndex = 0;
        for (int childCount = result.hasChildren() ? result.children.size : 0; childIndex < childCount; childIndex++) {
            Node2 anchor = anchorNode;
            String label = (String) ((ArrayList<?>) result.children.keys()).get(childIndex);
            int firstLetterIndex = StringUtil.indexOfLetter(label);
            // A label with no letter is not written; its children are emitted one level deeper
            // under the same anchor.
            if (firstLetterIndex == -1) {
                emitEntries(anchorNode, result.children.values().get(childIndex), depth + 1);
            } else {
                if (z) {
                    char currentLetter = ChartXmlWriter.toUpperCase(label.charAt(firstLetterIndex));
                    if (priorLetter != currentLetter) {
                        priorLetter = currentLetter;
                        DocumentUtils.moveToCell(this, state4.target, 33);
                        DocumentUtils.adjustColumnWidth(state4.target, null);
                        Paragraph letterParagraph = state4.target.getCurrentParagraph();
                        DocumentUtils.applyFontDefaults(state4.target.document, letterParagraph);
                        letterParagraph.paraProps.setAttribute(1050, true);
                        TextLayoutUtil.renderText(this, state4.target, state4.source.format != null ? state4.source.format : state4.source.formatWithIndex != null ? StringUtils2.format(state4.source.formatWithIndex, currentLetter) : null);
                    } else {
                        priorLetter = currentLetter;
                    }
                }
                // Without an anchor the heading opens a new paragraph with this depth's code, and
                // the node at the builder position becomes the anchor.
                if (anchor == null) {
                    DocumentUtils.moveToCell(this, state4.target, subentryCode);
                    DocumentUtils.adjustColumnWidth(state4.target, null);
                    anchor = DocumentUtils.toNode(state4.target);
                    state4.target.moveTo(anchor);
                }
                PathNode category = result.children.values().get(childIndex);
                // With hasSort, subentries run into their parent's paragraph: the first child at
                // depth 2 under a heading without page entries is introduced by a colon, and every
                // other entry below depth 1 by a semicolon.
                if (state4.source.hasSort) {
                    if (childIndex == 0 && depth == 2 && !result.hasEntries()) {
                        TextLayoutUtil.renderText(this, state4.target, ": ");
                    } else if (depth != 1) {
                        TextLayoutUtil.renderText(this, state4.target, "; ");
                    }
                }
                // stop is captured before rendering so the boundaries around the new text can be
                // found afterwards; the two clearNodeRange calls then drop whitespace-only spans
                // and trim whitespace at each edge of the inserted text.
                Node2 stop = anchor.nextSibling;
                renderEntryText(category.origin, anchor, subentryCode);
                Node2 excludeTrailing = stop != null ? stop.previousSibling : anchor.getParentNode().firstChild;
                Node2 keepLeading = anchor.nextSibling;
                clearNodeRange(excludeTrailing, keepLeading, true);
                clearNodeRange(keepLeading, excludeTrailing, false);
                if (category.hasEntries()) {
                    state4.handle = null;
                    state4.done = false;
                    // pendingPage and startMarker hold the page and sort-key value of the current
                    // run; -1 makes the first reference always start a new run.
                    int pendingPage = -1;
                    int startMarker = -1;
                    for (PageReference pending : category.entries) {
                        // References with a tab spec are skipped here and written after the page
                        // list.
                        if (pending.instruction.hasTabSpec()) continue;
                        int startPage;
                        int endPage;
                        // With sort keys the values come from the tree root's item list: a range
                        // reference (endPage not -1) reads low and high of a SizedRange, and a
                        // single reference reads one number and uses 0 as its end.
                        if (state4.source.hasSortKeys()) {
                            AbstractValueNode value = getTreeRoot().delegate.itemList.get(pending.field);
                            if (pending.endPage != -1) {
                                SizedRange range = (SizedRange) value;
                                startPage = range.low;
                                endPage = range.high;
                            } else {
                                startPage = (int) value.readDouble();
                                endPage = 0;
                            }
                        } else {
                            startPage = 0;
                            endPage = 0;
                        }
                        // A change of page or sort-key value ends the run, so the held reference
                        // is written first. Single pages 3, 3, 5 give one marker for 3, with the
                        // second 3 absorbed, and one for 5 after the loop.
                        if (pending.startPage != pendingPage || startPage != startMarker) {
                            flushPendingEntry(startMarker);
                            pendingPage = pending.startPage;
                            startMarker = startPage;
                        }
                        // 1 marks a true range, where the reference has a switch argument and
                        // different start and end pages; every other reference is treated as a
                        // single page.
                        int idx2 = (pending.instruction.switchArg == null || pending.startPage == pending.endPage) ? 2 : 1;
                        if (idx2 != 1) {
                            // Only the first reference of a run is held; later duplicates are
                            // dropped.
                            if (!state4.isHandled()) {
                                state4.handle = pending;
                            }
                            continue;
                        }
                        // A range is written as start, pageRangeSeparator and end in one marker,
                        // starting from the held reference when there is one.
                        if (pending.endPage != -1) {
                            PageReference preceding = state4.isHandled() ? state4.handle : pending;
                            StringBuilder markerBuilder = createMarkerBuilder();
                            appendPageNumber(markerBuilder, preceding, preceding.startPage, startPage);
                            appendSegment(markerBuilder, state4.source.pageRangeSeparator, preceding.instruction, null);
                            appendPageNumber(markerBuilder, pending, pending.endPage, endPage);
                            finishEntry(markerBuilder, pending);
                            continue;
                        }
                        // A range switch without an end page writes an error text, with property
                        // 60 forced true for it, followed by the page number.
                        flushPendingEntry(startPage);
                        StringBuilder markerBuilder = createMarkerBuilder();
                        flushBuffer(markerBuilder, null);
                        ChartDefaults2 viewState = state4.target.getCurrentProps();
                        state4.target.store(60, BoolExpression.TRUE_VALUE);
                        if (state4.target.document.getEventDispatcher() == null) {
                            throw null;
                        }
                        TextLayoutUtil.renderText(this, state4.target, "Error! Not a valid bookmark in entry on page ");
                        state4.target.pushProperties(viewState, false);
                        appendPageNumber(markerBuilder, pending, pending.startPage, startPage);
                        finishEntry(markerBuilder, pending);
                    }
                    // Writes the run still held when the loop ends.
                    flushPendingEntry(startMarker);
                    if (category.hasTabSpecEntry) {
                        // Tab-spec references are walked from last to first, each written as a
                        // separator and then its target text; the separator is pageListSeparator
                        // after earlier output, else entrySeparator when the field has the \e
                        // switch, else defaultSeparator.
                        for (int bookmarkIdx = category.entries.size() - 1; bookmarkIdx >= 0; bookmarkIdx--) {
                            PageReference bookmark = category.entries.get(bookmarkIdx);
                            if (!bookmark.instruction.hasTabSpec()) continue;
                            FieldInstruction3 bookmarkSpec = bookmark.instruction;
                            String lead = state4.done ? state4.source.pageListSeparator : getCodeEvaluator().getSwitch("\\e") != null ? state4.source.entrySeparator : state4.source.defaultSeparator;
                            TextLayoutUtil.renderText(this, state4.target, lead);
                            renderEntryText(bookmarkSpec.tabTarget, anchor, subentryCode);
                            state4.handle = null;
                            state4.done = true;
                        }
                    }
                }
                // Without hasSort the anchor is removed and children open their own paragraphs;
                // with it, children are placed at this anchor, and the top-level anchor is removed
                // only after all its subentries are written.
                if (!state4.source.hasSort) {
                    anchor.remove();
                    stop = null;
                } else {
                    stop = anchor;
                }
                emitEntries(stop, category, depth + 1);
                if (depth == 1 && state4.source.hasSort) {
                    stop.remove();
                }
            }
        }
    }

    /**
     * Copies the content of range into the anchor's parent at the anchor. The range is first
     * pruned by NodeWalker against a scratch section, header, paragraph and empty span in the same
     * document, with formatCode given to the layout visitor; a null result writes nothing. Each
     * Hub is copied deep and its descendants are skipped. Paragraph and type-6 boundaries become
     * single spaces, inserted only when another paragraph or type-6 node follows, so no trailing
     * space is added.
     */
    public final void renderEntryText(ElementRange range, Node2 anchor, int formatCode) throws Exception {
        NonVisualPropsHolder processor = new NonVisualPropsHolder(new XmlPropertyVisitor(range, true), new ShapeLayoutVisitor(formatCode, state.startNode.getDocument().getStyles()));
        Document2 doc = anchor.getDocument();
        TextSpan2 space = new TextSpan2(doc, "");
        ParentNode paragraph = new Paragraph(doc);
        ParentNode headerNode = new HeaderNode(doc);
        ParentNode documentNode = new Section(doc);
        documentNode.insertChild(headerNode, documentNode.lastChild, true);
        headerNode.insertChild(paragraph, headerNode.lastChild, true);
        paragraph.insertChild(space, paragraph.lastChild, true);
        ElementRange pruned = NodeWalker.scanWithMode(range, space, processor, null, true, 7);
        if (pruned == null) return;
        NodeIterator iter = new NodeIterator(pruned);
        Node2 lastVisitedNode = null;
        TextSpan2 pendingSeparator = null;
        DocumentElement currentSection = null;
        TextSpan2 pendingLineBreak = null;
        while (iter.hasNext()) {
            Node2 currentNode = iter.getCurrent();
            boolean alreadyHandled = lastVisitedNode != null && currentNode.isDescendantOf(lastVisitedNode);
            if (alreadyHandled) continue;
            switch (currentNode.getNodeType()) {
                case 6:
                    currentSection = (DocumentElement) currentNode;
                    if (pendingSeparator != null) {
                        anchor.getParentNode().insertChild(pendingSeparator, anchor, false);
                        pendingSeparator = null;
                    }
                    if (pendingLineBreak != null) {
                        anchor.getParentNode().insertChild(pendingLineBreak, anchor, false);
                    }
                    pendingLineBreak = new TextSpan2(doc, " ");
                    break;
                case 8:
                    Paragraph para = (Paragraph) currentNode;
                    // A paragraph outside the last type-6 element gets the pending break before
                    // it, and the break is cleared so it is written once.
                    if (currentSection != null && para.getDocumentOfSection() != currentSection && pendingLineBreak != null) {
                        anchor.getParentNode().insertChild(pendingLineBreak, anchor, false);
                        currentSection = null;
                        pendingLineBreak = null;
                    }
                    if (pendingSeparator != null) {
                        anchor.getParentNode().insertChild(pendingSeparator, anchor, false);
                    }
                    pendingSeparator = new TextSpan2(doc, " ", para.textProps);
                    break;
                default:
                    if (currentNode instanceof Hub) {
                        Node2 copiedElement = currentNode.copyNode(true);
                        anchor.getParentNode().insertChild(copiedElement, anchor, false);
                        lastVisitedNode = currentNode;
                    }
                    break;
            }
        }
    }

    @Override
    @Deprecated
    public int lookupId(String str) {
        // \r and \y map to 1, the twelve other switches to 2, and any string not in the table to
        // 0.
        switch (SWITCH_CODES.indexOf(str)) {
            case 1:
            case 0:
                return 1;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Formats pageNumber with OrdinalFormatter, passing the value under key 2010 of the resolver
     * of the section holding the reference's field, then appends it through appendSegment so a
     * change in the reference's flags flushes earlier text first. With sort keys, rangeEndPage is
     * written instead, followed by nameSeparator and the formatted page: 4, separator '-' and page
     * 12 give 4-12.
     */
    public final void appendPageNumber(StringBuilder sb, PageReference reference, int pageNumber, int rangeEndPage) throws Exception {
        String num = OrdinalFormatter.formatNumber(pageNumber, ((Integer) ((Section) reference.field.state.startNode.getAncestor(2)).getResolver().getValue(2010)).intValue(), false);
        appendSegment(sb, state4.source.hasSortKeys() ? Integer.toString(rangeEndPage) : num, null, reference.instruction);
        if (state4.source.hasSortKeys()) {
            if (state4.source.nameSeparator != null) {
                sb.append(state4.source.nameSeparator);
            }
            if (num != null) {
                sb.append(num);
            }
        }
    }

    /**
     * Renders the marker with the reference's flags and sets done, so the next marker under this
     * heading starts with pageListSeparator.
     */
    public final void finishEntry(StringBuilder sb, PageReference reference) throws Exception {
        flushBuffer(sb, reference.instruction);
        PendingResult pendingState = state4;
        pendingState.handle = null;
        pendingState.done = true;
    }

    /**
     * Walks text spans (type 21), removing blank ones until stop or a non-span is reached. The
     * first non-blank span is trimmed on one side and ends the walk. forward steps to previous
     * siblings and trims trailing whitespace.
     */
    public static void clearNodeRange(Node2 node, Node2 stop, boolean forward) {
        while (node.getNodeType() == 21) {
            TextSpan2 span = (TextSpan2) node;
            // The neighbour is read before the span may be removed, so the walk can move on past
            // it.
            node = forward ? node.previousSibling : node.nextSibling;
            if (StringUtil.isBlank(span.text)) {
                span.remove();
                if (span == stop) {
                    return;
                }
            } else {
                span.setText(forward ? StringUtils2.trimTrailingWhitespace(span.text) : StringUtils2.trimLeadingWhitespace(span.text));
                return;
            }
        }
    }

    /**
     * Toggles a boolean property by storing the negation of its resolved value under key i, so an
     * inherited true becomes false.
     */
    public static void applyStyleProperty(PropertyStore properties, int i) {
        properties.store(i, ((BoolExpression) ListUtil.resolveProperty(properties, i)).negate());
    }
}
