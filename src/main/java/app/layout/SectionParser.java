/*
 * Reads a section-properties element into the builder's node tree. The method first makes the
 * current node a type 3 node, which the later cast requires to be a HeaderNode: it reuses the
 * current node or an ancestor, or else creates a Section holding a new HeaderNode. Each child
 * element is either passed to the shared numberingWriter or finishes the pending header content.
 * At the end, the parent Section keeps one of the builder's buffers, and the header and section
 * nodes are closed.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;

public final class SectionParser
{
    public static final NameTable sectPrTag = new NameTable("sectPr");

    public static void parseSectPr(AbstractDocumentBuilder builder) throws Exception
    {
        Document doc = (Document)builder.canvas;
        ParentNode k = 
            builder.currentNode.getNodeType() == 3 ? builder.currentNode : builder.currentNode.findAncestor(3);
        // With no enclosing type 3 node, a Section with a HeaderNode is created under the current
        // node, and the new header becomes current.
        if (k == null)
        {
            Section sect = new Section(doc);
            builder.currentNode.appendChild(sect);
            builder.currentNode = sect;
            HeaderNode head = new HeaderNode(doc);
            builder.currentNode.appendChild(head);
            builder.currentNode = head;
        }
        else
        {
            builder.currentNode = k;
        }
        AttributeReader reader = ((WordDocumentReader2)builder).reader;
        reader.moveToElement();
        String name = reader.getName();
        // readNextChild reads the children of the element that was current when the loop started,
        // using the name captured before the loop.
        while (reader.readNextChild(name))
        {
            int tagId = sectPrTag.lookupName(reader.getName());
            if (tagId != 0)
            {
                DocumentFactories.numberingWriter.onStart(builder);
            }
            else
            {
                // If the header has content that does not end in a type 8 node, an empty Paragraph
                // is appended and closed first. An empty header gets no paragraph.
                HeaderNode header = (HeaderNode)builder.currentNode;
                Node2 last = header.lastSignificantChild();
                if (last != null && last.getNodeType() != 8)
                {
                    Paragraph p = new Paragraph(header.getDocument());
                    builder.currentNode.appendChild(p);
                    builder.currentNode = p;
                    builder.closeNode(8);
                }
                builder.flushPending();
                builder.finish(true);
            }
        }
        ((Section)builder.currentNode.getParentNode()).store = builder.buffer.getCount() > 0 ? builder.buffer : builder.secondaryBuffer;
        builder.closeNode(3);
        builder.closeNode(2);
    }
}
