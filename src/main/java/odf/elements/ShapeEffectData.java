/*
 * Reads and writes a DrawingML element carrying checksum, shape id, hybrid raster, rotation,
 * version and chart-conversion attributes, plus at most one of four child elements. ATTRIBUTES is
 * the one name table for both: entries 0 to 3 are child element names and entries 4 to 10 are
 * attribute names. Unsigned 32-bit values are held in longs. setDefaults supplies sentinel values
 * that writeContent compares against to decide which attributes to omit. The child is stored as a
 * StyleEntry tagged with its element name, which writeContent uses to pick the cast back.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeEffectData extends ElementBase {
    public static final AttributeNames ATTRIBUTES = new AttributeNames("bounds", "effectOffsets", "preciseEffectOffsets", "xlAnchor", "shapeCheckSum", "textCheckSum",
            "shapeId", "fHybridRaster", "rot", "ver", "convChart");

    public String shapeCheckSum;
    public String textCheckSum;
    /**
     * Held as a long in the unsigned 32-bit range; 0xFFFFFFFF marks an id that was not given.
     */
    public long shapeId;
    /**
     * -1 means unset; any other value is the result of parseBoolean.
     */
    public byte hybridRaster;
    public int rot;
    public long ver;
    public boolean convChart;
    /**
     * Only the last of the four child kinds read is kept.
     */
    public StyleEntry effect;

    @Override
    public void setDefaults() {
        shapeId = 0xFFFFFFFFl;
        hybridRaster = -1;
        rot = 0;
        ver = 0;
        convChart = false;
    }

    /**
     * Defaults are set before reading so absent attributes keep their sentinels.
     */
    public ShapeEffectData(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    public ShapeEffectData() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getElementName();
        while (reader.moveNext()) {
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;

            boolean attrProcessed = false;
            switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName())) {
            case 4:
                shapeCheckSum = reader.getAttributeValue();
                attrProcessed = true;
                break;
            case 5:
                textCheckSum = reader.getAttributeValue();
                attrProcessed = true;
                break;
            case 6:
                // The mask keeps only the low 32 bits, so a sign-extended result such as -1
                // becomes 4294967295. An explicit shapeId of 4294967295 therefore equals the
                // default and is not written back.
                shapeId = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFl;
                attrProcessed = true;
                break;
            case 7:
                hybridRaster = parseBoolean(reader.getAttributeValue());
                attrProcessed = true;
                break;
            case 8:
                // Read as a signed int, unlike shapeId and ver.
                rot = XmlValues.parseInt(reader.getAttributeValue());
                attrProcessed = true;
                break;
            case 9:
                ver = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFl;
                attrProcessed = true;
                break;
            case 10:
                convChart = XmlValues.parseFlag(reader.getAttributeValue());

                attrProcessed = true;
                break;
            }
            if (attrProcessed)
                continue;

            switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
            case 4:
                shapeCheckSum = reader.getAttributeValue();
                break;
            case 5:
                textCheckSum = reader.getAttributeValue();
                break;
            case 6:
                shapeId = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFl;
                break;
            case 7:
                hybridRaster = parseBoolean(reader.getAttributeValue());
                break;
            case 8:
                rot = XmlValues.parseInt(reader.getAttributeValue());
                break;
            case 9:
                ver = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFl;
                break;
            case 10:
                convChart = XmlValues.parseFlag(reader.getAttributeValue());
                break;
            }
        }
        reader.advance();

        if (reader.isEmptyElement())
            return;

        // after a skipped element the reader already sits on the next node
        boolean readerAdvanced = false;
        while (((readerAdvanced && !reader.isEof()) || reader.hasNextNode()) && (reader.getNodeType() != 15
                || !StringUtils.equalsNullSafe(reader.getElementName(), elementName))) {
            if (reader.getNodeType() != 1) {
                readerAdvanced = false;
                continue;
            }

            // Names at index 4 or above are attribute names, so a child with such a name falls to
            // default and is skipped.
            switch (ATTRIBUTES.indexOf(reader.getElementName())) {
            case 0:
                effect = new StyleEntry("bounds", new MarginsElement(reader));
                readerAdvanced = false;
                break;
            case 1:
                effect = new StyleEntry("effectOffsets", new RelativeRect(reader));
                readerAdvanced = false;
                break;
            case 2:
                effect = new StyleEntry("preciseEffectOffsets", new CellBorders2(reader));
                readerAdvanced = false;
                break;
            case 3:
                effect = new StyleEntry("xlAnchor", new MoveResizeElement(reader));
                readerAdvanced = false;
                break;
            default:
                reader.skipElement();
                readerAdvanced = true;
                break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        // The prefix argument is ignored; the element always uses the "a" prefix with the
        // DrawingML main namespace.
        writer.startElement("a", elementName, "http://schemas.openxmlformats.org/drawingml/2006/main");

        // shapeCheckSum is written with no null check. Every other attribute is written only when
        // it is non-null or differs from its default.
        writer.writeAttribute("shapeCheckSum", shapeCheckSum);
        if (textCheckSum != null)
            writer.writeAttribute("textCheckSum", textCheckSum);
        if ((shapeId & 0xFFFFFFFFl) != 0xFFFFFFFFl)
            writer.writeAttribute("shapeId", XmlValues.formatUnsigned(shapeId));
        // Any value other than -1 is written, 1 as "1" and every other value as "0".
        if (hybridRaster != (byte)(-1))
            writer.writeAttribute("fHybridRaster", hybridRaster == 1 ? "1" : "0");
        if (rot != 0)
            writer.writeAttribute("rot", XmlValues.formatInt(rot));
        if ((ver & 0xFFFFFFFFl) != 0)
            writer.writeAttribute("ver", XmlValues.formatUnsigned(ver));
        // Written only when true, so the output is either "1" or no attribute at all.
        if (convChart)
            writer.writeAttribute("convChart", convChart ? "1" : "0");

        // The cast follows the stored name, which must stay paired with the class used for it in
        // readContent. Names outside entries 0 to 3 write no child.
        if (effect != null)
            switch (ATTRIBUTES.indexOf(effect.name)) {
            case 0:
                ((MarginsElement)effect.value).writeContent("a", writer, effect.name);
                break;
            case 1:
                ((RelativeRect)effect.value).writeContent("a", writer, effect.name);
                break;
            case 2:
                ((CellBorders2)effect.value).writeContent("a", writer, effect.name);
                break;
            case 3:
                ((MoveResizeElement)effect.value).writeContent("a", writer, effect.name);
                break;
            }

        writer.endElement(false);
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
