/*
 * Models a slide-layout element: readContent fills boolean, string and layout-type attributes plus
 * up to six child elements, and writeContent emits them as a "p"-prefixed element in the
 * presentation namespace. Attributes and children share one index table, attributeNames, with 0–5
 * for children and 6–11 for attributes. initHandlers builds factory objects that each create one
 * optional child on request and refuse a second, plus a setter for the extension list. Attributes
 * equal to their defaults are left out on output, and children are always written in one fixed
 * order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SlideLayout extends ElementBase {

    // Static default value
    public static final byte defaultValue = SlideLayoutTypes.toLayoutCode("cust");

    // Attribute and element names
    public static final AttributeNames attributeNames = new AttributeNames(
            "cSld", "clrMapOvr", "transition", "timing", "hf", "extLst",
            "showMasterSp", "showMasterPhAnim", "matchingName", "type",
            "preserve", "userDrawn");

    // Field declarations
    public AlternateTransition transition;
    /**
     * Stores whatever ChainedNode it is given into extensionList, cast to ExtListModify.
     */
    public ChainedNode.ParentSetter extensionListSetter;
    /**
     * Written, as "1", only when true.
     */
    public boolean userDrawn;
    /**
     * Creates the timing child at most once; see initHandlers.
     */
    public SlideTimingElement.TimingFactory timingAdder;
    public boolean preserve;
    public String matchingName;
    /**
     * Written unconditionally by writeContent; set from a cSld child or by initDefaults.
     */
    public CommonSlideData commonSlideData;
    public ColorMappingOverrideElement.Provider2 colorMapOverrideAdder;
    public boolean showMasterPhAnim;
    public boolean showMasterSp;
    public HeaderFooterElement.HeaderFooterFactory headerFooterAdder;
    public AlternateTransition.AlternateTransitionFactory transitionAdder;
    /**
     * Layout code from SlideLayoutTypes; defaultValue, the code for "cust", is not written.
     */
    public byte type;
    public ExtListModify extensionList;
    public HeaderFooterElement headerFooter;
    public ColorMappingOverrideElement colorMapOverride;
    public SlideTimingElement timing;

    // Constructors
    public SlideLayout(XmlReader reader) {
        // Defaults first, so attributes missing from the input keep them; handlers next, so the
        // factory fields exist on any instance built from a reader; reading last. initDefaults is
        // not called here, so commonSlideData comes only from a cSld child.
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }

    public SlideLayout() {
        this.initialize();
    }

    // Reading and writing
    @Override
    public void readContent(XmlReader reader) {

        // Used to stop the child loop at this element's own closing event.
        String elementName = reader.getElementName();

        // Attributes reading
        while (reader.moveNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributeName())) {
                // These attribute names carry no prefix, so an unprefixed attribute such as type
                // matches in this first lookup; the resolved-name pass is the fallback.
                int local_index = this.attributeNames.indexOf(reader.getAttributeLocalName());
                boolean matched = false;
                switch (local_index) {
                    // parseBool and toLayoutCode turn the text into each field's type; a name not
                    // in the table leaves matched false and goes to the second lookup.
                    case 11: this.userDrawn = XmlValues.parseBool(reader.getValue()); matched = true; break;
                    case 10: this.preserve = XmlValues.parseBool(reader.getValue()); matched = true; break;
                    case 9: this.type = SlideLayoutTypes.toLayoutCode(reader.getValue()); matched = true; break;
                    case 8: this.matchingName = reader.getValue(); matched = true; break;
                    case 7: this.showMasterPhAnim = XmlValues.parseBool(reader.getValue()); matched = true; break;
                    case 6: this.showMasterSp = XmlValues.parseBool(reader.getValue()); matched = true; break;
                }
                if (!matched) {
                    String resolvedName = this.resolvePrefixedName(reader);
                    switch (this.attributeNames.indexOf(resolvedName)) {
                        case 11: this.userDrawn = XmlValues.parseBool(reader.getValue()); break;
                        case 10: this.preserve = XmlValues.parseBool(reader.getValue()); break;
                        case 9: this.type = SlideLayoutTypes.toLayoutCode(reader.getValue()); break;
                        case 8: this.matchingName = reader.getValue(); break;
                        case 7: this.showMasterPhAnim = XmlValues.parseBool(reader.getValue()); break;
                        case 6: this.showMasterSp = XmlValues.parseBool(reader.getValue()); break;
                    }
                }
            }
        }
        // Back on the element; an empty layout element has no children, so every child field keeps
        // its value from before reading.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // Set after skipElement(), which already leaves the reader on the following node
        boolean skipped = false;
        // Stops at end of input or at an event of type 15 named elementName, leaving the reader on
        // this element's closing event.
        while ((skipped && !reader.isEof() || reader.moveNext())
                && (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), elementName))) {
            skipped = false;
            if (reader.getEventType() != 1) {
                continue;
            }
            // Reading assigns the child fields directly rather than through the adders, so a
            // second <timing> replaces the first instead of throwing.
            switch (this.attributeNames.indexOf(reader.getElementName())) {
                case 5: this.extensionList = new ExtListModify(reader); break;
                case 4: this.headerFooter = new HeaderFooterElement(reader); break;
                case 3: this.timing = new SlideTimingElement(reader); break;
                case 2: this.transition = new AlternateTransition(reader); break;
                case 1: this.colorMapOverride = new ColorMappingOverrideElement(reader); break;
                case 0: this.commonSlideData = new CommonSlideData(reader); break;
                // Unknown children are skipped with their subtrees.
                default:
                    reader.skipElement();
                    skipped = true;
                    break;
            }
        }
    }

    /**
     * The element always gets prefix "p" and the presentation namespace, whatever namespace is
     * passed in.
     */
    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String elementName) {
        writer.startElement("p", elementName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // For each of eleven namespaces (DrawingML, relationships, math, word processing, XML,
        // word-processing drawing, a drawing extension, markup compatibility and three
        // presentation extensions) a declaration with a fixed prefix is written only when
        // strictToTransitional finds no prefix already known to the writer; they come right after
        // startElement so they belong to this start tag.
        String prefix = writer.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main");
        if (prefix == null) {
            writer.writeMappedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        prefix = writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (prefix == null) {
            writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        prefix = writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/math");
        if (prefix == null) {
            writer.writeMappedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }
        prefix = writer.strictToTransitional("http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        if (prefix == null) {
            writer.writeMappedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }
        prefix = writer.strictToTransitional("http://www.w3.org/XML/1998/namespace");
        if (prefix == null) {
            writer.writeMappedAttribute("xmlns", "xml", null, "http://www.w3.org/XML/1998/namespace");
        }
        prefix = writer.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        if (prefix == null) {
            writer.writeMappedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }
        prefix = writer.strictToTransitional("http://schemas.microsoft.com/office/drawing/2010/main");
        if (prefix == null) {
            writer.writeMappedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }
        prefix = writer.strictToTransitional("http://schemas.openxmlformats.org/markup-compatibility/2006");
        if (prefix == null) {
            writer.writeMappedAttribute("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        }
        prefix = writer.strictToTransitional("http://schemas.microsoft.com/office/powerpoint/2010/main");
        if (prefix == null) {
            writer.writeMappedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        }
        prefix = writer.strictToTransitional("http://schemas.microsoft.com/office/powerpoint/2012/main");
        if (prefix == null) {
            writer.writeMappedAttribute("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
        }
        prefix = writer.strictToTransitional("http://schemas.microsoft.com/office/powerpoint/2015/09/main");
        if (prefix == null) {
            writer.writeMappedAttribute("xmlns", "p159", null, "http://schemas.microsoft.com/office/powerpoint/2015/09/main");
        }
        // showMasterSp and showMasterPhAnim default to true, so each is written only when false,
        // and its value is then always "0".
        if (!this.showMasterSp) writer.writeAttribute("showMasterSp", this.showMasterSp == true ? "1" : "0");
        if (!this.showMasterPhAnim) writer.writeAttribute("showMasterPhAnim", this.showMasterPhAnim == true ? "1" : "0");
        // An empty matchingName, the default, is left out.
        if (!"".equals(this.matchingName)) writer.writeAttribute("matchingName", this.matchingName);
        // The name is taken from LAYOUT_TYPE_NAMES.names at offset type - baseIndex, so a code
        // equal to baseIndex gives names[0].
        if (this.type != defaultValue) writer.writeAttribute("type", SlideLayoutTypes.LAYOUT_TYPE_NAMES.names[this.type - SlideLayoutTypes.LAYOUT_TYPE_NAMES.baseIndex]);
        // preserve and userDrawn default to false, so each is written only when true, always as
        // "1".
        if (this.preserve) writer.writeAttribute("preserve", this.preserve == true ? "1" : "0");
        if (this.userDrawn) writer.writeAttribute("userDrawn", this.userDrawn == false ? "0" : "1");

        // cSld is written first and without a check, so commonSlideData must be non-null here; the
        // optional children follow in the fixed order clrMapOvr, transition, timing, hf, extLst.
        this.commonSlideData.writeContent("p", writer, "cSld");
        if (this.colorMapOverride != null) {
            this.colorMapOverride.writeContent("p", writer, "clrMapOvr");
        }
        if (this.transition != null) {
            this.transition.writeContent("p", writer, "transition");
        }
        if (this.timing != null) {
            this.timing.writeContent("p", writer, "timing");
        }
        if (this.headerFooter != null) {
            this.headerFooter.writeContent("p", writer, "hf");
        }
        if (this.extensionList != null) {
            this.extensionList.writeContent("p", writer, "extLst");
        }
        writer.endElement(false);
    }

    // Overrides
    @Override
    public void setDefaults() {
        // writeContent compares against these values to decide which attributes to leave out.
        this.showMasterSp = true;
        this.showMasterPhAnim = true;
        this.matchingName = "";
        this.type = defaultValue;
        this.preserve = false;
        this.userDrawn = false;
    }

    @Override
    public void initDefaults() {
        // Gives a layout built without a reader a cSld child to write.
        this.commonSlideData = new CommonSlideData();
    }

    @Override
    public void initHandlers() {
        // Each adder creates its child on the first call and stores it in the matching field; a
        // second call, or a call after readContent already set that field, throws instead of
        // replacing it.
        this.colorMapOverrideAdder = new ColorMappingOverrideElement.Provider2() {

            @Override
            public ColorMappingOverrideElement create() {
                if (SlideLayout.this.colorMapOverride != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <clrMapOvr> element can be added.");
                }
                SlideLayout.this.colorMapOverride = new ColorMappingOverrideElement();
                return SlideLayout.this.colorMapOverride;
            }

            // Returns a fixed text label for this operation; create does not use it.
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.AddClrMapOvrInternal()";
            }
        };
        this.transitionAdder = new AlternateTransition.AlternateTransitionFactory() {

            @Override
            public AlternateTransition create() {
                if (SlideLayout.this.transition != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <transition> element can be added.");
                }
                SlideLayout.this.transition = new AlternateTransition();
                return SlideLayout.this.transition;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.AddTransitionInternal()";
            }
        };
        // Same one-only rule for the timing child.
        this.timingAdder = new SlideTimingElement.TimingFactory() {

            @Override
            public SlideTimingElement create() {
                if (SlideLayout.this.timing != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <timing> element can be added.");
                }
                SlideLayout.this.timing = new SlideTimingElement();
                return SlideLayout.this.timing;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.AddTimingInternal()";
            }
        };
        // Same one-only rule for the hf child.
        this.headerFooterAdder = new HeaderFooterElement.HeaderFooterFactory() {

            @Override
            public HeaderFooterElement create() {
                if (SlideLayout.this.headerFooter != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <hf> element can be added.");
                }
                SlideLayout.this.headerFooter = new HeaderFooterElement();
                return SlideLayout.this.headerFooter;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.AddHfInternal()";
            }
        };
        // The setter casts its argument to ExtListModify, so any other ChainedNode type throws
        // ClassCastException; null clears extensionList, which writeContent then skips.
        this.extensionListSetter = new ChainedNode.ParentSetter() {

            @Override
            public void setParent(ChainedNode value) {
                SlideLayout.this.extensionList = (ExtListModify) value;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideLayoutElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
}
