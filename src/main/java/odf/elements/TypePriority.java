/*
 * Holds a type string and an unsigned 32-bit pri value read from attributes. readContent sorts
 * attributes by table index into type and priority and skips any child elements. writeContent
 * always writes both, type first, with priority formatted as unsigned.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TypePriority extends ElementBase {
    // <editor-fold defaultstate="collapsed" desc="Element Names Table">
    public static final AttributeNames typePriAttrs =
            new AttributeNames("type", "pri");

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Properties IMPL">
    /** Value of the {@code pri} attribute, an unsigned 32-bit number. */
    public long priority;

    /** Value of the {@code type} attribute. */
    public String type;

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
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public TypePriority() {
        initialize();
    }

    /**
     * Builds straight from the reader without initialize. Fields absent from the stream keep their
     * Java defaults: 0 for priority and null for type.
     */
    public TypePriority(XmlReader reader) {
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
            int idx;

            // Index 0 is type, handled in the else branch, and index 1 is pri. Any other index
            // leaves b false, so the attribute is tried again with the resolvePrefixedName form.
            if ((idx = typePriAttrs.lookup(reader.getName())) != 0) {
                if (idx == 1) {
                    // The mask keeps priority within 0 to 4294967295. If parseUnsignedInt returns
                    // an int, -1 becomes 4294967295 instead of staying negative.
                    priority = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
                    b = true;
                }
            } else {
                type = reader.getValue();

                b = true;
            }

            if (b) continue;

            if ((idx = typePriAttrs.lookup(resolvePrefixedName(reader))) != 0) {
                if (idx == 1) {
                    priority = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
                }
            } else {
                type = reader.getValue();
            }
        }

        reader.moveToElement();

        if (reader.isEmptyElement()) return;

        b = false;

        // Read child nodes until the end tag of this element
        while (((b && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
            if (reader.getNodeType() != 1) {
                b = false;
                continue;
            }

            // Every child element is skipped, and b is then set true so the next pass does not
            // call read again.
            switch (typePriAttrs.lookup(reader.getLocalName())) {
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

        writer.writeAttribute("type", type);
        // pri is written even when no attribute was read, in which case priority is 0.
        writer.writeAttribute("pri", XmlValues.formatUnsigned(priority));

        writer.writeEndElement(false);
    }
    // </editor-fold>
}
