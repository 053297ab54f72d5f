package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * The hue/saturation/luminance effect (a:hsl). hue is in 60000ths of a degree, sat and lum in
 * 1000ths of a percent, kept as read; each defaults to 0 and is written only when not 0.
 */
public class HslModifier extends ElementBase {
    public static final AttributeNames ATTRIBUTES = new AttributeNames("hue", "sat", "lum");
    public int hue;
    public int saturation;
    public int luminance;

    public HslModifier(XmlReader reader) {
        readContent(reader);
    }

    public HslModifier() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
            case 0:
                this.hue = XmlValues.parseInt(reader.getValue());
                break;
            case 1:
                this.saturation = XmlValues.parseInt(reader.getValue());
                break;
            case 2:
                this.luminance = XmlValues.parseInt(reader.getValue());
                break;
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // After skip() the reader already stands on the next node, so no read is needed.
        boolean nodeRead = false;
        while ((nodeRead && !reader.isEOF() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
            nodeRead = false;
            if (reader.getNodeType() == 1) {
                reader.skip();
                nodeRead = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (this.hue != 0) {
            writer.writeAttribute("hue", XmlValues.formatInt(this.hue));
        }
        if (this.saturation != 0) {
            writer.writeAttribute("sat", XmlValues.formatInt(this.saturation));
        }
        if (this.luminance != 0) {
            writer.writeAttribute("lum", XmlValues.formatInt(this.luminance));
        }
        writer.writeEndElement(false);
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
