/*
 * Holds the relationship id carried by a chart-extension element. readContent copies the r:id
 * attribute into relationshipId and skips every child element, and writeContent emits the element
 * in the cx namespace with an r namespace declaration and the r:id attribute. The reader
 * constructor fills the object straight from the stream, while the no-argument constructor goes
 * through initialize instead.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartExRelationship extends ElementBase {
    // <editor-fold defaultstate="collapsed" desc="Element Names Table">
    public static final AttributeNames relAttr =
            new AttributeNames("r:id");

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Properties">
    /** Value of the {@code r:id} attribute. */
    public String relationshipId;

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
    public ChartExRelationship() {
        this.initialize();
    }

    public ChartExRelationship(XmlReader reader) {
        this.readContent(reader);
    }
    // </editor-fold>

    //_______________________________________________________
    // RECORD OVERRIDES
    //_______________________________________________________

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    @Override
    public void readContent(XmlReader reader) {
        // Saved before the attribute pass moves the reader, so the child loop can recognise this
        // element's own end tag by its local name.
        String startName = reader.getLocalName();

        boolean b;

        // Each attribute is matched first by its qualified name against the one-entry table, and
        // on a miss it is retried with the name resolvePrefixedName derives; b keeps the second
        // lookup from running after the first has hit. A repeated r:id leaves the last value.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) continue;

            b = false;

            if (relAttr.lookup(reader.getName()) == 0) {
                relationshipId = reader.getValue();
                b = true;
            }

            if (!b && relAttr.lookup(resolvePrefixedName(reader)) == 0) {
                relationshipId = reader.getValue();
            }
        }

        // Returns the reader from the last attribute to the element node, so isEmptyElement and
        // the child loop see the element itself.
        reader.moveToElement();

        // A self-closing element has no end tag, so returning here keeps the loop from reading on
        // into the parent's content.
        if (reader.isEmptyElement()) return;

        // b now means the reader already stands on an unread node. It is true after skip, which
        // has moved past the child, so the next pass must not call read. It is false after any
        // other node, so read advances.
        b = false;

        // Read child nodes until the end tag of this element
        while (((b && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
            if (reader.getNodeType() != 1) {
                b = false;
                continue;
            }

            // Every child element falls to default and is skipped whole, because this table holds
            // no element names handled here.
            switch (relAttr.lookup(reader.getLocalName())) {
                default:
                    reader.skip();
                    break;
            }
            b = true;
        }

    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName) {
        // The prefix argument is ignored, and the element always goes out as cx in the
        // chart-extension namespace.
        writer.writeStartElement("cx", elemName, "http://schemas.microsoft.com/office/drawing/2014/chartex");

        // The r prefix is declared only when strictToTransitional gives null for the relationships
        // namespace, and the declaration comes before r:id is written.
        if (writer.strictToTransitional(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeMappedAttribute("xmlns", "r", null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (writer.strictToTransitional(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeMappedAttribute("xmlns", "r", null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeAttribute("r:id", relationshipId);

        writer.writeEndElement(false);
    }
    // </editor-fold>

    //******************************************************
    // NESTED TYPES
    //******************************************************

    // <editor-fold defaultstate="collapsed" desc="ChartExRelationshipBase interface">
    public abstract static class ChartExRelationshipBase extends MemberInfoBase {
    }
    // </editor-fold>
}
