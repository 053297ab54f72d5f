/*
 * Models a slide master element: a preserve attribute plus up to eight kinds of child parts, each
 * kept in its own field. Parsing keeps only the preserve attribute, then reads child elements by
 * local name; a repeated child replaces the earlier one and unknown children are skipped. Writing
 * opens the root in the presentation namespace, declares each further namespace when
 * strictToTransitional returns null for it, and writes the children in table order. cSld and
 * clrMap are written unconditionally and the rest only when set. The adders from initHandlers are
 * another way in: factories that create one transition, timing or header/footer and refuse a
 * second, plus a setter for the extension list.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SlideMaster extends ElementBase {
    /**
     * Indices 0 to 7 are child element names, in the same order writeContent emits them; index 8,
     * "preserve", is matched only as an attribute.
     */
    public static final AttributeNames childNames = new AttributeNames("cSld", "clrMap", "sldLayoutIdLst", "transition", "timing",
            "hf", "txStyles", "extLst", "preserve");
    /**
     * Defaults to false and is written only when true.
     */
    public boolean preserveFlag;
    public CommonSlideData commonSlideData;
    public ColorScheme colorMapping;
    public SlideLayoutIdListParser layoutIdList;
    public AlternateTransition transition;
    public SlideTimingElement timing;
    public HeaderFooterElement headerFooter;
    public SlideMasterTextStyles textStyles;
    public ExtListModify extList;
    /**
     * Set by initHandlers, which the reader constructor calls before parsing.
     */
    public SlideLayoutIdListParser.SlideLayoutIdListBase layoutIdAdder;
    public AlternateTransition.AlternateTransitionFactory transitionAdder;
    public SlideTimingElement.TimingFactory timingAdder;
    public HeaderFooterElement.HeaderFooterFactory headerFooterAdder;
    public SlideMasterTextStyles.TextStylesBase textStylesAdder;
    public ChainedNode.ParentSetter extListSetter;

    public SlideMaster(XmlReader reader) {
        // The order is setDefaults, then initHandlers, then readContent. initDefaults is not
        // called here, so commonSlideData and colorMapping are filled only if cSld and clrMap
        // children are present, and writeContent uses both without a null check.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    public SlideMaster() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.preserveFlag = false;
    }

    @Override
    public void initDefaults() {
        // Creates empty cSld and clrMap parts, the two children that writeContent always writes.
        this.commonSlideData = new CommonSlideData();
        this.colorMapping = new ColorScheme();
    }

    @Override
    public void initHandlers() {
        // The layout-id and text-style adders override only getText and create nothing.
        this.layoutIdAdder = new SlideLayoutIdListParser.SlideLayoutIdListBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideMasterElementData.AddSldLayoutIdLstInternal()";
            }
        };
        this.transitionAdder = new AlternateTransition.AlternateTransitionFactory() {
            @Override
            public AlternateTransition create() {
                // A second create throws, including when a transition was already read from XML;
                // timing and hf below follow the same rule.
                if (SlideMaster.this.transition != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <transition> element can be added.");
                SlideMaster.this.transition = new AlternateTransition();
                return SlideMaster.this.transition;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideMasterElementData.AddTransitionInternal()";
            }
        };
        this.timingAdder = new SlideTimingElement.TimingFactory() {
            @Override
            public SlideTimingElement create() {
                if (SlideMaster.this.timing != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <timing> element can be added.");
                SlideMaster.this.timing = new SlideTimingElement();
                return SlideMaster.this.timing;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideMasterElementData.AddTimingInternal()";
            }
        };
        this.headerFooterAdder = new HeaderFooterElement.HeaderFooterFactory() {
            @Override
            public HeaderFooterElement create() {
                if (SlideMaster.this.headerFooter != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <hf> element can be added.");
                SlideMaster.this.headerFooter = new HeaderFooterElement();
                return SlideMaster.this.headerFooter;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideMasterElementData.AddHfInternal()";
            }
        };
        this.textStylesAdder = new SlideMasterTextStyles.TextStylesBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideMasterElementData.AddTxStylesInternal()";
            }
        };
        // The cast requires an ExtListModify; any other ChainedNode subclass throws
        // ClassCastException. A later call replaces an earlier extension list.
        this.extListSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode ext) {
                SlideMaster.this.extList = (ExtListModify)ext;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideMasterElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // The name is matched as written first; the resolved name is tried only if that first
            // lookup did not reach case 8. All other attributes are ignored.
            int pos = childNames.indexOf(reader.getName());
            boolean relationship = true;
            switch (pos) {
                case 8:
                    this.preserveFlag = XmlValues.toBoolean(reader.getValue());
                    relationship = false;
                    break;
            }
            if (relationship && childNames.indexOf(resolvePrefixedName(reader)) == 8)
                this.preserveFlag = XmlValues.toBoolean(reader.getValue());
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        // after skip() the reader already stands on the next node, so no read() is needed
        boolean done = false;
        while ((done && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName))
                break;
            done = false;
            if (reader.getNodeType() != 1)
                continue;
            // A repeated child overwrites the earlier one, so two timing children keep the second;
            // unlike the adders, this path never throws.
            int pos = childNames.indexOf(reader.getLocalName());
            switch (pos) {
                case 0:
                    this.commonSlideData = new CommonSlideData(reader);
                    break;
                case 1:
                    this.colorMapping = new ColorScheme(reader);
                    break;
                case 2:
                    this.layoutIdList = new SlideLayoutIdListParser(reader);
                    break;
                case 3:
                    this.transition = new AlternateTransition(reader);
                    break;
                case 4:
                    this.timing = new SlideTimingElement(reader);
                    break;
                case 5:
                    this.headerFooter = new HeaderFooterElement(reader);
                    break;
                case 6:
                    this.textStyles = new SlideMasterTextStyles(reader);
                    break;
                case 7:
                    this.extList = new ExtListModify(reader);
                    break;
                // Unknown names, including a child element named "preserve", are skipped with
                // their subtree.
                default:
                    reader.skip();
                    done = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        // The root always uses prefix "p" and the presentation namespace, whatever prefix the
        // caller passes.
        writer.writeStartElement("p", name, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Each declaration below is added only when strictToTransitional returns null for its URI.
        if (writer.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writeMappedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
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
        if (writer.strictToTransitional("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
            writer.writeMappedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        if (writer.strictToTransitional("http://schemas.microsoft.com/office/powerpoint/2012/main") == null)
            writer.writeMappedAttribute("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
        if (writer.strictToTransitional("http://schemas.microsoft.com/office/powerpoint/2015/09/main") == null)
            writer.writeMappedAttribute("xmlns", "p159", null, "http://schemas.microsoft.com/office/powerpoint/2015/09/main");
        // Written only when true, so the value written is always "1".
        if (this.preserveFlag)
            writer.writeAttribute("preserve", this.preserveFlag ? "1" : "0");
        // Written without null checks, so both parts must have been set by initDefaults or by
        // parsing before writing.
        this.commonSlideData.writeContent("p", writer, "cSld");
        this.colorMapping.writeContent("p", writer, "clrMap");
        // The optional parts follow in childNames order, and each is skipped while its field is
        // null.
        if (this.layoutIdList != null)
            this.layoutIdList.writeContent("p", writer, "sldLayoutIdLst");
        if (this.transition != null)
            this.transition.writeContent("p", writer, "transition");
        if (this.timing != null)
            this.timing.writeContent("p", writer, "timing");
        if (this.headerFooter != null)
            this.headerFooter.writeContent("p", writer, "hf");
        if (this.textStyles != null)
            this.textStyles.writeContent("p", writer, "txStyles");
        if (this.extList != null)
            this.extList.writeContent("p", writer, "extLst");
        writer.writeEndElement(false);
    }
}
