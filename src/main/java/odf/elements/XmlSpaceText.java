/*
 * Holds an element's text plus its optional xml:space mode, taking the mode from the attribute and
 * the text from the node after the start tag. A space of 0 means no mode and is not written back.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class XmlSpaceText extends ElementBase
{
    public static final AttributeNames xmlSpaceName;

    public String text;
    public int space;

    /**
     * Sets space directly instead of calling setDefaults; both leave it at 0.
     */
    public XmlSpaceText(final XmlReader cxReader) {
        this.space = 0;
        this.readContent(cxReader);
    }

    @Override
    public void readContent(final XmlReader cxReader) {
        cxReader.getLocalName();
        while (cxReader.moveToNextAttribute()) {
            if ("xmlns".equals(cxReader.getPrefix())) {
                continue;
            }
            boolean handled = false;
            switch (XmlSpaceText.xmlSpaceName.indexOf(cxReader.getName())) {
                case 0: {
                    // WhitespaceModes.parseMode turns the attribute value into the stored code.
                    this.space = WhitespaceModes.parseMode(cxReader.getValue());
                    handled = true;
                    break;
                }
            }
            if (!handled) {
                // Second lookup through resolvePrefixedName when the written name did not match.
                switch (XmlSpaceText.xmlSpaceName.indexOf(this.resolvePrefixedName(cxReader))) {
                    case 0: {
                        this.space = WhitespaceModes.parseMode(cxReader.getValue());
                        break;
                    }
                }
            }
        }
        cxReader.moveToElement();
        // An empty element leaves text null.
        if (cxReader.isEmptyElement()) {
            return;
        }
        // Exactly one node is read and its value taken, so only the first child node supplies the
        // text, and the reader stays on that node.
        cxReader.read();
        this.text = cxReader.getValue();
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter cxWriter, final String name) {
        cxWriter.writeStartElement(prefix, name, null);
        if (this.space != 0) {
            final NameTable2 modes = WhitespaceModes.modes;
            // The code minus the table's base index picks the mode name.
            cxWriter.writeAttribute("xml:space", modes.names[this.space - modes.baseIndex]);
        }
        // The text goes out as element content between the start and end tags.
        cxWriter.writeString(this.text);
        cxWriter.writeEndElement(false);
    }

    public XmlSpaceText() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        this.space = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        xmlSpaceName = new AttributeNames("xml:space");
    }
}
