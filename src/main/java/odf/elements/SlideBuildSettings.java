/*
 * Reads and writes an element with two attributes, a build mode string and a revision flag, and
 * skips any children. Defaults are applied before reading. writeContent leaves out each attribute
 * that still holds its default, so "allAtOnce" and a false revision never appear in the output.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SlideBuildSettings extends ElementBase {
    /**
     * Index 0 fills build and index 1 fills revision, in both attribute switches.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("bld", "rev");
    /**
     * Kept as raw text: any value read is stored unchanged and compared with "allAtOnce" on write.
     */
    public String build;
    public boolean revision;

    public SlideBuildSettings(XmlReader xmlReader) {
        // Defaults come first, so a missing bld reads as "allAtOnce" and a missing rev as false.
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String elemName = xmlReader.getElementName();
        while (xmlReader.hasNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getLocalName())) {
                boolean handled = false;
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getAttributeName())) {
                    case 0:
                        this.build = xmlReader.getValue();
                        handled = true;
                        break;
                    case 1:
                        this.revision = XmlValues.parseBoolean(xmlReader.getValue());
                        handled = true;
                        break;
                }
                if (!handled) {
                    switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
                        case 0:
                            this.build = xmlReader.getValue();
                            break;
                        case 1:
                            this.revision = XmlValues.parseBoolean(xmlReader.getValue());
                            break;
                    }
                }
            }
        }
        xmlReader.skipToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // attrHandled is set after a child element was skipped
        boolean attrHandled = false;
        while (true) {
            // After a skip the reader already sits on the next node, so it is reused unless input
            // is at its end. A failed advance ends the read.
            if ((attrHandled && !xmlReader.isEof()) || xmlReader.advance()) {
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getElementName(), elemName)) {
                    return;
                }
                boolean attrHandled2 = xmlReader.getNodeType() == 1;
                if (attrHandled2) {
                    // No child names are in the table, so every child is skipped.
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
        // Example: after reading bld="allAtOnce" nothing is written, while any other value is
        // written back unchanged.
        if (!"allAtOnce".equals(this.build)) {
            docwriter.writeAttribute("bld", this.build);
        }
        if (this.revision) {
            // Only true is written, so this always gives "1".
            docwriter.writeAttribute("rev", this.revision ? "1" : "0");
        }
        docwriter.endElement(false);
    }

    public SlideBuildSettings() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.build = "allAtOnce";
        this.revision = false;
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }
}
