/*
 * Reads and writes an area chart element. The constructor that takes a reader fills the child
 * fields from the XML stream, and writeContent emits them back under the "c" prefix. The grouping,
 * varyColors, dLbls, dropLines and extLst children sit in nullable fields, while ser and axId
 * children gather in resizable arrays created by setDefaults. The factory objects built in
 * initHandlers let other code add children through private add methods, which refuse a second
 * instance of any single child. The base-class getters return these fields and factories under
 * generic names.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.chart2.SlidesCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Contains the CT_AreaChart complex type
 */
public class AreaChartElement extends AnimationNode3 {

	// Child element names; their positions are the switch cases used below.
	public static final AttributeNames childNames = new AttributeNames(
		"grouping",
		"varyColors",
		"ser",
		"dLbls",
		"dropLines",
		"axId",
		"extLst"
	);

	public GroupingElement grouping;

	public BoolValue2 varyColors;

	/**
	 * Holds every ser child in document order; it is created empty by setDefaults and filled by
	 * readContent or addSerInternal.
	 */
	public ResizableArray<ChartSeriesElement> series;

	public DataLabels dataLabels;

	public ChartLinesElement dropLines;

	// the two axId children
	public ResizableArray<IntValueElement3> axIdRefs;

	public ExtensionList extList;

	/**
	 * Set up by initHandlers; each factory field wraps one private add or set method of this
	 * element.
	 */
	public GroupingElement.GroupingFactory groupingFactory;

	public BoolValue2.ValueCreator varyColorsFactory;

	public SheetBase.SheetBaseFactory serFactory;

	public DataLabels.DataLabelsBuilder dataLabelsFactory;

	public ChartLinesElement.ChartLinesFactory dropLinesFactory;

	public ChainedNode.ParentSetter extLstFactory;

	/**
	 * setDefaults must run before readContent, because readContent appends to the series and
	 * axIdRefs arrays that setDefaults creates; initHandlers fills the factory fields.
	 */
	public AreaChartElement(XmlReader reader)
	{
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String tagName) {
		// Children are written in the fixed order grouping, varyColors, ser, dLbls, dropLines,
		// axId, extLst, whatever order they were read in, and optional children that are null are
		// left out.
		writer.writeStartElement(nsPrefix, tagName, null);

		if (grouping != null) grouping.writeContent("c", writer, "grouping");
		if (varyColors != null) varyColors.writeContent("c", writer, "varyColors");

		for (ChartSeriesElement item : series)
			item.writeContent("c", writer, "ser");

		if (dataLabels != null) dataLabels.writeContent("c", writer, "dLbls");
		if (dropLines != null) dropLines.writeContent("c", writer, "dropLines");

		// Both axId entries are written without a check, so axIdRefs must hold at least two items
		// here or getAt fails.
		getTarget().writeContent("c", writer, "axId");
		getTargetElement().writeContent("c", writer, "axId");

		if (extList != null) extList.writeContent("c", writer, "extLst");

		writer.endElement(false);
	}

	// creates an empty element without reading any input
	public AreaChartElement()
	{
		initialize();
	}

	@Override
	public IntValueElement3 getTargetElement()
	{
		// Second axId child; getTarget returns the first.
		return axIdRefs.getAt(1);
	}

	@Override
	public BoolValue2 getNodeSequence()
	{
		return varyColors;
	}

	@Override
	public ChainedNode getChainedNode()
	{
		return extList;
	}

	@Override
	public SheetBase[] getChildren()
	{
		return series.toArray(new ChartSeriesElement[0]);
	}

	@Override
	public ChartLinesElement getCoordinate()
	{
		return dropLines;
	}

	@Override
	public ChartLinesElement.ChartLinesFactory getCoordinateBuilder()
	{
		return dropLinesFactory;
	}

	@Override
	public BoolValue2.ValueCreator getSetBuilder()
	{
		return varyColorsFactory;
	}

	@Override
	public void setDefaults()
	{
		// Only the two collections are created; the single children stay null until they are read
		// or added.
		series = new ResizableArray<ChartSeriesElement>();
		axIdRefs = new ResizableArray<IntValueElement3>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		final String tagName = reader.getLocalName();
		// An empty element has no children, so the loop is not entered and all fields keep their
		// defaults.
		if (reader.isEmptyElement())
			return;

		boolean skipIteration = false;
		// Each pass calls hasMore to move on, except right after a skip, when the reader already
		// stands on the next node; without the flag that node would be passed over. The loop stops
		// when the input runs out or at a node of type 15 named like the opening tag.
		while (true)
		{
			// after a skip the reader already stands on the next node
			if (skipIteration && !reader.isAtEnd())
				skipIteration = false;
			else if (reader.hasMore())
				skipIteration = false;
			else
				break;

			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tagName))
				break;

