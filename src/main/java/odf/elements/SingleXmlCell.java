/*
 * Reads and writes a single-cell XML mapping made of mapId, xpath, denormalized and xmlDataType
 * attributes plus an optional extLst child. Its only constructor takes a reader, applies
 * setDefaults and then parses, trying each attribute first by local name and then by resolved
 * prefixed name. Writing always emits mapId, xpath and xmlDataType, writes denormalized only when
 * it is true, and puts the extension list under the ssml prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SingleXmlCell extends ElementBase
{
    /**
     * Index 0 is the extLst child, and indexes 1 to 4 are the attributes.
     */
    public static final AttributeNames attributeNames = new AttributeNames(
        "extLst", "mapId", "xpath", "denormalized", "xmlDataType");
    
    /**
     * An unsigned 32-bit value kept in a long; it stays at 0 when absent, since setDefaults does
     * not touch it.
     */
    public long mapId;
    public String xpath;
    public boolean denormalized;
    public int xmlDataType;
    public ExtensionListElement ssmlElement;
    
    public SingleXmlCell(XmlReader reader) {
        this.setDefaults();
        this.readContent(reader);
    }
    
    @Override
    public void readContent(XmlReader reader) {
        String token = reader.readName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;
            int index = attributeNames.indexOf(reader.getAttributeLocalName());
            boolean handled = true;
            switch (index) {
                case 1: {
                    // The mask keeps only the low 32 bits of the parsed number.
                    this.mapId = XmlValues.parseUnsignedLong(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                }
                case 2: {
                    this.xpath = reader.getValue();
                    break;
                }
                case 3: {
                    this.denormalized = XmlValues.parseBool(reader.getValue());
                    break;
                }
                case 4: {
                    String value = reader.getValue();
                    // The type name becomes its index in DocumentModel2.nameTable, and an unknown
                    // name falls back to 0, the same as the default.
                    this.xmlDataType = DocumentModel2.nameTable.containsName(value) 
                        ? DocumentModel2.nameTable.indexOf(value) : 0;
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }
            if (handled) continue;
            String str = this.resolvePrefixedName(reader);
            switch (attributeNames.indexOf(str)) {
                case 1: {
                    this.mapId = XmlValues.parseUnsignedLong(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                }
                case 2: {
                    this.xpath = reader.getValue();
                    break;
                }
                case 3: {
                    this.denormalized = XmlValues.parseBool(reader.getValue());
                    break;
                }
                case 4: {
                    String value = reader.getValue();
                    this.xmlDataType = DocumentModel2.nameTable.containsName(value) 
                        ? DocumentModel2.nameTable.indexOf(value) : 0;
                    break;
                }
                default: {
                    break;
                }
            }
        }
        reader.finishStartTag();
        if (reader.isEmptyElement()) return;
        boolean lastResult = false;
        while ((lastResult && !reader.isElementEnd()) || reader.hasNextNode()) {
            lastResult = false;
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.readName(), token)) break;
            if (reader.getNodeType() != 1) continue;
            // An extLst child is parsed into an ExtensionListElement and the loop then advances
            // normally; a second one replaces the first.
            if (attributeNames.indexOf(reader.readName()) == 0) {
                this.ssmlElement = new ExtensionListElement(reader);
                continue;
            }
            reader.skipElement();
            // skipping already moved the reader to the next node
            lastResult = true;
        }
    }
    
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String str) {
        writer.writeStartElement(prefix, str, null);
        writer.writeAttribute("mapId", XmlValues.formatUnsignedLong(this.mapId));
        // No default is set for xpath, so a cell parsed without one reaches this call with null.
        writer.writeAttribute("xpath", this.xpath);
        if (this.denormalized) {
            // This line is only reached when the flag is true, so the attribute value is always 1.
            writer.writeAttribute("denormalized", this.denormalized ? "1" : "0");
        }
        // The stored index minus the table's baseIndex selects the written name.
        writer.writeAttribute("xmlDataType", DocumentModel2.nameTable.names[this.xmlDataType - DocumentModel2.nameTable.baseIndex]);
        if (this.ssmlElement != null) {
            this.ssmlElement.writeContent("ssml", writer, "extLst");
        }
        writer.writeEndElement(false);
    }
    
    @Override
    public void setDefaults() {
        // mapId and xpath are not reset here; they keep Java's field defaults until read.
        this.denormalized = false;
        this.xmlDataType = 0;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
}
