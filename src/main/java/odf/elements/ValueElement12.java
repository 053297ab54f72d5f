/*
 * Holds one val attribute as an index from UnderlineType, starting at the index of single. Reading
 * sets it from the attribute and passes over any child elements. Writing leaves val out when it
 * equals that default, so val="single" on input becomes an element with no val attribute on
 * output, which reads back to the same value.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueElement12 extends ElementBase {
    /**
     * Looked up once and used three ways: as the start value, as the reset value in setDefaults,
     * and as the test for omitting val.
     */
    public static final int DEFAULT_VAL = UnderlineType.lookupValue("single");
    public static final AttributeNames VAL_NAME = new AttributeNames("val");
    public int value;

    public ValueElement12(XmlReader reader) {
        this.value = DEFAULT_VAL;
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            boolean handled = false;
            // Skips namespace declarations, then tries the attribute name as written before the
            // prefix-resolved one.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            if (VAL_NAME.indexOf(reader.getName()) == 0) {
                this.value = UnderlineType.lookupValue(reader.getValue());
                handled = true;
            }

            if (!handled && VAL_NAME.indexOf(this.resolvePrefixedName(reader)) == 0) {
                this.value = UnderlineType.lookupValue(reader.getValue());
            }
        }

        // Moves back to the element node before the emptiness check.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Walk the child nodes until the end tag of this element
        nextNode:
        while (true) {
            // The loop ends when read fails or at the closing tag whose local name is this
            // element's.
            for (boolean advanced = false;
                    (advanced && !reader.isEndElement() || reader.read())
                            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName));
                    advanced = true) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }

                // The lookup result is not used, and each child element is skipped.
                VAL_NAME.indexOf(reader.getLocalName());
                reader.skip();
            }

            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        if (this.value != DEFAULT_VAL) {
            NameTable2 values = UnderlineType.valueTable;
            // Index back to name: subtract valueTable.baseIndex and take that entry of names.
            writer.writeAttribute("val", values.names[this.value - values.baseIndex]);
        }

        writer.endElement(false);
    }

    public ValueElement12() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        this.value = DEFAULT_VAL;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

}
