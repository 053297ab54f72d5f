/*
 * Reads and writes an element carrying an integer w:id and an optional displacedByCustomXml value.
 * Attributes are matched against ID_ATTRS by local name, then by resolvePrefixedName, and child
 * elements are read past without being kept.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CustomXmlIdElement extends ElementBase {

    /**
     * Index 0 is w_DisplacedByCustomXml and index 1 is w_Id; the read logic depends on this order.
     */
    public static final AttributeNames ID_ATTRS;
    public int elementId;
    /**
     * Parsed and named through DirectionValues; 0 means absent and is not written.
     */
    public int displacedByCustomXml;


    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.name();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.attributeName())) {
                continue;
            }
            boolean parsed = false;
            int index = ID_ATTRS.indexOf(reader.attributeLocalName());
            if (index == 0) {
                this.displacedByCustomXml = (DirectionValues.parseValue(reader.value()));
                parsed = true;
            }
            if (index == 1) {
                this.elementId = XmlValues.parseInt(reader.value());
                parsed = true;
            }
            // Runs only when the local name matched neither entry; names unknown to both lookups
            // are ignored.
            if (!parsed) {
                int indexOf = ID_ATTRS.indexOf(resolvePrefixedName(reader));
                if (indexOf == 0) {
                    this.displacedByCustomXml = DirectionValues.parseValue(reader.value());
                    continue;
                }
                if (indexOf != 1) {
                    continue;
                }
                this.elementId = XmlValues.parseInt(reader.value());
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
            // The lookup result is unused; every child element goes to reader.skip().
            ID_ATTRS.indexOf(reader.name());
            reader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(prefix, name, null);
        int displaced = this.displacedByCustomXml;
        if (displaced != 0) {
            writer.writeAttribute("w:displacedByCustomXml", DirectionValues.toName(displaced));
        }
        // w:id is always written, so an element that never received an id writes the field's
        // initial 0.
        writer.writeAttribute("w:id", XmlValues.formatInt(this.elementId));
        writer.endElement(false);
    }

    static {
        ID_ATTRS = new AttributeNames("w_DisplacedByCustomXml", "w_Id");
    }

    /**
     * Clears displacedByCustomXml directly, the same assignment setDefaults makes; elementId keeps
     * its initial 0 until read.
     */
    public CustomXmlIdElement(XmlReader reader) {
        super();
        this.displacedByCustomXml = 0;
        this.readContent(reader);
    }

    public CustomXmlIdElement() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        this.displacedByCustomXml = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
