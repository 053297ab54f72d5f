/*
 * Reads and writes an element with a single integer attribute, w:val. The value is matched by
 * local name and then by resolvePrefixedName, child elements are skipped, and writing always emits
 * the attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class WordValueElement extends ElementBase {

    public static final AttributeNames VAL_ATTR;
    /**
     * Stays 0 when the input has no matching attribute, and is written even then.
     */
    public int value;


    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.name();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.attributeName())) {
                continue;
            }
            boolean parsed = false;
            int index = VAL_ATTR.indexOf(reader.attributeLocalName());
            if (index == 0) {
                this.value = XmlValues.parseInt(reader.value());
                parsed = true;
            }
            if (!parsed) {
                int indexOf = VAL_ATTR.indexOf(resolvePrefixedName(reader));
                if (indexOf == 0) {
                    this.value = XmlValues.parseInt(reader.value());
                }
            }
        }
        reader.finishAttributes();
        if (reader.isEmpty()) {
            return;
        }
        boolean skipped = false;
        while (true) {
            if ((!skipped || reader.atEnd()) && !reader.read()) {
                return;
            }
            if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.name(), startName)) {
                return;
            }
            skipped = false;
            if (reader.nodeType() != 1) {
                continue;
            }
            // The lookup result is discarded; every child element goes to reader.skip().
            VAL_ATTR.indexOf(reader.name());
            reader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(prefix, name, null);
        writer.writeAttribute("w:val", XmlValues.formatInt(this.value));
        writer.endElement(false);
    }

    static {
        VAL_ATTR = new AttributeNames("w_Val");
    }

    /**
     * Reads directly with no setDefaults or initHandlers call; both are empty for this element.
     */
    public WordValueElement(XmlReader reader) {
        super();
        this.readContent(reader);
    }

    public WordValueElement() {
        this.initialize();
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
