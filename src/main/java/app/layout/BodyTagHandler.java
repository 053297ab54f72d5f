/*
 * Dispatches each block-level body element to a reader chosen by the element's name, and handles
 * the section break that paragraph reading can report. onStart looks the current tag up in
 * BLOCK_TAGS and calls a different static reader or builder operation for each index. Names
 * without a case go to onEnd, which calls back into onStart while the reader still matches the
 * name it captured. All state lives in the reader and builder passed in; the handler itself keeps
 * only the paragraph reader given at construction.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.NameTable;

public final class BodyTagHandler extends ElementHandler2
{
    /**
     * Positions in this table are the case labels in onStart, so "p" is 0, "tbl" 1, "altChunk" 22,
     * "br" 23, "pict" 24 and "sectPr" 25; inserting or reordering names shifts every later index
     * and sends tags to the wrong branch.
     */
    public static final NameTable BLOCK_TAGS = new NameTable("p", "tbl", "bookmarkStart", "bookmarkEnd", "commentRangeStart", "commentRangeEnd", "permStart", "permEnd", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "customXmlDelRangeStart", "customXmlInsRangeStart", "customXmlMoveFromRangeStart", "customXmlMoveToRangeStart", "customXmlDelRangeEnd", "customXmlInsRangeEnd", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeEnd", "sdt", "customXml", "altChunk", "br", "pict", "sectPr");
    /**
     * Reads "p" elements; its boolean result is what turns on the section-break handling at the
     * end of onStart.
     */
    public ParagraphReader fallbackReader;
    
    public BodyTagHandler(final ParagraphReader paragraphReader) {
        this.fallbackReader = paragraphReader;
    }
    
    @Override
    public final void onStart(final AbstractDocumentBuilder builder) throws Exception {
        final AttributeReader reader = builder.getReader();
        final int lookupId = BodyTagHandler.BLOCK_TAGS.lookupId(reader.getName());
        // Only the paragraph branch sets this, so the section check after the switch runs only
        // after a paragraph.
        boolean sectionBreak = false;
        switch (lookupId) {
            // Any index without a case, including whatever lookupId gives for a name not in the
            // table, is handed to onEnd instead of being read here.
            default: {
                this.onEnd(builder);
                break;
            }
            case 0: {
                sectionBreak = this.fallbackReader.readParagraph(builder);
                break;
            }
            case 22: {
                AltChunkImporter.readAltChunk(builder);
                break;
            }
            case 1: {
                BodyElementReader.readBlockContainer(builder);
                break;
            }
            case 3: {
                app.layout.codec2.ArrayUtil.insertHyperlinkField(builder);
                break;
            }
            case 2: {
                app.codec2.UnplacedHelpers.addDrawingShape(builder);
                break;
            }
            case 12:
            case 13: {
                RevisionRunWriter.setRangeChange(builder);
                break;
            }
            case 16:
            case 17:
            case 18:
            case 19: {
                RevisionRunWriter.clearPending(builder);
                break;
            }
            case 4: {
                CommentsReader.readTagEnd(builder);
                break;
            }
            case 5: {
                CommentsReader.readTagStart(builder);
                break;
            }
            case 6: {
                NodeUtil.processStart(builder);
                break;
            }
            case 7: {
                NodeUtil.processEnd(builder);
                break;
            }
            case 20: {
                ServiceLocator.createTableWriterBasic().process(builder);
                break;
            }
            case 25: {
                // sectPr at body level finishes the builder with false; no section is started from
                // this branch.
                builder.finish(false);
                break;
            }
            case 14:
            case 15: {
                RevisionRunWriter.setRunChange(builder);
                break;
            }
            case 21: {
                ServiceLocator.createTextWriterBasic().process(builder);
                break;
            }
            case 9: {
                RevisionRunWriter.setTableRevision(builder, true);
                break;
            }
            case 11: {
                RevisionRunWriter.setTableRevision(builder, false);
                break;
            }
            case 8: {
                RevisionRunWriter.writeTrackedGrid(builder, true);
                break;
            }
            case 10: {
                RevisionRunWriter.writeTrackedGrid(builder, false);
                break;
            }
            case 23: {
                // br becomes a character appended straight to the reader's text buffer, not a
                // node.
                reader.textBuffer.append(AbstractWordParser.readSymbolChar(reader, new ChartDefaults2()));
                break;
            }
            case 24: {
                boolean inserted = false;
                // wrap the picture in a new paragraph when the current node cannot hold inline content
                if (!builder.currentNode.canAcceptChild(new TextSpan2(builder.getDocument(), ""))) {
                    inserted = true;
                    final Paragraph paragraph = new Paragraph(builder.getDocument());
                    builder.currentNode.appendChildUnchecked(paragraph);
                    builder.currentNode = paragraph;
                }
                ServiceLocator.documentModelBuilder.parseElement(builder, new ChartDefaults2());
                // Only a paragraph created just above is closed, so a picture read inside an
                // existing paragraph leaves that paragraph open.
                if (inserted) {
                    builder.closeNode(8);
                    break;
                }
                break;
            }
        }
        // A section break counts only when the builder's current node reports type 3 after the
        // paragraph is read; otherwise it is logged as a warning and dropped, and parsing goes on.
        if (sectionBreak) {
            if (builder.currentNode.getNodeType() == 3) {
                builder.startNewSection();
            }
            else {
                builder.logMessage(16777216, 14, "Unexpected section break, ignored.");
            }
        }
    }
    
    /**
     * Skips whitespace and captures the current name, then calls onStart again for as long as
     * reader.matches reports that name; since onStart's default branch calls back here, the two
     * methods recurse through each other.
     */
    @Override
    public final void onEnd(final AbstractDocumentBuilder builder) throws Exception {
        final AttributeReader reader = builder.getReader();
        reader.skipWhitespace();
        final String name = reader.getName();
        while (reader.matches(name)) {
            this.onStart(builder);
        }
    }
}
