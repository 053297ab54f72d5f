/*
 * Reads and writes a diagram data model element that has a point list and optional connection
 * list, background fill, whole formatting and extension list children. The reading constructor
 * installs the handler objects and then walks the children, using each child's position in
 * TAG_NAMES to pick which type's reading constructor consumes it; unrecognised children are
 * skipped. writeContent emits the element under the "dgm" prefix and declares seven namespaces,
 * each only where the writer has no prefix for it yet. It then writes the children in the fixed
 * order ptLst, cxnLst, bg, whole, extLst, leaving out optional children that are null. Each
 * factory handler creates its child at most once and throws if that field is already set.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import com.aspose.slides.exceptions.Exception;

public class DataModelElement extends ElementBase {
    /**
     * Positions 0–4 of this list are the case labels in readContent, so reordering or inserting
     * names changes which child type is built for a tag.
     */
    public static final AttributeNames TAG_NAMES = new AttributeNames("ptLst", "cxnLst", "bg", "whole", "extLst");
    public DiagramConnections.Builder connectionsFactory;
    public FillProperties2.FillPropertiesProvider backgroundFactory;
    public WholeFormattingElement.WholeFormattingFactory wholeFactory;
    public ChainedNode.ParentBuilder extensionsFactory;
    public ChainedNode.ParentSetter extensionsSetter;
    public DiagramPointList points;
    public DiagramConnections connections;
    public FillProperties2 background;
    public WholeFormattingElement whole;
    public ExtensionList2 extensions;

    /**
     * initHandlers runs before readContent so the factory fields exist once parsing starts; points
     * is assigned here only when a ptLst child is present.
     */
    public DataModelElement(XmlReader r) {
        super();
        initHandlers();
        readContent(r);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String tag) {
        w.writeStartElement("dgm", tag, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
        if (w.findPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            w.writeMappedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (w.findPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            w.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (w.findPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) {
            w.writeMappedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }
        if (w.findPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) {
            w.writeMappedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }
        if (w.findPrefix("http://www.w3.org/XML/1998/namespace") == null) {
            w.writeMappedAttribute("xmlns", "xml", null, "http://www.w3.org/XML/1998/namespace");
        }
        if (w.findPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) {
            w.writeMappedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }
        if (w.findPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null) {
            w.writeMappedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }
        // points is written without a null check, while the four optional children below are
        // written only when set.
        points.writeContent("dgm", w, "ptLst");
        if (connections != null) {
            connections.writeContent("dgm", w, "cxnLst");
        }
        if (background != null) {
            background.writeContent("dgm", w, "bg");
        }
        if (whole != null) {
            whole.writeContent("dgm", w, "whole");
        }
        if (extensions != null) {
            extensions.writeContent("dgm", w, "extLst");
        }
        w.endElement(false);
    }

    /**
     * Builds an element in code rather than from XML; points is created by initDefaults, not by
     * reading.
     */
    public DataModelElement() {
        super();
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader r) {
        // The element's own name is kept so the loop can recognise its closing event.
        String tag = r.getLocalName();
        // An empty element has no children, so all child fields keep their current values.
        if (r.isEmptyElement()) {
            return;
        }
        // state is 1 right after an unknown child element was skipped
        int state = 0;
        do {
            // hasNext is the step that advances the reader. When state is 1 it is evaluated only
            // if the reader reports content end, so the node where skipElement left the reader is
            // examined without a further advance.
            if ((state == 0 || r.isContentEnd()) && !r.hasNext()) {
                break;
            } else if (r.getEventType() == 15 && StringUtils.equalsNullSafe(r.getLocalName(), tag)) {
                break;
            } else if (r.getEventType() != 1) {
                state = 0;
                continue;
            }

            state = 0;
            // For example, "bg" gives 2 and builds a FillProperties2. Any result outside 0–4 falls
            // to the default branch.
            int i = TAG_NAMES.indexOf(r.getLocalName());
            switch (i) {
                case 0:
                    // A repeated child replaces the earlier one. This path assigns fields
                    // directly, so the duplicate checks in the factories do not apply.
                    points = new DiagramPointList(r);
                    break;
                case 1:
                    connections = new DiagramConnections(r);
                    break;
                case 2:
                    background = new FillProperties2(r);
                    break;
                case 3:
                    whole = new WholeFormattingElement(r);
                    break;
                case 4:
                    extensions = new ExtensionList2(r);
                    break;
                default:
                    r.skipElement();
                    state = 1;
            }
        } while (true);
    }

    @Override
    public void initDefaults() {
        // This is the only place besides reading a ptLst child where points is set, to an empty
        // list.
        points = new DiagramPointList();
    }

    @Override
    public void initHandlers() {
        // Each factory builds an empty child, stores it in its field and returns it. A second call
        // throws, and so does a first call after readContent has already filled that field.
        connectionsFactory = new DiagramConnections.Builder() {
            @Override
            public DiagramConnections build() {
                if (connections != null) {
                    throw new Exception("Only one <cxnLst> element can be added.");
                }
                return connections = new DiagramConnections();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.DataModelElementData.AddCxnLstInternal()";
            }
        };
        backgroundFactory = new FillProperties2.FillPropertiesProvider() {
            @Override
            public FillProperties2 create() {
                if (background != null) {
                    throw new Exception("Only one <bg> element can be added.");
                }
                return background = new FillProperties2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.DataModelElementData.AddBgInternal()";
            }
        };
        wholeFactory = new WholeFormattingElement.WholeFormattingFactory() {
            @Override
            public WholeFormattingElement create() {
                if (whole != null) {
                    throw new Exception("Only one <whole> element can be added.");
                }
                return whole = new WholeFormattingElement();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.DataModelElementData.AddWholeInternal()";
            }
        };
        extensionsFactory = new ChainedNode.ParentBuilder() {
            @Override
            public ChainedNode build() {
                if (extensions != null) {
                    throw new Exception("Only one <extLst> element can be added.");
                }
                return extensions = new ExtensionList2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.DataModelElementData.AddExtLstInternal()";
            }
        };
        // Assigns the extension list without the duplicate check the factory makes; an argument
        // that is not an ExtensionList2 fails the cast with ClassCastException.
        extensionsSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode parent) {
                extensions = (ExtensionList2) parent;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.DataModelElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
}
