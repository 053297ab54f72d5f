/*
 * Reads and writes a list of display text items. Every listItem child becomes a
 * DisplayTextElement, appended to items in document order, and a lastValue attribute is kept as a
 * string. writeContent writes lastValue, when set, as "w:lastValue", then writes each item as a
 * "w"-prefixed listItem in stored order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ListItems extends ElementBase {
    /**
     * Index 0 names the child element and index 1 the attribute.
     */
    public static final AttributeNames LIST_ITEM_NAMES = new AttributeNames("listItem", "lastValue");
    public String lastValue;
    public ResizableArray<DisplayTextElement> items;

    /**
     * setDefaults must run before readContent, because it creates the items array that readContent
     * appends to.
     */
    public ListItems(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String end = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            String prefix = reader.getPrefix();
            if (!"xmlns".equals(prefix)) {
                String localName = reader.getName();
                // Only index 1 counts here, so an attribute named "listItem" is ignored.
                boolean handled = LIST_ITEM_NAMES.indexOf(localName) == 1;
                if (handled) {
                    this.lastValue = reader.getValue();
                }
                // Fallback through resolvePrefixedName when the raw name is not lastValue.
                if (!handled && LIST_ITEM_NAMES.indexOf(resolvePrefixedName(reader)) == 1) {
                    this.lastValue = reader.getValue();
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
                switch (LIST_ITEM_NAMES.indexOf(localName2)) {
                    case 0:
                        // The constructor reads the whole listItem element, so the loop resumes
                        // after it.
                        DisplayTextElement listItem = new DisplayTextElement(reader);
                        this.items.appendItem(listItem);
                        break;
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
        if (this.lastValue != null) {
            writer.writeAttribute("w:lastValue", this.lastValue);
        }
        // Items go out in the order they were appended, which keeps the input order on a round
        // trip.
        ResizableArray.ListEnumerator<DisplayTextElement> it = this.items.iterator();
        try {
            while (it.hasNext()) {
                DisplayTextElement current = it.next();
                current.writeContent("w", writer, "listItem");
            }
        } finally {
            Callback.class.isInstance(it);
        }
        writer.writeEndElement(false);
    }

    public ListItems() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // A fresh empty array; calling setDefaults again drops any items already read.
        this.items = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
