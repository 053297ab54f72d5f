/*
 * Holds the three non-visual property children of a content part: cNvPr, an optional
 * cNvContentPartPr, and nvPr. readContent dispatches each child by local name to the matching
 * element constructor, and writeContent writes them back in a fixed order with the p14 prefix.
 * Reading sets only the children found in the stream, while initDefaults supplies empty cNvPr and
 * nvPr objects.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NonVisualContentPart extends ElementBase {
    // <editor-fold defaultstate="collapsed" desc="Element Names Table">
    public static final AttributeNames nvPrAttrs =
            new AttributeNames("cNvPr", "cNvContentPartPr", "nvPr");

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Properties IMPL">
    /** The {@code cNvPr} sub-element. */
    public NonVisualDrawingProps drawingProps;

    /** The optional {@code cNvContentPartPr} sub-element. */
    public CommentsElement contentPartProps;

    /** The {@code nvPr} sub-element. */
    public MediaNvPropsElement appProps;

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
        // cNvContentPartPr gets no default, so it is omitted on write unless it was read or
        // assigned.
        drawingProps = new NonVisualDrawingProps();
        appProps = new MediaNvPropsElement();
    }

    @Override
    public void setDefaults() {
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public NonVisualContentPart() {
        initialize();
    }

    public NonVisualContentPart(XmlReader reader) {
        this.readContent(reader);
    }
    // </editor-fold>

    //_______________________________________________________
    // RECORD OVERRIDES
    //_______________________________________________________

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    @Override
    public void readContent(XmlReader reader) {
        // No attributes are read, so the reader stays on the element and isEmptyElement can be
        // tested without moveToElement.
        String startName = reader.getLocalName();

        if (reader.isEmptyElement()) return;

        boolean b = false;

        // Read child nodes until the end tag of this element
        while (((b && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
            if (reader.getNodeType() != 1) {
                b = false;
                continue;
            }

            // Each recognised child replaces its field wholesale, so a repeated child keeps only
            // the last one. b stays false after these so read moves past the child's end tag, and
            // is set true after skip, which has already advanced.
            switch (nvPrAttrs.lookup(reader.getLocalName())) {
                case 0:
                    drawingProps = new NonVisualDrawingProps(reader);
                    b = false;
                    break;
                case 1:
                    contentPartProps = new CommentsElement(reader);
                    b = false;
                    break;
                case 2:
                    appProps = new MediaNvPropsElement(reader);
                    b = false;
                    break;
                default:
                    reader.skip();
                    b = true;
                    break;
            }
        }

    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName) {
        // The start tag uses the caller's prefix, but every child is written with p14, whatever
        // prefix it was read with.
        writer.writeStartElement(prefix, elemName, null);

        // The order is fixed: cNvPr, then cNvContentPartPr when present, then nvPr, whatever order
        // the input had.
        drawingProps.writeContent("p14", writer, "cNvPr");

        if (contentPartProps != null)
            contentPartProps.writeContent("p14", writer, "cNvContentPartPr");

        appProps.writeContent("p14", writer, "nvPr");

        writer.writeEndElement(false);
    }
    // </editor-fold>

    //******************************************************
    // NESTED TYPES
    //******************************************************

    // <editor-fold defaultstate="collapsed" desc="ContentPartBase interface">
    public abstract static class ContentPartBase extends MemberInfoBase {
    }
    // </editor-fold>
}
