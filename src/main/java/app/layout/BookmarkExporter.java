/*
 * Writes ODF text:bookmark-start and text:bookmark-end elements through the XML writer of the
 * owning OdtDocumentWriter, choosing whether a bookmark gets a start, an end, or both at once. For
 * a start, the code climbs to the root and searches the tree for the matching end. A start and end
 * in paragraphs of different sections collapse into an empty start/end pair. Start and end nodes
 * can be queued in pendingNodes and written later by flushPendingBookmarks. The writer's
 * commentList is scanned by name to decide whether the missing half of a pair is written
 * alongside.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.Iterator;

public final class BookmarkExporter {
    /**
     * Queue of start nodes (type 9) and end nodes (type 10) for flushPendingBookmarks; a node of
     * any other type makes the flush throw.
     */
    public ArrayList<Node2> pendingNodes = new ArrayList<>();
    public OdtDocumentWriter writer;

    public BookmarkExporter(OdtDocumentWriter writer) {
        this.writer = writer;
    }

    /**
     * Finds the root by following parents, or by getDocument when the start has no parent, then
     * locates the end with the same name. Throws IllegalStateException when no such end exists.
     */
    public final void writeBookmarkStart(NamedNode bookmarkStart) throws Exception {
        String name = bookmarkStart.name;
        ChartXmlWriter.checkNotNull(bookmarkStart, "bookmarkStart");
        Node2 document;
        if (bookmarkStart.getParentNode() == null) {
            document = bookmarkStart.getDocument();
        } else {
            // The loop has an empty body and only moves document up to the topmost ancestor.
            for (document = bookmarkStart; document.getParentNode() != null; document = document.getParentNode()) {
            }
        }
        String startName = bookmarkStart.name;
        if (document == null) {
            throw new NullPointerException("node");
        }
        BookmarkEndFinder finder = new BookmarkEndFinder(startName, false);
        finder.bookmarkStart = bookmarkStart;
        // The finder visits the whole tree and leaves the end that matches this start in
        // bookmarkEnd.
        document.accept(finder);
        Node2 firstBookmark = finder.bookmarkEnd;
        if (firstBookmark == null) {
            throw new IllegalStateException(StringUtils2.format("Cannot find bookmark '{0}' in the document.", startName));
        }
        Object endParent = firstBookmark.getParentNode();
        Paragraph endParagraph = (Paragraph) (!(endParent instanceof Paragraph) ? null : endParent);
        Object startParent = bookmarkStart.getParentNode();
        Paragraph startParagraph = (Paragraph) (!(startParent instanceof Paragraph) ? null : startParent);
        // A bookmark whose end lies in another section is written as an empty bookmark.
        boolean sameSection = startParagraph == null || endParagraph == null || !startParagraph.isSectionParagraph() || !endParagraph.isSectionParagraph() || endParagraph.getOwnerSection() == startParagraph.getOwnerSection();
        // sameSection is false only when both parents are section paragraphs with different owner
        // sections; a non-paragraph parent keeps it true.
        if (sameSection) {
            writeBookmarkElement("text:bookmark-start", name);
            // Repeats the root walk and the end search, this time keeping the end as a NamedField
            // for the checks below.
            ChartXmlWriter.checkNotNull(bookmarkStart, "bookmarkStart");
            Node2 document2;
            if (bookmarkStart.getParentNode() == null) {
                document2 = bookmarkStart.getDocument();
            } else {
                for (document2 = bookmarkStart; document2.getParentNode() != null; document2 = document2.getParentNode()) {
                }
            }
            String endName = bookmarkStart.name;
            if (document2 == null) {
                throw new NullPointerException("node");
            }
            BookmarkEndFinder finder2 = new BookmarkEndFinder(endName, false);
            finder2.bookmarkStart = bookmarkStart;
            document2.accept(finder2);
            NamedField firstBookmarkEnd = finder2.bookmarkEnd;
            if (firstBookmarkEnd == null) {
                throw new IllegalStateException(StringUtils2.format("Cannot find bookmark '{0}' in the document.", endName));
            }
            String str = bookmarkStart.name;
            // A NamedField in commentList with the same name means the end element is written
            // right after the start.
            Iterator<Node2> it = this.writer.commentList.iterator();
            boolean endListed = false;
            while (it.hasNext()) {
                Node2 next = it.next();
                NamedField namedField = (NamedField) (!(next instanceof NamedField) ? null : next);
                if (namedField != null && StringUtils2.equalsNullSafe(namedField.name, str)) {
                    endListed = true;
                    break;
                }
            }
            // The end is also written at once when isBookmarkFullyOpen is false. Otherwise only
            // the start is written here and the end comes from writeBookmarkEnd.
            if (endListed || !isBookmarkFullyOpen(firstBookmarkEnd)) {
                writeBookmarkElement("text:bookmark-end", name);
            }
            return;
        }
        // Cross-section case: start and end are written back to back, giving an empty bookmark at
        // the start's position.
        writeBookmarkElement("text:bookmark-start", name);
        writeBookmarkElement("text:bookmark-end", name);
    }

    /**
     * Always writes the end element. When commentList holds a NamedNode with the same name, a
     * start element is written first so that the pair is complete at this point.
     */
    public final void writeBookmarkEnd(NamedField bookmarkEnd) {
        String name = bookmarkEnd.name;
        boolean z = false;
        Iterator<Node2> it = this.writer.commentList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Node2 next = it.next();
            NamedNode namedNode = (NamedNode) (!(next instanceof NamedNode) ? null : next);
            if (namedNode != null && StringUtils2.equalsNullSafe(namedNode.name, name)) {
                z = true;
                break;
            }
        }
        if (z) {
            writeBookmarkElement("text:bookmark-start", bookmarkEnd.name);
        }
        writeBookmarkElement("text:bookmark-end", bookmarkEnd.name);
    }

    /**
     * Returns false only when the end sits in a section paragraph whose owner section's
     * BookmarkCollection has no bookmark of that name. A non-paragraph parent or a non-section
     * paragraph gives true.
     */
    public static boolean isBookmarkFullyOpen(NamedField bookmarkEnd) {
        Object parentNode = bookmarkEnd.getParentNode();
        Paragraph paragraph = (Paragraph) (!(parentNode instanceof Paragraph) ? null : parentNode);
        if (paragraph != null && paragraph.isSectionParagraph()) {
            Node2 ownerSection = paragraph.getOwnerSection();
            // A section paragraph without an owner section ends here with a NullPointerException.
            if (ownerSection == null) {
                throw null;
            }
            ownerSection.getDocument();
            if (new BookmarkCollection(ownerSection).findBookmark(bookmarkEnd.name) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes queued nodes in list order. The list is cleared only after every node has been
     * written, so an exception leaves the whole queue in place.
     */
    public final void flushPendingBookmarks() throws Exception {
        Iterator<Node2> it = this.pendingNodes.iterator();
        while (it.hasNext()) {
            Node2 next = it.next();
            int nodeType = next.getNodeType();
            if (nodeType == 9) {
                writeBookmarkStart((NamedNode) next);
            } else if (nodeType == 10) {
                writeBookmarkEnd((NamedField) next);
            } else {
                throw new IllegalStateException("Unexpected node type.");
            }
        }
        this.pendingNodes.clear();
    }

    public final boolean shouldWriteNode(Node2 bookmarkField) {
        int exportPhase = this.writer.exportPhase;
        // Phases 5 and 6 always return true. In any other phase, the result is false when both of
        // these hold: the node has a typed frame or the writer is not in preview, and the writer
        // is neither inside a text box outside a hyperlink nor in the style phase. For example,
        // phase 3, not preview, not in a text box and not style phase gives false.
        if (exportPhase != 6 && exportPhase != 5 && (OdtDocumentWriter.hasFrameWithType(bookmarkField) || !this.writer.isPreviewPhase())) {
            OdtDocumentWriter odtDocumentWriter = this.writer;
            if ((!odtDocumentWriter.inTextBoxFlag || odtDocumentWriter.inHyperlinkFlag) && !this.writer.isStylePhase()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only inside a text box, outside a hyperlink, during the style phase.
     */
    public final boolean needsDeferredWrite() {
        OdtDocumentWriter odtDocumentWriter = this.writer;
        return odtDocumentWriter.inTextBoxFlag && !odtDocumentWriter.inHyperlinkFlag && odtDocumentWriter.isStylePhase();
    }

    /**
     * Writes a self-closing element; the "/>" is written raw, so no separate end-element call
     * follows.
     */
    public final void writeBookmarkElement(String elementName, String bookmarkName) {
        this.writer.xmlWriter.startElement(elementName);
        this.writer.xmlWriter.writeAttribute("text:name", bookmarkName);
        this.writer.xmlWriter.writeRaw("/>", false);
    }
}
