package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * A bevel of a 3-D shape (a:bevelT, a:bevelB): its width and height in points (76200 EMU, 6 pt,
 * by default) and its preset type from BevelTypes ("circle" by default). Defaults are not written.
 */
public class PresetShapeParser extends ElementBase {
    public static final AttributeNames ATTRIBUTES = new AttributeNames("w", "h", "prst");
    public static final int DEFAULT_PRESET = BevelTypes.parseBevelType("circle");
    public double width;
    public double height;
    public int preset;

    public PresetShapeParser(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public PresetShapeParser() {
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
                this.width = Calculations.divideEncodedField(reader, 12700.0);
                break;
            case 1:
                this.height = Calculations.divideEncodedField(reader, 12700.0);
                break;
            case 2:
                this.preset = BevelTypes.parseBevelType(reader.getValue());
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
        if (this.width != 6.0) {
            RuntimeCalculations.storeProductEncoded(this.width, 12700.0, 14, writer, "w");
        }
        if (this.height != 6.0) {
            RuntimeCalculations.storeProductEncoded(this.height, 12700.0, 14, writer, "h");
        }
        if (this.preset != DEFAULT_PRESET) {
            writer.writeAttribute("prst", BevelTypes.bevelTypes.names[this.preset - BevelTypes.bevelTypes.baseIndex]);
        }
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        this.width = 6.0;
        this.height = 6.0;
        this.preset = DEFAULT_PRESET;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public abstract static class ShapeParserFactory extends MemberInfoBase {
        public abstract PresetShapeParser create();
    }
}
