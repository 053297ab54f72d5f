/*
 * Holds four boolean options read from the attributes of one element and written back as
 * attributes of the same element. Reading applies setDefaults first, matches each attribute's
 * local name and then its prefixed name against OPTION_NAMES, and skips every child element until
 * the element's end event. Writing leaves out each option that still has its default value, so an
 * object with all defaults writes an element with no attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class RecoveryOptions extends ElementBase {
    /**
     * The index of each name is the case number in both switches of readContent.
     */
    public static final AttributeNames OPTION_NAMES = new AttributeNames("autoRecover", "crashSave", "dataExtractLoad", "repairLoad");

    public boolean autoRecover;
    public boolean crashSave;
    public boolean dataExtractLoad;
    public boolean repairLoad;

    public RecoveryOptions(XmlReader xmlReader) {
        // Defaults are needed before reading because autoRecover starts true, not Java's false;
        // without this an absent autoRecover would read as false and then be written as "0".
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String elementName = xmlReader.getElementName();
        while (xmlReader.hasNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeName())) continue;
            boolean consumed = false;
            switch (OPTION_NAMES.indexOf(xmlReader.getAttributeLocalName())) {
                case 0:
                    this.autoRecover = XmlValues.parseBoolean(xmlReader.getValue());
                    consumed = true;
                    break;
                case 1:
                    this.crashSave = XmlValues.parseBoolean(xmlReader.getValue());
                    consumed = true;
                    break;
                case 2:
                    this.dataExtractLoad = XmlValues.parseBoolean(xmlReader.getValue());
                    consumed = true;
                    break;
                case 3:
                    this.repairLoad = XmlValues.parseBoolean(xmlReader.getValue());
                    consumed = true;
                    break;
                default:
                    break;
            }
            // Skips the prefixed-name lookup when the local name already matched; attributes
            // outside the table are ignored.
            if (consumed) continue;
            // Fall back to the prefixed attribute name
            switch (OPTION_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
                case 0:
                    this.autoRecover = XmlValues.parseBoolean(xmlReader.getValue());
                    break;
                case 1:
                    this.crashSave = XmlValues.parseBoolean(xmlReader.getValue());
                    break;
                case 2:
                    this.dataExtractLoad = XmlValues.parseBoolean(xmlReader.getValue());
                    break;
                case 3:
                    this.repairLoad = XmlValues.parseBoolean(xmlReader.getValue());
                    break;
                default:
                    break;

            }
        }
        xmlReader.finishStartTag();
        // An empty element has no children or end event, so reading ends after the attributes.
        if (xmlReader.isEmptyElement()) return;
        // After a skipped child the end-tag check comes first; otherwise only the next event is read
        boolean consumedEvent = false;
        while ((consumedEvent && !xmlReader.isEof()) || xmlReader.read()) {
            if ((xmlReader.getEventType() == 15) && StringUtils.equalsNullSafe(xmlReader.getElementName(), elementName)) {
                return;
            }
            consumedEvent = false;
            // Events of any type other than 1 are passed over; each type 1 event is skipped with
            // its content, since no child is stored.
            if (xmlReader.getEventType() != 1) continue;
            OPTION_NAMES.indexOf(xmlReader.getElementName());
            xmlReader.skip();
            consumedEvent = true;
        }
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(namespacePrefix, elementName, null);
        // autoRecover defaults to true, so it is written only when false, and then always as "0";
        // the other three default to false and are written only when true, as "1".
        if (!this.autoRecover) {
            writer.writeAttribute("autoRecover", this.autoRecover ? "1" : "0");
        }
        if (this.crashSave) {
            writer.writeAttribute("crashSave", this.crashSave ? "1" : "0");
        }
        if (this.dataExtractLoad) {
            writer.writeAttribute("dataExtractLoad", this.dataExtractLoad ? "1" : "0");
        }
        if (this.repairLoad) {
            writer.writeAttribute("repairLoad", this.repairLoad ? "1" : "0");
        }
        writer.closeElement(false);
    }

    public RecoveryOptions() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // autoRecover is the only option that defaults to true.
        this.autoRecover = true;
        this.crashSave = false;
        this.dataExtractLoad = false;
        this.repairLoad = false;
    }

    @Override
    public void initDefaults() {
    }

    public static abstract class Handler2 extends MemberInfoBase {
    }

    @Override
    public void initHandlers() {
    }
}
