/*
 * Holds one chart plot area: an optional layout, ordered lists of chart-type and axis entries, and
 * an optional data table, shape properties and extension list. readContent reads child elements by
 * local name through chartTagNames, building each part from the reader. It appends chart types
 * (indices 1–16) to charts and axes (17–20) to axes as StyleEntry name and value pairs.
 * writeContent walks both lists, casting each value by its stored name, and writes every part back
 * under the c prefix. initHandlers installs factories that build empty parts for assembling a plot
 * area in code; they append to the same lists and allow only a single layout and a single spPr.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Plot area element from chart
 *
 */
public class PlotAreaElement extends ElementBase
{
  /**
   * Position in this list is the dispatch key shared by readContent, writeContent and the
   * factories: 0 layout, 1–16 chart types, 17–20 axes, 21 dTable, 22 spPr, 23 extLst. Reordering
   * it changes what every switch matches.
   */
  public static final AttributeNames chartTagNames = new AttributeNames("layout", "areaChart", "area3DChart", "lineChart", "line3DChart", "stockChart", "radarChart", "scatterChart", "pieChart", "pie3DChart", "doughnutChart", "barChart", "bar3DChart", "ofPieChart", "surfaceChart", "surface3DChart", "bubbleChart", "valAx", "catAx", "dateAx", "serAx", "dTable", "spPr", "extLst");

  public ManualLayoutContainer layout;
  /**
   * Chart-type children in document order as name and value entries; the name decides the cast on
   * writing.
   */
  public ResizableArray<StyleEntry> charts;
  /**
   * Axis children in document order, kept apart from charts and written after all of them.
   */
  public ResizableArray<StyleEntry> axes;
  public ChartDataTable dataTable;
  public ShapeProperties2 shapeProps;
  public ExtensionList extensionList;
  /**
   * Creation handlers assigned by initHandlers; the create methods shown append to the same lists
   * and fields that readContent fills.
   */
  public ManualLayoutContainer.LayoutFactory layoutFactory;
  public StyleEntry.StyleFactory chartFactory;
  public StyleEntry.StyleFactory axisFactory;
  public ChartDataTable.DataTableBase dataTableFactory;
  public ShapeProperties2.PropsFactory shapePropsFactory;
  public ChainedNode.ParentSetter extensionListSetter;

  public final StyleEntry[] getCharts()
  {
    return charts.toArray(new StyleEntry[0]);
  }

  public final StyleEntry[] getAxes()
  {
    return axes.toArray(new StyleEntry[0]);
  }

