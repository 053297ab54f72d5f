/*
 * Models an element with an optional three-state text:fixed attribute and plain text content.
 * readContent parses the attribute through parseBoolean and gathers text from text-bearing nodes
 * while skipping child elements. writeContent writes the attribute only when it is set, and then
 * the collected text.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FixedTextElement3 extends ElementBase {
    // <editor-fold defaultstate="collapsed" desc="Element Names Table">
    public static final AttributeNames textFixedAttr =
            new AttributeNames("text:fixed");

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Properties IMPL">
    public byte textFixed; // true/false/not

    /** Text content collected from the element's text nodes. */
    public String text;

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
        // -1 is the unset marker that writeContent tests for.
        textFixed = -1;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public FixedTextElement3() {
        initialize();
    }

    public FixedTextElement3(XmlReader reader) {
        // Sets the unset marker directly, rather than through initialize as the no-argument
        // constructor does. Reading therefore starts from -1, and an element without text:fixed
        // writes no attribute.
        textFixed = -1;

        readContent(reader);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();

        boolean b;
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) continue;

            b = false;

            // The qualified name is tried first, and the resolvePrefixedName form only if that
            // misses. A repeated text:fixed leaves the last parsed value.
            if (textFixedAttr.lookup(reader.getName()) == 0) {
                textFixed = parseBoolean(reader.getValue());
                b = true;
            }

            if (!b && textFixedAttr.lookup(resolvePrefixedName(reader)) == 0) {
                textFixed = parseBoolean(reader.getValue());
            }
        }

        reader.moveToElement();

        if (reader.isEmptyElement()) return;

        b = false;

        // Read child nodes until the end tag of this element
        while (((b && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
            if (reader.getNodeType() != 1) {
                // Node types 3, 13 and 14 have their value appended to text in document order
                // through concatNonNull, so text split across several such nodes ends up as one
                // string.
                if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                    text = StringUtils.concatNonNull(text, reader.getValue());
                }
                b = false;
                continue;
            }

            // Any child element is passed to skip, so this loop does not gather text from inside
            // child elements.
            switch (textFixedAttr.lookup(reader.getLocalName())) {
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

        // For example, textFixed -1 writes no attribute, 1 writes text:fixed as true and 0 writes
        // it as false.
        if (textFixed != -1)
            writer.writeAttribute("text:fixed",textFixed == 1 ? "true" : "false");

        // Text is written only when some node supplied it. An element with no text nodes keeps
        // text null and gets no content.
        if (text != null)
            writer.writeString(text);

        writer.writeEndElement(false);
    }
    // </editor-fold>
}
