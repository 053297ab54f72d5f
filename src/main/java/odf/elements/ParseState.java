/*
 * Reads and writes a text-bearing element with an optional space attribute. The attribute is kept
 * as a WhitespaceModes mode number; 0 is the default and is not written back.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;

public class ParseState extends ElementBase {
    public static final AttributeNames attributeNames;
    public String text;
    public int space;

    public ParseState(XmlReader xr) {
        this.space = 0;
        this.readContent(xr);
    }

    @Override
    public void readContent(XmlReader xr) {
        xr.getName();

        while (xr.nextAttribute()) {
            if ("xmlns".equals(xr.getAttributeName())) {
                continue;
            }

            boolean handled = false;
            // Matched against "space" by local name first, then by resolved prefixed name.
            if (attributeNames.indexOf(xr.getAttributeLocalName()) == 0) {
                // parseMode turns the attribute text into the mode number that writeContent later
                // maps back through WhitespaceModes.modes.
                this.space = WhitespaceModes.parseMode(xr.getValue());
                handled = true;
            }

            if (!handled && attributeNames.indexOf(this.resolvePrefixedName(xr)) == 0) {
                this.space = WhitespaceModes.parseMode(xr.getValue());
            }
        }

        xr.finishStartTag();
        if (xr.isEmptyElement()) {
            return;
        }

        // Advances one event and takes that event's value as the text, so only the first event
        // after the start tag becomes text.
        xr.hasNext();
        this.text = xr.getValue();

    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName) {
        out.startElement(prefix, localName, null);

        if (this.space != 0) {
            NameTable2 table = WhitespaceModes.modes;
            // The mode number, offset by the table's baseIndex, indexes names. For example, with
            // baseIndex 1 a space of 2 selects names[1].
            out.writeAttribute("xml:space", table.names[this.space - table.baseIndex]);
        }

        out.writeText(this.text);
        out.endElement(false);
    }

    public ParseState() {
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
        attributeNames = new AttributeNames("space");
    }
}
