/*
 * Reads and writes a PresentationML view-properties element with two attributes, lastView and
 * showComments, and up to eight optional child elements. The reader constructor sets the defaults
 * and fills three handler fields with anonymous objects that each return a fixed string, then
 * parses. Attributes are read before children. writeContent always writes under prefix p with the
 * presentationml namespace and declares the a and r prefixes when they are missing. It writes each
 * attribute only when it differs from its default, then the children in a fixed order.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ViewProperties extends ElementBase
{
    /**
     * This default comes from the same parse used on input, so writeContent can leave out a
     * lastView that equals it.
     */
    public static final int defaultLastView =
        ViewTypes2.parseView("sldView");

    public int lastView;
    public boolean showComments;
    public WindowViewState normalViewPr;
    public SlideViewPrElement slideViewPr;
    public OutlineViewProperties outlineViewPr;
    public ContainerElement notesTextViewPr;
    public ElementAdapter sorterViewPr;
    public ViewPropertiesElement notesViewPr;
    public Extent gridSpacing;
    public ExtensionList4 extLst;
    /**
     * These three fields are assigned only in initHandlers.
     */
    public WindowViewState.Handler2 normalViewInfo;
    public SlideViewPrElement.SlideViewPrBase slideViewInfo;
    public ViewPropertiesElement.ViewPropertiesFactory notesViewInfo;
    public static final AttributeNames attributeNames = new AttributeNames("normalViewPr", "slideViewPr", "outlineViewPr", "notesTextViewPr", "sorterViewPr", "notesViewPr", "gridSpacing", "extLst", "lastView", "showComments");

    public ViewProperties(XmlReader reader) {
        setDefaults();
        // Defaults are set before parsing, so an element without lastView or showComments keeps
        // "sldView" and true.
        initHandlers();
        readContent(reader);
    }

    public ViewProperties() {
        super();
        initialize();
    }

    @Override
    public void setDefaults() {
        lastView = defaultLastView;
        // showComments defaults to true, and writeContent emits the attribute only when it is
        // false.
        showComments = true;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        normalViewInfo = new WindowViewState.Handler2() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.AddNormalViewPrInternal()";
            }
        };
        slideViewInfo = new SlideViewPrElement.SlideViewPrBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.AddSlideViewPrInternal()";
            }
        };
        notesViewInfo = new ViewPropertiesElement.ViewPropertiesFactory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ViewPropertiesElementData.AddNotesViewPrInternal()";
            }
        };
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String name = xmlReader.readName();
        while (xmlReader.moveNext()) {
            boolean handled = false;
            // Only an attribute named exactly xmlns is skipped.
            if ("xmlns".equals((xmlReader.attributeName())))
                continue;
            String attrName1 = xmlReader.localName();
            int attrIndex1 = attributeNames.indexOf(attrName1);
            switch (attrIndex1) {
                case 8:  // lastView
                    lastView = ViewTypes2.parseView(xmlReader.readValue());
                    handled = true;
                    break;
                case 9:  // showComments
                    showComments = XmlValues.toBoolean(xmlReader.readValue());
                    handled = true;
                    break;
            }
            if (handled)
                continue;

            // Fallback lookup with the resolved prefixed name for attributes whose local name
            // matched no case. Unmatched attributes are ignored.
            String attrName2 = resolvePrefixedName(xmlReader);
            int attrIndex2 = attributeNames.indexOf(attrName2);
            switch (attrIndex2) {
                case 8:  // lastView
                    lastView = ViewTypes2.parseView(xmlReader.readValue());
                    continue;
                case 9:  // showComments
                    showComments = XmlValues.toBoolean(xmlReader.readValue());
                    continue;
            }
        }
        // Returns the reader from the last attribute to the element, so the empty check and child
        // loop act on the element itself.
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) return;

        // after a skipped element, or a notesTextViewPr or sorterViewPr, the reader is not advanced again unless it is complete
        boolean advanced = false;
        while ((advanced && !xmlReader.isComplete()) || xmlReader.advance()) {
            advanced = false;
            if (xmlReader.nodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.readName(), name))
                return;
            if (xmlReader.nodeType() != 1) continue;

            // Children are matched by readName here, not localName as in the attribute loop.
            String childName = xmlReader.readName();
            int childIndex = attributeNames.indexOf(childName);
            switch (childIndex) {
                case 0:  // normalViewPr
                    normalViewPr = new WindowViewState(xmlReader);
                    continue;
                case 1:  // slideViewPr
                    slideViewPr = new SlideViewPrElement(xmlReader);
                    continue;
                case 2:  // outlineViewPr
                    outlineViewPr = new OutlineViewProperties(xmlReader);
                    continue;
                case 3:  // notesTextViewPr
                    notesTextViewPr = new ContainerElement(xmlReader);
                    break;
                case 4:  // sorterViewPr
                    sorterViewPr = new ElementAdapter(xmlReader);
                    break;
                case 5:  // notesViewPr
                    notesViewPr = new ViewPropertiesElement(xmlReader);
                    continue;
                case 6:  // gridSpacing
                    gridSpacing = new Extent(xmlReader);
                    continue;
                case 7:  // extLst
                    extLst = new ExtensionList4(xmlReader);
                    continue;
                default:
                    xmlReader.skipElement();
                    break;
            }
            // This line runs only after notesTextViewPr, sorterViewPr or an unknown child. Every
            // other case uses continue and leaves advanced false.
            advanced = true;
        }
    }

    @Override
    public void writeContent(String str, OoxmlRelationshipWriter relationshipWriter, String name) {
        // The str argument is not used; the prefix is always p, bound to the presentationml
        // namespace.
        relationshipWriter.writeStart("p", name, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Each namespace is declared on this element only when the writer has no prefix for it
        // yet.
        if (relationshipWriter.findPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            relationshipWriter.writeMappedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (relationshipWriter.findPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            relationshipWriter.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (lastView != defaultLastView) {
            NameTable2 views = ViewTypes2.views;
            // The stored code minus the table's baseIndex gives the position of the view name that
            // is written.
            relationshipWriter.writeAttribute("lastView", views.names[lastView - views.baseIndex]);
        }
        // The attribute is written only when showComments is false, so the value written is always
        // "0".
        if (!showComments)
            relationshipWriter.writeAttribute("showComments", !showComments ? "0" : "1");

        // Children are written in this fixed order whatever order they were read in, and absent
        // children are left out.
        if (normalViewPr != null)
            normalViewPr.writeContent("p", relationshipWriter, "normalViewPr");
        if (slideViewPr != null)
            slideViewPr.writeContent("p", relationshipWriter, "slideViewPr");
        if (outlineViewPr != null)
            outlineViewPr.writeContent("p", relationshipWriter, "outlineViewPr");
        if (notesTextViewPr != null)
            notesTextViewPr.writeContent("p", relationshipWriter, "notesTextViewPr");
        if (sorterViewPr != null)
            sorterViewPr.writeContent("p", relationshipWriter, "sorterViewPr");
        if (notesViewPr != null)
            notesViewPr.writeContent("p", relationshipWriter, "notesViewPr");
        if (gridSpacing != null)
            gridSpacing.writeContent("p", relationshipWriter, "gridSpacing");
        if (extLst != null)
            extLst.writeContent("p", relationshipWriter, "extLst");
        relationshipWriter.writeEndElement(false);
    }
}
