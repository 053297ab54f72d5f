/*
 * Reads a text-properties element only to move past it, keeping neither attributes nor children,
 * and writes it back as an empty element under the caller's tag.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextPropertiesLite extends ElementBase
{
    /**
     * Unlike the no-argument constructor, this one does not call initialize and reads at once.
     */
    public TextPropertiesLite(XmlReader reader)
    {
        readContent(reader);
    }

    public TextPropertiesLite()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        if (reader.isEmptyElement()) {
            return;
        }
        // Skips every child element up to the end tag of this element
        boolean first = true;
        // After skip the reader already sits on the next node, so the loop tests for end of input
        // instead of reading again; otherwise it reads first.
        while (((!first && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            if (reader.getNodeType() != 1) {
                first = true;
                continue;
            }
            IGNORED_ATTRIBUTES.indexOf(reader.getLocalName());
            reader.skip();
            first = false;
        }
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);
        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void setDefaults()
    {
    }

    public static final AttributeNames IGNORED_ATTRIBUTES = new AttributeNames("");
}