			// Only nodes of type 1 are dispatched below; nodes of every other type are passed
			// over.
			if (reader.getNodeType() != 1)
				continue;

			// The position of the local name in childNames picks the case. For example, "ser" is
			// at position 2, so it is appended to series. A repeated single child, such as a
			// second grouping, replaces the earlier one here.
			switch (childNames.indexOf(reader.getLocalName()))
			{
			case 0:
				grouping = new GroupingElement(reader);
				break;
			case 1:
				varyColors = new BoolValue2(reader);
				break;
			case 2:
				series.appendItem(new ChartSeriesElement(reader));
				break;
			case 3:
				dataLabels = new DataLabels(reader);
				break;
			case 4:
				dropLines = new ChartLinesElement(reader);
				break;
			case 5:
				axIdRefs.appendItem(new IntValueElement3(reader));
				break;
			case 6:
				extList = new ExtensionList(reader);
				break;
			// unknown elements are skipped
			default:
				reader.skip();
				skipIteration = true;
			}
		}
	}

	@Override
	public void initDefaults()
	{
		SlidesCalculations.addDefaultHandler(axIdRefs);
		SlidesCalculations.addDefaultHandler(axIdRefs);
	}

	@Override
	public SheetBase.SheetBaseFactory getChildBuilder()
	{
		return serFactory;
	}

	@Override
	public DataLabels getMotion()
	{
		return dataLabels;
	}

	@Override
	public DataLabels.DataLabelsBuilder getMotionWindow()
	{
		return dataLabelsFactory;
	}

	@Override
	public IntValueElement3 getTarget()
	{
		return axIdRefs.getAt(0);
	}

	@Override
	public ChainedNode.ParentSetter getFillBuilder()
	{
		return extLstFactory;
	}

	@Override
	public void initHandlers()
	{
		// Each handler's create or setParent call goes to the matching private method below, and
		// its getText returns a fixed description string for that method.
		groupingFactory = new GroupingElement.GroupingFactory() {
			@Override
			public GroupingElement newGrouping()
			{
				return addGroupingInternal();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.AddGroupingInternal()";
			}
		};

		varyColorsFactory = new BoolValue2.ValueCreator() {
			@Override
			public BoolValue2 create()
			{
				return addVaryColorsInternal();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.AddVaryColorsInternal()";
			}
		};

		serFactory = new SheetBase.SheetBaseFactory() {
			@Override
			public SheetBase create()
			{
				return addSerInternal();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.AddSerInternal()";
			}
		};

		dataLabelsFactory = new DataLabels.DataLabelsBuilder() {
			@Override
			public DataLabels create()
			{
				return addDLblsInternal();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.AddDLblsInternal()";
			}
		};

		dropLinesFactory = new ChartLinesElement.ChartLinesFactory() {
			@Override
			public ChartLinesElement create()
			{
				return addDropLinesInternal();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.AddDropLinesInternal()";
			}
		};

		extLstFactory = new ChainedNode.ParentSetter() {
			@Override
			public void setParent(ChainedNode theObject)
			{
				setExtLstInternal(theObject);
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AreaChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}

	private GroupingElement addGroupingInternal()
	{
		// Throws if a grouping already exists, so this path never replaces one, unlike
		// readContent, which overwrites.
		if (grouping != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <grouping> element can be added.");
		grouping = new GroupingElement();
		return grouping;
	}

	private BoolValue2 addVaryColorsInternal()
	{
		if (varyColors != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <varyColors> element can be added.");
		varyColors = new BoolValue2();
		return varyColors;
	}

	private ChartSeriesElement addSerInternal()
	{
		// Unlike the single children, series has no limit; each call appends a fresh empty series
		// and returns it so the caller can fill it.
		ChartSeriesElement serEntity = new ChartSeriesElement();
		series.appendItem(serEntity);
		return serEntity;
	}

	private DataLabels addDLblsInternal()
	{
		if (dataLabels != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
		dataLabels = new DataLabels();
		return dataLabels;
	}

	private ChartLinesElement addDropLinesInternal()
	{
		if (dropLines != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <dropLines> element can be added.");
		dropLines = new ChartLinesElement();
		return dropLines;
	}

	private void setExtLstInternal(ChainedNode extensionList)
	{
		// The cast throws ClassCastException if the given node is not an ExtensionList, while null
		// is accepted and clears the field.
		extList = (ExtensionList)extensionList;
	}
}
