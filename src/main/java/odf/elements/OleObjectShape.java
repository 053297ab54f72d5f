/*
 * Carries the xlink:href, xlink:type and xlink:actuate attributes of an element, reading them from
 * an XmlReader and writing them back. The constructor applies defaults first, then readContent
 * fills the three fields from the attributes and skips every child element. writeContent always
 * writes href but writes type and actuate only when they differ from their defaults, so a value
 * equal to its default is not reproduced on output.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class OleObjectShape extends ElementBase {

    /**
     * Attribute text stored unchanged; null when the attribute is missing, since setDefaults
     * leaves it untouched.
     */
    public String href;
    /**
     * Mode value from SimpleModeValues.parseMode; starts at defaultType.
     */
    public int type;
    /**
     * Value from RequestEvents.indexOf; starts at 0, and 0 is left out on write.
     */
    public int actuate;

    /**
     * Parsed once from the name simple; writeContent compares type with it to decide whether to
     * write xlink:type.
     */
    public static final int defaultType = SimpleModeValues.parseMode("simple");

    /**
     * The entries carry the xlink prefix, so a bare local name may fail to match them; the
     * prefixed lookup after the first switch then picks such attributes up.
     */
    public static final AttributeNames attributeNames = new AttributeNames(
            "xlink:href",
            "xlink:type",
            "xlink:actuate"
    );

    public OleObjectShape(final XmlReader xmlReader) {
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void setDefaults() {
        this.type = defaultType;
        this.actuate = 0;
    }

    @Override
    public void initDefaults() { }
    @Override
    public void initHandlers() { }

    @Override
    public void readContent(XmlReader xmlReader) {
        String localName = xmlReader.getElementName();

        boolean isEmptyRead;
        while (xmlReader.moveToNextAttribute()) {
            isEmptyRead = false;
            // Attributes named exactly xmlns are passed over.
            if (!"xmlns".equals(xmlReader.getAttributeName())) {
                switch(attributeNames.indexOf(xmlReader.getAttributeLocalName())) {
                    case 0:
                        String hrefValue = xmlReader.getAttributeValue();
                        this.href = hrefValue;
                        isEmptyRead = true;
                        break;
                    case 1:
                        String typeValue = xmlReader.getAttributeValue();
                        this.type = SimpleModeValues.parseMode(typeValue);
                        isEmptyRead = true;
                        break;
                    case 2:
                        String actuateValue = xmlReader.getAttributeValue();
                        this.actuate = RequestEvents.indexOf(actuateValue);
                        isEmptyRead = true;
                }

                // not matched by local name: try the prefixed name
                if (!isEmptyRead) {
                    switch(attributeNames.indexOf(this.resolvePrefixedName(xmlReader))) {
                        case 0:
                            String hrefValue = xmlReader.getAttributeValue();
                            this.href = hrefValue;
                            break;
                        case 1:
                            String typeValue = xmlReader.getAttributeValue();
                            this.type = SimpleModeValues.parseMode(typeValue);
                            break;
                        case 2:
                            String actuateValue = xmlReader.getAttributeValue();
                            this.actuate = RequestEvents.indexOf(actuateValue);
                    }
                }
            }
        }

        xmlReader.moveToContent();
        // Child elements are all skipped, and none of them changes the fields.
        if (!xmlReader.isEmptyElement()) {
            isEmptyRead = false;

            while(true) {
                // after a skip the reader already stands on the next node, so no further read is needed
                if (!(isEmptyRead && !xmlReader.isEndOfElement() || xmlReader.hasMoreNodes())) {
                    return;
                }

                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getElementName(), localName)) {
                    return;
                }

                if (xmlReader.getNodeType() == 1) {
                    int elementIndex = attributeNames.indexOf(xmlReader.getElementName());
                    xmlReader.skip();
                    isEmptyRead = true;
                } else {
                    isEmptyRead = false;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter oWriter, String localName) {
        oWriter.writeStartElement(prefix, localName, null);

        // Written even when no href was read, unlike the other two attributes.
        oWriter.writeAttribute("xlink:href", this.href);

        // Example: input with no xlink:type, or with xlink:type equal to simple, leaves type at
        // defaultType, so no attribute is written.
        if (this.type != defaultType) {
            oWriter.writeAttribute("xlink:type", SimpleModeValues.formatMode(this.type));
        }

        if (this.actuate != 0) {
            oWriter.writeAttribute("xlink:actuate", RequestEvents.nameAt(this.actuate));
        }

        oWriter.writeEndElement(false);
    }

}
