/*
 * Reads and writes an element whose val attribute names a match mode, stored in type as a code
 * from MatchModeValues.parse. Reading takes val from the attributes and skips any children up to
 * the end tag. Writing emits val only when type differs from the code of "rel", so the default is
 * written as an element without attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RelationshipType extends ElementBase
{
    /**
     * Code of "rel", used both as the starting value of type and as the value that writeContent
     * leaves out.
     */
    public static final int DEFAULT_TYPE = MatchModeValues.parse("rel");
    public static final AttributeNames valAttr = new AttributeNames("val");

    public int type = RelationshipType.DEFAULT_TYPE;

    public RelationshipType(XmlReader reader)
    {
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            String prefix = reader.getPrefix();
            if ("xmlns".equals(prefix))
            {
                continue;
            }

            String localName = reader.getLocalName();
            boolean attributeProcessed = false;

            // Check attribute without prefix
            if (valAttr.indexOf(localName) == 0)
            {
                this.type = MatchModeValues.parse(reader.getValue());
                attributeProcessed = true;
            }
            if (attributeProcessed)
            {
                continue;
            }

            // Check attribute with prefix
            String fullName = this.resolvePrefixedName(reader);
            // Second try under the name from resolvePrefixedName, reached only when the local name
            // was not val.
            if (valAttr.indexOf(fullName) == 0)
            {
                this.type = MatchModeValues.parse(reader.getValue());
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
        { // empty element
            return;
        }

        // After a skip the reader already stands on the next node
        boolean skipped = false;
        // After a skip the loop tests isEof instead of calling read(), so the node the skip
        // stopped on is examined rather than passed over.
        while ((skipped && !reader.isEof()) || reader.read())
        {
            // Check for end of current element
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
            {
                // Returns with the reader on this element's end tag, so the caller's next read
                // moves past it.
                return;
            }
            skipped = false;

            if (reader.getNodeType() != 1)
            {
                continue;
            }

            String childName = reader.getLocalName();
            // No child elements are expected; skip them
            valAttr.indexOf(childName);
            reader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter out, String elementName)
    {
        out.writeStartElement(prefix, elementName, null);

        if (this.type != DEFAULT_TYPE)
        {
            // Indexes MATCH_MODES.names at type minus baseIndex to get the attribute text.
            out.writeAttribute("val", MatchModeValues.MATCH_MODES.names[this.type - MatchModeValues.MATCH_MODES.baseIndex]);
        }

        out.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
        this.type = DEFAULT_TYPE;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }
}
