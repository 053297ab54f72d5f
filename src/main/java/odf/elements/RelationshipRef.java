/*
 * Holds one r:id relationship reference, read from an element's attributes, and writes it back as
 * an otherwise empty element. Child elements are skipped without being stored. The reader
 * constructor calls readContent directly, without setDefaults or initHandlers, which are empty in
 * this class.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RelationshipRef extends ElementBase
{
    public static final AttributeNames RELATION_ID = new AttributeNames(
        "r:id");
    public String relId;

    public RelationshipRef(XmlReader reader)
    {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        final String startLocalName = reader.getLocalName();
        // Declarations with the xmlns prefix are skipped. r:id is matched on the raw name and,
        // only if that misses, on the name from resolvePrefixedName. Every other attribute is
        // ignored.
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            boolean handled = false;
            if (RELATION_ID.indexOf(reader.getName()) == 0)
            {
                relId = reader.getValue();
                handled = true;
            }
            if (!handled && RELATION_ID.indexOf(resolvePrefixedName(reader)) == 0)
            {
                relId = reader.getValue();
            }
        }

        // Moves the reader back to the element, so the empty check and the child loop start from
        // the element rather than from its last attribute.
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }

        // "read" is set when skip() has already moved the reader to the next node
        for (boolean read = false; ; )
        {
            if ((!read) || reader.isEof())
            {
                if (!reader.read())
                {
                    return;
                }
            }
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startLocalName))
            {
                return;
            }
            read = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            RELATION_ID.indexOf(reader.getLocalName());
            // Every child element is skipped. read is set because skip() has already moved the
            // reader to the next node.
            reader.skip();
            read = true;
        }
    }

    @Override
    public void writeContent(String w, OoxmlRelationshipWriter ew, String localName)
    {
        ew.writeStartElement(w, localName, null);
        // Declares the r prefix when the writer has it unbound, so the r:id attribute written next
        // is in scope of a declaration.
        if (ew.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            ew.writeAttributeString("xmlns", "r", null,
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        ew.writeAttribute("r:id", relId);
        ew.writeEndElement(false);
    }

    public RelationshipRef()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    /**
     * An empty abstract base for handlers of this element; it adds nothing to MemberInfoBase.
     */
    public abstract static class Handler extends MemberInfoBase
    {
    }
}
