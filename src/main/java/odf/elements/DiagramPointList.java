/*
 * Holds an ordered list of diagram point elements. readContent builds a PointElement2 for each pt
 * child in document order and appends it to points, and writeContent writes them back in the same
 * order under the dgm prefix. initHandlers only sets pointListener.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DiagramPointList extends ElementBase {
    // <editor-fold defaultstate="collapsed" desc="Element Names Table">
    public static final AttributeNames ptAttr =
            new AttributeNames("pt");

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Properties IMPL">
    /** The {@code pt} sub-elements. */
    public ResizableArray<PointElement2> points;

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
        // The listener's only behaviour is a getText that returns a fixed descriptive string.
        pointListener = new PointElement2.PointElementBase() {

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtListElementData.AppendPtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData)";
            }
        };
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
        // Each object starts with an empty list, and readContent appends to it rather than
        // replacing it.
        points = new ResizableArray<>();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public DiagramPointList() {
        initialize();
    }

    public DiagramPointList(XmlReader reader) {
        // Order matters here. setDefaults must run before readContent, or appendItem would find
        // points unset.
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }
    // </editor-fold>

    //****************************************************
    // PROPERTIES IMPL
    //****************************************************

    // <editor-fold defaultstate="collapsed" desc="Sub-Element Lists">
    //__________________________________________________
    // Sub-Element Lists
    //__________________________________________________

    /** Handler describing how {@code pt} sub-elements are appended. */
    public PointElement2.PointElementBase pointListener;

    // </editor-fold>

    //_______________________________________________________
    // RECORD OVERRIDES
    //_______________________________________________________

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName) {
        // The start tag takes the caller's prefix and no namespace URI, while each child is
        // written with the fixed prefix dgm and the name pt.
        writer.writeStartElement(prefix, elemName, null);

        // Points are written in array order, which is the order in which readContent appended
        // them.
        ResizableArray.ListEnumerator<PointElement2> pointIterator = points.iterator();
        try {
            while (pointIterator.hasNext()) {
                PointElement2 subElement = pointIterator.next();
                subElement.writeContent("dgm", writer, "pt");
            }
        } finally {
            Callback.class.isInstance(pointIterator);
        }

        writer.writeEndElement(false);
    }

    @Override
    public void readContent(XmlReader reader) {
        // No attributes are read, so the reader is still on the element and isEmptyElement can be
        // tested without moveToElement. The saved name lets the loop stop at the matching end tag.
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

            // Index 0 is pt. The PointElement2 constructor consumes the child, and b stays false
            // so that read moves past its end. Any other element is skipped and b is set true,
            // since skip already leaves the reader on the next node.
            switch (ptAttr.lookup(reader.getLocalName())) {
                case 0:
                    PointElement2 subElement;
                    subElement = new PointElement2(reader);

                    points.appendItem(subElement);
                    b = false;
                    break;
                default:
                    reader.skip();
                    b = true;
                    break;
            }
        }

    }
    // </editor-fold>
}
