/*
 * Reads and writes an element with an optional rPr child of run properties and a t child of text.
 * readContent has no attributes to read: it walks the children, builds a RunProperties3 for rPr,
 * concatenates the text pieces of t, and skips any other child. writeContent writes rPr only when
 * present and then t, both under the ssml prefix.
 */
package odf.elements;

import app.text.StringUtils;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class GlyphWithBitmap
    extends ElementBase
{

    /**
     * Null until an rPr child is read; a second rPr replaces the first.
     */
    public RunProperties3 runProperties;

    /**
     * Written as the t child on every writeContent call, unlike runProperties.
     */
    public String text;

    public GlyphWithBitmap(XmlReader reader)
    {
        readContent(reader);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String elementName)
    {
        writer.writeStartElement(namespace, elementName, null);
        if (runProperties != null)
            runProperties.writeContent("ssml", writer, "rPr");
        writeStringElement("ssml", writer, "t", text, true);
        writer.writeEndElement(false);
    }

    public static final AttributeNames ELEMENT_NAMES = new AttributeNames(new String[] {
        "rPr", "t"
    });



    public GlyphWithBitmap()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // Kept so the child loop stops at a type-15 node with this local name.
        String phase = reader.getLocalName();
        if (reader.isEmptyElement())
            return;
        // after a skip the reader already stands on the next node, so no read is needed
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), phase)))
        {
            skipped = false;
            if (reader.getNodeType() != 1)
                continue;
            int nameIndex = ELEMENT_NAMES.indexOf(reader.getLocalName());
            switch(nameIndex)
            {
            case 0: // '\0'
                runProperties = new RunProperties3(reader);
                break;

            case 1: // '\001'
                // readString gives the first piece of text; further pieces are appended by
                // concatNonNull until a type-15 node is reached.
                text = reader.readString();
                if (!reader.isEmptyElement())
                {
                    do
                    {
                        if (reader.getNodeType() == 15)
                            break;
                        reader.read();
                        text = StringUtils.concatNonNull(text, reader.readString());
                    } while(true);
                }
                break;

            default:
                // After a skip the reader already stands on the next node, so the loop does not
                // read again.
                reader.skip();
                skipped = true;
                break;
            }
        }
    }

    @Override
    public void initDefaults()
    {
    }
}
