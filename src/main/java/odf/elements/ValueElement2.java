/*
 * Holds the string of a single val attribute. readContent copies that attribute and skips every
 * child element, and writeContent writes it back on an otherwise empty element. No default is set,
 * so value stays null when the input has no val attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueElement2 extends ElementBase {
    public static final AttributeNames VALUE_ATTRS = new AttributeNames("val");
    public String value;

    /**
     * No setDefaults call here; that method is empty in this class, so nothing is lost.
     */
    public ValueElement2(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Local name of the start element; reading children stops at the end element with this
        // name.
        String end = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            String prefix = reader.getPrefix();
            if (!"xmlns".equals(prefix)) {
                String localName = reader.getName();
                // The raw name is tried first, and the name from resolvePrefixedName only when
                // that fails.
                boolean handled = VALUE_ATTRS.indexOf(localName) == 0;
                if (handled) {
                    this.value = reader.getValue();
                }
                if (!handled && VALUE_ATTRS.indexOf(resolvePrefixedName(reader)) == 0) {
                    this.value = reader.getValue();
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader may already stand on the next node; node type 1 is an element, 15 an end element.
        boolean skipped = false;
        while ((skipped && !reader.needsRead() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), end))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                String localName2 = reader.getLocalName();
                // Index 0 shares the default branch, so even a child element named val is skipped;
                // val counts only as an attribute.
                switch (VALUE_ATTRS.indexOf(localName2)) {
                    case 0:
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // Written on every call, whether or not a val attribute was read.
        writer.writeAttribute("val", this.value);
        writer.writeEndElement(false);
    }

    public ValueElement2() {
        initialize();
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
