/*
 * Holds the children of a chart category-axis element, one field per child, parses them from an
 * XmlReader and writes them back. The position of each child name in elementNames drives the
 * switches in readContent and in the crossing part of writeContent, so those switches depend on
 * the list's order. initHandlers builds a handler object for most optional children. Most of these
 * handlers create their child on the first call and throw on a second. The many overridden getters
 * expose these fields and handlers under names fixed by the base type, so a getter's name does not
 * tell which child it returns.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import com.aspose.slides.exceptions.Exception;

public class ChartCategoryAxis extends StyleElementBase
{
	/**
	 * Both switches use positions in this list. For example, "axId" is 0, "crossAx" is 13,
	 * "crosses" is 14 and "crossesAt" is 15, so inserting or reordering a name shifts every case
	 * label that follows it.
	 */
	public static final AttributeNames elementNames = new AttributeNames("axId", "scaling", "delete", "axPos", "majorGridlines", "minorGridlines", "title", "numFmt", "majorTickMark", "minorTickMark", "tickLblPos", "spPr", "txPr", "crossAx", "crosses", "crossesAt", "auto", "lblAlgn", "lblOffset", "tickLblSkip", "tickMarkSkip", "noMultiLvlLbl", "extLst");
	/**
	 * Handlers filled in by initHandlers. Many of them are also returned by one of the builder
	 * getters below. lblAlgnFactory, lblOffsetFactory and noMultiLvlLblFactory are returned by
	 * none.
	 */
	public ChartTitle.TitleFactory titleFactory; 
	public NumberFormat3.NumberFormatFactory numFmtFactory; 
	public CrossValueElement.Builder majorTickMarkFactory; 
	public CrossValueElement.Builder minorTickMarkFactory; 
	public TickLabelPosition.ElementFactory tickLblPosFactory; 
	public ShapeProperties2.PropsFactory spPrFactory; 
	public TextBody2.TextBodyProvider txPrFactory; 
	public StyleEntry.StyleFactory crossingFactory; 
	public BoolValue2.ValueCreator autoFactory; 
	public ValEnumElement2.ValEnumBase lblAlgnFactory; 
	public ScalePercent.Factory lblOffsetFactory; 
	public ShapeRecord.Factory tickLblSkipFactory; 
	public ShapeRecord.Factory tickMarkSkipFactory; 
	public BoolValue2.ValueCreator noMultiLvlLblFactory; 
	public ChainedNode.ParentSetter extLstSetter; 
	public BoolValue2.ValueCreator deleteFactory; 
	public ChartLinesElement.ChartLinesFactory majorGridlinesFactory; 
	public ChartLinesElement.ChartLinesFactory minorGridlinesFactory; 
	
	/**
	 * Parsed children stay null until they are read or created. The exceptions are axId, scaling,
	 * axPos and crossAx, which initDefaults fills; these are the four that writeContent
	 * dereferences without a null check.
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
	 * Holds either a "crosses" child or a "crossesAt" child. The entry's name records which one it
	 * is, and its value is a ValueElement14 or a NumericValueElement2 to match.
	 */
	public StyleEntry crossing;
	public BoolValue2 auto;
	public ValEnumElement2 lblAlgn;
	public ScalePercent lblOffset;
	public ShapeRecord tickLblSkip;
	public ShapeRecord tickMarkSkip;
	public BoolValue2 noMultiLvlLbl;
	public ExtensionList extLst;
        
	/**
	 * Builds the handlers, then parses the reader's current node. Children absent from the XML
	 * leave their fields null, including the four that writeContent writes without a check, so
	 * writing such an object needs those four in the input.
	 */
	public ChartCategoryAxis(XmlReader reader)
	{
		initHandlers();
		readContent(reader);
	}
	
	/**
	 * Opens the element with the caller's prefix and name. It then writes each present child under
	 * the "c" prefix with its own element name, in the same order as elementNames. axId, scaling,
	 * axPos and crossAx are written unconditionally and must be non-null.
	 */
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
	{
		writer.startElement(prefix, name, null);
		axId.writeContent("c", writer, "axId");
		scaling.writeContent("c", writer, "scaling");
		if (delete != null)
            delete.writeContent("c", writer, "delete");
		axPos.writeContent("c", writer, "axPos");
		if (majorGridlines != null)
			majorGridlines.writeContent("c", writer, "majorGridlines");
		if (minorGridlines != null)
            minorGridlines.writeContent("c", writer, "minorGridlines");
		if (title != null)
			title.writeContent("c", writer, "title");
		if (numFmt != null)
            numFmt.writeContent("c", writer, "numFmt");
		if (majorTickMark != null)
            majorTickMark.writeContent("c", writer, "majorTickMark");
		if (minorTickMark != null)
            minorTickMark.writeContent("c", writer, "minorTickMark");
		if (tickLblPos != null)
            tickLblPos.writeContent("c", writer, "tickLblPos");
		if (spPr != null)
            spPr.writeContent("c", writer, "spPr");
		if (txPr != null)
			txPr.writeContent("c", writer, "txPr");
		crossAx.writeContent("c", writer, "crossAx");
		if (crossing != null)
		{
			// The stored entry name is mapped back to a position. "crosses" gives 14 and is cast
			// to ValueElement14, and "crossesAt" gives 15 and is cast to NumericValueElement2. An
			// entry with any other name writes nothing.
			int opt = elementNames.indexOf(crossing.name);
			switch (opt)
			{
			    case 14:
				    ((ValueElement14)crossing.value).writeContent("c", writer, crossing.name);
				    break;
			    case 15:
                    ((NumericValueElement2)crossing.value).writeContent("c", writer, crossing.name);
				    break;
 
			}
		}
		if (auto != null)
			auto.writeContent("c", writer, "auto");
		if (lblAlgn != null)
			lblAlgn.writeContent("c", writer, "lblAlgn");
		if (lblOffset != null)
			lblOffset.writeContent("c", writer, "lblOffset");
		if (tickLblSkip != null)
			tickLblSkip.writeContent("c", writer, "tickLblSkip");
		if (tickMarkSkip != null)
			tickMarkSkip.writeContent("c", writer, "tickMarkSkip");
		if (noMultiLvlLbl != null)
			noMultiLvlLbl.writeContent("c", writer, "noMultiLvlLbl");
		if (extLst != null)
			extLst.writeContent("c", writer, "extLst");
	    writer.endElement(false);
	}
	
	/**
	 * Parameterless path: it calls the inherited initialize rather than initHandlers and
	 * readContent directly.
	 */
	public ChartCategoryAxis()
	{
		initialize();
	}

	/**
	 * This returns the txPr text properties, although the overridden name suggests a fill. Like
	 * the other getters in this class, the name comes from the base type, not from the child
	 * returned.
	 */
	@Override
	public TextBody2 getFillFormat()
	{
		return txPr;
	}

	/**
	 * Returns the majorGridlines handler; getFillBuilder below returns the minorGridlines one.
	 */
	@Override
	public ChartLinesElement.ChartLinesFactory getFillColorBuilder()
	{
		return majorGridlinesFactory;
	}

	@Override
	public CrossValueElement getTextFrame()
	{
		return minorTickMark;
	}

	@Override
	public ShapeRecord getHoverHyperlink()
	{
		return tickLblSkip;
	}

	@Override
	public CrossValueElement.Builder getTextFrameBuilder()
	{
		return minorTickMarkFactory;
	}

	@Override
	public ChartLinesElement getFill()
	{
		return minorGridlines;
	}

	@Override
	public TextBody2.TextBodyProvider getFillFormatWriter()
	{
		return txPrFactory;
	}

	/**
	 * Returns axId; getParagraphProperties returns crossAx, the other integer-valued axis child.
	 */
	@Override
	public IntValueElement3 getParagraphFormat()
	{
		return axId;
	}

	@Override
	public ChainedNode.ParentSetter getExtensionBuilder()
	{
		return extLstSetter;
	}

	@Override
	public ChartLinesElement.ChartLinesFactory getFillBuilder()
	{
		return minorGridlinesFactory;
	}

	@Override
	public IntValueElement3 getParagraphProperties()
	{
		return crossAx;
	}

	@Override
	public ChartScaling getBulletFormat()
	{
		return scaling;
	}

	@Override
	public ShapeRecord.Factory getHyperlinkBuilder()
	{
		return tickLblSkipFactory;
	}

	@Override
	public ShapeRecord getClickHyperlink()
	{
		return tickMarkSkip;
	}

	/**
	 * Returns the shared crossing entry, which may hold either a "crosses" or a "crossesAt" value.
	 */
	@Override
	public StyleEntry getAdjustHandle()
	{
		return crossing;
	}

	@Override
	public StyleEntry.StyleFactory getAdjustHandleBuilder()
	{
		return crossingFactory;
	}

	@Override
	public TickLabelPosition getGeometry()
	{
		return tickLblPos;
	}

	@Override
	public BoolValue2 getShapeStyle()
	{
		return auto;
	}

	@Override
	public TickLabelPosition.ElementFactory getGeometryBuilder()
	{
		return tickLblPosFactory;
	}

	@Override
	public BoolValue2.ValueCreator getShapeStyleBuilder()
	{
		return autoFactory;
	}

	@Override
	public ChartTitle getTextBody()
	{
		return title;
	}

	@Override
	public ShapeProperties2 getTextRun()
	{
		return spPr;
	}

	@Override
	public ValEnumElement2 getTable()
	{
		return lblAlgn;
	}

	/**
	 * Returns the delete flag, which is null unless it was read or created through deleteFactory.
	 */
	@Override
	public BoolValue2 getEffectStyle()
	{
		return delete;
	}

	/**
	 * There is nothing to reset here; the required children are supplied by initDefaults.
	 */
	@Override
	public void setDefaults()
    {
	
	}

	@Override
	public ChartTitle.TitleFactory getTextBodyBuilder()
	{
		return titleFactory;
	}

	/**
	 * Reads child nodes only; attributes of the axis element itself are not examined. An empty
	 * element returns at once with every field unchanged. Otherwise each node of type 1 is
	 * dispatched by its local name's position in elementNames, until a node of type 15 carries the
	 * axis element's own local name. A repeated child replaces the earlier field. "crosses" and
	 * "crossesAt" share crossing, so whichever appears last wins.
	 */
	@Override
	public void readContent(XmlReader reader)
	{
		// Captured before the loop moves the reader on, because it identifies the closing node
		// that ends the loop.
		String name = reader.getLocalName();
		if (reader.isEmptyElement())
			return;
		// after skip() the reader already stands on the next node, so no read() is needed
		boolean skipped = false;
		// After a skip, the loop ends if the input is exhausted instead of reading again.
		// Otherwise read() advances, and a false result from it also ends the loop.
		while (((skipped && !reader.isEof()) || reader.read())
			&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)))
		{
			skipped = false;
			if (reader.getNodeType() == 1)
			{
				switch (elementNames.indexOf(reader.getLocalName()))
				{
				    case 0:
					    axId = new IntValueElement3(reader);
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

				    // Both crossing cases wrap the parsed value in a StyleEntry under its element
				    // name, so writeContent can later tell the two kinds apart.
				    case 14:
					    crossing = new StyleEntry("crosses", new ValueElement14(reader));
					    break;

				    case 15:
					    crossing = new StyleEntry("crossesAt", new NumericValueElement2(reader));
					    break;

				    case 16:
					    auto = new BoolValue2(reader);
					    break;

				    case 17:
					    lblAlgn = new ValEnumElement2(reader);
					    break;

				    case 18:
					    lblOffset = new ScalePercent(reader);
					    break;

				    case 19:
					    tickLblSkip = new ShapeRecord(reader);
					    break;

				    case 20:
					    tickMarkSkip = new ShapeRecord(reader);
					    break;

				    case 21:
					    noMultiLvlLbl = new BoolValue2(reader);
					    break;

				    case 22:
					    extLst = new ExtensionList(reader);
					    break;

					// Unrecognised child names go to skip() and are not stored, so they are not
					// written back.
					default:
						reader.skip();
						skipped = true;
						break;	
				}
			}
		}
	
	}

	@Override
	public ChainedNode getExtensionList()
	{
		return extLst;
	}

	@Override
	public ShapeProperties2.PropsFactory getTextRunBuilder()
	{
		return spPrFactory;
	}

	/**
	 * Creates the four children that writeContent writes without a null check, so an axis built in
	 * code can be written before any optional child is set.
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
	 * Builds the handlers as anonymous classes over this object's fields, so a handler and its
	 * getter see the same instance. Most create() methods throw if their field is already set;
	 * otherwise they store a new empty child and return it. Each getText() returns a fixed
	 * identifying string.
	 */
	@Override
	public void initHandlers()
    {
		deleteFactory = new BoolValue2.ValueCreator() {
			@Override
			public BoolValue2 create()
			{
				// The duplicate check happens before anything is assigned, so a rejected call
				// leaves the existing child in place.
				if (delete != null)
					throw new Exception("Only one <delete> element can be added.");
				return (delete = new BoolValue2());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddDeleteInternal()";
			}
		};
		
		majorGridlinesFactory = new ChartLinesElement.ChartLinesFactory() {
			@Override
			public ChartLinesElement create()
			{
				if (majorGridlines != null)
					throw new Exception("Only one <majorGridlines> element can be added.");
				return (majorGridlines = new ChartLinesElement());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddMajorGridlinesInternal()";
			}
		};
		
		minorGridlinesFactory = new ChartLinesElement.ChartLinesFactory() {
			@Override
			public ChartLinesElement create()
			{
				if (minorGridlines != null)
					throw new Exception("Only one <minorGridlines> element can be added.");
				return (minorGridlines = new ChartLinesElement());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddMinorGridlinesInternal()";
			}
		};
		
		titleFactory = new ChartTitle.TitleFactory() {
			@Override
			public ChartTitle create()
			{
				if (title != null)
					throw new Exception("Only one <title> element can be added.");
				return (title = new ChartTitle());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddTitleInternal()";
			}
		};
		
		numFmtFactory = new NumberFormat3.NumberFormatFactory() {
			@Override
			public NumberFormat3 create()
			{
				if (numFmt != null)
					throw new Exception("Only one <numFmt> element can be added.");
				return (numFmt = new NumberFormat3());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddNumFmtInternal()";
			}
		};
		
		majorTickMarkFactory = new CrossValueElement.Builder() {
			@Override
			public CrossValueElement create()
			{
				if (majorTickMark != null)
					throw new Exception("Only one <majorTickMark> element can be added.");
				return (majorTickMark = new CrossValueElement());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddMajorTickMarkInternal()";
			}
		};
		
		minorTickMarkFactory = new CrossValueElement.Builder() {
			@Override
			public CrossValueElement create()
			{
				if (minorTickMark != null)
					throw new Exception("Only one <minorTickMark> element can be added.");
				return (minorTickMark = new CrossValueElement());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddMinorTickMarkInternal()";
			}
		};
		
		tickLblPosFactory = new TickLabelPosition.ElementFactory() {
			@Override
			public TickLabelPosition create()
			{
				if (tickLblPos != null)
					throw new Exception("Only one <tickLblPos> element can be added.");
				return (tickLblPos = new TickLabelPosition());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddTickLblPosInternal()";
			}
		};
		
		spPrFactory = new ShapeProperties2.PropsFactory() {
			@Override
			public ShapeProperties2 create()
			{
				if (spPr != null)
					throw new Exception("Only one <spPr> element can be added.");
				return (spPr = new ShapeProperties2());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddSpPrInternal()";
			}
		};
		
		txPrFactory = new TextBody2.TextBodyProvider() {
			@Override
			public TextBody2 create()
			{
				if (txPr != null)
					throw new Exception("Only one <txPr> element can be added.");
				return (txPr = new TextBody2());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddTxPrInternal()";
			}
		};
		
		// create(name) first throws if either kind of crossing is already set, then maps the name
		// through elementNames. "crosses" (14) yields a ValueElement14 entry and "crossesAt" (15)
		// a NumericValueElement2 entry. Any other name throws before crossing is changed.
		crossingFactory = new StyleEntry.StyleFactory() {
			@Override
			public StyleEntry create(String name)
			{
				StyleEntry result = null;
				if (crossing != null)
					throw new Exception("Crossing already is initialized.");
				int opt = elementNames.indexOf(name);
				switch (opt)
				{
				    case 14:
					    result = new StyleEntry("crosses", new ValueElement14());
					    break;
					
				    case 15:
					    result = new StyleEntry("crossesAt", new NumericValueElement2());
					    break;
	
				    default:
					    throw new Exception(StringUtils.concatStrings("Wrong element: ", name));
				}
				// Assigned only after the switch succeeds, so a wrong name leaves crossing null.
				crossing = result;
				return crossing;
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddCrossingInternal(System.String)";
			}
		};
		
		autoFactory = new BoolValue2.ValueCreator() {
			@Override
			public BoolValue2 create()
			{
				if (auto != null)
					throw new Exception("Only one <auto> element can be added.");
				return (auto = new BoolValue2());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddAutoInternal()";
			}
		};
		
		// Unlike its neighbours, this handler overrides only getText, so nothing here checks or
		// assigns lblAlgn.
		lblAlgnFactory = new ValEnumElement2.ValEnumBase() {
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddLblAlgnInternal()";
			}
		};
		
		lblOffsetFactory = new ScalePercent.Factory() {
			@Override
			public ScalePercent create()
			{
				if (lblOffset != null)
					throw new Exception("Only one <lblOffset> element can be added.");
				return (lblOffset = new ScalePercent());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddLblOffsetInternal()";
			}
		};
		
		tickLblSkipFactory = new ShapeRecord.Factory() {
			@Override
			public ShapeRecord createShapeRecord()
			{
				if (tickLblSkip != null)
					throw new Exception("Only one <tickLblSkip> element can be added.");
				return (tickLblSkip = new ShapeRecord());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddTickLblSkipInternal()";
			}
		};
		
		tickMarkSkipFactory = new ShapeRecord.Factory() {
			@Override
			public ShapeRecord createShapeRecord()
			{
				if (tickMarkSkip != null)
					throw new Exception("Only one <tickMarkSkip> element can be added.");
				return (tickMarkSkip = new ShapeRecord());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddTickMarkSkipInternal()";
			}
		};
		
		noMultiLvlLblFactory = new BoolValue2.ValueCreator() {
			@Override
			public BoolValue2 create()
			{
				if (noMultiLvlLbl != null)
					throw new Exception("Only one <noMultiLvlLbl> element can be added.");
				return (noMultiLvlLbl = new BoolValue2());
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.AddNoMultiLvlLblInternal()";
			}
		};
		
		// Stores the given node as extLst with no duplicate check, so a later call replaces an
		// earlier list. A node that is not an ExtensionList makes the cast throw
		// ClassCastException.
		extLstSetter = new ChainedNode.ParentSetter() {
			@Override
			public void setParent(ChainedNode node)
			{
				extLst = (ExtensionList)node;
			}
	
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CatAxElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
		
	}

	/**
	 * Returns the tickMarkSkip handler. getHyperlinkBuilder returns the tickLblSkip one, and the
	 * two are easy to confuse.
	 */
	@Override
	public ShapeRecord.Factory getHyperlinkWriter()
	{
		return tickMarkSkipFactory;
	}

	@Override
	public NumberFormat3 getParagraph()
	{
		return numFmt;
	}

	/**
	 * Returns the handler for delete; the auto handler comes from getShapeStyleBuilder.
	 */
	@Override
	public BoolValue2.ValueCreator getShapeStyleWriter()
	{
		return deleteFactory;
	}

	@Override
	public EnumValueElement2 getBodyProperties()
	{
		return axPos;
	}

	@Override
	public NumberFormat3.NumberFormatFactory getParagraphBuilder()
	{
		return numFmtFactory;
	}

	@Override
	public ChartLinesElement getColor()
	{
		return majorGridlines;
	}

	@Override
	public CrossValueElement getTextFrameSource()
	{
		return majorTickMark;
	}

	@Override
	public CrossValueElement.Builder getTextFrameSourceBuilder()
	{
		return majorTickMarkFactory;
	}

	/**
	 * Returns noMultiLvlLbl, which is null when absent; getShapeStyle returns auto instead.
	 */
	@Override
	public BoolValue2 getShapeStyleOrNull()
	{
		return noMultiLvlLbl;
	}

	@Override
	public ScalePercent getPlaceholder()
	{
		return lblOffset;
	}

}
