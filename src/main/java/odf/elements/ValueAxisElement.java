/*
 * Models a chart value axis as one field per child element, with element names listed in
 * childNames. readContent walks the children by local name and builds each one from the reader.
 * writeContent emits them under prefix c in a fixed order: axisId, scaling, axPos and crossAx are
 * always written, and every other child only when it is non-null. Factories built by initHandlers
 * let callers add most optional children once, and a second add throws. The crosses and crossesAt
 * children share the single crossing slot, which records which of the two it holds.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueAxisElement extends StyleElementBase {

    /**
     * Required, like scaling, axPos and crossAx. writeContent calls it without a null check, so it
     * must be set by initDefaults or by parsing before any write.
     */
    public IntValueElement3                        axisId;
    public ChartScaling                   scaling;
    public BoolValue2                     delete;
    public EnumValueElement2             axPos;
    public ChartLinesElement             majorGridlines;
    public ChartLinesElement             minorGridlines;
    public ChartTitle                    title;
    public NumberFormat3                  numFmt;
    /**
     * Both tick mark children reuse CrossValueElement, which keeps only a val index.
     */
    public CrossValueElement        majorTickMark;
    public CrossValueElement        minorTickMark;
    public TickLabelPosition             tickLblPos;
    public ShapeProperties2              spPr;
    public TextBody2                     txPr;
    public IntValueElement3                        crossAx;
    /**
     * Holds either a crosses or a crossesAt child. Its name selects both the element name written
     * and the cast applied to its value.
     */
    public StyleEntry crossing;
    public ValueTypeElement crossBetween;
    public NumericValue2               majorUnit;
    public NumericValue2               minorUnit;
    public DisplayUnits                dispUnits;
    public ExtensionList                  extLst;

    /**
     * These factories are null until initHandlers runs. Where they override create, each guards
     * its own field.
     */
    public BoolValue2.ValueCreator                    deleteBuilder;
    public ChartLinesElement.ChartLinesFactory       majorGridlinesBuilder;
    public ChartLinesElement.ChartLinesFactory       minorGridlinesBuilder;
    public ChartTitle.TitleFactory                     titleBuilder;
    public NumberFormat3.NumberFormatFactory                 numFmtBuilder;
    public CrossValueElement.Builder                majorTickMarkBuilder;
    public CrossValueElement.Builder                minorTickMarkBuilder;
    public TickLabelPosition.ElementFactory           tickLblPosBuilder;
    public ShapeProperties2.PropsFactory                   spPrBuilder;
    public TextBody2.TextBodyProvider                      txPrBuilder;
    public StyleEntry.StyleFactory crossingBuilder;
    public ValueTypeElement.ValueTypeFactory                  crossBetweenBuilder;
    public NumericValue2.ValueFactory                majorUnitBuilder;
    public NumericValue2.ValueFactory                minorUnitBuilder;
    public DisplayUnits.UnitsBaseElement            dispUnitsBuilder;
    public ChainedNode.ParentSetter extLstBuilder;

    /**
     * The order here defines the indices used by readContent, writeContent and crossingBuilder.
     * Index 14 is crosses and 15 is crossesAt.
     */
    public static final AttributeNames childNames = new AttributeNames(
        "axId", "scaling", "delete", "axPos", "majorGridlines",
        "minorGridlines", "title", "numFmt", "majorTickMark", "minorTickMark",
        "tickLblPos", "spPr", "txPr", "crossAx", "crosses",
        "crossesAt", "crossBetween", "majorUnit", "minorUnit", "dispUnits",
        "extLst");

    public ValueAxisElement() {
        super();
        initialize();
    }
    /**
     * Only initHandlers runs here, not initDefaults, so the required children exist only if the
     * parsed XML supplies them.
     */
    public ValueAxisElement(XmlReader reader) {
        super();
        initHandlers();
        readContent(reader);
    }

    /**
     * The overrides below expose fields under the base class's accessor names, and those names do
     * not follow the field names. Read the body before relying on one: for example, getTextFrame
     * returns minorTickMark and getTextFrameSource returns majorTickMark.
     */
    @Override
    public ChainedNode getExtensionList() {
        return extLst;
    }
    @Override
    public TextBody2 getFillFormat() {
        return txPr;
    }
    @Override
    public ChartLinesElement.ChartLinesFactory getFillColorBuilder() {
        return majorGridlinesBuilder;
    }
    @Override
    public ValueTypeElement getEffects() {
        return crossBetween;
    }
    @Override
    public CrossValueElement getTextFrame() {
        return minorTickMark;
    }
    @Override
    public CrossValueElement.Builder getTextFrameBuilder() {
        return minorTickMarkBuilder;
    }
    /**
     * getFill returns minorGridlines, while getColor further down returns majorGridlines.
     */
    @Override
    public ChartLinesElement getFill() {
        return minorGridlines;
    }
    @Override
    public NumberFormat3 getParagraph() {
        return numFmt;
    }
    @Override
    public DisplayUnits getOutline() {
        return dispUnits;
    }
    /**
     * getLine returns majorUnit, and getLineFormat further down returns minorUnit.
     */
    @Override
    public NumericValue2 getLine() {
        return majorUnit;
    }
    @Override
    public StyleEntry getAdjustHandle() {
        return crossing;
    }
    @Override
    public EnumValueElement2 getBodyProperties() {
        return axPos;
    }
    @Override
    public NumberFormat3.NumberFormatFactory getParagraphBuilder() {
        return numFmtBuilder;
    }
    @Override
    public TextBody2.TextBodyProvider getFillFormatWriter() {
        return txPrBuilder;
    }
    /**
     * getParagraphFormat returns axisId, and getParagraphProperties further down returns crossAx.
     */
    @Override
    public IntValueElement3 getParagraphFormat() {
        return axisId;
    }
    @Override
    public ChartScaling getBulletFormat() {
        return scaling;
    }
    @Override
    public ScalePercent getPlaceholder() {
        // A value axis has no label offset.
        return null;
    }
    @Override
    public BoolValue2.ValueCreator getShapeStyleWriter() {
        return deleteBuilder;
    }
    @Override
    public ChartLinesElement getColor() {
        return majorGridlines;
    }
    @Override
    public ChainedNode.ParentSetter getExtensionBuilder() {
        return extLstBuilder;
    }
    @Override
    public ChartLinesElement.ChartLinesFactory getFillBuilder() {
        return minorGridlinesBuilder;
    }
    @Override
    public IntValueElement3 getParagraphProperties() {
        return crossAx;
    }
    @Override
    public NumericValue2 getLineFormat() {
        return minorUnit;
    }
    @Override
    public StyleEntry.StyleFactory getAdjustHandleBuilder() {
        return crossingBuilder;
    }
    @Override
    public TickLabelPosition getGeometry() {
        return tickLblPos;
    }
    @Override
    public ChartTitle getTextBody() {
        return title;
    }
    @Override
    public TickLabelPosition.ElementFactory getGeometryBuilder() {
        return tickLblPosBuilder;
    }
    @Override
    public ShapeProperties2 getTextRun() {
        return spPr;
    }
    @Override
    public BoolValue2 getEffectStyle() {
        return delete;
    }
    @Override
    public ChartTitle.TitleFactory getTextBodyBuilder() {
        return titleBuilder;
    }
    @Override
    public ShapeProperties2.PropsFactory getTextRunBuilder() {
        return spPrBuilder;
    }
    @Override
	public CrossValueElement getTextFrameSource() {
        return majorTickMark;
    }
    @Override
	public CrossValueElement.Builder getTextFrameSourceBuilder() {
        return majorTickMarkBuilder;
    }

    /**
     * Children are written in childNames order, each through its own writeContent with c and its
     * childNames entry as arguments. Reordering these calls changes the order of the output
     * elements.
     */
    @Override public void writeContent(String prefix,
                                      OoxmlRelationshipWriter writer, String ns) {
        // The axis element is opened with the caller's prefix and ns, and writeEnd closes it after
        // extLst.
        writer.writeStart(prefix, ns, null);
        // Written first with no null check, so a null axisId throws a NullPointerException here.
        axisId.writeContent("c", writer, "axId");
        scaling.writeContent("c", writer, "scaling");
        // Each optional child is copied to a local once and written only when non-null, so an
        // unset child leaves no element in the output.
        BoolValue2 d = delete;
        if (d != null)
            d.writeContent("c", writer, "delete");
        axPos.writeContent("c", writer, "axPos");
        ChartLinesElement majorGridlines = this.majorGridlines;
        if (majorGridlines != null)
            majorGridlines.writeContent("c", writer, "majorGridlines");
        ChartLinesElement minorGridlines = this.minorGridlines;
        if (minorGridlines != null)
            minorGridlines.writeContent("c", writer, "minorGridlines");
        ChartTitle title = this.title;
        if (title != null)
            title.writeContent("c", writer, "title");
        NumberFormat3 numFmt = this.numFmt;
        if (numFmt != null)
            numFmt.writeContent("c", writer, "numFmt");
        CrossValueElement majorTickMark = this.majorTickMark;
        if (majorTickMark != null)
            majorTickMark.writeContent("c", writer, "majorTickMark");
        CrossValueElement minorTickMark = this.minorTickMark;
        if (minorTickMark != null)
            minorTickMark.writeContent("c", writer, "minorTickMark");
        TickLabelPosition tickLblPos = this.tickLblPos;
        if (tickLblPos != null)
            tickLblPos.writeContent("c", writer, "tickLblPos");
        ShapeProperties2 spPr = this.spPr;
        if (spPr != null)
            spPr.writeContent("c", writer, "spPr");
        TextBody2 textBody = this.txPr;
        if (textBody != null)
            textBody.writeContent("c", writer, "txPr");
        // Like axisId, scaling and axPos, crossAx is written without a null check.
        crossAx.writeContent("c", writer, "crossAx");
        StyleEntry crossing = this.crossing;
        if (crossing != null) {
            // The index of crossing.name picks the cast: crosses (14) holds a ValueElement14 and
            // crossesAt (15) holds a NumericValueElement2. readContent and crossingBuilder both
            // pair them this way. An entry with any other name writes nothing.
            switch (childNames.indexOf(crossing.name)) {
                case 14:
                    // If value holds another type under this name, the cast throws
                    // ClassCastException.
                    ValueElement14 crosses = 
                        (ValueElement14)
                        (crossing).value;
                    // The stored name is also the name of the element written.
                    crosses.writeContent("c", writer, crossing.name);
                    break;
                case 15:
                    NumericValueElement2 crossesAt = 
                        (NumericValueElement2)
                        (crossing).value;
                    crossesAt.writeContent("c", writer, crossing.name);
                    break;
            }
        }
        // crossBetween and the children after it follow crossing, matching their order in
        // childNames.
        ValueTypeElement crossBetween = this.crossBetween;
        if (crossBetween != null)
            crossBetween.writeContent("c", writer, "crossBetween");
        NumericValue2 majorUnit = this.majorUnit;
        if (majorUnit != null)
            majorUnit.writeContent("c", writer, "majorUnit");
        NumericValue2 minorUnit = this.minorUnit;
        if (minorUnit != null)
            minorUnit.writeContent("c", writer, "minorUnit");
        DisplayUnits dispUnits = this.dispUnits;
        if (dispUnits != null)
            dispUnits.writeContent("c", writer, "dispUnits");
        ExtensionList extLst = this.extLst;
        if (extLst != null)
            extLst.writeContent("c", writer, "extLst");

        writer.writeEnd(false);
    }

    /**
     * In the factories below, each create throws if its field is already set. Otherwise it assigns
     * a new child to the field and returns it, so the child is stored on this axis and also handed
     * to the caller. getText returns a fixed identifying string for each factory.
     */
    @Override
    public void initHandlers() {
        // delete is optional both here and in writeContent, and this factory creates it on demand.
        deleteBuilder = new BoolValue2.ValueCreator() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddDeleteInternal()";
            }
            @Override
            public BoolValue2 create() {
                // A second call throws instead of replacing the existing delete child.
                if (delete != null)
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <delete> element can be added.");
                return (delete = new BoolValue2());
            }
        };

        // Major and minor gridlines share one element type but use separate factories that guard
        // separate fields.
        majorGridlinesBuilder = new
            ChartLinesElement.ChartLinesFactory() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddMajorGridlinesInternal()";
            }
            @Override
            public ChartLinesElement create() {
                if (majorGridlines != null)
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <majorGridlines> element can be added.");
                return (majorGridlines = new ChartLinesElement());
            }
        };
        minorGridlinesBuilder = new
            ChartLinesElement.ChartLinesFactory() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddMinorGridlinesInternal()";
            }
            @Override
            public ChartLinesElement create() {
                if (minorGridlines != null)
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <minorGridlines> element can be added.");
                return (minorGridlines = new ChartLinesElement());
            }
        };
        titleBuilder = new ChartTitle.TitleFactory() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddTitleInternal()";
            }
            @Override
            public ChartTitle create() {
                if (title != null)
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <title> element can be added.");
                return (title = new ChartTitle());
            }
        };
        numFmtBuilder = new NumberFormat3.NumberFormatFactory() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddNumFmtInternal()";
            }
            @Override
            public NumberFormat3 create() {
                if (numFmt != null)
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <numFmt> element can be added.");
                return (numFmt = new NumberFormat3());
            }
        };
        // Tick marks created here use CrossValueElement's no-argument constructor, which calls
        // initialize instead of parsing.
        majorTickMarkBuilder = new CrossValueElement.Builder() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddMajorTickMarkInternal()";
            }
            @Override
            public CrossValueElement create() {
                if (majorTickMark != null)
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <majorTickMark> element can be added.");
                return (majorTickMark = new CrossValueElement());
            }
        };
        minorTickMarkBuilder = new CrossValueElement.Builder() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddMinorTickMarkInternal()";
            }
            @Override
            public CrossValueElement create() {
                if (minorTickMark != null)
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <minorTickMark> element can be added.");
                return (minorTickMark = new CrossValueElement());
            }
        };
        tickLblPosBuilder = new TickLabelPosition.ElementFactory() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddTickLblPosInternal()";
            }
            @Override
            public TickLabelPosition create() {
                if (tickLblPos != null)
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <tickLblPos> element can be added.");
                return (tickLblPos = new TickLabelPosition());
            }
        };
        spPrBuilder = new ShapeProperties2.PropsFactory() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddSpPrInternal()";
            }
            @Override
            public ShapeProperties2 create() {
                if (spPr != null)
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <spPr> element can be added.");
                return (spPr = new ShapeProperties2());
            }
        };
        txPrBuilder = new TextBody2.TextBodyProvider() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddTxPrInternal()";
            }
            @Override
            public TextBody2 create() {
                if (txPr != null)
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <txPr> element can be added.");
                return (txPr = new TextBody2());
            }
        };

        // Unlike the other factories, create takes the element name, because one slot serves two
        // element kinds.
        crossingBuilder = new StyleEntry.StyleFactory() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddCrossingInternal(System.String)";
            }
            @Override
            public StyleEntry create(String name) {
                // This check comes before the name lookup, so a second call throws even when the
                // name is valid.
                if (crossing != null)
                    throw new com.aspose.slides.exceptions.Exception("Crossing already is initialized.");
                // Example: create("crossesAt") resolves to 15 and stores a new
                // NumericValueElement2 under that name, while create("axId") resolves to 0 and
                // falls through to the throw below.
                switch (childNames.indexOf(name)) {
                    case 14:
                        return (crossing = new StyleEntry("crosses",
                                new ValueElement14()));
                    case 15:
                        return (crossing = new StyleEntry("crossesAt",
                                new NumericValueElement2()));
                }
                // Any name other than crosses or crossesAt is rejected, and the exception message
                // includes that name.
                throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
            }
        };
        // Only getText is overridden here, unlike the earlier factories that also guard and assign
        // their field.
        crossBetweenBuilder = new ValueTypeElement.ValueTypeFactory() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddCrossBetweenInternal()";
            }
        };

        majorUnitBuilder = new NumericValue2.ValueFactory() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddMajorUnitInternal()";
            }
            @Override
            public NumericValue2 create() {
                if (majorUnit != null)
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <majorUnit> element can be added.");
                return (majorUnit = new NumericValue2());
            }
        };
        minorUnitBuilder = new NumericValue2.ValueFactory() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddMinorUnitInternal()";
            }
            @Override
            public NumericValue2 create() {
                if (minorUnit != null)
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <minorUnit> element can be added.");
                return (minorUnit = new NumericValue2());
            }
        };

        // As with crossBetweenBuilder, only getText is overridden.
        dispUnitsBuilder = new DisplayUnits.UnitsBaseElement() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.AddDispUnitsInternal()";
            }
        };

        extLstBuilder = new ChainedNode.ParentSetter() {
            @Override
            public String getText() {
                return
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ValAxElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
            @Override
            public void setParent(ChainedNode extension) {
                // The cast throws ClassCastException for any other ChainedNode type, and a null
                // argument clears extLst. There is no once-only check, so a later call replaces
                // the earlier list.
                extLst = (ExtensionList)
                    extension;
            }
        };

    }

    /**
     * Creates the four children that writeContent writes without a null check. The optional fields
     * are not touched.
     */
    @Override
    public void initDefaults() {
        axisId = new IntValueElement3();
        scaling = new ChartScaling();
        axPos = new EnumValueElement2();
        crossAx = new IntValueElement3();
    }

    @Override
    public void setDefaults() {
    }

    /**
     * Unlike CrossValueElement, this reads no attributes and does not move the reader back to the
     * element first, so the reader is expected to be on this element's start tag.
     */
    @Override
    public void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        // An empty element returns at once and leaves every child field unchanged.
        if (reader.isEmptyElement())
            return;
        // node types: 1 = element, 15 = end element
