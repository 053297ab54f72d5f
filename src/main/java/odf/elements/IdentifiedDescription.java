/*
 * Reads an element with Identifier and Description children into two strings and writes them back
 * as xd-prefixed child elements. Each child's text is taken with readString, and any further
 * pieces are appended until the reader reaches a type 15 node. Other children are skipped, and an
 * empty element leaves both fields null.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class IdentifiedDescription extends ElementBase
{
    /**
     * "Identifier" is position 0 and "Description" position 1, matching the switch cases in
     * readContent.
     */
    public static final AttributeNames childNames;

    public String identifier;
    public String description;

    /**
     * No setDefaults call precedes reading here; setDefaults is empty, so the result is the same.
     */
    public IdentifiedDescription(final XmlReader cxReader) {
        this.readContent(cxReader);
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter cxWriter, final String name) {
        cxWriter.writeStartElement(prefix, name, null);
        // Identifier is always written, even when null; Description only when it is not null.
        this.writeStringElement("xd", cxWriter, "Identifier", this.identifier, false);
        if (this.description != null) {
            this.writeStringElement("xd", cxWriter, "Description", this.description, false);
        }
        cxWriter.writeEndElement(false);
    }

    public IdentifiedDescription() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(final XmlReader cxReader) {
        // Kept so the loop can stop at the type 15 node with this element's local name.
        final String endTagName = cxReader.getLocalName();
        if (cxReader.isEmptyElement()) {
            return;
        }
        boolean handled = false;
        boolean skipped = false;
        // after a skip the reader already stands on the next node
        while ((skipped && !cxReader.isEof()) || cxReader.read()) {
            if (cxReader.getNodeType() == 15 && StringUtils.equalsNullSafe(cxReader.getLocalName(), endTagName)) {
                break;
            }
            skipped = false;
            if (cxReader.getNodeType() != 1) {
                continue;
            }
            handled = false;
            switch (IdentifiedDescription.childNames.indexOf(cxReader.getLocalName())) {
                case 0: {
                    handled = true;
                    // readString collects the text at the current position.
                    this.identifier = cxReader.readString();
                    if (cxReader.isEmptyElement()) {
                        break;
                    }
                    // Further reads keep appending text through concatNonNull until a type 15 node
                    // is reached, so text spread over several nodes ends up in one string.
                    while (cxReader.getNodeType() != 15) {
                        cxReader.read();
                        this.identifier = StringUtils.concatNonNull(this.identifier, cxReader.readString());
                    }
                    break;
                }
                case 1: {
                    handled = true;
                    // Gathered the same way as the identifier.
                    this.description = cxReader.readString();
                    if (cxReader.isEmptyElement()) {
                        break;
                    }
                    while (cxReader.getNodeType() != 15) {
                        cxReader.read();
                        this.description = StringUtils.concatNonNull(this.description, cxReader.readString());
                    }
                    break;
                }
            }
            if (handled) {
                continue;
            }
            // Any child other than the two known ones is skipped.
            cxReader.skip();
            skipped = true;
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        childNames = new AttributeNames("Identifier", "Description");
    }
}
