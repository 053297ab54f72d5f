/*
 * Reads and writes the chart element whose children are listed in childNames: readContent walks
 * the direct children, matches each local name against that table and builds the matching child
 * object from the reader, while writeContent emits the children in a fixed order under the c
 * prefix. initHandlers sets up handler objects for adding children one at a time, and several of
 * them refuse a second instance of the same child by throwing. plotArea is the one child written
 * without a null check, so it has to be set before writeContent runs.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * <h3>&lt;c:chart&gt;</h3>
 */
public class ChartElementData extends ElementBase
{
	/**
	 * Index order is the case order in readContent's switch; a name missing here falls to the
	 * default branch and is skipped.
	 */
	public static final AttributeNames childNames = new AttributeNames
	(
			/* 0 */ "title",
			/* 1 */ "autoTitleDeleted",
			/* 2 */ "pivotFmts",
			/* 3 */ "view3D",
			/* 4 */ "floor",
			/* 5 */ "sideWall",
			/* 6 */ "backWall",
			/* 7 */ "plotArea",
			/* 8 */ "legend",
			/* 9 */ "plotVisOnly",
			/* 10 */ "dispBlanksAs",
			/* 11 */ "showDLblsOverMax",
			/* 12 */ "extLst"
	);

	/**
	 * Each field holds at most one child; null means the child was neither read nor added, and
	 * writeContent then leaves it out, plotArea excepted.
	 */
	public ChartTitle title;
	public BoolValue2 autoTitleDeleted;
	public BasicElement pivotFmts;
	public View3D view3D;
	public SurfaceChartElement floor;
	public SurfaceChartElement sideWall;
	public SurfaceChartElement backWall;
	public PlotAreaElement plotArea;
	public ChartLegend2 legend;
	public BoolValue2 plotVisOnly;
	public ValElement3 dispBlanksAs;
	public BoolValue2 showDLblsOverMax;
	public ExtensionList extLst;

	/**
	 * initHandlers runs first so the handler fields exist, then the children are read;
	 * initDefaults is not called, so plotArea stays null unless the input has a plotArea child.
	 */
	public ChartElementData(XmlReader reader)
	{
		initHandlers();
		readContent(reader);
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(namespace, name, null);

		// Children go out in this fixed order whatever order they were read in, each with the c
		// prefix and its own element name.
		if (title != null) title.writeContent("c", writer, "title");
		if (autoTitleDeleted != null) autoTitleDeleted.writeContent("c", writer, "autoTitleDeleted");
		if (pivotFmts != null) pivotFmts.writeContent("c", writer, "pivotFmts");
		if (view3D != null) view3D.writeContent("c", writer, "view3D");
		if (floor != null) floor.writeContent("c", writer, "floor");
		if (sideWall != null) sideWall.writeContent("c", writer, "sideWall");
		if (backWall != null) backWall.writeContent("c", writer, "backWall");
		// Written without a null check, so plotArea must be set by initDefaults or by reading a
		// plotArea child.
		plotArea.writeContent("c", writer, "plotArea");
		if (legend != null) legend.writeContent("c", writer, "legend");
		if (plotVisOnly != null) plotVisOnly.writeContent("c", writer, "plotVisOnly");
		if (dispBlanksAs != null) dispBlanksAs.writeContent("c", writer, "dispBlanksAs");
		if (showDLblsOverMax != null) showDLblsOverMax.writeContent("c", writer, "showDLblsOverMax");
		if (extLst != null) extLst.writeContent("c", writer, "extLst");

		writer.writeEndElement(false);
	}

