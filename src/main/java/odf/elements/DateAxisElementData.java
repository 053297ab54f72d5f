/*
 * Holds the child elements of a chart date axis, reads them from an XML reader and writes them
 * back in a fixed element order. readContent walks the children, matches each local name against
 * ATTRIBUTE_NAMES and builds the field at that index. writeContent emits the non-null fields in
 * that same index order. initHandlers builds one adder per optional child; each adder creates and
 * stores its field and throws if the field is already set, and the base-class accessors hand out
 * these fields and adders. crosses and crossesAt share the single crossing slot, so at most one of
 * them is kept.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

public class DateAxisElementData extends StyleElementBase
{
	/**
	 * Child names in schema order, and each position is the index that readContent and
	 * crossingAdder switch on: "axId" is 0, "crosses" 14, "crossesAt" 15 and "extLst" 23.
	 * Inserting or reordering a name shifts every case label after it.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("axId", "scaling", "delete",
			"axPos", "majorGridlines", "minorGridlines",
			"title", "numFmt",
			"majorTickMark", "minorTickMark",
			"tickLblPos", "spPr", "txPr",
			"crossAx", "crosses", "crossesAt",
			"auto", "lblOffset", "baseTimeUnit",
			"majorUnit", "majorTimeUnit", "minorUnit",
			"minorTimeUnit", "extLst");
	
	/**
	 * Writes the start tag, then every child in ATTRIBUTE_NAMES order, then the end tag. axId,
	 * scaling, axPos and crossAx are written without a null check, so they must be set beforehand,
	 * for example by initDefaults or by a read that met those children; the remaining children are
	 * left out when null.
	 */
	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String name) 
	{	
		writer.writeStartElement(ns, name, null);

		// Child elements always get the "c" prefix, whatever ns is; ns applies only to the axis
		// element itself.
		axId.writeContent("c", writer, "axId");
		scaling.writeContent("c", writer, "scaling");
		if (delete != null) delete.writeContent("c", writer, "delete");
		axPos.writeContent("c", writer, "axPos");
		if (majorGridlines != null) majorGridlines.writeContent("c", writer, "majorGridlines");
		if (minorGridlines != null) minorGridlines.writeContent("c", writer, "minorGridlines");
		if (title != null) title.writeContent("c", writer, "title");
		if (numFmt != null) numFmt.writeContent("c", writer, "numFmt");
		if (majorTickMark != null) majorTickMark.writeContent("c", writer, "majorTickMark");
		if (minorTickMark != null) minorTickMark.writeContent("c", writer, "minorTickMark");
		if (tickLblPos != null) tickLblPos.writeContent("c", writer, "tickLblPos");
		if (spPr != null) spPr.writeContent("c", writer, "spPr");
		if (txPr != null) txPr.writeContent("c", writer, "txPr");
		crossAx.writeContent("c", writer, "crossAx");
		// crossing carries its own element name, so the name written is the "crosses" or
		// "crossesAt" stored in the StyleEntry; a name at any other index writes nothing.
		if (crossing != null)
		{
			// 14 = "crosses", 15 = "crossesAt"
			switch (ATTRIBUTE_NAMES.indexOf(crossing.name))
			{
				// The cast relies on "crosses" always being paired with a ValueElement14 and
				// "crossesAt" with a NumericValueElement2. crossingAdder and readContent both keep that
				// pairing.
				case 14: ((ValueElement14)crossing.value).writeContent("c", writer, crossing.name); break;
				case 15: ((NumericValueElement2)crossing.value).writeContent("c", writer, crossing.name); break;
			}
		}
		if (auto != null) auto.writeContent("c", writer, "auto");
		if (lblOffset != null) lblOffset.writeContent("c", writer, "lblOffset");
		if (baseTimeUnit != null) baseTimeUnit.writeContent("c", writer, "baseTimeUnit");
		if (majorUnit != null) majorUnit.writeContent("c", writer, "majorUnit");
		if (majorTimeUnit != null) majorTimeUnit.writeContent("c", writer, "majorTimeUnit");
		if (minorUnit != null) minorUnit.writeContent("c", writer, "minorUnit");
		if (minorTimeUnit != null) minorTimeUnit.writeContent("c", writer, "minorTimeUnit");
		if (extLst != null) extLst.writeContent("c", writer, "extLst");

		writer.writeEndElement(false);
	}
	
	/**
	 * Wires the adders first, then fills fields from the reader. initDefaults is not called on
	 * this path, so required children missing from the XML stay null.
	 */
	public DateAxisElementData(XmlReader reader) { initHandlers(); readContent(reader); }

	public DateAxisElementData() { initialize(); }
		
	/**
	 * axId, scaling, axPos and crossAx are the children initDefaults creates; every other field
	 * stays null until it is read or added.
	 */
	public IntValueElement3 axId;
	public ChartScaling scaling;
	public BoolValue2 delete;
	public EnumValueElement2 axPos;
	public ChartLinesElement majorGridlines;
	public ChartLinesElement minorGridlines;
	public ChartTitle title;
	public NumberFormat3 numFmt;
	public CrossValueElement majorTickMark;
	public CrossValueElement minorTickMark;
	public TickLabelPosition tickLblPos;
	public ShapeProperties2 spPr;
	public TextBody2 txPr;
	public IntValueElement3 crossAx;
	/**
	 * Holds either a "crosses" entry wrapping a ValueElement14 or a "crossesAt" entry wrapping a
	 * NumericValueElement2; the entry's name decides which cast writeContent uses.
	 */
	public StyleEntry crossing;
	public BoolValue2 auto;
	public ScalePercent lblOffset;
	public DaysValue baseTimeUnit;
	public NumericValue2 majorUnit;
	public DaysValue majorTimeUnit;
	public NumericValue2 minorUnit;
	public DaysValue minorTimeUnit;
	public ExtensionList extLst;

	/**
	 * Each create() returns a fresh element and stores it in its field, throwing if the field is
	 * already set, so a second <delete> added through deleteAdder fails rather than replacing the
	 * first. getText returns a fixed label string for its adder.
	 */
	@Override
	public void initHandlers()
	{
		deleteAdder = new BoolValue2.ValueCreator()
		{
			@Override
			public BoolValue2 create() { if (delete != null) { throw new Exception("Only one <delete> element can be added."); } return (delete = new BoolValue2()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddDeleteInternal()"; }
		};
		majorGridlinesAdder = new ChartLinesElement.ChartLinesFactory()
		{
			@Override
			public ChartLinesElement create() { if (majorGridlines != null) { throw new Exception("Only one <majorGridlines> element can be added."); } return (majorGridlines = new ChartLinesElement()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddMajorGridlinesInternal()"; }
		};
		minorGridlinesAdder = new ChartLinesElement.ChartLinesFactory()
		{
			@Override
			public ChartLinesElement create() { if (minorGridlines != null) { throw new Exception("Only one <minorGridlines> element can be added."); } return (minorGridlines = new ChartLinesElement()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddMinorGridlinesInternal()"; }
		};
		titleAdder = new ChartTitle.TitleFactory()
		{
			@Override
			public ChartTitle create() { if (title != null) { throw new Exception("Only one <title> element can be added."); } return (title = new ChartTitle()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddTitleInternal()"; }
		};
		numFmtAdder = new NumberFormat3.NumberFormatFactory()
		{
			@Override
			public NumberFormat3 create() { if (numFmt != null) { throw new Exception("Only one <numFmt> element can be added."); } return (numFmt = new NumberFormat3()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddNumFmtInternal()"; }
		};
		majorTickMarkAdder = new CrossValueElement.Builder()
		{
			@Override
			public CrossValueElement create() { if (majorTickMark != null) { throw new Exception("Only one <majorTickMark> element can be added."); } return (majorTickMark = new CrossValueElement()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddMajorTickMarkInternal()"; }
		};
		minorTickMarkAdder = new CrossValueElement.Builder()
		{
			@Override
			public CrossValueElement create() { if (minorTickMark != null) { throw new Exception("Only one <minorTickMark> element can be added."); } return (minorTickMark = new CrossValueElement()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddMinorTickMarkInternal()"; }
		};
		tickLblPosAdder = new TickLabelPosition.ElementFactory()
		{
			@Override
			public TickLabelPosition create() { if (tickLblPos != null) { throw new Exception("Only one <tickLblPos> element can be added."); } return (tickLblPos = new TickLabelPosition()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddTickLblPosInternal()"; }
		};
		spPrAdder = new ShapeProperties2.PropsFactory()
		{
			@Override
			public ShapeProperties2 create() { if (spPr != null) { throw new Exception("Only one <spPr> element can be added."); } return (spPr = new ShapeProperties2()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddSpPrInternal()"; }
		};
		txPrAdder = new TextBody2.TextBodyProvider()
		{
			@Override
			public TextBody2 create() { if (txPr != null) { throw new Exception("Only one <txPr> element can be added."); } return (txPr = new TextBody2()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddTxPrInternal()"; }
		};
		// Unlike the other adders, this one takes the element name and picks the value type from
		// its index: "crosses" (14) gets a ValueElement14, "crossesAt" (15) a
		// NumericValueElement2, and any other name throws. Because both share crossing, adding
		// "crossesAt" after "crosses" also throws.
		crossingAdder = new StyleEntry.StyleFactory()
		{
			@Override
			public StyleEntry create(String key)
			{
				if (crossing != null) { throw new Exception("Crossing already is initialized."); }
				StyleEntry handler;

				switch (ATTRIBUTE_NAMES.indexOf(key))
				{
					case 14: crossing = handler = new StyleEntry("crosses", new ValueElement14()); break;
					case 15: crossing = handler = new StyleEntry("crossesAt", new NumericValueElement2()); break;
					default: throw new Exception(StringUtils.concatStrings("Wrong element: ", key));
				}

				return handler;
			}

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddCrossingInternal(System.String)"; }
		};
		autoAdder = new BoolValue2.ValueCreator()
		{
			@Override
			public BoolValue2 create() { if (auto != null) { throw new Exception("Only one <auto> element can be added."); } return (auto = new BoolValue2()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddAutoInternal()"; }
		};
		lblOffsetAdder = new ScalePercent.Factory()
		{
			@Override
			public ScalePercent create() { if (lblOffset != null) { throw new Exception("Only one <lblOffset> element can be added."); } return (lblOffset = new ScalePercent()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddLblOffsetInternal()"; }
		};
		baseTimeUnitAdder = new DaysValue.DaysFactory()
		{
			@Override
			public DaysValue create() { if (baseTimeUnit != null) { throw new Exception("Only one <baseTimeUnit> element can be added."); } return (baseTimeUnit = new DaysValue()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddBaseTimeUnitInternal()"; }
		};
		majorUnitAdder = new NumericValue2.ValueFactory()
		{
			@Override
			public NumericValue2 create() { if (majorUnit != null) { throw new Exception("Only one <majorUnit> element can be added."); } return (majorUnit = new NumericValue2()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddMajorUnitInternal()"; }
		};
		majorTimeUnitAdder = new DaysValue.DaysFactory()
		{
			@Override
			public DaysValue create() { if (majorTimeUnit != null) { throw new Exception("Only one <majorTimeUnit> element can be added."); } return (majorTimeUnit = new DaysValue()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddMajorTimeUnitInternal()"; }
		};
		minorUnitAdder = new NumericValue2.ValueFactory()
		{
			@Override
			public NumericValue2 create() { if (minorUnit != null) { throw new Exception("Only one <minorUnit> element can be added."); } return (minorUnit = new NumericValue2()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddMinorUnitInternal()"; }
		};
		minorTimeUnitAdder = new DaysValue.DaysFactory()
		{
			@Override
			public DaysValue create() { if (minorTimeUnit != null) { throw new Exception("Only one <minorTimeUnit> element can be added."); } return (minorTimeUnit = new DaysValue()); }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.AddMinorTimeUnitInternal()"; }
		};
		// The extension list is not created here. The caller supplies it, it is cast to
		// ExtensionList, and it replaces any earlier one without a check; a ChainedNode of another
		// type fails the cast.
		extLstAdder = new ChainedNode.ParentSetter()
		{
			@Override
			public void setParent(ChainedNode value) { extLst = (ExtensionList)value; }

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DateAxElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)"; }
		};
	}

	/**
	 * Empty because this type has no scalar defaults; its required children are created in
	 * initDefaults.
	 */
	@Override
	public void setDefaults() {}
	
	/**
	 * Creates the four children that writeContent writes without a null check; optional ones stay
	 * null, so nothing is emitted for them.
	 */
	@Override
	public void initDefaults()
	{
		axId = new IntValueElement3();
		scaling = new ChartScaling();
		axPos = new EnumValueElement2();
		crossAx = new IntValueElement3();
	}
	
	/**
	 * The overrides below expose each field and its adder through the base-class accessor names,
	 * following the child order: getParagraphFormat returns axId and getShapeStyleWriter returns
	 * deleteAdder.
	 */
	@Override
	public IntValueElement3 getParagraphFormat() { return axId; }

	@Override
	public ChartScaling getBulletFormat() { return scaling; }

	@Override
	public BoolValue2 getEffectStyle() { return delete; }

	public BoolValue2.ValueCreator deleteAdder;

	@Override
	public BoolValue2.ValueCreator getShapeStyleWriter() { return deleteAdder; }

	@Override
	public EnumValueElement2 getBodyProperties() { return axPos; }

	@Override
	public ChartLinesElement getColor() { return majorGridlines; }

	public ChartLinesElement.ChartLinesFactory majorGridlinesAdder;

	@Override
	public ChartLinesElement.ChartLinesFactory getFillColorBuilder() { return majorGridlinesAdder; }

	@Override
	public ChartLinesElement getFill() { return minorGridlines; }

	public ChartLinesElement.ChartLinesFactory minorGridlinesAdder;

	@Override
	public ChartLinesElement.ChartLinesFactory getFillBuilder() { return minorGridlinesAdder; }

	@Override
	public ChartTitle getTextBody() { return title; }

	public ChartTitle.TitleFactory titleAdder;

	@Override
	public ChartTitle.TitleFactory getTextBodyBuilder() { return titleAdder; }

	@Override
	public NumberFormat3 getParagraph() { return numFmt; }

	public NumberFormat3.NumberFormatFactory numFmtAdder;

	@Override
	public NumberFormat3.NumberFormatFactory getParagraphBuilder() { return numFmtAdder; }

	@Override
	public CrossValueElement getTextFrameSource() { return majorTickMark; }

	public CrossValueElement.Builder majorTickMarkAdder;

	@Override
	public CrossValueElement.Builder getTextFrameSourceBuilder() { return majorTickMarkAdder; }

	@Override
	public CrossValueElement getTextFrame() { return minorTickMark; }

	public CrossValueElement.Builder minorTickMarkAdder;

	@Override
	public CrossValueElement.Builder getTextFrameBuilder() { return minorTickMarkAdder; }

	@Override
	public TickLabelPosition getGeometry() { return tickLblPos; }

	public TickLabelPosition.ElementFactory tickLblPosAdder;

	@Override
	public TickLabelPosition.ElementFactory getGeometryBuilder() { return tickLblPosAdder; }

	@Override
	public ShapeProperties2 getTextRun() { return spPr; }

	public ShapeProperties2.PropsFactory spPrAdder;

	@Override
	public ShapeProperties2.PropsFactory getTextRunBuilder() { return spPrAdder; }

	@Override
	public TextBody2 getFillFormat() { return txPr; }

	public TextBody2.TextBodyProvider txPrAdder;

	@Override
	public TextBody2.TextBodyProvider getFillFormatWriter() { return txPrAdder; }

	@Override
	public IntValueElement3 getParagraphProperties() { return crossAx; }

	@Override
	public StyleEntry getAdjustHandle() { return crossing; }

	public StyleEntry.StyleFactory crossingAdder;

	@Override
	public StyleEntry.StyleFactory getAdjustHandleBuilder() { return crossingAdder; }

	@Override
	public BoolValue2 getShapeStyle() { return auto; }

	public BoolValue2.ValueCreator autoAdder;

	@Override
	public BoolValue2.ValueCreator getShapeStyleBuilder() { return autoAdder; }

	@Override
	public ScalePercent getPlaceholder() { return lblOffset; }

	public ScalePercent.Factory lblOffsetAdder;

	@Override
	public DaysValue getDays() { return baseTimeUnit; }

	public DaysValue.DaysFactory baseTimeUnitAdder;

	@Override
	public NumericValue2 getLine() { return majorUnit; }

	public NumericValue2.ValueFactory majorUnitAdder;

	@Override
	public DaysValue getEastAsianFont() { return majorTimeUnit; }

	public DaysValue.DaysFactory majorTimeUnitAdder;

	@Override
	public NumericValue2 getLineFormat() { return minorUnit; }

	public NumericValue2.ValueFactory minorUnitAdder;

	@Override
	public DaysValue getFontOrNull() { return minorTimeUnit; }
	/**
	 * getSegments and getRotation return the same baseTimeUnit and majorTimeUnit as getDays and
	 * getEastAsianFont, so two accessors reach each of those fields.
	 */
	@Override
	public DaysValue getSegments() { return baseTimeUnit; }
	@Override
	public DaysValue getRotation() { return majorTimeUnit; }

	public DaysValue.DaysFactory minorTimeUnitAdder;

	@Override
	public ChainedNode getExtensionList() { return extLst; }

	public ChainedNode.ParentSetter extLstAdder;

	@Override
	public ChainedNode.ParentSetter getExtensionBuilder() { return extLstAdder; }


	/**
	 * Reads only child elements; the axis element's own attributes are not examined. Each child
	 * whose local name is in ATTRIBUTE_NAMES is parsed by the matching constructor from the
	 * reader, and any other child is skipped whole. A repeated child replaces the earlier value,
	 * whereas the adders in initHandlers throw instead.
	 */
	@Override
	public void readContent(XmlReader reader)
	{
		// Kept so the loop stops at the end node whose local name matches this element's own name.
		String rootName = reader.getLocalName();

		// An empty element has no children to read, so every field keeps its current value, which
		// after the parsing constructor is null.
		if (reader.isEmptyElement()) return;

		// after a skip the reader already stands on the next node, so it is not read again
		for (boolean skipped = false; skipped && !reader.isEOF() || reader.read();)
		{
			// Cleared at once, so only a skip in this pass lets the next pass avoid calling
			// read().
			skipped = false;
			
			switch (reader.getNodeType())
			{
				// Node type 1 starts a child, and the index of its local name picks the field; for
				// example, "baseTimeUnit" is 18 and builds a DaysValue.
				case 1:
				{
					
					switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
					{
						// Unknown names are skipped with their content, and skipped is set so the
						// next pass does not read past the node that skip already moved to.
						default: reader.skip(); skipped = true; break;

						case 0: this.axId = new IntValueElement3(reader); break;
						
						case 1: this.scaling = new ChartScaling(reader); break;
						
						case 2: this.delete = new BoolValue2(reader); break;
						
						case 3: this.axPos = new EnumValueElement2(reader); break;
						
						case 4: this.majorGridlines = new ChartLinesElement(reader); break;
						
						case 5: this.minorGridlines = new ChartLinesElement(reader); break;
						
						case 6: this.title = new ChartTitle(reader); break;
						
						case 7: this.numFmt = new NumberFormat3(reader); break;
						
						case 8: this.majorTickMark = new CrossValueElement(reader); break;
						
						case 9: this.minorTickMark = new CrossValueElement(reader); break;
						
						case 10: this.tickLblPos = new TickLabelPosition(reader); break;
						
						case 11: this.spPr = new ShapeProperties2(reader); break;
						
						case 12: this.txPr = new TextBody2(reader); break;
						
						case 13: this.crossAx = new IntValueElement3(reader); break;
						
						// Both crossing variants land in the one crossing field, so a later
						// crosses or crossesAt overwrites an earlier one. The name passed here is
						// what writeContent later switches on.
						case 14: this.crossing = new StyleEntry("crosses", new ValueElement14(reader)); break;
						
						case 15: this.crossing = new StyleEntry("crossesAt", new NumericValueElement2(reader)); break;
						
						case 16: this.auto = new BoolValue2(reader); break;
						
						case 17: this.lblOffset = new ScalePercent(reader); break;
						
						case 18: this.baseTimeUnit = new DaysValue(reader); break;
						
						case 19: this.majorUnit = new NumericValue2(reader); break;
						
						case 20: this.majorTimeUnit = new DaysValue(reader); break;
						
						case 21: this.minorUnit = new NumericValue2(reader); break;
						
						case 22: this.minorTimeUnit = new DaysValue(reader); break;
						
						case 23: this.extLst = new ExtensionList(reader); break;
						
					}
				}
									
				break;
				
				// Node type 15 with the root's local name ends the read; the same node type with
				// any other name is passed over.
				case 15:
					
					if (StringUtils.equalsNullSafe(reader.getLocalName(), rootName))
					{
						return;
					}
					break;
					
			}
		}
	}
}
