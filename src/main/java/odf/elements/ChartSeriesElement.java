/*
 * Models one chart series: fixed single children plus repeatable dPt, trendline and errBars lists,
 * converted between XML and fields. The reader constructor creates the lists and builders, then
 * parses each child by name into its field. writeContent emits the children in one fixed order,
 * skipping null single children and writing each list item in sequence. After parsing, other code
 * can add children through the builders. Single-child builders refuse a second instance, list
 * builders append, and the two setters replace a child without checking. The overridden getters
 * hand these fields and builders to the base type.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartSeriesElement extends SheetBase
{
	/**
	 * A child's position in this table selects its readContent branch, from 0 for idx to 11 for
	 * extLst. The table lists the names in the same order that writeContent emits them.
	 */
	public static final AttributeNames SERIES_ATTRIBUTE_NAMES;

	/**
	 * Written as idx with no null check, so it must be set before writing. initDefaults supplies a
	 * new instance.
	 */
	public LongValueAttr indexElement;

	/**
	 * Same rule as indexElement. It is written as order, directly after idx.
	 */
	public LongValueAttr orderElement;

	public TextDataElement textElement;

	public ShapeProperties2 shapeProps;

	public FormulaElement pictureOptions;

	/**
	 * Starts empty in setDefaults and grows through readContent or dataPointFactory. writeContent
	 * walks it in insertion order.
	 */
	public ResizableArray<DataPointElement2> dataPoints;

	public DataLabels dataLabels;

	public ResizableArray<TrendlineElement> trendlines;

	public ResizableArray<ErrBars> errorBars;

	/**
	 * Holds at most one cat child while parsing. A later cat in the input replaces an earlier one.
	 */
	public AxisDataSource categoryElement;

	public DataSourceElement valueElement;

	public ExtensionList extensionList;

	/**
	 * This and the builder fields below are null until initHandlers assigns them.
	 */
	public TextDataElement.TextBase textFactory;

	public ShapeProperties2.PropsFactory shapePropsFactory;

	public FormulaElement.FormulaApplier pictureOptionsApplier;

	public DataPointElement2.DataPointFactory dataPointFactory;

	public DataLabels.DataLabelsBuilder dataLabelsFactory;

	public TrendlineElement.TrendlineFactory trendlineFactory;

	public ErrBars.ErrBarsFactory errBarsFactory;

	public AxisDataSource.Factory categoryFactory;

	public DataSourceElement.DataSourceFactory valueFactory;

	public ChainedNode.ParentBuilder extLstBuilder;

	/**
	 * Replaces extensionList outright, unlike extLstBuilder, which refuses to create a second one.
	 */
	public ChainedNode.ParentSetter extLstSetter;

	/**
	 * setDefaults must come before readContent, since dPt, trendline and errBars children are
	 * appended to the lists it creates.
	 */
	public ChartSeriesElement(XmlReader reader)
	{
		this.setDefaults();
		this.initHandlers();
		this.readContent(reader);
	}

	@Override
	public void writeContent(
			String paramString1,
			OoxmlRelationshipWriter writer,
			String paramString2)
	{
		writer.writeStartElement(paramString1, paramString2, (String) null);
		this.indexElement.writeContent("c", writer, "idx");
		this.orderElement.writeContent("c", writer, "order");

		// Optional children are copied to locals and written only when non-null, so an absent tx,
		// spPr or pictureOptions produces no output element.
		TextDataElement te = this.textElement;
		if (te != null) {
			te.writeContent("c", writer, "tx");
		}
		ShapeProperties2 props = this.shapeProps;
		if (props != null) {
			props.writeContent("c", writer, "spPr");
		}
		NamespacedElement elem = this.pictureOptions;
		if (elem != null) {
			elem.writeContent("c", writer, "pictureOptions");
		}

		// Children are written in a fixed order, not the input order. For example, input with val
		// before cat is written with cat first, then val.
		ResizableArray.ListEnumerator<DataPointElement2> e = this.dataPoints.iterator();
		try {
			for (; e.hasNext();) {
				DataPointElement2 el0 = e.next();
				el0.writeContent("c", writer, "dPt");
			}
		} finally {
			Callback.class.isInstance(e);
		}

		DataLabels labels = this.dataLabels;
		if (labels != null) {
			labels.writeContent("c", writer, "dLbls");
		}

		ResizableArray.ListEnumerator<TrendlineElement> tle = this.trendlines.iterator();
		try {
			for (; tle.hasNext();) {
				TrendlineElement el1 = tle.next();
				el1.writeContent("c", writer, "trendline");
			}
		} finally {
			Callback.class.isInstance(tle);
		}

		ResizableArray.ListEnumerator<ErrBars> ee = this.errorBars.iterator();
		try {
			for (; ee.hasNext();) {
				ErrBars el2 = ee.next();
				el2.writeContent("c", writer, "errBars");
			}
		} finally {
			Callback.class.isInstance(ee);
		}

		AxisDataSource dataCat = this.categoryElement;
		if (dataCat != null) {
			dataCat.writeContent("c", writer, "cat");
		}

		DataSourceElement dataValCell = this.valueElement;
		if (dataValCell != null) {
			dataValCell.writeContent("c", writer, "val");
		}

		ExtensionList el = this.extensionList;
		if (el != null) {
			el.writeContent("c", writer, "extLst");
		}

		writer.writeEndElement(false);
	}

	public ChartSeriesElement()
	{
		this.initialize();
	}

	// getExtLst
	@Override
	public ChainedNode getFill() { return this.extensionList; }

	// setExtLst
	@Override
	public ChainedNode.ParentSetter getFillSpec() { return this.extLstSetter; }

	// getErrBars
	@Override
	public ErrBars[] getSpans() { return this.errorBars.toArray(new ErrBars[0]); }

	// getTx
	@Override
	public TextDataElement getNumberFormat() { return this.textElement; }

	// getIdx
	@Override
	public LongValueAttr getAlignment() { return this.indexElement; }

	// getTxInternal
	@Override
	public TextDataElement.TextBase getNumberFormatBuilder() { return this.textFactory; }

	// getDLbls
	@Override
	public DataLabels getProtection() { return this.dataLabels; }

	// getOrder
	@Override
	public LongValueAttr getAlignmentSpec() { return this.orderElement; }

	// getAddErrBarsInternal
	@Override
	public ErrBars.ErrBarsFactory getRowBuilder() { return this.errBarsFactory; }

	// getDLblsInternal
	@Override
	public DataLabels.DataLabelsBuilder getProtectionBuilder() { return this.dataLabelsFactory; }

	// getDPt
	@Override
	public DataPointElement2[] getStyleArray() { return this.dataPoints.toArray(new DataPointElement2[0]); }

	// getAddDPtInternal
	@Override
	public DataPointElement2.DataPointFactory getDataPointBuilder() {return this.dataPointFactory; }

	// getPictureOptions
	@Override
	public FormulaElement getAlignmentOptions() { return this.pictureOptions; }

	// getVal
	@Override
	public DataSourceElement getFontOptions() { return this.valueElement; }

	// getAddSpPrInternal
	@Override
	public ShapeProperties2.PropsFactory getTableBuilder() { return this.shapePropsFactory; }

	// getTrendline
	@Override
	public TrendlineElement[] getFillsArray() { return this.trendlines.toArray(new TrendlineElement[0]); }

	// getSpPr
	@Override
	public ShapeProperties2 getTable() { return this.shapeProps; }

	// getAddTrendlineInternal
	@Override
	public TrendlineElement.TrendlineFactory getFillsBuilder() {return this.trendlineFactory; }

	// getCat
	@Override
	public AxisDataSource getFillStyle() {return this.categoryElement; }

	// getAddCatInternal
	@Override
	public AxisDataSource.Factory getFillStyleBuilder() { return this.categoryFactory; }

	// setPictureOptions
	@Override
	public FormulaElement.FormulaApplier getBorderOptions() { return this.pictureOptionsApplier; }

	/**
	 * Only the three lists are created here. Single children stay null until they are read or
	 * built, and idx and order come from initDefaults.
	 */
	@Override
	public void setDefaults()
	{
		this.dataPoints = new ResizableArray<DataPointElement2>();
		this.trendlines = new ResizableArray<TrendlineElement>();
		this.errorBars = new ResizableArray<ErrBars>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String str1 = reader.getLocalName();

		// A self-closing series leaves all three lists empty and every single child null.
		if (reader.isEmptyElement())
		{
			return;
		}

		// once a child was skipped, the reader is only advanced when hasNextSibling() holds
		boolean skip = false;

		while ((skip && !reader.isEof()) || reader.hasMoreNodes())
		{
			if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), str1)))
			{
				break;
			}

			skip = false;

			if (reader.getNodeType() != 1)
			{
				continue;
			}

			String str2 = reader.getLocalName();

			// During parsing, a repeated single child such as a second idx replaces the first.
			// dPt, trendline and errBars children accumulate instead. The builders behave
			// differently and throw on a second single child.
			switch (SERIES_ATTRIBUTE_NAMES.indexOf(str2))
			{
			case 0:
				this.indexElement = new LongValueAttr(reader);

				break;
			case 1:
				this.orderElement = new LongValueAttr(reader);

				break;
			case 2:
				this.textElement = new TextDataElement(reader);

				break;
			case 3:
				this.shapeProps = new ShapeProperties2(reader);

				break;
			case 4:
				this.pictureOptions = new FormulaElement(reader);

				// As in the default branch, setting skip makes the next loop test call isEof
				// rather than hasMoreNodes.
				skip = true;

				break;
			case 5:
				this.dataPoints.appendItem(new DataPointElement2(reader));

				break;
			case 6:
				this.dataLabels = new DataLabels(reader);

				break;
			case 7:
				this.trendlines.appendItem(new TrendlineElement(reader));

				break;
			case 8:
				this.errorBars.appendItem(new ErrBars(reader));

				break;
			case 9:
				this.categoryElement = new AxisDataSource(reader);

				break;
			case 10:
				this.valueElement = new DataSourceElement(reader);

				break;
			case 11:
				this.extensionList = new ExtensionList(reader);

				break;
			// Children with unknown names are skipped whole and not stored, so writeContent never
			// reproduces them.
			default:
				reader.skip();
				skip = true;
			}
		}
	}

	@Override
	public void initDefaults()
	{
		// Creates the idx and order values, the two children that writeContent writes without a
		// null check.
		this.indexElement = new LongValueAttr();
		this.orderElement = new LongValueAttr();
	}
	@Override
	public void initHandlers()
	{
		// Creates and stores a tx child and throws if one is already present, whether it was
		// parsed or built earlier. The spPr, dLbls, cat, val and extLst builders follow the same
		// rule.
		this.textFactory = new TextDataElement.TextBase()
		{
			@Override
			public TextDataElement create()
			{
				if (textElement != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <tx> element can be added.");
				}

				textElement = new TextDataElement();
				return textElement;
			}
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaSerElementData.AddTxInternal()"; }
		};

		this.shapePropsFactory = new ShapeProperties2.PropsFactory()
		{
			@Override
			public ShapeProperties2 create()
			{
				if (shapeProps != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
				}

				shapeProps = new ShapeProperties2();
				return shapeProps;
			}
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaSerElementData.AddSpPrInternal()"; }
		};

		// Assigns the given element to pictureOptions without checking for an existing one.
		// Passing null clears it, and writeContent then omits the child.
		this.pictureOptionsApplier = new FormulaElement.FormulaApplier()
		{
			@Override
			public void applyTo(FormulaElement formulaElement)
			{
				pictureOptions = formulaElement;
			}
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaSerElementData.SetPictureOptionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedXmlDocumentElementDataParser)"; }
		};

		// Each call adds a new empty data point at the end of dataPoints and returns it for the
		// caller to fill. The trendline and errBars builders work the same way on their lists.
		this.dataPointFactory = new DataPointElement2.DataPointFactory()
		{
			@Override
			public DataPointElement2 create()
			{
				DataPointElement2 point = new DataPointElement2();
				dataPoints.appendItem(point);
				return point;
			}
			@Override
			public String getText() {  return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaSerElementData.AddDPtInternal()"; }
		};

		this.dataLabelsFactory = new DataLabels.DataLabelsBuilder()
		{

			@Override
			public DataLabels create()
			{
				if(dataLabels != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
				}
				dataLabels = new DataLabels();
				return dataLabels;

			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaSerElementData.AddDLblsInternal()";
			}
		};

		trendlineFactory = new TrendlineElement.TrendlineFactory()
		{

			@Override
			public TrendlineElement newTrendline()
			{
				TrendlineElement trendline = new TrendlineElement();
				trendlines.appendItem(trendline);
				return trendline;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaSerElementData.AddTrendlineInternal()";
			}
		};

		errBarsFactory = new ErrBars.ErrBarsFactory()
		{
			@Override
			public ErrBars create() {
				ErrBars errBars = new ErrBars();
				errorBars.appendItem(errBars);
				return errBars;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaSerElementData.AddErrBarsInternal()";
			}
		};

		categoryFactory = new AxisDataSource.Factory()

		{
			@Override
			public AxisDataSource create()
			{
				if (categoryElement != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <cat> element can be added.");
				categoryElement = new AxisDataSource();
				return categoryElement;
			}
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaSerElementData.AddCatInternal()"; }
		};

		valueFactory = new DataSourceElement.DataSourceFactory()
		{
			@Override
			public DataSourceElement create()
			{
				if (valueElement != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <val> element can be added.");
				valueElement = new DataSourceElement();
				return valueElement;
			}
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaSerElementData.AddValInternal()"; }
		};

		extLstBuilder = new ChainedNode.ParentBuilder()
		{
			@Override
			public ChainedNode build()
			{
				if (extensionList != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <extLst> element can be added.");
				extensionList = new ExtensionList();
				return extensionList;
			}

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaSerElementData.AddExtLstInternal()"; }
		};

		// Casts the node to ExtensionList, so any other ChainedNode subtype throws
		// ClassCastException. Passing null clears extLst.
		extLstSetter = new ChainedNode.ParentSetter()
		{
			@Override
			public void setParent(ChainedNode extensionBase)
			{
				extensionList = (ExtensionList)extensionBase;
			}
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaSerElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)"; }
		};
	}


	static
	{
		SERIES_ATTRIBUTE_NAMES = new AttributeNames("idx", "order", "tx", "spPr", "pictureOptions", "dPt", "dLbls", "trendline", "errBars", "cat", "val" , "extLst");
	}

	// getAddValInternal
	@Override
	public DataSourceElement.DataSourceFactory getFontBuilder()
	{
		// Returns the val builder, which stays null until initHandlers has run.
		return valueFactory;
	}
	// getAddExtLstInternal
	@Override
	public ChainedNode.ParentBuilder getFillBuilderRef()
	{
		return extLstBuilder;
	}

}
