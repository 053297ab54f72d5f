/*
 * Holds one sheet selection: a pane code, the active cell, an unsigned 32-bit activeCellId and an
 * sqref range. The reader constructor applies setDefaults before reading, so missing attributes
 * keep pane topLeft, activeCellId 0 and sqref "A1". writeContent omits each attribute that still
 * equals its default, and omits activeCell when it is null, so writing back adds no attributes the
 * source left out.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SheetSelectionElement extends ElementBase {
    /**
     * Derived from CornerPosition at class load, in the static block at the end of the class.
     */
    public static final int DEFAULT_PANE;
    public static final AttributeNames ATTRIBUTES;
    public int pane;
    public String activeCell;
    public long activeCellId;
    public String sqref;
    public SheetSelectionElement(final XmlReader xmlReader) {
        this.setDefaults();
        this.readContent(xmlReader);
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getLocalName();
        while (xmlReader.moveNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeLocalName())) {
                continue;
            }
            boolean b = true;
            switch (SheetSelectionElement.ATTRIBUTES.indexOf(xmlReader.getAttributeFullName())) {
                case 0:
                    // CornerPosition turns the pane name into the stored int, and positionName
                    // does the reverse on write.
                    this.pane = CornerPosition.positionIndex(xmlReader.readText());
                    break;
                case 1:
                    this.activeCell = xmlReader.readText();
                    break;
                case 2:
                    // The mask keeps the low 32 bits as a non-negative long, so values above
                    // Integer.MAX_VALUE stay positive.
                    this.activeCellId = (XmlValues.parseUInt32(xmlReader.readText()) & 0xFFFFFFFFL);
                    break;
                case 3:
                    this.sqref = xmlReader.readText();
                    break;
                default:
                    b = false;
            }
            if (!b) {
                // fall back to the name with its resolved prefix
                switch (SheetSelectionElement.ATTRIBUTES.indexOf(this.resolvePrefixedName(xmlReader))) {
                    case 0:
                        this.pane = CornerPosition.positionIndex(xmlReader.readText());
                        break;
                    case 1:
                        this.activeCell = xmlReader.readText();
                        break;
                    case 2:
                        this.activeCellId = (XmlValues.parseUInt32(xmlReader.readText()) & 0xFFFFFFFFL);
                        break;
                    case 3:
                        this.sqref = xmlReader.readText();
                        break;
                    default:
                        break;
                }
            }
        }
        xmlReader.moveToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // child elements (event 1) are skipped until the end tag (event 15) of this element
        boolean b2 = false;
        // After skipElement the reader is already on the next node, so the flag makes the loop
        // check it without advancing.
        while ((b2 && !xmlReader.isEof() || xmlReader.advance())
                && (xmlReader.getEventType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), name))) {
            b2 = false;
            if (xmlReader.getEventType() != 1) {
                continue;
            }
            SheetSelectionElement.ATTRIBUTES.indexOf(xmlReader.getLocalName());
            xmlReader.skipElement();
            b2 = true;
        }
    }

    @Override
    public void writeContent(final String namespace, final OoxmlRelationshipWriter relationshipWriter, final String s) {
        relationshipWriter.writeStartElement(namespace, s, null);
        // Example: pane="topLeft" activeCell="B2" sqref="A1" is written back with only
        // activeCell="B2", because pane and sqref match their defaults.
        if (this.pane != SheetSelectionElement.DEFAULT_PANE) {
            relationshipWriter.writeAttribute("pane", CornerPosition.positionName(this.pane));
        }
        if (this.activeCell != null) {
            relationshipWriter.writeAttribute("activeCell", this.activeCell);
        }
        if ((this.activeCellId & 0xFFFFFFFFL) != 0x0L) {
            relationshipWriter.writeAttribute("activeCellId", XmlValues.formatUnsignedLong(this.activeCellId));
        }
        // The comparison is exact text, so sqref="a1" is still written.
        if (!"A1".equals(this.sqref)) {
            relationshipWriter.writeAttribute("sqref", this.sqref);
        }
        relationshipWriter.finishElement(false);
    }

    public SheetSelectionElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.pane = SheetSelectionElement.DEFAULT_PANE;
        this.activeCellId = 0x0L;
        this.sqref = "A1";
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        // Computed in the static block, so it is ready before any instance can call setDefaults.
        DEFAULT_PANE = CornerPosition.positionIndex("topLeft");
        ATTRIBUTES = new AttributeNames("pane", "activeCell", "activeCellId", "sqref");
    }
}
