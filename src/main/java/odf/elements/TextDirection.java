/*
 * Carries a single dir attribute stored as an integer code. readContent converts the text with
 * SideCodec.parse and skips any children, and writeContent converts the code back to a name
 * through SideCodec.VALUES. Both constructors start direction at 1, so an element without dir is
 * written with the name for code 1.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextDirection extends ElementBase {
    // <editor-fold defaultstate="collapsed" desc="Element Names Table">
    public static final AttributeNames dirAttr =
            new AttributeNames("dir");

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Properties">
    /** Value of the {@code dir} attribute as an index into {@link SideCodec#VALUES}. */
    public int direction;

    // </editor-fold>

    //****************************************************
    // IMPLEMENTATION
    //****************************************************

    // <editor-fold defaultstate="collapsed" desc="Fields">
    //___________________________________________________
    // Initialization
    //___________________________________________________

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
        // 1 is the default code. Because dir is always written, this default appears in the output
        // when no attribute was read.
        direction = 1;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public TextDirection() {
        this.initialize();
    }

    public TextDirection(XmlReader reader) {
        // Assigned directly instead of through initialize, so a missing dir attribute still yields
        // code 1.
        direction = 1;
        this.readContent(reader);
    }
    // </editor-fold>

    //_______________________________________________________
    // RECORD OVERRIDES
    //_______________________________________________________

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();

        boolean b;

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) continue;

            b = false;

            if (dirAttr.lookup(reader.getName()) == 0) {
                // A repeated dir attribute leaves the last parsed code. The resolvePrefixedName
                // form is tried only when the qualified name misses.
                direction = SideCodec.parse(reader.getValue());
                b = true;
            }

            if (!b && dirAttr.lookup(resolvePrefixedName(reader)) == 0) {
                direction = SideCodec.parse(reader.getValue());
            }
        }

        reader.moveToElement();

        if (reader.isEmptyElement())
            return;

        b = false;

        // Read child nodes until the end tag of this element
        while (((b && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
            if (reader.getNodeType() != 1) {
                b = false;
                continue;
            }

            switch (dirAttr.lookup(reader.getLocalName())) {
                default:
                    reader.skip();
                    break;
            }
            b = true;
        }

    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName) {
        writer.writeStartElement(prefix, elemName, null);

        // The code becomes an array position by subtracting baseIndex, so with a baseIndex of 1,
        // code 1 reads names[0]. A code outside the table's range throws
        // ArrayIndexOutOfBoundsException here.
        writer.writeAttribute("dir", SideCodec.VALUES.names[direction - SideCodec.VALUES.baseIndex]);

        writer.writeEndElement(false);
    }
    // </editor-fold>
}
