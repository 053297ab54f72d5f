/*
 * Reads and writes an element whose only kept content is an optional gapWidth attribute, stored as
 * raw text with no parsing or range check. Reading walks the attributes, then skips every child
 * element. Writing emits the attribute only when one was found.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class GapWidthElement extends ElementBase {
    public String gapWidth;
    public static final AttributeNames gapWidthAttr = new AttributeNames("gapWidth");

    public GapWidthElement() {
        initialize();
    }

    public GapWidthElement(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        // Each attribute is matched first by local name and, failing that, by the name from
        // resolvePrefixedName; xmlns declarations are passed over. A later gapWidth attribute
        // overwrites an earlier one.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
               continue;
            }

            int i = 0;

            if (gapWidthAttr.indexOf(reader.getAttributeLocalName()) == i) {
                this.gapWidth = reader.getAttributeValue();
                i = 1;
            }

            if (i == 0)
            {
                if (gapWidthAttr.indexOf(this.resolvePrefixedName(reader)) != 0) {
                   continue;
                }

                this.gapWidth = reader.getAttributeValue();
                continue;
            }
        }

        // Called after the attribute walk so that the empty test and the child loop start from the
        // element's content rather than from an attribute.
        reader.moveToContent();
        if (reader.isEmptyElement()) {
            return;
        }

        int j = 0;
        do {
            // after a skip the reader already stands on the next node
            if (!((j != 0 && !reader.isAtEnd()) || reader.hasNextChild())) {
                break;
            }
            if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                break;
            }
            j = 0;

            // No child is kept: every element node is skipped and the flag is set so the next pass
            // tests isAtEnd instead of calling hasNextChild.
            if (reader.getNodeType() == 1) {

                gapWidthAttr.indexOf(reader.getLocalName());
                reader.skipCurrent();
                j = 1;
                continue;
            }
        } while (true);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(namespace, name, null);

        // A null gapWidth, left when the attribute was absent, produces an element with no
        // attributes.
        if (this.gapWidth != null)
            writer.writeAttribute("gapWidth", this.gapWidth);
        writer.endElement(false);
    }

    @Override
    public void setDefaults() {}

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
