/*
 * Reads and writes an element with two attributes: a data type string and a sort order held as an
 * int code from SortOrder. Attributes are matched against ATTRIBUTES first by local name and then
 * by the name resolvePrefixedName gives, and child content is skipped. writeContent always emits
 * data-type, but emits order only when it differs from the ascending default.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SortElement extends ElementBase {
    /**
     * Computed once from SortOrder, so the field initialiser, setDefaults and writeContent's omit
     * test all compare against the same code.
     */
    public static final int DEFAULT_ORDER = SortOrder.parse("ascending");
    public String dataType;
    public int order = DEFAULT_ORDER;

    public static final AttributeNames ATTRIBUTES = new AttributeNames("table:data-type", "table:order");

    public SortElement(XmlReader reader) {
        super();

        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getLocalName();

        // Process attributes
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                // Skip xmlns attributes
                continue;
            }

            boolean handled = false;
            switch (ATTRIBUTES.IndexOf(reader.getAttributeLocalName())) {
            case 0:
                this.dataType = reader.getAttributeValue();
                handled = true;
                break;
            case 1:
                this.order = SortOrder.parse(reader.getAttributeValue());
                handled = true;
                break;
            }

            // This second lookup runs only for names the bare local name did not match. Both
            // lookups set the same fields, so each attribute is applied once either way.
            if (!handled) {
                switch (ATTRIBUTES.IndexOf(resolvePrefixedName(reader))) {
                case 0:
                    this.dataType = reader.getAttributeValue();
                    break;
                case 1:
                    this.order = SortOrder.parse(reader.getAttributeValue());
                    break;
                }
            }
        }
        reader.finishStartTag();

        if (!reader.isEmptyElement()) {
            // nodeRead: the reader already stands on the next node, so no read is needed
            boolean nodeRead = false;
            while ((nodeRead && !reader.isEndOfElement() || reader.hasNextNode())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
                if (reader.getNodeType() != 1) {
                    nodeRead = false;
                    continue;
                }

                ATTRIBUTES.IndexOf(reader.getLocalName());
                // Child content is not kept. Each child element is skipped as a whole, and
                // nodeRead records that the reader is already on the next node.
                reader.skipElement();
                nodeRead = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(prefix, name, null);
        writer.writeAttribute("table:data-type", this.dataType);
        // An order equal to the default is omitted whether or not it was explicit. Reading
        // table:order="ascending" and writing it back therefore drops the attribute but keeps the
        // same meaning.
        if (this.order != DEFAULT_ORDER) {
            writer.writeAttribute("table:order", SortOrder.toName(this.order));
        }
        writer.endElement(false);
    }

    @Override
    public void setDefaults() {
        this.order = DEFAULT_ORDER;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

}
