/*
 * Reads and writes one string attribute, text:name. readContent looks the attribute up by its
 * qualified name, then by the name from resolvePrefixedName, and stores the value. It then skips
 * every child element up to the matching end tag. writeContent writes a start tag carrying that
 * attribute and closes it.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextNameElement4 extends ElementBase {
    public static final AttributeNames attributes = new AttributeNames("text:name");

    public String name;

    public TextNameElement4(XmlReader piReader) {
        readContent(piReader);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter oxBuilder, String elementName) {
        oxBuilder.writeStartElement(namespace, elementName, null);

        // There is no null check: the attribute is written with whatever name holds, including
        // when no text:name was read.
        oxBuilder.writeAttribute("text:name", name);

        oxBuilder.writeEndElement(false);
    }

    public TextNameElement4() {
        initialize();
    }

    @Override
    public void readContent(XmlReader piReader) {
        // This local shadows the name field. It holds the element's local name for the end-tag
        // check below, while this.name receives the attribute value.
        String name = piReader.getLocalName();
        boolean b, hasAny;
        do {
            b = piReader.moveToNextAttribute();
            if (!b) break;
            hasAny = false;
            if ("xmlns".equals(piReader.getPrefix())) continue;
            if (TextNameElement4.attributes.indexOf(piReader.getName()) == 0) {
                this.name = piReader.getValue();
                hasAny = true;
            }
            if (hasAny) continue;
            if (TextNameElement4.attributes.indexOf(this.resolvePrefixedName(piReader)) == 0) {
                this.name = piReader.getValue();
                continue;
            }
        } while (true);
        piReader.moveToElement();
        if (piReader.isEmptyElement()) {
            return;
        }
        // Skip child elements up to this element's end tag (node type 1 = start, 15 = end)
        nextNode:
        while (true) {
            // skip() leaves the reader on the following node, so read() is called only on the
            // first pass or after a non-start node.
            for (boolean skipped = false; (skipped && !piReader.isEof() || piReader.read()) && (piReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(piReader.getLocalName(), name)); skipped = true) {
                if (piReader.getNodeType() != 1) {
                    continue nextNode;
                }
                TextNameElement4.attributes.indexOf(piReader.getLocalName());
                piReader.skip();
            }
            return;
        }
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
