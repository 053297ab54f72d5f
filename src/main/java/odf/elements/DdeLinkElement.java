/*
 * Maps a DDE link element to fields and back. The reader constructor applies defaults, then reads
 * the element's attributes. Unknown attributes and all child elements are passed over, since none
 * are kept. writeContent emits the element again as one element with no children. It leaves out
 * the conversion mode and the automatic-update flag while they still hold their defaults, so a
 * read-then-write round trip drops only default values.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DdeLinkElement extends ElementBase {
    /**
     * Resolved once from the option table when the class loads. writeContent compares against it,
     * so a mode equal to this value is never emitted.
     */
    public static final int DEFAULT_CONVERSION_MODE = ConversionOptions.choiceIndex("into-default-style-data-style");
    /**
     * Positions in this table are the case numbers used by readContent; for example
     * "office:dde-topic" sits at index 3 and fills ddeTopic. Reordering the names would shift
     * every case.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("office:name", "office:conversion-mode", "office:dde-application", "office:dde-topic", "office:dde-item", "office:automatic-update");
    public String name;
    public int conversionMode;
    public String ddeApplication;
    public String ddeTopic;
    public String ddeItem;
    /**
     * Set to true in setDefaults, so an absent attribute means automatic updating.
     */
    public boolean automaticUpdate;

    public DdeLinkElement(XmlReader xmlReader) {
        // Defaults are applied before reading so that an attribute missing from the XML keeps its
        // default rather than the Java field default of 0 or false.
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String elemName = xmlReader.getElementName();
        while (xmlReader.hasNextAttribute()) {
            // Attributes whose local name is xmlns are passed over, so they never reach either
            // lookup.
            if (!"xmlns".equals(xmlReader.getLocalName())) {
                boolean handled = false;
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getAttributeName())) {
                    case 0:
                        this.name = xmlReader.getValue();
                        handled = true;
                        break;
                    case 1:
                        this.conversionMode = ConversionOptions.choiceIndex(xmlReader.getValue());
                        handled = true;
                        break;
                    case 2:
                        this.ddeApplication = xmlReader.getValue();
                        handled = true;
                        break;
                    case 3:
                        this.ddeTopic = xmlReader.getValue();
                        handled = true;
                        break;
                    case 4:
                        this.ddeItem = xmlReader.getValue();
                        handled = true;
                        break;
                    case 5:
                        this.automaticUpdate = XmlValues.parseBoolean(xmlReader.getValue());
                        handled = true;
                        break;
                }
                if (!handled) {
                    // Second try when the raw attribute name matched no case: the name from
                    // resolvePrefixedName is looked up in the same table, and each case assigns
                    // the same field as in the first switch.
                    switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
                        case 0:
                            this.name = xmlReader.getValue();
                            break;
                        case 1:
                            this.conversionMode = ConversionOptions.choiceIndex(xmlReader.getValue());
                            break;
                        case 2:
                            this.ddeApplication = xmlReader.getValue();
                            break;
                        case 3:
                            this.ddeTopic = xmlReader.getValue();
                            break;
                        case 4:
                            this.ddeItem = xmlReader.getValue();
                            break;
                        case 5:
                            this.automaticUpdate = XmlValues.parseBoolean(xmlReader.getValue());
                            break;
                    }
                }
            }
        }
        // skipToContent moves past the attribute list; an empty element has no children, so
        // reading ends there.
        xmlReader.skipToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // attrHandled is set after a child element was skipped
        boolean attrHandled = false;
        while (true) {
            // After a skip the reader already sits on the next node, so that node is examined
            // without another advance unless input is at its end. Otherwise advance fetches the
            // next node, and a false result ends reading.
            if ((attrHandled && !xmlReader.isEof()) || xmlReader.advance()) {
                // Node type 15 carrying this element's name ends the loop.
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getElementName(), elemName)) {
                    return;
                }
                boolean attrHandled2 = xmlReader.getNodeType() == 1;
                if (attrHandled2) {
                    // The table holds only attribute names, so every child falls to default and is
                    // skipped whole.
                    switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getElementName())) {
                        default:
                            xmlReader.skip();
                            break;
                    }
                }
                attrHandled = attrHandled2;
            } else {
                return;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter docwriter, String elemName) {
        docwriter.writeStartElement(prefix, elemName, null);
        if (this.name != null) {
            docwriter.writeAttribute("office:name", this.name);
        }
        // Example: a mode read from "into-default-style-data-style" equals the default and is left
        // out. Any other mode is turned back into its name by indexing OPTIONS.names at the mode
        // minus baseIndex.
        if (this.conversionMode != DEFAULT_CONVERSION_MODE) {
            NameTable2 options = ConversionOptions.OPTIONS;
            docwriter.writeAttribute("office:conversion-mode", options.names[this.conversionMode - options.baseIndex]);
        }
        // These three are written with no null check, unlike name above.
        docwriter.writeAttribute("office:dde-application", this.ddeApplication);
        docwriter.writeAttribute("office:dde-topic", this.ddeTopic);
        docwriter.writeAttribute("office:dde-item", this.ddeItem);
        // Only the non-default value is written, so this always emits "false" and true stays
        // implicit.
        if (!this.automaticUpdate) {
            docwriter.writeAttribute("office:automatic-update", this.automaticUpdate ? "true" : "false");
        }
        docwriter.endElement(false);
    }

    public DdeLinkElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.conversionMode = DEFAULT_CONVERSION_MODE;
        this.automaticUpdate = true;
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }
}