	public ChartElementData()
	{
		initialize();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		// Captured before reading so the end-node check can recognise this element's own closing
		// node.
		String name = reader.getLocalName();
		// A self-closing element has no children; this class reads no attributes at all.
		if (reader.isEmptyElement()) return;
		// done: the reader already stands on the next node and must not be advanced
		for (boolean done = false; (done && !reader.isEOF()) || reader.read(); )
		{
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) break;
			// The loop ends on node type 15 with this element's local name; other nodes not of
			// type 1 are passed over with done cleared so read advances.
			if (reader.getNodeType() != 1)
			{
				done = false;
				continue;
			}

			// Reading assigns fields directly instead of going through the handlers, so a repeated
			// child replaces the earlier one rather than throwing.
			switch (childNames.indexOf(reader.getLocalName()))
			{
				case 0:
					title = new ChartTitle(reader);
					done = false;
					break;

				case 1:
					autoTitleDeleted = new BoolValue2(reader);
					done = false;
					break;

				case 2:
					pivotFmts = new BasicElement(reader);
					// The loop treats BasicElement as leaving the reader on the following node, so
					// done is set; the other recognised cases clear done and let the header call
					// read.
					done = true;
					break;

				case 3:
					view3D = new View3D(reader);
					done = false;
					break;

				case 4:
					floor = new SurfaceChartElement(reader);
					done = false;
					break;

				case 5:
					sideWall = new SurfaceChartElement(reader);
					done = false;
					break;

				case 6:
					backWall = new SurfaceChartElement(reader);
					done = false;
					break;

				case 7:
					plotArea = new PlotAreaElement(reader);
					done = false;
					break;

				case 8:
					legend = new ChartLegend2(reader);
					done = false;
					break;

				case 9:
					plotVisOnly = new BoolValue2(reader);
					done = false;
					break;

				case 10:
					dispBlanksAs = new ValElement3(reader);
					done = false;
					break;

				case 11:
					showDLblsOverMax = new BoolValue2(reader);
					done = false;
					break;

				case 12:
					extLst = new ExtensionList(reader);
					done = false;
					break;

				// Unknown children are skipped whole; skip leaves the reader on the next node,
				// hence done is set.
				default:
					reader.skip();
					done = true;
			}
		}
	}

	@Override
	public void setDefaults()
	{

	}

	@Override
	public void initDefaults()
	{
		// The only default, since plotArea is the child writeContent writes unconditionally.
		plotArea = new PlotAreaElement();
	}

	/**
	 * The title, autoTitleDeleted, floor, sideWall, backWall, plotVisOnly and showDLblsOverMax
	 * handlers create a new object, store it in their field and return it, throwing if the field
	 * is already set. The pivotFmts and extLst handlers instead store an element handed to them
	 * after a cast, with no duplicate check. The view3D, legend and dispBlanksAs handlers only
	 * supply getText, and each getText returns a fixed string naming its handler.
	 */
	@Override
	public void initHandlers()
	{
		titleFactory = new ChartTitle.TitleFactory()
		{
			@Override
			public ChartTitle create()
			{
				// A second create call throws and leaves the first title in place.
				if (title != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <title> element can be added.");
				return title = new ChartTitle();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddTitleInternal()";
			}

		};

		autoTitleDeletedFactory = new BoolValue2.ValueCreator()
		{
			@Override
			public BoolValue2 create()
			{
				if (autoTitleDeleted != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <autoTitleDeleted> element can be added.");
				return autoTitleDeleted = new BoolValue2();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddAutoTitleDeletedInternal()";
			}

		};

		pivotFmtsFactory = new NamespacedElement.Handler2()
		{
			@Override
			public void bind(NamespacedElement element)
			{
				// The cast needs a BasicElement; any other type fails with ClassCastException and
				// leaves pivotFmts unchanged.
				pivotFmts = (BasicElement) element;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.SetPivotFmtsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
			}

		};

		view3DFactory = new View3D.ElementHandler()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddView3DInternal()";
			}

		};

		floorFactory = new SurfaceChartElement.SurfaceChartFactory()
		{
			@Override
			public SurfaceChartElement create()
			{
				if (floor != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <floor> element can be added.");
				return floor = new SurfaceChartElement();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddFloorInternal()";
			}

		};

		sideWallFactory = new SurfaceChartElement.SurfaceChartFactory()
		{
			@Override
			public SurfaceChartElement create()
			{
				if (sideWall != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <sideWall> element can be added.");
				return sideWall = new SurfaceChartElement();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddSideWallInternal()";
			}

		};

		backWallFactory = new SurfaceChartElement.SurfaceChartFactory()
		{
			@Override
			public SurfaceChartElement create()
			{
				if (backWall != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <backWall> element can be added.");
				return backWall = new SurfaceChartElement();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddBackWallInternal()";
			}

		};

		legendFactory = new ChartLegend2.LegendBase()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddLegendInternal()";
			}

		};

		plotVisOnlyFactory = new BoolValue2.ValueCreator()
		{
			@Override
			public BoolValue2 create()
			{
				if (plotVisOnly != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <plotVisOnly> element can be added.");
				return plotVisOnly = new BoolValue2();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddPlotVisOnlyInternal()";
			}

		};

		dispBlanksAsFactory = new ValElement3.ValElementBase()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddDispBlanksAsInternal()";
			}

		};

		showDLblsOverMaxFactory = new BoolValue2.ValueCreator()
		{
			@Override
			public BoolValue2 create()
			{
				if (showDLblsOverMax != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <showDLblsOverMax> element can be added.");
				return showDLblsOverMax = new BoolValue2();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.AddShowDLblsOverMaxInternal()";
			}

		};

		extLstFactory = new ChainedNode.ParentSetter()
		{
			@Override
			public void setParent(ChainedNode extension)
			{
				// Same cast rule: only an ExtensionList can be bound here.
				extLst = (ExtensionList) extension;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

		};
	}

	/**
	 * Handlers built by initHandlers; each stays null until initHandlers runs, which the reader
	 * constructor does first.
	 */
	public ChartTitle.TitleFactory titleFactory;
	public BoolValue2.ValueCreator autoTitleDeletedFactory;
	public NamespacedElement.Handler2 pivotFmtsFactory;
	public View3D.ElementHandler view3DFactory;
	public SurfaceChartElement.SurfaceChartFactory floorFactory;
	public SurfaceChartElement.SurfaceChartFactory sideWallFactory;
	public SurfaceChartElement.SurfaceChartFactory backWallFactory;
	public ChartLegend2.LegendBase legendFactory;
	public BoolValue2.ValueCreator plotVisOnlyFactory;
	public ValElement3.ValElementBase dispBlanksAsFactory;
	public BoolValue2.ValueCreator showDLblsOverMaxFactory;
	public ChainedNode.ParentSetter extLstFactory;
}
