/*
 * Reads a filter group made of an "and" flag and a list of customFilter child elements, and writes
 * them back in the same shape. The attribute pass sets the flag. Each customFilter child is passed
 * with the reader to a new ConditionElement3, which is appended to filters in document order;
 * other children are skipped. writeContent writes the flag only when it is true, then each stored
 * condition, so list order is output order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.collections2.ResizableArray;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CustomFilters extends ElementBase {

    /**
     * Index 0 is the child element name and index 1 the attribute; readContent tests against these
     * positions.
     */
    public static final AttributeNames CHILD_ATTRIBUTE_NAMES = new AttributeNames(
                                                                    "customFilter",
                                                                    "and"  );
    public boolean and;
    public ResizableArray<ConditionElement3> filters;

    /**
     * setDefaults creates the list before readContent appends to it; otherwise filters would still
     * be null when the first customFilter arrives.
     */
    public CustomFilters(XmlReader reader) { setDefaults(); readContent(reader); }

    @Override
    public void readContent(XmlReader reader) {

        String hostName = reader.getLocalName();

        while (reader.nextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;

            if (CHILD_ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName()) == 1) { // and
                and = XmlValues.parseBoolean(reader.getAttributeValue());
                continue;
            }
            if (CHILD_ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)) == 1) { // and
                and = XmlValues.parseBoolean(reader.getAttributeValue());
            }
        }
        reader.moveToContent(); if (reader.isEmptyElement()) return; // content

        // after skipElement the reader already stands on the next node, so it is only read again at the end
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.hasChildren())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), hostName))) { // 15: end element
            skipped = false;
            if (reader.getNodeType(  ) == 1) { // element
                switch (CHILD_ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    // Unlike other children, customFilter is not skipped; the reader is handed on
                    // to ConditionElement3 instead.
                    case 0: { filters.appendItem(new ConditionElement3(reader)); break; } // customFilter

                    default: reader.skipElement(); skipped = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {

        writer.startElement(prefix, elementName, null);

        // false is the default and is left out, so the output carries "and" only when it is set.
        if (and) writer.writeAttribute("and", and ? "1" : "0");

        ResizableArray.ListEnumerator<ConditionElement3> iterator = filters.iterator();
        while (iterator.hasNext()) {
            // Each condition is written as ssml:customFilter, whatever prefix this element itself
            // uses.
            iterator.next().writeContent("ssml", writer, "customFilter");
        }

        writer.endElement(false);
    }

    public CustomFilters() { initialize(); }

    @Override
    public void setDefaults() {

        and = false;
        filters = new ResizableArray<ConditionElement3>();
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
