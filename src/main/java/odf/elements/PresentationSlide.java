package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PresentationSlide extends ElementBase {

    public PresentationSlide(XmlReader oReader) {
        // Defaults come first so boolean attributes missing from the input stay true. initDefaults
        // is not called, so commonSlideData stays null unless a cSld child is read.
        setDefaults();
        initHandlers();
        readContent(oReader);
    }

    public PresentationSlide() {
        initialize();
    }

    public boolean showMasterSp;

    public boolean showMasterPhAnim;

    public boolean show;

    public CommonSlideData commonSlideData;

    public ColorMappingOverrideElement colorMapOverride;

    public AlternateTransition transition;

    public SlideTimingElement timing;

    public ExtensionList2 extLst;

    /**
     * One table serves both children and attributes. Indices 0 to 4 are child element names and 5
     * to 7 are attribute names. Reordering the entries shifts both switches below.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames("cSld", "clrMapOvr", "transition", "timing", "extLst",
            "showMasterSp", "showMasterPhAnim", "show");

    public ColorMappingOverrideElement.Provider2 colorMapOverrideAdder;

    public AlternateTransition.AlternateTransitionFactory transitionAdder;

    public SlideTimingElement.TimingFactory timingAdder;

    public ChainedNode.ParentSetter extLstAdder;

    @Override
    public void readContent(XmlReader oReader) {
        String sStartName = oReader.getLocalName();
        while (oReader.moveToNextAttribute()) {
            if ("xmlns".equals(oReader.getPrefix())) {
                continue;
            }
            boolean processed = false;
            // Only indices 5 to 7 are taken as attributes, so an attribute whose name matches a
            // child entry is ignored.
            switch (CHILD_NAMES.indexOf(oReader.getName())) {
                case 5:
                    showMasterSp = XmlValues.parseBoolean(oReader.getValue());
                    processed = true;
                    break;
                case 6:
                    showMasterPhAnim = XmlValues.parseBoolean(oReader.getValue());
                    processed = true;
                    break;
                case 7:
                    show = XmlValues.parseBoolean(oReader.getValue());
                    processed = true;
                    break;
            }
            // Fallback lookup by resolvePrefixedName when the name as written matches no entry.
            if (!processed) {
                switch (CHILD_NAMES.indexOf(resolvePrefixedName(oReader))) {
                    case 5:
                        showMasterSp = XmlValues.parseBoolean(oReader.getValue());
                        break;
                    case 6:
                        showMasterPhAnim = XmlValues.parseBoolean(oReader.getValue());
                        break;
                    case 7:
                        show = XmlValues.parseBoolean(oReader.getValue());
                        break;
                }
            }
        }
        oReader.moveToElement();

        if (oReader.isEmptyElement()) {
            return;
        }

        // node type 1 is an element start, 15 an element end
        boolean bNeedRead = false;
        while ((bNeedRead && !oReader.isEof() || oReader.read())
                && (oReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(oReader.getLocalName(), sStartName))) {
            bNeedRead = false;
            if (oReader.getNodeType() != 1) {
                continue;
            }
            // Only indices 0 to 4 create children, so an element named like one of the attributes
            // falls to default and is skipped. A repeated child replaces the earlier one. After a
            // child constructor returns, bNeedRead stays false and read() advances. After skip()
            // it does not.
            switch (CHILD_NAMES.indexOf(oReader.getLocalName())) {
                case 0:
                    commonSlideData = new CommonSlideData(oReader);
                    break;
                case 1:
                    colorMapOverride = new ColorMappingOverrideElement(oReader);
                    break;
                case 2:
                    transition = new AlternateTransition(oReader);
                    break;
                case 3:
                    timing = new SlideTimingElement(oReader);
                    break;
                case 4:
                    extLst = new ExtensionList2(oReader);
                    break;
                default:
                    oReader.skip();
                    bNeedRead = true;
            }
        }
    }

    @Override
    public void writeContent(String currentNamespaceName, OoxmlRelationshipWriter oWriter, String sStartName) {
        // The element always uses the p prefix in the presentationml namespace, and
        // currentNamespaceName is ignored.
        oWriter.writeStartElement("p", sStartName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Each namespace below is declared on this element only when strictToTransitional returns
        // null for its URI.
        if (oWriter.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            oWriter.writeMappedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (oWriter.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            oWriter.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (oWriter.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) {
            oWriter.writeMappedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }
        if (oWriter.strictToTransitional("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) {
            oWriter.writeMappedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }
        if (oWriter.strictToTransitional("http://www.w3.org/XML/1998/namespace") == null) {
            oWriter.writeMappedAttribute("xmlns", "xml", null, "http://www.w3.org/XML/1998/namespace");
        }
        if (oWriter.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) {
            oWriter.writeMappedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }
        if (oWriter.strictToTransitional("http://schemas.microsoft.com/office/drawing/2010/main") == null) {
            oWriter.writeMappedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }
        if (oWriter.strictToTransitional("http://schemas.openxmlformats.org/markup-compatibility/2006") == null) {
            oWriter.writeMappedAttribute("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        }
        if (oWriter.strictToTransitional("http://schemas.microsoft.com/office/powerpoint/2010/main") == null) {
            oWriter.writeMappedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        }
        if (oWriter.strictToTransitional("http://schemas.microsoft.com/office/powerpoint/2012/main") == null) {
            oWriter.writeMappedAttribute("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
        }
        if (oWriter.strictToTransitional("http://schemas.microsoft.com/office/powerpoint/2015/09/main") == null) {
            oWriter.writeMappedAttribute("xmlns", "p159", null, "http://schemas.microsoft.com/office/powerpoint/2015/09/main");
        }
        // The three flags default to true and are written only when false, so the emitted value is
        // always "0".
        if (!showMasterSp) {
            oWriter.writeAttribute("showMasterSp", showMasterSp ? "1" : "0");
        }
        if (!showMasterPhAnim) {
            oWriter.writeAttribute("showMasterPhAnim", showMasterPhAnim ? "1" : "0");
        }
        if (!show) {
            oWriter.writeAttribute("show", show ? "1" : "0");
        }
        // commonSlideData is written unconditionally, so it must be set first. initDefaults
        // creates it, but the reading constructor sets it only when a cSld child is present.
        commonSlideData.writeContent("p", oWriter, "cSld");
        // Children are written in a fixed order, whatever order they were read in.
        if (colorMapOverride != null) {
            colorMapOverride.writeContent("p", oWriter, "clrMapOvr");
        }
        if (transition != null) {
            transition.writeContent("p", oWriter, "transition");
        }
        if (timing != null) {
            timing.writeContent("p", oWriter, "timing");
        }
        if (extLst != null) {
            extLst.writeContent("p", oWriter, "extLst");
        }
        oWriter.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        this.showMasterSp = true;
        this.showMasterPhAnim = true;
        this.show = true;
    }

    @Override
    public void initDefaults() {
        commonSlideData = new CommonSlideData();
    }

    @Override
    public void initHandlers() {
        // Each adder creates its child at most once. A second create() throws instead of replacing
        // the existing one.
        this.colorMapOverrideAdder = new ColorMappingOverrideElement.Provider2() {
            @Override
            public ColorMappingOverrideElement create() {
                if (colorMapOverride != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <clrMapOvr> element can be added.");
                }
                return colorMapOverride = new ColorMappingOverrideElement();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideElementData.AddClrMapOvrInternal()";
            }
        };
        this.transitionAdder = new AlternateTransition.AlternateTransitionFactory() {
            @Override
            public AlternateTransition create() {
                if (transition != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <transition> element can be added.");
                }
                return transition = new AlternateTransition();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideElementData.AddTransitionInternal()";
            }
        };
        this.timingAdder = new SlideTimingElement.TimingFactory() {
            @Override
            public SlideTimingElement create() {
                if (timing != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <timing> element can be added.");
                }
                return timing = new SlideTimingElement();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideElementData.AddTimingInternal()";
            }
        };
        // The argument must be an ExtensionList2, or the cast throws ClassCastException. A later
        // call replaces an earlier extLst without any check.
        this.extLstAdder = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode ext) {
                extLst = (ExtensionList2) ext;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
}
