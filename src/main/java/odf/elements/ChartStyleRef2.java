/*
 * Reads and writes an element whose only data is a chart:style-name attribute. The reading
 * constructor takes that attribute from the XmlReader and then passes over every child element,
 * and writeContent emits the element with the attribute only when one was read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartStyleRef2 extends ElementBase {
    /**
     * This table has a single entry, so a lookup result of 0 means the attribute name is
     * chart:style-name.
     */
    public static final AttributeNames STYLE_NAME_ATTR = new AttributeNames(/* STYLE_NAME */ "chart:style-name");

    /**
     * Stays null when no matching attribute is read, and writeContent then leaves the attribute
     * out.
     */
    public String styleName;

    public ChartStyleRef2(XmlReader reader) {
        super();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String tagName = reader.getElementName();
        while (reader.nextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean matched = false;
            if (STYLE_NAME_ATTR.indexOf(reader.getAttributeName()) == 0) {
                styleName = reader.getAttributeValue();
                matched = true;
            }
            if (!matched) {
                // fall back to the prefix-resolved attribute name
                if (STYLE_NAME_ATTR.indexOf(resolvePrefixedName(reader)) == 0) {
                    styleName = reader.getAttributeValue();
                }
            }
        }
        reader.moveToElement();
        // A self-closing element has nothing after its attributes, so reading ends here.
        if (reader.isEmptyElement()) {
            return;
        }
        // after a skipped subtree the reader may already sit on the next node
        boolean skipped = false;
        // Ends at end of input or at a node of type 15 whose name equals the opening tag's name.
        while ((skipped && !reader.isAtEnd() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), tagName))) {
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            String childName = reader.getElementName();
            STYLE_NAME_ATTR.indexOf(childName);
            // Every child element is skipped with its subtree, since this element keeps no child
            // data.
            reader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String tagName) {
        writer.startElement(namespace, tagName, null);
        if (styleName != null) {
            writer.writeAttribute("chart:style-name", styleName);
        }
        writer.endElement(false);
    }

    @Override
    public void setDefaults() {}

    @Override
    public void initHandlers() {}

    @Override
    public void initDefaults() {}
}
