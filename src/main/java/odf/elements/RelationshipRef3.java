/*
 * Reads and writes an element whose only data is the r:id attribute naming a relationship.
 * readContent stores the id and skips any children, matching the end tag by full name.
 * writeContent first declares the relationships namespace with the r prefix if the writer has no
 * prefix bound to it, then writes r:id. The nested builder gives subclasses a create hook that
 * getOrCreate forwards to.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Relationship reference.
 */
public class RelationshipRef3 extends ElementBase
{
    /**
     * Holds the prefixed name, which the prefix-resolved lookup in readContent can match.
     */
    public static final AttributeNames RELATIONSHIP_ID = new AttributeNames("r:id");

    /**
     * ID to Relationship List
     */
    public String relationshipId;

    public RelationshipRef3(XmlReader reader)
    {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // Full name, so the end-tag test needs the same prefix as the start tag.
        String elementName = reader.getName();

        // parse attributes

        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributePrefix()))
            {
                // skip xmlns and xmlns:* attributes
                continue;
            }

            boolean attrParsed = false;
            if (RELATIONSHIP_ID.indexOf(reader.getAttributeLocalName()) == 0)
            {
                relationshipId = reader.getValue();
                attrParsed = true;
            }

            if (!attrParsed && RELATIONSHIP_ID.indexOf(resolvePrefixedName(reader)) == 0)
            {
                relationshipId = reader.getValue();
            }
        }

        // parse contents

        reader.moveToContent();
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean contentParsed = false;

        // read child nodes until the matching end tag
        while (((contentParsed && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), elementName)))
        {
            contentParsed = false;

            if (reader.getNodeType() != 1)
            {
                continue;
            }

            // The result is discarded; every child element is skipped.
            RELATIONSHIP_ID.indexOf(reader.getName());
            reader.skip();
            contentParsed = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname)
    {
        writer.startElement(prefix, localname, null);

        // attributes

        if (writer.findPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        writer.writeAttribute("r:id", relationshipId);

        writer.endElement(false);
    }

    public RelationshipRef3()
    {
        initialize();
    }

    @Override
    public void setDefaults() {}

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}

    public static abstract class RelationshipRefBuilder extends MemberInfoBase
    {
        public abstract RelationshipRef3 create();

        /** create */
        public final RelationshipRef3 getOrCreate() {
            // Delegates straight to create(); any reuse of instances is up to the subclass.
            return create();
        }
    }
}
