/*
 * Parses a datastore item element into a GUID item ID and an optional schema reference list, and
 * writes both back under the ds prefix. Reading takes the attributes first. It then walks the
 * child elements until it meets a node of type 15 with the start element's local name, building a
 * SchemaRefListParser for a schemaRefs child and skipping every other child. The reader
 * constructor runs setDefaults, initHandlers and readContent in that order, so an item with no
 * ds:itemID attribute keeps the empty GUID.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.text.StyleGuid;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DatastoreItem extends ElementBase
{
    /**
     * One table serves two lookups: index 0 matches the schemaRefs child element and index 1 the
     * ds:itemID attribute.
     */
    public static final AttributeNames ITEM_NAMES =
        new AttributeNames("schemaRefs", "ds:itemID");
    public SchemaRefListParser schemaRefs;
    public SchemaRefListParser.SchemaRefBase schemaRefsFactory;
    public StyleGuid itemId = new StyleGuid();

    public DatastoreItem(XmlReader reader)
    {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        final String startLocalName = reader.getLocalName();
        // Namespace declarations with the xmlns prefix are skipped. The item ID is matched on the
        // attribute's raw name first, and the name from resolvePrefixedName is tried only when
        // that lookup misses.
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            boolean handled = false;
            if (ITEM_NAMES.indexOf(reader.getName()) == 1)
            {
                this.itemId = new StyleGuid(reader.getValue());
                handled = true;
            }
            if (!handled && ITEM_NAMES.indexOf(resolvePrefixedName(reader)) == 1)
            {
                this.itemId = new StyleGuid(reader.getValue());
            }
        }

        // Moves the reader from the last attribute back to the element, so isEmptyElement reports
        // on the element itself and the child loop starts from it.
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }

        // "read" is set when skip() has already moved the reader to the next node
        for (boolean read = false; ; )
        {
            // When skip() has left the reader at end of input, read() is still called, and its
            // false result ends the loop.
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
            final String localName = reader.getLocalName();
            if (ITEM_NAMES.indexOf(localName) == 0)
            {
                this.schemaRefs = new SchemaRefListParser(reader);
                continue;
            }
            reader.skip();
            read = true;
        }
    }

    @Override
    public void writeContent(String w, OoxmlRelationshipWriter ew, String localName)
    {
        // The w argument is ignored, so the element always takes the ds prefix. The ID is written
        // even while it is still the empty GUID, upper-cased and wrapped in braces.
        ew.writeStartElement("ds", localName, "http://schemas.openxmlformats.org/officeDocument/2006/customXml");
        ew.writeAttribute("ds:itemID",
            StringUtils.concatStrings("{", StringUtils.toUpper(XmlValues.formatGuid(itemId.copy())), "}"));

        if (schemaRefs != null)
        {
            schemaRefs.writeContent("ds", ew, "schemaRefs");
        }
        ew.writeEndElement(false);
    }

    public DatastoreItem()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // Copies the shared empty GUID into the existing itemId object instead of replacing the
        // reference.
        StyleGuid.EMPTY.copyTo(this.itemId);
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // The factory only supplies a fixed description string through getText; nothing in this
        // class calls it.
        this.schemaRefsFactory =
            new SchemaRefListParser.SchemaRefBase()
            {
                @Override
                public String getText()
                {
                    return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ds_CT_DatastoreItemElementData.AddSchemaRefsInternal()";
                }
            };
    }
}