  public PlotAreaElement(XmlReader r)
  {
    // setDefaults runs first because readContent appends to charts and axes, which exist only
    // after setDefaults creates them.
    setDefaults();
    initHandlers();
    readContent(r);
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(prefix, name, null);
    // Layout is optional and written first; output order is layout, charts, axes, dTable, spPr,
    // extLst, whatever order the children were read in.
    if (layout != null)
    {
      layout.writeContent("c", writer, "layout");
    }

    // Charts are written before any axis, in the order they were appended.
    ResizableArray.ListEnumerator<StyleEntry> chartIter = charts.iterator();
    try
    {
      while (chartIter.hasNext())
      {
        StyleEntry entry = chartIter.next();
        // The entry's stored name picks the cast: an entry named "barChart" gives index 11 and is
        // written as a BarChart, while a name outside 1–16 matches no case and is left out of the
        // output.
        switch (chartTagNames.indexOf(entry.name))
        {
        case 1:
          ((AreaChartElement) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 2:
          ((Area3DChartData) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 3:
          ((LineChartData) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 4:
          ((Line3DChartElement) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 5:
          ((StockChartData) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 6:
          ((RadarChartElement) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 7:
          ((ScatterChart) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 8:
          ((PieChartData) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 9:
          ((Pie3DChartData) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 10:
          ((DoughnutChartData) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 11:
          ((BarChart) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 12:
          ((Bar3DChart) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 13:
          ((OfPieChart) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 14:
          ((SurfaceChart) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 15:
          ((Surface3DChartParser) entry.value).writeContent("c", writer, entry.name);
          break;
        case 16:
          ((BubbleChartData) entry.value).writeContent("c", writer, entry.name);
          break;
        }
      }
    }
    finally
    {
      Callback.class.isInstance(chartIter);
    }

    ResizableArray.ListEnumerator<StyleEntry> axisIter = axes.iterator();
    try
    {
      while (axisIter.hasNext())
      {
        StyleEntry entry = axisIter.next();
        // Same lookup for axes: "serAx" gives index 20 and is written through Category; names
        // outside 17–20 are not written.
        switch (chartTagNames.indexOf(entry.name))
        {
        case 17:
          ((ValueAxisElement) entry.value).writeContent("c", writer, entry.name);
          break;
        case 18:
          ((ChartCategoryAxis) entry.value)
              .writeContent("c", writer, entry.name);
          break;
        case 19:
          ((DateAxisElementData) entry.value).writeContent("c", writer, entry.name);
          break;
        case 20:
          ((Category) entry.value).writeContent("c", writer, entry.name);
          break;
        }
      }
    }
    finally
    {
      Callback.class.isInstance(axisIter);
    }

    // The trailing parts are written only when present, each under a fixed element name.
    if (this.dataTable != null)
    {
      this.dataTable.writeContent("c", writer, "dTable");
    }
    if (this.shapeProps != null)
    {
      this.shapeProps.writeContent("c", writer, "spPr");
    }
    if (this.extensionList != null)
    {
      this.extensionList.writeContent("c", writer, "extLst");
    }

    writer.endElement(false);
  }

  public PlotAreaElement()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
    // Both lists must exist before readContent or the factories append to them.
    this.charts = new ResizableArray<>();
    this.axes = new ResizableArray<>();
  }

  @Override
  public void readContent(XmlReader r)
  {
    // The element's own local name marks the closing event that ends the loop.
    String fqName = r.getLocalName();
    // A self-closing plot area adds nothing to the lists and sets no part.
    if(r.isEmptyElement())
      return;

    boolean shouldSkip = false;
    // After skipElement the short-circuit bypasses hasNext, so the event the skip stopped on is
    // examined first; the loop returns on event type 15 carrying the element's own local name.
    while ((shouldSkip && !r.isDone()) || r.hasNext())
    {
      if ((r.getEventType() == 15) && (StringUtils.equalsNullSafe(r.getLocalName(), fqName)))
        return;

      shouldSkip = false;
      // Only event type 1 reaches the name switch; other events just go back to the loop
      // condition.
      if (r.getEventType() != 1)
        continue;

      switch (chartTagNames.indexOf(r.getLocalName()))
      {
      // A repeated layout replaces the earlier one, as do repeated dTable, spPr and extLst, while
      // chart and axis entries accumulate.
      case 0:
        this.layout = new ManualLayoutContainer(r);
        break;
      case 1:
        AreaChartElement areaChart = new AreaChartElement(r);
        charts.appendItem(new StyleEntry("areaChart", areaChart));
        break;
      case 2:
        Area3DChartData area3DChart = new Area3DChartData(r);
        charts.appendItem(new StyleEntry("area3DChart", area3DChart));
        break;
      case 3:
        LineChartData lineChart = new LineChartData(r);
        charts.appendItem(new StyleEntry("lineChart", lineChart));
        break;
      case 4:
        Line3DChartElement line3DChart = new Line3DChartElement(r);
        charts.appendItem(new StyleEntry("line3DChart", line3DChart));
        break;
      case 5:
        StockChartData stockChart = new StockChartData(r);
        charts.appendItem(new StyleEntry("stockChart", stockChart));
        break;
      case 6:
        RadarChartElement radarChart = new RadarChartElement(r);
        charts.appendItem(new StyleEntry("radarChart", radarChart));
        break;
      case 7:
        ScatterChart scatterChart = new ScatterChart(r);
        charts.appendItem(new StyleEntry("scatterChart", scatterChart));
        break;
      case 8:
        PieChartData pieChart = new PieChartData(r);
        charts.appendItem(new StyleEntry("pieChart", pieChart));
        break;
      case 9:
        Pie3DChartData pie3DChart = new Pie3DChartData(r);
        charts.appendItem(new StyleEntry("pie3DChart", pie3DChart));
        break;
      case 10:
        DoughnutChartData doughnutChart = new DoughnutChartData(r);
        charts.appendItem(new StyleEntry("doughnutChart", doughnutChart));
        break;
      case 11:
        BarChart barChart = new BarChart(r);
        charts.appendItem(new StyleEntry("barChart", barChart));
        break;
      case 12:
        Bar3DChart bar3DChart = new Bar3DChart(r);
        charts.appendItem(new StyleEntry("bar3DChart", bar3DChart));
        break;
      case 13:
        OfPieChart ofPieChart = new OfPieChart(r);
        charts.appendItem(new StyleEntry("ofPieChart", ofPieChart));
        break;
      case 14:
        SurfaceChart surfaceChart = new SurfaceChart(r);
        charts.appendItem(new StyleEntry("surfaceChart", surfaceChart));
        break;
      case 15:
        Surface3DChartParser surface3DChart = new Surface3DChartParser(r);
        charts.appendItem(new StyleEntry("surface3DChart", surface3DChart));
        break;
      case 16:
        BubbleChartData bubbleChart = new BubbleChartData(r);
        charts.appendItem(new StyleEntry("bubbleChart", bubbleChart));
        break;
      case 17:
        ValueAxisElement valAx = new ValueAxisElement(r);
        axes.appendItem(new StyleEntry("valAx", valAx));
        break;
      case 18:
        ChartCategoryAxis catAx = new ChartCategoryAxis(r);
        axes.appendItem(new StyleEntry("catAx", catAx));
        break;
      case 19:
        DateAxisElementData dateAx = new DateAxisElementData(r);
        axes.appendItem(new StyleEntry("dateAx", dateAx));
        break;
      case 20:
        Category serAx = new Category(r);
        axes.appendItem(new StyleEntry("serAx", serAx));
        break;
      case 21:
        this.dataTable = new ChartDataTable(r);
        break;
      case 22:
        this.shapeProps = new ShapeProperties2(r);
        break;
      case 23:
        this.extensionList = new ExtensionList(r);
        break;
      // Unknown child names are skipped with their content.
      default:
        r.skipElement();
        shouldSkip = true;
      }
    }
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
    // Allows a single layout: create throws if layout is already set, whether it came from
    // readContent or an earlier create; otherwise it stores and returns a new empty one.
    this.layoutFactory = new ManualLayoutContainer.LayoutFactory()
    {
      @Override
      public ManualLayoutContainer create()
      {
        if (layout != null)
          throw new com.aspose.slides.exceptions.Exception("Only one <layout> element can be added.");
        layout = new ManualLayoutContainer();
        return layout;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PlotAreaElementData.AddLayoutInternal()";
      }
    };
    this.chartFactory = new StyleEntry.StyleFactory()
    {
      @Override
      public StyleEntry create(String elementName)
      {
        StyleEntry result = null;
        // Maps a chart name to a new empty chart object: create("pieChart") gives index 8 and a
        // PieChartData entry.
        switch (chartTagNames.indexOf(elementName))
        {
        case 1:
          result = new StyleEntry("areaChart", new AreaChartElement());
          break;
        case 2:
          result = new StyleEntry("area3DChart", new Area3DChartData());
          break;
        case 3:
          result = new StyleEntry("lineChart", new LineChartData());
          break;
        case 4:
          result = new StyleEntry("line3DChart", new Line3DChartElement());
          break;
        case 5:
          result = new StyleEntry("stockChart", new StockChartData());
          break;
        case 6:
          result = new StyleEntry("radarChart", new RadarChartElement());
          break;
        case 7:
          result = new StyleEntry("scatterChart", new ScatterChart());
          break;
        case 8:
          result = new StyleEntry("pieChart", new PieChartData());
          break;
        case 9:
          result = new StyleEntry("pie3DChart", new Pie3DChartData());
          break;
        case 10:
          result = new StyleEntry("doughnutChart", new DoughnutChartData());
          break;
        case 11:
          result = new StyleEntry("barChart", new BarChart());
          break;
        case 12:
          result = new StyleEntry("bar3DChart", new Bar3DChart());
          break;
        case 13:
          result = new StyleEntry("ofPieChart", new OfPieChart());
          break;
        case 14:
          result = new StyleEntry("surfaceChart", new SurfaceChart());
          break;
        case 15:
          result = new StyleEntry("surface3DChart", new Surface3DChartParser());
          break;
        case 16:
          result = new StyleEntry("bubbleChart", new BubbleChartData());
          break;
        // Names outside 1–16, including layout and the axis names, throw before anything is
        // appended.
        default:
          throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings(new String[] { "Wrong element: ", elementName }));
        }
        // The entry is appended to charts before it is returned, so the caller fills the same
        // object that writeContent later outputs.
        charts.appendItem(result);
        return result;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PlotAreaElementData.AddChartInternal(System.String)";
      }
    };
    this.axisFactory = new StyleEntry.StyleFactory()
    {
      @Override
      public StyleEntry create(String elementName)
      {
        StyleEntry result = null;
        // Accepts only indices 17–20; for example create("dateAx") appends a DateAxisElementData
        // entry, while a chart name throws.
        switch (chartTagNames.indexOf(elementName))
        {
        case 17:
          result = new StyleEntry("valAx", new ValueAxisElement());
          break;
        case 18:
          result = new StyleEntry("catAx", new ChartCategoryAxis());
          break;
        case 19:
          result = new StyleEntry("dateAx", new DateAxisElementData());
          break;
        case 20:
          result = new StyleEntry("serAx", new Category());
          break;
        default:
          throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings(new String[] { "Wrong element: ", elementName }));
        }
        axes.appendItem(result);
        return result;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PlotAreaElementData.AddAxisInternal(System.String)";
      }
    };
    // Only getText is overridden here; no create method is supplied for the data table.
    this.dataTableFactory = new ChartDataTable.DataTableBase()
    {
      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PlotAreaElementData.AddDTableInternal()";
      }
    };
    this.shapePropsFactory = new ShapeProperties2.PropsFactory()
    {
      @Override
      public ShapeProperties2 create()
      {
        // One spPr only: throws if shapeProps is already set, otherwise stores and returns a new
        // empty ShapeProperties2.
        if (shapeProps != null)
          throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
        shapeProps = new ShapeProperties2();
        return shapeProps;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PlotAreaElementData.AddSpPrInternal()";
      }
    };
    this.extensionListSetter = new ChainedNode.ParentSetter()
    {
      @Override
      public void setParent(ChainedNode parent)
      {
        // The parent is cast to ExtensionList, so a ChainedNode of any other type raises
        // ClassCastException; a new parent replaces any earlier list.
        extensionList = (ExtensionList) parent;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PlotAreaElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
      }
    };
  }
}
