/*
 * Holds the optional spPr and extLst children of an element and writes them back under the "cx"
 * prefix. readContent reads none of the element's attributes. It builds each known child through
 * that child's own constructor and skips any other child. The handlers made by initHandlers are a
 * second way to fill the same two fields, so both paths share spPr and extLst.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Plot surface element with optional spPr and extLst children.
 */
public class PlotSurfaceElement extends ElementBase {
    /**
     * Child element names only; this class reads no attributes.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames("spPr", "extLst");

    public abstract static class ElementHandler extends MemberInfoBase {
    }

    public ShapeProperties2 spPr;
    public ExtensionList3 extLst;

    public ShapeProperties2.PropsFactory spPrFactory;
    public ExtensionList3.ExtensionVisitor extLstSetter;

    public PlotSurfaceElement() {
        initialize();
    }

    public PlotSurfaceElement(XmlReader reader) {
        // initHandlers runs before readContent, so an instance built from a reader already has
        // both handler fields set.
        initHandlers();
        readContent(reader);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        // No attributes are read before this check, so they are ignored.
        if (reader.isEmptyElement()) {
            return;
        }

        // Set after a child was skipped; the reader then already stands on the next node.
        boolean skipped = false;
        // After a skip the reader already stands on the next node, so read runs only when nothing
        // was skipped or the input has ended.
        while ((skipped && !reader.isEof() || reader.read()) &&
                (reader.getNodeType() != 15 ||
                        !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated spPr child just replaces the earlier one on this path, unlike
                        // spPrFactory, which throws.
                        spPr = new ShapeProperties2(reader);
                        break;
                    case 1:
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String name, OoxmlRelationshipWriter writer, String childName) {
        writer.writeStartElement(name, childName, null);

        ShapeProperties2 spPr_ = spPr;
        if (spPr_ != null) {
            // spPr is always written before extLst, whatever order the input had.
            spPr_.writeContent("cx", writer, "spPr");
        }

        ExtensionList3 extLst_ = extLst;
        if (extLst_ != null) {
            extLst_.writeContent("cx", writer, "extLst");
        }

        writer.writeEndElement(false);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // create builds a new ShapeProperties2, stores it in spPr and returns it. It throws if
        // spPr is already set, whether by an earlier call or by readContent, so at most one can be
        // added this way.
        spPrFactory = new ShapeProperties2.PropsFactory() {
            @Override
            public ShapeProperties2 create() {
                if (spPr != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
                }
                return spPr = new ShapeProperties2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotSurfaceElementData.AddSpPrInternal()";
            }
        };

        // visit replaces extLst with the list it is given and does not check for an existing one.
        extLstSetter = new ExtensionList3.ExtensionVisitor() {
            @Override
            public void visit(ExtensionList3 extensions) {
                extLst = extensions;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotSurfaceElementData.SetExtLstInternal(" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }
}
