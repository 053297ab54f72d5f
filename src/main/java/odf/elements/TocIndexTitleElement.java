/*
 * Holds an index title's three attributes, text:id, text:outline-level and text:index-name, and
 * writes them back as one element with no children. The outline level uses 4294967295, the largest
 * unsigned 32-bit value, to mean not set. Both the reader constructor and setDefaults start from
 * that value, and writeContent leaves the attribute out while it holds it. Child elements in the
 * XML are skipped.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class TocIndexTitleElement extends ElementBase {
    public String indexId;
    public long outlineLevel;
    public String indexName;
    /**
     * Indexes 0, 1 and 2 map to id, outline level and index name. A plain local name does not
     * equal these prefixed keys, so matching relies on the resolvePrefixedName fallback.
     */
    public static final AttributeNames indexKeys = new AttributeNames("text:id", "text:outline-level", "text:index-name");

    public TocIndexTitleElement() {
        initialize();
    }

    public TocIndexTitleElement(XmlReader reader) {
        this.outlineLevel = 4294967295L;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            int i = 0;

            int j = indexKeys.indexOf(reader.getAttributeLocalName());
            switch (j) {
                case 0:
                    this.indexId = reader.getAttributeValue();
                    i = 1; break;
                case 1:
                    // An explicit value of 4294967295 in the XML equals the not-set marker, so the
                    // attribute is dropped on write.
                    this.outlineLevel = (XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL);
                    i = 1; break;
                case 2:
                    this.indexName = reader.getAttributeValue();
                    i = 1;
            }

            if (i == 0)
            {
                j = indexKeys.indexOf(this.resolvePrefixedName(reader));
                switch (j)
                {
                case 0:
                    this.indexId = reader.getAttributeValue();
                break;
                case 1:
                    this.outlineLevel = (XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL);
                break;
                case 2:
                    this.indexName = reader.getAttributeValue();
                }
            }
        }

        reader.moveToContent();

        if (reader.isEmptyElement())
            return;
        int i1 = 0;
        do {
            // after a skip the reader already stands on the next node
            if (!((i1 != 0 && !reader.isAtEnd()) || reader.hasNextChild())) {
                break;
            }
            if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                break;
            }
            i1 = 0;

            if (reader.getNodeType() == 1) {

                indexKeys.indexOf(reader.getLocalName());
                reader.skipCurrent();
                i1 = 1;
                continue;
            }
        } while (true);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(namespace, name, null);

        // text:id and text:index-name are passed to the writer even when null.
        writer.writeAttribute("text:id", this.indexId);

        // The comparison looks only at the low 32 bits. For example, a level of 3 is written as 3,
        // while the marker value leaves the attribute out.
        if ((this.outlineLevel & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("text:outline-level", XmlValues.formatUnsignedInt(this.outlineLevel));
        }
        writer.writeAttribute("text:index-name", this.indexName);
        writer.endElement(false);
    }

    @Override
    public void setDefaults() {
        this.outlineLevel = 4294967295L;
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
