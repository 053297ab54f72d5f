/*
 * Reads sheet-wide format attributes from an XmlReader and writes them back: base and default
 * column width, default row height, height and thick-edge flags, and row and column outline
 * levels. Child elements are skipped entirely, so nothing nested inside this element survives a
 * round trip. setDefaults supplies the values writeContent treats as absent: 8 for baseColWidth,
 * NaN for defaultColWidth, and false or 0 for the flags and levels.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SheetFormatProperties extends ElementBase {
    public static abstract class SheetFormatBase extends MemberInfoBase { }

    /**
     * Holds attribute names only; children are never stored, so every index here names an
     * attribute.
     */
    public static final AttributeNames SHEET_FORMAT_ATTRS = new AttributeNames(
            "baseColWidth", "defaultColWidth", "defaultRowHeight",
            "customHeight", "zeroHeight", "thickTop", "thickBottom",
            "outlineLevelRow", "outlineLevelCol");

    /**
     * Unsigned 32-bit value in a long; 8 is the default and is not written.
     */
    public long baseColWidth;
    public double defaultColWidth;
    public double defaultRowHeight;
    public boolean customHeight;
    public boolean zeroHeight;
    public boolean thickTop;
    public boolean thickBottom;
    public byte outlineLevelRow;
    public byte outlineLevelCol;

    /**
     * setDefaults runs first, so any attribute missing from the input keeps its default.
     */
    public SheetFormatProperties(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Captured before the attribute walk; the child loop compares against it to find this
        // element's closing node.
        String elementName = reader.getLocalName();
        boolean parsed_0;

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            parsed_0 = true;
            switch(SHEET_FORMAT_ATTRS.indexOf(reader.getName())) {
                case 0:
                    // The mask keeps the value in 0..4294967295; for example, a parsed -1 becomes
                    // 4294967295.
                    baseColWidth = XmlValues.parseUInt(reader.getValue()) & 0xffffffffL;
                    break;
                case 1:
                    defaultColWidth = parseDouble(reader.getValue());
                    break;
                case 2:
                    defaultRowHeight = parseDouble(reader.getValue());
                    break;
                case 3:
                    customHeight = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 4:
                    zeroHeight = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 5:
                    thickTop = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 6:
                    thickBottom = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 7:
                    outlineLevelRow = XmlValues.parseByte(reader.getValue());
                    break;
                case 8:
                    outlineLevelCol = XmlValues.parseByte(reader.getValue());
                    break;
                default:
                    parsed_0 = false;
                    break;
            }

            if (!parsed_0) {
                // Fallback: resolve prefixed name
                String localName = resolvePrefixedName(reader);
                // If this lookup also misses, the attribute is ignored.
                switch(SHEET_FORMAT_ATTRS.indexOf(localName)) {
                    case 0:
                        baseColWidth = XmlValues.parseUInt(reader.getValue()) & 0xffffffffL;
                        break;
                    case 1:
                        defaultColWidth = parseDouble(reader.getValue());
                        break;
                    case 2:
                        defaultRowHeight = parseDouble(reader.getValue());
                        break;
                    case 3:
                        customHeight = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 4:
                        zeroHeight = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 5:
                        thickTop = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 6:
                        thickBottom = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 7:
                        outlineLevelRow = XmlValues.parseByte(reader.getValue());
                        break;
                    case 8:
                        outlineLevelCol = XmlValues.parseByte(reader.getValue());
                        break;
                }
            }
        }

        reader.moveToElement();
        // A self-closing element has no children and no closing node to look for.
        if (reader.isEmptyElement())
            return;

        boolean skipped;
        label33:
        while (true) {
            // skipped is false on the first test, so read() moves onto the first child. After each
            // skip() the update sets it true, so the next test reads only at EOF, because skip()
            // has already advanced the reader. Non-element nodes restart the outer loop, which
            // resets the flag.
            for (skipped = false; (skipped && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15
                    || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)); skipped = true) {
                if (reader.getNodeType() != 1) {
                    continue label33;
                }

                // Child elements are not stored and are skipped
                SHEET_FORMAT_ATTRS.indexOf(reader.getLocalName());
                // The indexOf result is discarded, so known and unknown names are treated alike.
                reader.skip();
            }

            return;
        }
    }

    @Override
    public void writeContent(String element_prefix, OoxmlRelationshipWriter writer, String element_name) {
        writer.writeStartElement(element_prefix, element_name, (String)null);
        // Both sides are masked to 32 bits. A baseColWidth equal to 8, the default, is omitted,
        // and so is an explicit 8 read from input.
        if ((0xffffffffL & baseColWidth) != (0xffffffffL & 8)) {
            writer.writeAttributeString("baseColWidth", XmlValues.formatUInt(baseColWidth));
        }

        if (!Double.isNaN(defaultColWidth)) {
            writer.writeAttributeString("defaultColWidth", XmlValues.formatDouble(defaultColWidth));
        }

        // There is no absence check, so defaultRowHeight is written on every call, whatever its
        // value.
        writer.writeAttributeString("defaultRowHeight", XmlValues.formatDouble(defaultRowHeight));
        // Flags are written only when true, so the ternary always yields "1".
        if (customHeight) {
            writer.writeAttributeString("customHeight", customHeight ? "1" : "0");
        }

        if (zeroHeight) {
            writer.writeAttributeString("zeroHeight", zeroHeight ? "1" : "0");
        }

        if (thickTop) {
            writer.writeAttributeString("thickTop", thickTop ? "1" : "0");
        }

        if (thickBottom) {
            writer.writeAttributeString("thickBottom", thickBottom ? "1" : "0");
        }

        // Outline levels are compared as unsigned bytes, and any nonzero level is written.
        if ((255 & outlineLevelRow) != 0) {
            writer.writeAttributeString("outlineLevelRow", XmlValues.formatByte(outlineLevelRow));
        }

        if ((255 & outlineLevelCol) != 0) {
            writer.writeAttributeString("outlineLevelCol", XmlValues.formatByte(outlineLevelCol));
        }

        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        baseColWidth = 8L;
        defaultColWidth = Double.NaN;
        defaultRowHeight = Double.NaN;
        customHeight = false;
        zeroHeight = false;
        thickTop = false;
        thickBottom = false;
        outlineLevelRow = 0;
        outlineLevelCol = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