outer:
        for (boolean advanced = false; 
                advanced && !reader.isEndOfElement() || reader.hasNext();) {
            // Only an end tag with this element's local name ends the loop.
            if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getLocalName(), name)) {
                break outer;
            }
            // Reset on each pass, so the next check calls hasNext unless this pass skips a child.
            advanced = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Children are assigned directly, without the factories' once-only checks, so a
            // repeated child replaces the earlier one.
            switch (childNames.indexOf(reader.getLocalName())) {
                case 0:
                    // Each recognised child is parsed by its reader constructor. Afterwards
                    // advanced stays false, so hasNext decides whether the loop goes on.
                    axisId = new IntValueElement3(reader);
                    break;
                case 1:
                    scaling = new ChartScaling(reader);
                    break;
                case 2:
                    delete = new BoolValue2(reader);
                    break;
                case 3:
                    axPos = new EnumValueElement2(reader);
                    break;
                case 4:
                    majorGridlines = new ChartLinesElement(reader);
                    break;
                case 5:
                    minorGridlines = new ChartLinesElement(reader);
                    break;
                case 6:
                    title = new ChartTitle(reader);
                    break;
                case 7:
                    numFmt = new NumberFormat3(reader);
                    break;
                case 8:
                    majorTickMark = new CrossValueElement(reader);
                    break;
                case 9:
                    minorTickMark = new CrossValueElement(reader);
                    break;
                case 10:
                    tickLblPos = new TickLabelPosition(reader);
                    break;
                case 11:
                    spPr = new ShapeProperties2(reader);
                    break;
                case 12:
                    txPr = new TextBody2(reader);
                    break;
                case 13:
                    crossAx = new IntValueElement3(reader);
                    break;
                case 14:
                    // crosses and crossesAt both fill crossing, so when both appear the later one
                    // is the one kept.
                    crossing = new StyleEntry("crosses", new ValueElement14(reader));
                    break;
                case 15:
                    crossing = new StyleEntry("crossesAt", new NumericValueElement2(reader));
                    break;
                case 16:
                    crossBetween = new ValueTypeElement(reader);
                    break;
                case 17:
                    majorUnit = new NumericValue2(reader);
                    break;
                case 18:
                    minorUnit = new NumericValue2(reader);
                    break;
                case 19:
                    dispUnits = new DisplayUnits(reader);
                    break;
                case 20:
                    extLst = new ExtensionList(reader);
                    break;
                // Unrecognised children are dropped and are not written back out.
                default:
                    reader.skipElement();
                    // skipping already moved the reader past the element
                    advanced = true;
                    break;
            }
        }
    }

}
