/*
 * Parses an element that carries one val attribute into the int field value, and writes it back.
 * readContent first scans the attributes, then returns to the element and skips every child up to
 * the matching end node, since no child name is handled. writeContent emits an empty element that
 * has the attribute only when value is nonzero.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IntValElement extends ElementBase {
    public int value;

    public static final AttributeNames valAttrName = new AttributeNames(new String[]{"w_Val"});

    public IntValElement(XmlReader reader) {
        value = 0;
        readContent(reader);
    }


    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        while (reader.hasNextAttribute()) {
            boolean matched = false;
            // Attributes whose local name is xmlns are ignored. Others are matched first by their
            // full name, then by the name resolvePrefixedName yields, and an attribute that
            // matches neither leaves value unchanged.
            if (!"xmlns".equals(reader.getAttributeLocalName())) {
                if (valAttrName.indexOf(reader.getAttributeName()) == 0) {
                    value = BooleanConverter.parse(reader.getAttributeValue());
                    matched = true;
                }
                if (!matched && valAttrName.indexOf(resolvePrefixedName(reader)) == 0) {
                    value = BooleanConverter.parse(reader.getAttributeValue());
                }
            }
        }
        // Returns the reader from the attributes to the element itself, which the empty check and
        // the child loop rely on.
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
        // A value of 0 omits the attribute, so 0 and an absent attribute produce the same output.
        if (value != 0) writer.writeAttribute("w:val", BooleanConverter.format(value));
        writer.endElement(false);
    }

    public IntValElement() {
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
