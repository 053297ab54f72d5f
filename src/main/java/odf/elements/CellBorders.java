/*
 * Reads and writes a cell border element: its diagonalUp, diagonalDown and outline attributes and
 * up to seven edge children (left, right, top, bottom, diagonal, vertical, horizontal), each
 * parsed into its own BorderParser. The reading constructor resets the flags with setDefaults
 * before readContent, so absent attributes keep the unset markers that writeContent later uses to
 * decide what to omit. One name table, edgeNames, serves both attribute and child lookup: indexes
 * 0 to 6 are children and 7 to 9 are attributes. writeContent emits the attributes first, then the
 * edges that are present, all under the ssml prefix.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CellBorders extends ElementBase {
    public CellBorders(XmlReader reader) {
        // Defaults must come before reading; without them a byte flag would stay 0, which is not
        // -1, so an element with no diagonal attributes would be written back with diagonalUp="0".
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Kept so the child walk stops at this element's own end tag.
        String elementName = reader.getLocalName();

        while(reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getPrefix())) {
                boolean handled = false;
                // First match on the attribute name as read; indexes below 7 name child elements,
                // so an attribute called left is found here but falls through the switch and sets
                // nothing.
                switch(edgeNames.indexOf(reader.getName())) {
                    case 7:
                        this.diagonalUp = this.parseBoolean(reader.getValue());
                        handled = true;
                        break;
                    case 8:
                        this.diagonalDown = this.parseBoolean(reader.getValue());
                        handled = true;
                        break;
                    case 9:
                        this.outline = XmlValues.parseBoolean(reader.getValue());
                        handled = true;
                }

                // Only when the direct name misses is the name retried through
                // resolvePrefixedName, so another spelling of the name can still reach the same
                // three fields.
                if (!handled) {
                    switch(edgeNames.indexOf(this.resolvePrefixedName(reader))) {
                        case 7:
                            this.diagonalUp = this.parseBoolean(reader.getValue());
                            break;
                        case 8:
                            this.diagonalDown = this.parseBoolean(reader.getValue());
                            break;
                        case 9:
                            this.outline = XmlValues.parseBoolean(reader.getValue());
                    }
                }
            }
        }

        // Moves the reader back from the last attribute to the element, so that isEmptyElement and
        // the child walk start from the element node.
        reader.moveToElement();
        if (!reader.isEmptyElement()) {
            boolean skipped = false;

            // Walk the children up to the matching end tag; a skipped child already leaves the reader on the next node
            while((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                skipped = false;
                if (reader.getNodeType() == 1) {
                    // Child local names index the same table. A repeated edge child replaces the
                    // earlier BorderParser, and a child named like an attribute (index 7 to 9)
                    // falls to default and is skipped.
                    switch(edgeNames.indexOf(reader.getLocalName())) {
                        case 0:
                            this.left = new BorderParser(reader);
                            break;
                        case 1:
                            this.right = new BorderParser(reader);
                            break;
                        case 2:
                            this.top = new BorderParser(reader);
                            break;
                        case 3:
                            this.bottom = new BorderParser(reader);
                            break;
                        case 4:
                            this.diagonal = new BorderParser(reader);
                            break;
                        case 5:
                            this.vertical = new BorderParser(reader);
                            break;
                        case 6:
                            this.horizontal = new BorderParser(reader);
                            break;
                        default:
                            // skip moves past the whole unknown subtree and leaves the reader on
                            // the next node, so the flag stops the loop from calling read and
                            // losing that node.
                            reader.skip();
                            skipped = true;
                    }
                }
            }

        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // -1 means the attribute was absent; any other value is written as 1 only when it equals
        // 1, and as 0 otherwise.
        if (this.diagonalUp != -1) {
            writer.writeAttribute("diagonalUp", this.diagonalUp == 1 ? "1" : "0");
        }

        if (this.diagonalDown != -1) {
            writer.writeAttribute("diagonalDown", this.diagonalDown == 1 ? "1" : "0");
        }

        // outline defaults to true and is written only when false, so the value written here is
        // always 0.
        if (!this.outline) {
            writer.writeAttribute("outline", !this.outline ? "0" : "1");
        }

        // Edges are written in this fixed order whatever their order in the input.
        if (this.left != null) {
            this.left.writeContent("ssml", writer, "left");
        }

        if (this.right != null) {
            this.right.writeContent("ssml", writer, "right");
        }

        if (this.top != null) {
            this.top.writeContent("ssml", writer, "top");
        }

        if (this.bottom != null) {
            this.bottom.writeContent("ssml", writer, "bottom");
        }

        if (this.diagonal != null) {
            this.diagonal.writeContent("ssml", writer, "diagonal");
        }

        if (this.vertical != null) {
            this.vertical.writeContent("ssml", writer, "vertical");
        }

        if (this.horizontal != null) {
            this.horizontal.writeContent("ssml", writer, "horizontal");
        }

        writer.writeEndElement(false);
    }

    public CellBorders() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // -1 marks an unset diagonal flag, which is then not written
        this.diagonalUp = -1;
        this.diagonalDown = -1;
        this.outline = true;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        edgeNames = new AttributeNames(new String[]{"left", "right", "top", "bottom", "diagonal", "vertical", "horizontal", "diagonalUp", "diagonalDown", "outline"});
    }

    public static final AttributeNames edgeNames;
    public BorderParser left;
    public BorderParser right;
    public BorderParser top;
    public BorderParser bottom;
    public BorderParser diagonal;
    public BorderParser vertical;
    public BorderParser horizontal;
    public byte diagonalUp;
    public byte diagonalDown;
    public boolean outline;
}
