/*
 * Reads and writes an element with title, display and message-type attributes and a list of p
 * child paragraphs. Reading resets the defaults and parses the attributes. It then appends each p
 * child as a MixedContentElement2 in document order and skips every other child. Writing emits
 * each attribute only when it differs from its default, then writes the paragraphs in list order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ValidationMessage extends ElementBase {
    /**
     * The message type is written back only when it differs from this stop default.
     */
    public static final int defaultType = AlertLevel.parseLevel("stop");
    /**
     * Index 0 is the p child element name, and indices 1 to 3 are attributes. The cases in
     * readContent rely on that split.
     */
    public static final AttributeNames attributeNames = new AttributeNames("p", "table:title", "table:display", "table:message-type");
    public String title;
    public boolean display;
    public int messageType;
    /**
     * Created by setDefaults. readContent appends to it with no null check, so the list must exist
     * before reading.
     */
    public ResizableArray<MixedContentElement2> paragraphs;

    public ValidationMessage(XmlReader reader) {
        // Needed before reading, because it creates the paragraphs list that appendItem adds to
        // and sets messageType to the stop default.
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String nodeName = reader.getElementName();

        while(reader.moveNextAttribute()) {
            boolean ignoreAttribute = false;
            String attriName = reader.getAttributeName();
            if ("xmlns".equals(attriName)) {
                continue;
            }

            // Index 0 is skipped in both attribute lookups, so an attribute named p is ignored.
            int index = attributeNames.indexOf(reader.getAttributeLocalName());
            switch(index) {
            case 1:
                this.title = reader.getAttributeValue();
                ignoreAttribute = true;
                break;
            case 2:
                this.display = XmlValues.parseBoolean(reader.getAttributeValue());
                ignoreAttribute = true;
                break;
            case 3:
                this.messageType = AlertLevel.parseLevel(reader.getAttributeValue());
                ignoreAttribute = true;
                break;
            default:
                break;
            }

            // fall back to the prefixed attribute name
            if (!ignoreAttribute) {
                index = attributeNames.indexOf(resolvePrefixedName(reader));
                switch(index) {
                case 1:
                    this.title = reader.getAttributeValue();
                    break;
                case 2:
                    this.display = XmlValues.parseBoolean(reader.getAttributeValue());
                    break;
                case 3:
                    this.messageType = AlertLevel.parseLevel(reader.getAttributeValue());
                }
            }
        }

        reader.skipToContent();
        if (reader.isEmptyElement()) {
            return;
        }

        nextNode:
        while(true) {
            for (boolean finishedReading = false;
                    (finishedReading && !reader.isFinished() || reader.hasChildren())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), nodeName));
                    finishedReading = true) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }

                // Each p child becomes a MixedContentElement2 appended at the end of the list, and
                // the outer loop then restarts. Any other type 1 child is skipped.
                if (attributeNames.indexOf(reader.getElementName()) == 0) {
                    this.paragraphs.appendItem(new MixedContentElement2(reader));
                    continue nextNode;
                }

                reader.skipElement();
            }
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String node) {
        writer.startElement(prefix, node, null);

        String title;
        if ((title = this.title) != null) {
            writer.writeAttribute("table:title", title);
        }

        boolean display;
        // display is written only when true, so both a false read from the input and the default
        // false leave it out.
        if ((display = this.display)) {
            writer.writeAttribute("table:display", display ? "true" : "false");
        }

        int type;
        // A message type equal to defaultType is omitted. Any other type is written as the table
        // name at type minus baseIndex.
        if ((type = this.messageType) != defaultType) {
            NameTable2 table = AlertLevel.LEVELS;
            writer.writeAttribute("table:message-type", table.names[type - table.baseIndex]);
        }

        ResizableArray.ListEnumerator<MixedContentElement2> e = this.paragraphs.iterator();

        try {
            while(e.hasNext()) {
                // Paragraphs are written after all attributes, in list order, with prefix text and
                // name p.
                e.next().writeContent("text", writer, "p");
            }
        } finally {
            Callback.class.isInstance(e);
        }

        writer.endElement(false);
    }

    public ValidationMessage() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // title is not reset here, so it is null only on a fresh object.
        this.display = false;
        this.messageType = defaultType;
        this.paragraphs = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
