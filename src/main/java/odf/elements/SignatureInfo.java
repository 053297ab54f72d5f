/*
 * Holds the Format and Value text children of a digital-signature element, and reads them from or
 * writes them back to XML. Reading joins every text chunk of a child up to its closing node and
 * skips other children. Writing always places the element and both children under the mdssi prefix
 * with the digital-signature namespace, whatever prefix the caller passes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SignatureInfo extends ElementBase {
    public static final AttributeNames attributeNames = new AttributeNames("Format", "Value");
    public String format;
    public String value;

    public SignatureInfo() {
        this.initialize();
    }

    /**
     * Neither setDefaults nor initHandlers is called, so each field stays null unless its child
     * appears.
     */
    public SignatureInfo(XmlReader xmlReader) {
        this.readContent(xmlReader);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String nodeName = xmlReader.getLocalName();
        // A self-closing element leaves both fields null.
        if (!xmlReader.isEmptyElement()) {
            // skip() already leaves the reader on the following node, so no advance is needed after it
            boolean skipped = false;

            while(skipped && !xmlReader.isEof() || xmlReader.advance()) {
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)) {
                    break;
                }

                if (xmlReader.getNodeType() != 1) {
                    skipped = false;
                } else {
                    switch(attributeNames.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            // readText supplies the first chunk. The loop then advances and
                            // appends each further chunk until a type-15 node, so text split into
                            // "ab" and "cd" ends up as "abcd". A self-closing child keeps only the
                            // readText result.
                            this.format = xmlReader.readText();
                            if (!xmlReader.isEmptyElement()) {
                                while(xmlReader.getNodeType() != 15) {
                                    xmlReader.advance();
                                    this.format = StringUtils.concatNonNull(this.format, xmlReader.readText());
                                }
                            }
                            skipped = false;
                            break;
                        case 1:
                            // Value is gathered the same way as Format, and a repeated Value child
                            // replaces the earlier text instead of adding to it.
                            this.value = xmlReader.readText();
                            if (!xmlReader.isEmptyElement()) {
                                while(xmlReader.getNodeType() != 15) {
                                    xmlReader.advance();
                                    this.value = StringUtils.concatNonNull(this.value, xmlReader.readText());
                                }
                            }
                            skipped = false;
                            break;
                        default:
                            xmlReader.skip();
                            skipped = true;
                    }
                }
            }
        }

    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String elementKindName) {
        // The prefix argument is not used; the mdssi prefix and its namespace are fixed here.
        xmlWriter.writeStartElement("mdssi", elementKindName, "http://schemas.openxmlformats.org/package/2006/digital-signature");
        // Format is always written before Value, whatever order the input had.
        writeStringElement("mdssi", xmlWriter, "Format", this.format, false);
        writeStringElement("mdssi", xmlWriter, "Value", this.value, false);
        xmlWriter.writeEndElement(false);
    }

    public static abstract class SignatureInfoFactory extends MemberInfoBase {
    }
}
