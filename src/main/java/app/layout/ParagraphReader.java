/*
 * Handles one paragraph element while a document is parsed. It creates a Paragraph, appends it
 * under the parser's current node, makes it current, flushes pending run and markup state, and
 * moves any buffered paragraph and text properties onto it. Hex attribute values looked up in
 * ATTRIBUTE_NAMES then set ids and property values. The child elements are read next: pPr goes to
 * the owner's paragraph-property reader and every other element goes to the dispatcher. Last,
 * table style properties are merged into the current paragraph and the parser closes the node.
 * readParagraph and read run the same logic as matches.
 */
package app.layout;

import app.codec2.NameTable;

///<summary>
/// Reads a paragraph element with its attributes and child elements.
///</summary>
public final class ParagraphReader extends ElementFilter
{

    public ParagraphChangeHandler owner;
    public ElementDispatcher reader;

    ///<summary>
    /// Initializes a new instance of the ParagraphReader class.
    ///</summary>
    public ParagraphReader(ParagraphChangeHandler owner, ElementDispatcher reader)
    {
        this.owner = owner;
        this.reader = reader;
    }

    @Override
    public final boolean matches(AbstractDocumentBuilder parser) throws Exception
    {
        // Only the pPr branch assigns this, so the method returns the result of the last pPr read,
        // or false when no pPr appears.
        boolean matched = false;

        Paragraph paragraph = new Paragraph(parser.getDocument2());
        parser.currentNode.appendChildUnchecked(paragraph);
        // The new paragraph becomes the current node before the flush, flushPending and
        // assignPending calls below run.
        parser.currentNode = paragraph;
        ChartDefaults2 runDefaults = new ChartDefaults2();
        AbstractWordParser.flushRun(parser, runDefaults);
        parser.flushPending();
        parser.markupTracker.assignPending(paragraph);

        // The buffered property sets are copied into this paragraph once and then cleared, so a
        // later paragraph does not receive them again.
        if (parser.lpr.getCount() > 0)
        {
            parser.lpr.copyAttributesTo(paragraph.paraProps, null);
            parser.tagBuffer.copyAttributesTo(paragraph.textProps, null);
            parser.lpr.clearAll();
            parser.tagBuffer.clearAll();
        }
        // Attributes are read only when the parser context is not empty, and any name without a
        // case here, such as rsidDel, is skipped.
        if (!parser.context.isEmpty())
        {
            AttributeReader attributes = parser.getReader();
            int attrIdx;
            int value;
            while (attributes.hasNext())
            {
                attrIdx = ATTRIBUTE_NAMES.lookupIndex(attributes.nextName());
                switch (attrIdx)
                {
                    case 1:
                        value = StyleValues.parseHexLong(attributes.getValue());
                        // Stored even when it is Integer.MIN_VALUE. A paragraph of a comment (type
                        // 19) whose id has a commentsExtended entry is registered by that id.
                        paragraph.paragraphId = value;
                        if (value != Integer.MIN_VALUE && parser.commentLinks.containsKey(value) && paragraph.getAncestor(19) != null)
                        {
                            parser.paragraphs.put(value, paragraph, true);
                        }
                        break;

                    case 2:
                        paragraph.textId = StyleValues.parseHexLong(attributes.getValue());
                        break;

                    // A parsed value of Integer.MIN_VALUE is skipped rather than stored; paraId in
                    // case 1 is the only value kept in that case.
                    case 4:
                        value = StyleValues.parseHexLong(attributes.getValue());
                        if (value != Integer.MIN_VALUE)
                        {
                            paragraph.paraProps.setAttribute(1580, value);
                        }
                        break;

                    case 5:
                        value = StyleValues.parseHexLong(attributes.getValue());
                        if (value != Integer.MIN_VALUE)
                        {
                            paragraph.textProps.setAttribute(40, value);
                        }
                        break;

                    case 6:
                        value = StyleValues.parseHexLong(attributes.getValue());
                        if (value != Integer.MIN_VALUE)
                        {
                            // rsidRDefault is stored on the reader's state, not on the paragraph;
                            // that state is reset to 0 after the child loop.
                            attributes.state = value;
                        }
                        break;

                    case 7:
                        value = StyleValues.parseHexLong(attributes.getValue());
                        if (value != Integer.MIN_VALUE)
                        {
                            paragraph.textProps.setAttribute(30, value);
                        }
                        break;
                }
            }
        }
        AttributeReader elements = parser.getReader();
        // Child element names are looked up in the same name table, so only index 0, pPr, has its
        // own handling here.
        elements.reset();
        while (elements.matchesTag("p", 0))
        {
            switch (ATTRIBUTE_NAMES.lookupIndex(elements.nextName()))
            {
                case 0://pPr
                    matched = owner.readParagraphProps(parser, paragraph.paraProps, paragraph.textProps);
                    break;

                default:
                    reader.writeStart(parser);
                    break;
            }
        }
        // The reader state is cleared and the current node is recorded as pendingNode; the cast
        // requires the current node to still be a Paragraph after the child elements have been
        // read.
        elements.state = 0;
        ListUtil.mergeTableStyleProperties((Paragraph) (elements.pendingNode = parser.currentNode));
        parser.closeNode(8);
        return matched;
    }

    /** Reads the paragraph at the reader, as matches does; true when it carried a section break. */
    public final boolean readParagraph(AbstractDocumentBuilder parser) throws Exception
    {
        return matches(parser);
    }

    public final boolean read(AbstractDocumentBuilder parser) throws Exception
    {
        return matches(parser);
    }

    /**
     * This table serves both the attribute loop and the child loop, so index 0 is matched as an
     * element and the other entries as attribute names.
     */
    public static final NameTable ATTRIBUTE_NAMES = new NameTable(
        "pPr",     // 0
        "paraId",  // 1
        "textId",  // 2
        "rsidDel", // 3
        "rsidP",   // 4
        "rsidR",   // 5
        "rsidRDefault", // 6
        "rsidRPr"  // 7
    );

}
