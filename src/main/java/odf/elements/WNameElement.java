/*
 * Reads and writes an element whose only data is a name attribute, written back as w:name. Reading
 * takes name from the attribute, trying the local name first and the prefix-resolved name second,
 * and skips any child element. Writing requires name to be set.
 */
package odf.elements;

import app.logging.DebugLog;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class WNameElement extends ElementBase {
    public static final AttributeNames attributeNames = new AttributeNames("name");
    public String name;

    /**
     * setDefaults is not called, so name stays null when the attribute is missing, and
     * writeContent's check then reports it.
     */
    public WNameElement(XmlReader xmlReader) {
        this.readContent(xmlReader);
    }

    public WNameElement() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String nodeName = xmlReader.getLocalName();

        while(xmlReader.moveToNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getPrefix())) {
                boolean attributeParsed = false;
                // Index 0 is name. A match here marks the attribute as parsed, so the
                // prefix-resolved lookup below runs only for names that did not match.
                if (attributeNames.indexOf(xmlReader.getAttributeLocalName()) == 0) {
                    this.name = xmlReader.readValue();
                    attributeParsed = true;
                }

                if (!attributeParsed) {
                    switch(attributeNames.indexOf(this.resolvePrefixedName(xmlReader))) {
                        case 0:
                            this.name = xmlReader.readValue();
                    }
                }
            }
        }

        xmlReader.moveToContent();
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
                    // The table has no child entries, so every child element takes the default
                    // branch and is skipped.
                    switch(attributeNames.indexOf(xmlReader.getLocalName())) {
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
        xmlWriter.writeStartElement(prefix, elementKindName, (String)null);
        // Checks that name is set before it is written. Input may give the attribute under any
        // prefix, but the output always uses w:name.
        DebugLog.checkWithMessage(this.name != null, "Required property \"W_Name\" is uninitialized.");
        xmlWriter.writeAttribute("w:name", this.name);
        xmlWriter.writeEndElement(false);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
