/*
 * Holds three unsigned 32-bit numbers and two flags, read from the attributes of an XML element
 * and written back as an element that has attributes only. readContent fills the fields from the
 * attributes and then skips every child element until it reaches the node that closes the parent.
 * writeContent emits only non-zero numbers and true flags, so a value equal to its setDefaults
 * state leaves no attribute behind.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ECCurve extends ElementBase {

    /**
     * Both switches in readContent depend on this index order: 0 is id, 1 is min, 2 is max, 3 is
     * man and 4 is pt.
     */
    public static final AttributeNames attributeNames;

    static {
        attributeNames = new AttributeNames(new String[] { "id", "min", "max", "man", "pt" });
    }

    public long id;
    public long min;
    public long max;
    public boolean man;
    public boolean pt;

    public ECCurve(XmlReader xmlReader) {
        // Defaults are set first so that any attribute missing from the input keeps 0 or false.
        setDefaults();
        readContent(xmlReader);
    }

    public ECCurve() {
        initialize();
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String parentName = xmlReader.getLocalName();

        boolean processed;

        // An attribute named exactly xmlns is passed over. Every other attribute is matched first
        // by its local name and, if that fails, by the name resolvePrefixedName returns. An
        // attribute that matches neither is ignored.
        while (xmlReader.hasNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getAttributeName())) {

                processed = true;
                int index0 = attributeNames.indexOf(xmlReader.getAttributeLocalName());

                switch (index0) {
                    case 0:
                        // Masking with 0xFFFFFFFFL widens the result to long and keeps only the
                        // low 32 bits, so a parsed int of -1 becomes 4294967295 and the field
                        // stays within 0..4294967295.
                        this.id = XmlValues.parseUnsignedInt(xmlReader.readString()) & 0xFFFFFFFFL;
                        break;
                    case 1:
                        this.min = XmlValues.parseUnsignedInt(xmlReader.readString()) & 0xFFFFFFFFL;
                        break;
                    case 2:
                        this.max = XmlValues.parseUnsignedInt(xmlReader.readString()) & 0xFFFFFFFFL;
                        break;
                    case 3:
                        this.man = XmlValues.parseBoolean(xmlReader.readString());
                        break;
                    case 4:
                        this.pt = XmlValues.parseBoolean(xmlReader.readString());
                        break;
                    default:
                        processed = false;
                        break;
                }
                if (!processed){
                    int index1 = attributeNames.indexOf(resolvePrefixedName(xmlReader));

                    switch (index1) {
                        case 0:
                            this.id = XmlValues.parseUnsignedInt(xmlReader.readString()) & 0xFFFFFFFFL;
                            break;
                        case 1:
                            this.min = XmlValues.parseUnsignedInt(xmlReader.readString()) & 0xFFFFFFFFL;
                            break;
                        case 2:
                            this.max = XmlValues.parseUnsignedInt(xmlReader.readString()) & 0xFFFFFFFFL;
                            break;
                        case 3:
                            this.man = XmlValues.parseBoolean(xmlReader.readString());
                            break;
                        case 4:
                            this.pt = XmlValues.parseBoolean(xmlReader.readString());
                            break;
                    }
                }
            }
        }

        // A self-closing element has no content to walk, so reading stops here.
        xmlReader.moveToContent();

        if (xmlReader.isEmptyElement()) {
            return;
        }

        // after a skipped element the reader already stands on the next node
        for (processed = false; processed && !xmlReader.isAtEnd() || xmlReader.readNext(); ){
            if (xmlReader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(xmlReader.getLocalName(), parentName)) {
                return;
            }
            if (xmlReader.getNodeType() != 1) {
                processed = false;
            } else {
                attributeNames.indexOf(xmlReader.getLocalName());
                xmlReader.skipElement();
                processed = true;

            }
        }


    }

    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(namespaceUri, localName, null);

        // Zero is the default, so a zero number writes nothing, and reading that output back
        // through the XmlReader constructor gives 0 again.
        if ((this.id & 0xFFFFFFFFL) != 0) xmlWriter.writeAttribute("id", XmlValues.formatUnsigned(this.id));
        if ((this.min & 0xFFFFFFFFL) != 0) xmlWriter.writeAttribute("min", XmlValues.formatUnsigned(this.min));
        if ((this.max & 0xFFFFFFFFL) != 0) xmlWriter.writeAttribute("max", XmlValues.formatUnsigned(this.max));


        // A flag appears only when it is true, and then always as "1".
        if (this.man) xmlWriter.writeAttribute("man", this.man ? "1":"0");
        if (this.pt) xmlWriter.writeAttribute("pt", this.pt ? "1":"0");

        xmlWriter.writeEndElement(false);

    }

    @Override
    public void setDefaults() {
        this.id = 0;
        this.min = 0;
        this.max = 0;
        this.man = false;
        this.pt = false;
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }
}
