/*
 * Holds one element with fifteen attributes plus its text content. The reader constructor runs
 * setDefaults, and readContent then maps each attribute to a field by the position of its name in
 * ATTRIBUTE_NAMES, trying the local name and then the prefixed name. It finally takes the text
 * from the event right after the start tag. Writing always emits name, emits the other strings
 * only when non-null, and leaves out flags that are false and ids equal to 0xFFFFFFFF, so defaults
 * round-trip as absent attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DefinedNameProperty extends ElementBase {
    /**
     * The position of each name is the case number used by both switches in readContent, so
     * reordering this list changes which field each attribute fills; for example, localSheetId is
     * index 6.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("name", "comment", "customMenu", "description", "help", "statusBar", "localSheetId", "hidden", "function", "vbProcedure", "xlm", "functionGroupId", "shortcutKey", "publishToServer", "workbookParameter");

    public String name;
    public String comment;
    public String customMenu;
    public String description;
    public String help;
    public String statusBar;
    /**
     * Unsigned 32-bit value held in a long; 0xFFFFFFFF, set by setDefaults, marks it as absent and
     * keeps it out of the output. functionGroupId follows the same rule.
     */
    public long localSheetId;
    public boolean hidden;
    public boolean function;
    public boolean vbProcedure;
    public boolean xlm;
    public long functionGroupId;
    public String shortcutKey;
    public boolean publishToServer;
    public boolean workbookParameter;
    /**
     * Stays null for an empty element read from XML, and is passed to writeText as it is.
     */
    public String text;

    public DefinedNameProperty(XmlReader xmlReader) {
        // Defaults go first so that attributes missing from the input leave the sentinels and
        // false flags in place, rather than Java's 0, which writeContent would emit as
        // localSheetId="0".
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        xmlReader.getElementName();
        while (xmlReader.hasNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeName())) continue;
            boolean consumed = false;
            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getAttributeLocalName())) {
                case 0:
                    this.name = xmlReader.getValue();
                    consumed = true;
                    break;
                case 1:
                    this.comment = xmlReader.getValue();
                    consumed = true;
                    break;
                case 2:
                    this.customMenu = xmlReader.getValue();
                    consumed = true;
                    break;
                case 3:
                    this.description = xmlReader.getValue();
                    consumed = true;
                    break;
                case 4:
                    this.help = xmlReader.getValue();
                    consumed = true;
                    break;
                case 5:
                    this.statusBar = xmlReader.getValue();
                    consumed = true;
                    break;
                case 6:
                    // The parsed result is masked to its low 32 bits, so the field always lies
                    // between 0 and 4294967295; a result that widens to -1 becomes 4294967295, the
                    // same absent marker that setDefaults uses.
                    this.localSheetId = (XmlValues.parseUnsignedInt(xmlReader.getValue())) & (0xFFFFFFFFL );
                    consumed = true;
                    break;
                case 7:
                    this.hidden = XmlValues.parseBoolean(xmlReader.getValue());
                    consumed = true;
                    break;
                case 8:
                    this.function = XmlValues.parseBoolean(xmlReader.getValue());
                    consumed = true;
                    break;
                case 9:
                    this.vbProcedure = XmlValues.parseBoolean(xmlReader.getValue());
                    consumed = true;
                    break;
                case 10:
                    this.xlm = XmlValues.parseBoolean(xmlReader.getValue());
                    consumed = true;
                    break;
                case 11:
                    this.functionGroupId = (XmlValues.parseUnsignedInt(xmlReader.getValue())) & (0xFFFFFFFFL );
                    consumed = true;
                    break;
                case 12:
                    this.shortcutKey = xmlReader.getValue();
                    consumed = true;
                    break;
                case 13:
                    this.publishToServer = XmlValues.parseBoolean(xmlReader.getValue());
                    consumed = true;
                    break;
                case 14:
                    this.workbookParameter = XmlValues.parseBoolean(xmlReader.getValue());
                    consumed = true;
                    break;
                default:
                    break;
            }
            // A local-name match already set the field, so the prefixed-name lookup below is
            // skipped; an attribute that matches neither lookup is ignored.
            if (consumed) continue;
            // Fall back to the prefixed attribute name
            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
                case 0:
                    this.name = xmlReader.getValue();
                    break;
                case 1:
                    this.comment = xmlReader.getValue();
                    break;
                case 2:
                    this.customMenu = xmlReader.getValue();
                    break;
                case 3:
                    this.description = xmlReader.getValue();
                    break;
                case 4:
                    this.help = xmlReader.getValue();
                    break;
                case 5:
                    this.statusBar = xmlReader.getValue();
                    break;
                case 6:
                    this.localSheetId = (XmlValues.parseUnsignedInt(xmlReader.getValue())) & (0xFFFFFFFFL );
                    break;
                case 7:
                    this.hidden = XmlValues.parseBoolean(xmlReader.getValue());
                    break;
                case 8:
                    this.function = XmlValues.parseBoolean(xmlReader.getValue());
                    break;
                case 9:
                    this.vbProcedure = XmlValues.parseBoolean(xmlReader.getValue());
                    break;
                case 10:
                    this.xlm = XmlValues.parseBoolean(xmlReader.getValue());
                    break;
                case 11:
                    this.functionGroupId = (XmlValues.parseUnsignedInt(xmlReader.getValue())) & (0xFFFFFFFFL );
                    break;
                case 12:
                    this.shortcutKey = xmlReader.getValue();
                    break;
                case 13:
                    this.publishToServer = XmlValues.parseBoolean(xmlReader.getValue());
                    break;
                case 14:
                    this.workbookParameter = XmlValues.parseBoolean(xmlReader.getValue());
                    break;
                default:
                    break;
            }
        }
        xmlReader.finishStartTag();

        // For an empty element, text keeps its current value, which is null after the reader
        // constructor.
        if (xmlReader.isEmptyElement()) return;
        // The element's text content is the defined formula
        xmlReader.read();
        // Only the one event after the start tag is read, and its value becomes text; the reader
        // is left positioned on that event.
        this.text = xmlReader.getValue();
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(namespacePrefix, elementName, null);
        // name is the only attribute written without a null check.
        writer.writeAttribute("name", this.name);
        if (this.comment != null) writer.writeAttribute("comment", this.comment);
        if (this.customMenu != null) writer.writeAttribute("customMenu", this.customMenu);
        if (this.description != null) writer.writeAttribute("description", this.description);
        if (this.help != null) writer.writeAttribute("help", this.help);
        if (this.statusBar != null) writer.writeAttribute("statusBar", this.statusBar);
        // Masking compares only the low 32 bits against the absent marker, so 0 is written as "0"
        // while the default 4294967295 is omitted.
        if ((this.localSheetId & (0xFFFFFFFFL )) != (0xFFFFFFFFL )) {
            writer.writeAttribute("localSheetId", XmlValues.formatUnsignedInt(this.localSheetId));
        }
        // Each flag is emitted only when true, so the value written is always "1"; a false flag is
        // left out, which matches its false default on reading.
        if (this.hidden) writer.writeAttribute("hidden", this.hidden ? "1" : "0");
        if (this.function) writer.writeAttribute("function", this.function ? "1" : "0");
        if (this.vbProcedure) writer.writeAttribute("vbProcedure", this.vbProcedure ? "1" : "0");
        if (this.xlm) writer.writeAttribute("xlm", this.xlm ? "1" : "0");
        if ((this.functionGroupId & (0xFFFFFFFFL )) != (0xFFFFFFFFL )) {
            writer.writeAttribute("functionGroupId", XmlValues.formatUnsignedInt(this.functionGroupId));
        }
        if (this.shortcutKey != null) writer.writeAttribute("shortcutKey", this.shortcutKey);
        if (this.publishToServer) writer.writeAttribute("publishToServer", this.publishToServer ? "1" : "0");
        if (this.workbookParameter) writer.writeAttribute("workbookParameter", this.workbookParameter ? "1" : "0");
        // Text goes after all attributes and before the element is closed.
        writer.writeText(this.text);
        writer.closeElement(false);
    }

    public DefinedNameProperty() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // Both ids start at the 0xFFFFFFFF absent marker and every flag starts at false; string
        // fields are not touched here, so the reader constructor leaves them null until an
        // attribute sets them.
        this.localSheetId = (0xFFFFFFFFL );
        this.hidden = false;
        this.function = false;
        this.vbProcedure = false;
        this.xlm = false;
        this.functionGroupId = (0xFFFFFFFFL );
        this.publishToServer = false;
        this.workbookParameter = false;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
