/*
 * Imports an altChunk element by reading its attributes and child elements from the builder's
 * reader, then loading the referenced package part as a separate Document2. readAltChunk keeps the
 * last attribute the name table maps to 0 as the part name, and takes the matchSrc flag from
 * altChunkPr. It then splits the host's current paragraph or tag around an empty placeholder node.
 * It records the placeholder, the host parent, the loaded document and both flags in the builder's
 * pendingAltChunks list. The imported content is not placed into the tree here.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteBuffer2;
import app.codec2.NameTable;

public final class AltChunkImporter
{
    /**
     * Lookup codes follow array order: 0 for "id", 1 for "altChunk", 2 for "altChunkPr" and 3 for
     * "matchSrc".
     */
    public static final NameTable elementNames;
    
    public static void readAltChunk(final AbstractDocumentBuilder abstractDocumentBuilder) throws Exception {
        // Meeting another altChunk element starts reading over from its attributes.
        readLoop:
        while (true) {
            // Fetched afresh on each pass, because a restart through readLoop starts over with the
            // builder's current reader.
            final AttributeReader currentReader = abstractDocumentBuilder.getReader();
            // Part name to resolve; it stays "" if no attribute maps to 0.
            String s = "";
            // matchSrc flag; when false, the host's styles and lists are copied into the imported
            // document below.
            boolean b = false;
            while (currentReader.hasNext()) {
                // Any attribute that does not map to 0 gets a warning, so when several map to 0
                // the last one wins.
                if (AltChunkImporter.elementNames.lookup(currentReader.currentName()) != 0) {
                    currentReader.emitWarning(16777216, 9, currentReader.currentName());
                }
                else {
                    s = currentReader.currentValue();
                }
            }
            while (currentReader.isAt("altChunk", 0)) {
                final int lookup = AltChunkImporter.elementNames.lookup(currentReader.currentName());
                if (lookup == 1) {
                    continue readLoop;
                }
                // Any child other than altChunk and altChunkPr is reported as unsupported.
                if (lookup != 2) {
                    currentReader.reportUnsupported();
                }
                else {
                    while (currentReader.isAt("altChunkPr", 0)) {
                        // Inside altChunkPr only code 3 (matchSrc) is read; other names get a
                        // warning.
                        if (AltChunkImporter.elementNames.lookup(currentReader.currentName()) != 3) {
                            currentReader.emitWarning(16777216, 9, currentReader.currentName());
                        }
                        else {
                            b = currentReader.readOnOffDefault();
                        }
                    }
                }
            }
            // The part name is resolved through the builder and the part's bytes are copied into
            // an array, so the detector and the loader can each wrap their own buffer.
            final byte[] stream = ((DocxContext)abstractDocumentBuilder).getPartByName(((DocxContext)abstractDocumentBuilder).resolveName(s)).toBuffer().toByteArray();
            final FileTypeDetector fileTypeDetector = new FileTypeDetector();
            final ByteBuffer2 byteBuffer = new ByteBuffer2(stream, true);
            final int typeCode = fileTypeDetector.detect(byteBuffer, null).alpha;
            // Code 255 ends the import with nothing added to the tree or the pending list.
            if (typeCode == 255) {
                return;
            }
            final Document2 document = ((DocxContext)abstractDocumentBuilder).getDocument();
            final FormatState2 context = ((DocxContext)abstractDocumentBuilder).context;
            final ByteBuffer2 byteBuffer2 = new ByteBuffer2(stream, true);
            Document document2;
            // Types 50 and 51 go through a two-step load so the host's formatting can be seeded
            // first; every other type is built straight from the bytes with a copy of the host's
            // format state.
            if (typeCode != 50 && typeCode != 51) {
                document2 = new Document(byteBuffer2, new FormatState2(context), false);
            }
            else {
                document2 = new Document(false);
                // Without matchSrc, the new document gets a copy of the host's event dispatcher
                // and lists, and its style 0 takes properties copied from the host's style 0 when
                // both exist.
                if (!b) {
                    document2.eventDispatcher = document.eventDispatcher.copyForOwner(document2);
                    document2.eventDispatcher.lists = document.eventDispatcher.lists.copy();
                    final Style style = document.eventDispatcher.findStyle(0, false);
                    if (style != null) {
                        final Style style2 = document2.eventDispatcher.findStyle(0, false);
                        if (style2 != null) {
                            style2.mergeFrom(style.copyProperties(65), style.newRunProperties(33));
                        }
                    }
                }
                final FormatState2 permStart = new FormatState2(context);
                // The copy of the host's format state is locked before loading.
                permStart.locked = true;
                document2.loadFrom(byteBuffer2, permStart);
            }
            // Captured before any node is closed or added, so the pending insert refers to the
            // parent the element was read under.
            final Node2 currentNode = ((DocxContext)abstractDocumentBuilder).currentNode.parentNode;
            // Buffered text is carried over. It goes in front of the first child of the imported
            // paragraph when the first significant body child is type 8; otherwise a host
            // paragraph is started and the buffer is left as it is.
            if (((DocxContext)abstractDocumentBuilder).getReader().textBuffer.length() != 0) {
                final Node2 firstSignificantChild = document2.getFirstView().getBody().firstSignificantChild();
                Paragraph paragraph = null;
                if (firstSignificantChild.getNodeType() == 8) {
                    paragraph = (Paragraph)firstSignificantChild;
                }
                if (paragraph != null) {
                    final String string = ((DocxContext)abstractDocumentBuilder).getReader().textBuffer.toString();
                    paragraph.insertChild(new TextSpan2(document2, string, new ChartDefaults2()), paragraph.firstChild, false);
                    ((DocxContext)abstractDocumentBuilder).getReader().textBuffer.setLength(0);
                }
                else {
                    ((DocxContext)abstractDocumentBuilder).beginParagraph(((DocxContext)abstractDocumentBuilder).getDocument());
                }
            }
            // b2 is true when the element sits inside a paragraph (type 8), or in a type 28 tag
            // whose parent is a paragraph; n keeps the node type to close.
            boolean b2 = ((DocxContext)abstractDocumentBuilder).currentNode.getNodeType() == 8;
            int n = 8;
            if (((DocxContext)abstractDocumentBuilder).currentNode.getNodeType() == 28) {
                b2 = (((StructuredDocTag)((DocxContext)abstractDocumentBuilder).currentNode).getParentNode().getNodeType() == 8);
                n = 28;
            }
            final Node2 currentNode2 = ((DocxContext)abstractDocumentBuilder).currentNode;
            // The enclosing paragraph or tag is closed first so the placeholder becomes its
            // sibling and not its child.
            if (b2) {
                ((DocxContext)abstractDocumentBuilder).closeNode(n);
            }
            ParentNode paragraph3;
            if (n != 28) {
                paragraph3 = new Paragraph(((DocxContext)abstractDocumentBuilder).getDocument());
            }
            else {
                paragraph3 = new StructuredDocTag(((DocxContext)abstractDocumentBuilder).getDocument(), 1);
            }
            ((DocxContext)abstractDocumentBuilder).currentNode.appendChildUnchecked(paragraph3);
            ((DocxContext)abstractDocumentBuilder).currentNode = paragraph3;
            // Only a paragraph placeholder takes over pending markup and becomes the reader's
            // pending node.
            if (paragraph3.getNodeType() == 8) {
                ((DocxContext)abstractDocumentBuilder).markupTracker.assignPending(paragraph3);
                ((DocxContext)abstractDocumentBuilder).currentReader.pendingNode = (Paragraph)paragraph3;
            }
            // After the placeholder is closed, a shallow copy of the split node is pushed so
            // content after the element continues in a fresh paragraph or tag.
            if (b2) {
                ((DocxContext)abstractDocumentBuilder).closeNode(n);
                ((DocxContext)abstractDocumentBuilder).pushNode((ParentNode)currentNode2.copyNode(false));
            }
            if (!b2) {
                ((DocxContext)abstractDocumentBuilder).closeNode(n);
            }
            ((DocxContext)abstractDocumentBuilder).pendingAltChunks.add(new PendingInsert(paragraph3, currentNode, document2, b, b2));
            return;
        }
    }
    
    static {
        elementNames = new NameTable(new String[] { "id", "altChunk", "altChunkPr", "matchSrc" });
    }
    
}
