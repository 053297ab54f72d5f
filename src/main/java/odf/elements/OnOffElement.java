/*
 * Maps the text of a val attribute to an int index through the MarkerKind.VALUES name table, and
 * writes the name for that index back. readContent reads attributes the same two ways as its
 * sibling elements, then skips every child up to the matching end node. writeContent always writes
 * the attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.media.chunks.NameTable2;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class OnOffElement extends ElementBase {
    public int value;

    /**
     * Attributes are matched against the prefixed name w:val.
     */
    public static final AttributeNames valAttrName = new AttributeNames(new String[]{"w:val"});

    public OnOffElement(XmlReader reader) {
        value = 0;
        readContent(reader);
    }


    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        while (reader.hasNextAttribute()) {
            boolean matched = false;
            if (!"xmlns".equals(reader.getAttributeLocalName())) {
                if (valAttrName.indexOf(reader.getAttributeName()) == 0) {
                    String text = reader.getAttributeValue();
                    // Text that is not a name in the table sets value to 0 instead of failing.
                    value = MarkerKind.VALUES.containsName(text) ? MarkerKind.VALUES.indexOf(text) : 0;
                    matched = true;
                }
                if (!matched && valAttrName.indexOf(resolvePrefixedName(reader)) == 0) {
                    String text = reader.getAttributeValue();
                    value = MarkerKind.VALUES.containsName(text) ? MarkerKind.VALUES.indexOf(text) : 0;
                }
            }
        }
        // Moves back from the attributes to the element before checking whether it is empty.
        reader.moveToElementContent();
        if (reader.isEmptyElement()) return;
        // true right after a skip, when the reader already stands on the next node
        boolean advanced = false;
        while (((advanced && !reader.isEof()) || reader.hasNextNode())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            advanced = false;
            if (reader.getNodeType() != 1) continue;
            int index = valAttrName.indexOf(reader.getLocalName());
            switch (index) {
                default:
                    reader.skip();
                    advanced = true;
            }
        }
    }


    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        // Turns value back into a name by subtracting the table's base index: a value equal to
        // baseIndex selects names[0], and baseIndex plus 1 selects names[1].
        NameTable2 table = MarkerKind.VALUES;
        writer.writeAttribute("w:val", table.names[value - table.baseIndex]);
        writer.endElement(false);
    }

    public OnOffElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        value = 0;
    }

    @Override
    public void initDefaults() {
    }


    @Override
    public void initHandlers() {
    }


}
