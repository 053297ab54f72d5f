/*
 * Models a chart element with four optional children, thickness, spPr, pictureOptions and extLst,
 * each held in its own field. readContent fills a field for each recognised child and skips
 * unknown ones, writeContent writes the fields that are set in a fixed order under the c prefix,
 * and initHandlers builds factories that create each child at most once plus setters that replace
 * pictureOptions and extLst. setDefaults and initDefaults do nothing, so every child starts as
 * null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SurfaceChartElement extends ElementBase {
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames("thickness", "spPr", "pictureOptions", "extLst");
    /**
     * Each of the four children is optional: null when absent, and writeContent writes only those
     * that are set.
     */
    public LongValueAttr thickness;
    public ShapeProperties2 spPr;
    public FormulaElement pictureOptions;
    public ExtensionList extLst;
    /**
     * This field and the handler fields below are null until initHandlers runs; the reader
     * constructor runs it before reading.
     */
    public LongValueAttr.LongValueVisitor thicknessFactory;
    public ShapeProperties2.PropsFactory spPrFactory;
    public FormulaElement.FormulaFactory pictureOptionsFactory;
    public FormulaElement.FormulaApplier pictureOptionsSetter;
    public ChainedNode.ParentSetter extLstSetter;

    public SurfaceChartElement() {
        initialize();
    }

    public SurfaceChartElement(XmlReader reader) {
        // There are no lists to create here, so setDefaults is not needed before reading.
        initHandlers();
        readContent(reader);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getLocalName();
        if (reader.isEmptyElement()) {
            return;
        }
        // skipRead true means the reader already sits on the next unprocessed node, so the loop
        // checks isEof instead of calling read() and passing over that node.
        boolean skipRead = false;
        // node type 1 is an element start, 15 an element end
        while (((skipRead && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
            skipRead = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            // A repeated child replaces the earlier one, so the last thickness, spPr,
            // pictureOptions or extLst read is the one kept.
            int attrIndex = ELEMENT_NAMES.indexOf(reader.getLocalName());
            if (attrIndex == 0) {
                this.thickness = new LongValueAttr(reader);
            } else if (attrIndex == 1) {
                this.spPr = new ShapeProperties2(reader);
            } else if (attrIndex == 2) {
                this.pictureOptions = new FormulaElement(reader);
                // continue as after skip()
                skipRead = true;
            } else if (attrIndex == 3) {
                this.extLst = new ExtensionList(reader);
            } else {
                // Unknown children are skipped with their whole subtree.
                reader.skip();
                skipRead = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        // Children are written in the fixed order thickness, spPr, pictureOptions, extLst under
        // prefix c, whatever order they were read in.
        writer.writeStartElement(prefix, elementName, null);
        LongValueAttr longValueAttr = this.thickness;
        if (longValueAttr != null) {
            longValueAttr.writeContent("c", writer, "thickness");
        }
        ShapeProperties2 shapeProperties2 = this.spPr;
        if (shapeProperties2 != null) {
            shapeProperties2.writeContent("c", writer, "spPr");
        }
        FormulaElement listLevelContainer = this.pictureOptions;
        if (listLevelContainer != null) {
            listLevelContainer.writeContent("c", writer, "pictureOptions");
        }
        ExtensionList extensionList = this.extLst;
        if (extensionList != null) {
            extensionList.writeContent("c", writer, "extLst");
        }
        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers() {
        // Add-once factory: creates an empty LongValueAttr as thickness and returns it, and throws
        // if thickness is already set; getText returns a fixed identifier string.
        this.thicknessFactory = new LongValueAttr.LongValueVisitor() {
            @Override
            public LongValueAttr visit() {
                if (SurfaceChartElement.this.thickness != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <thickness> element can be added.");
                }
                SurfaceChartElement.this.thickness = new LongValueAttr();
                return SurfaceChartElement.this.thickness;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.AddThicknessInternal()";
            }
        };
        // Same add-once rule, applied to spPr.
        this.spPrFactory = new ShapeProperties2.PropsFactory() {
            @Override
            public ShapeProperties2 create() {
                if (SurfaceChartElement.this.spPr != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
                }
                SurfaceChartElement.this.spPr = new ShapeProperties2();
                return SurfaceChartElement.this.spPr;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.AddSpPrInternal()";
            }
        };
        // Same add-once rule, applied to pictureOptions.
        this.pictureOptionsFactory = new FormulaElement.FormulaFactory() {
            @Override
            public FormulaElement create() {
                if (SurfaceChartElement.this.pictureOptions != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <pictureOptions> element can be added.");
                }
                SurfaceChartElement.this.pictureOptions = new FormulaElement();
                return SurfaceChartElement.this.pictureOptions;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.AddPictureOptionsInternal()";
            }
        };
        // Sets pictureOptions directly, replacing any existing value without the add-once check
        // that pictureOptionsFactory applies; null clears it.
        this.pictureOptionsSetter = new FormulaElement.FormulaApplier() {
            @Override
            public void applyTo(FormulaElement cd) {
                SurfaceChartElement surfaceChartElement = SurfaceChartElement.this;
                // The cast throws ClassCastException when the FormulaElement passed in is not a
                // FormulaElement.
                surfaceChartElement.pictureOptions = cd;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.SetPictureOptionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedXmlDocumentElementDataParser)";
            }
        };
        // Replaces extLst with the node passed in; null clears it, and a node that is not an
        // ExtensionList makes the cast throw ClassCastException.
        this.extLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode node) {
                SurfaceChartElement surfaceChartElement = SurfaceChartElement.this;
                surfaceChartElement.extLst = (ExtensionList) node;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    /**
     * Subclasses supply create to produce a SurfaceChartElement.
     */
    public static abstract class SurfaceChartFactory extends MemberInfoBase {
        public abstract SurfaceChartElement create();
    }
}
