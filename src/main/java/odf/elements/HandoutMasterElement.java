/*
 * Models a handout master with common slide data, a color map, optional header/footer settings and
 * an optional extension list. The reader constructor installs the two setter handlers and then
 * fills the fields from the child elements; initDefaults creates the two required parts. Writing
 * always uses the p prefix for the root and adds namespace declarations the writer does not
 * already map. It then emits the children in a fixed order, leaving out the optional ones when
 * they are null.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class HandoutMasterElement extends ElementBase {
    public CommonSlideData commonSlideData;
    public ColorScheme colorMap;
    public HeaderFooterElement headerFooter;
    public ExtListModify extensionList;
    public HeaderFooterElement.HeaderFooterSetter headerFooterSetter;
    public ChainedNode.ParentSetter extLstSetter;

    /**
     * Positions 0 to 3 are the case labels in readContent; changing the order changes which
     * constructor handles which child.
     */
    public static final AttributeNames childKeys = new AttributeNames("cSld", "clrMap", "hf", "extLst");

    public HandoutMasterElement() {
        initialize();
    }

    /**
     * initDefaults is not called here, so a cSld or clrMap missing from the XML leaves that field
     * null.
     */
    public HandoutMasterElement(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
        // The namespace argument is not used. The root is always written with the p prefix and the
        // presentation URI given here.
        writer.startElement("p", name, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Each of the nine checks writes an xmlns declaration for its prefix only when
        // strictToTransitional returns null for that URI. A non-null result means no declaration
        // is written here for that prefix.
        if (writer.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeMappedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
            writer.writeMappedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        if (writer.strictToTransitional("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
            writer.writeMappedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        if (writer.strictToTransitional("http://www.w3.org/XML/1998/namespace") == null)
            writer.writeMappedAttribute("xmlns", "xml", null, "http://www.w3.org/XML/1998/namespace");
        if (writer.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
            writer.writeMappedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        if (writer.strictToTransitional("http://schemas.microsoft.com/office/drawing/2010/main") == null)
            writer.writeMappedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        if (writer.strictToTransitional("http://schemas.openxmlformats.org/markup-compatibility/2006") == null)
            writer.writeMappedAttribute("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        if (writer.strictToTransitional("http://schemas.microsoft.com/office/powerpoint/2010/main") == null) {
            writer.writeMappedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        }
        // commonSlideData and colorMap are written without null checks, so both must be set first.
        // The output order is cSld, clrMap, hf, extLst.
        this.commonSlideData.writeContent("p", writer, "cSld");
        this.colorMap.writeContent("p", writer, "clrMap");

        if (this.headerFooter != null) {
            this.headerFooter.writeContent("p", writer, "hf");
        }

        if (this.extensionList != null) {
            this.extensionList.writeContent("p", writer, "extLst");
        }
        writer.endElement(false);
    }

    @Override
    public void setDefaults() {}

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        if (reader.isEmptyElement()) {
            return;
        }

        int i = 0;
        do {
            // after a skip the reader already stands on the next node
            if (!((i != 0 && !reader.isAtEnd()) || reader.hasNextChild())) {
                break;
            }
            if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                break;
            }
            i = 0;

            if (reader.getNodeType() == 1) {
                // A repeated child name replaces the earlier value. Unknown names go to the
                // default branch, which skips them and sets the flag.
                int j = childKeys.indexOf(reader.getLocalName());
                switch (j)
                {
                case 0:
                    this.commonSlideData = new CommonSlideData(reader);
                break;
                case 1:
                    this.colorMap = new ColorScheme(reader);
                break;
                case 2:
                    this.headerFooter = new HeaderFooterElement(reader);
                break;
                case 3:
                    this.extensionList = new ExtListModify(reader);
                break;
                default:
                    reader.skipCurrent();
                    i = 1;
                }
            }
        } while (true);
    }

    @Override
    public void initDefaults() {
        this.commonSlideData = new CommonSlideData();
        this.colorMap = new ColorScheme();
    }

    @Override
    public void initHandlers() {
        // Stores the given header/footer directly, replacing any existing value with no check.
        this.headerFooterSetter = new HeaderFooterElement.HeaderFooterSetter() {
            @Override
            public void apply(HeaderFooterElement arg0) {
                HandoutMasterElement.this.headerFooter = arg0;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.HandoutMasterElementData.SetHfInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_HeaderFooterElementData)";
            }
        };
        // The cast means any ChainedNode that is not an ExtListModify throws ClassCastException.
        this.extLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode arg0) {
                HandoutMasterElement.this.extensionList = ((ExtListModify)arg0);
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.HandoutMasterElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
}
