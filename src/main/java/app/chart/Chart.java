/*
 * Holds one worksheet chart and everything needed to describe it: its type, 3-D angles, flag bits,
 * the four standard axes, legends, series and lazily created format parts. The constructors attach
 * the chart to a worksheet and build its axes. applyChartType, called by setChartType and by the
 * typed constructor, resets the defaults that depend on the type and rebuilds chartAxes.
 * resolveAll walks every formatted part and gives each Style an index in a shared ItemSlotList,
 * using resolvePoint and mergeSeries so that equal styles share one slot; seriesList is a cache
 * for one run and categoryList remembers slots claimed by bounded styles. parseFormula rebuilds
 * series formulas from a named pivot table, and each rendering method closes the ChartLoader it
 * creates in a finally block.
 */
package app.chart;

import app.layout.ListUtil;
import com.aspose.cells.CellsException;

import app.crypto.ResourceUtil;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.TiledNode;
import app.chart.StringUtil;
import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.io2.ByteStream;
import app.helpers.Calculations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class Chart
{
    public boolean walls2D;
  public DataLabel primaryLegend;
  public DataLabel secondaryLegend;
  public Chart2 thirdSeries;
  public SheetGroupRecord dataLabels;
  public ChartLink dataTable;
  public boolean dataTableShown;
  public LayoutNode areaFormat;
  public PathGroup pointFormat;
  public PathGroup lineFormat;
  public boolean isChanged;
  /**
   * CellBounds entries whose outlineLevel records the slot index a bounded style has claimed;
   * mergeSeries appends to it, findCategory searches it, and resolvePoint will not reuse a slot
   * listed here for a style without bounds.
   */
  public ArrayList categoryList;
  /**
   * Styles already placed during the current resolveAll run, checked first by resolvePoint;
   * resolveAll creates it at the start and sets it to null at the end, so it holds values only
   * during that call.
   */
  public ArrayList seriesList;
  public PageSetup2 legendSettings;
  public ArrayList seriesCollection;
  public int zoom;
  public DrawingContainer pivotFields;
  public String formulaText;
  public ViewSettings3 workbookView;
  public StyleHolder2 shapeFormat;
  public ChartLink titleSettings;
  public DrawingContainer sheetRange;
  public PictureData legendState = null;
  public ArrayList pointList = null;
  public byte[] imageBytes = null;
  public byte[] imageMask = null;
  public String errorText = null;
  public String linkText = null;
  public int selectedIndex = -1;
  public int firstColumn = 0;
  public int firstRow = 0;
  public boolean isAutoTitle = false;
  public boolean isVisible = false;
  public String sourceName = null;
  public int axisIndex = -1;
  /**
   * Bit flags: setFlag(false) and applyChartType (when the sheet type is 2) set bit 0x4,
   * setFlag(true) clears it, and bit 0x2 is the one plotVisibleOnly reads.
   */
  public byte chartFlags = 2;
  public int chartOffset = 0;
  public boolean isDirty = false;
  public boolean isShowTitle = true;
  public int transparency = 0;
  /**
   * Default type, overwritten by the typed constructor and by setChartType; setChartType does
   * nothing when passed the current value, so calling it with 14 on a chart built by the
   * one-argument constructor never reaches applyChartType.
   */
  public int chartType = 14;
  /** Picks the layout pipeline (LayoutUtil.layout): 1 the ChartContext4 layout, 2 the PlotContext one, else by 3-D type. */
  public int renderMode;
  public boolean isShowLegend = true;
  public boolean isShowValue = true;
  /**
   * Kept within 0..500 by setGapWidth, which throws for any value outside that range.
   */
  public int gapWidth = 150;
  /**
   * Set by calculateAll after the first non-forced layout; while it stays true, further non-forced
   * calculateAll calls skip layout.
   */
  public boolean isLocked = false;
  /**
   * Written by setElevation (0..360, or 0..44 for types 9, 10 and 11); applyChartType sets it to 0
   * for types 45, 48, 71 and 72 without going through that check.
   */
  public int rotationAngle = 20;
  /**
   * Written by setElevationAngle (-90..90, or 0..44 for types 9, 10 and 11); applyChartType sets
   * it to 90 for types 71 and 72.
   */
  public int elevation = 15;
  public boolean isShowCategory = true;
  public boolean isShowSeries = true;
  public int gapDepth = 100;
  /**
   * Kept within 0..100 by setPerspective; types 71 and 72 reset it to 0.
   */
  public short perspective = 15;
  public int depthPercent = 100;
  public boolean isAutoScale = false;
  public boolean isHidden = false;
  public double scaleX = 1.0;
  public double scaleY = 1.0;
  public int totalValue = 0;
  public boolean pointsVisible = false;
  public ColorPalette3 fontSettings = null;
  public NodeGroup colorSettings = null;
  public double minValue = 0.0;
  public double maxValue = 0.0;
  public WorksheetCollection workbook;
  public Worksheet sheet;
  /**
   * Each constructor captures this once from the workbook's isWritable.
   */
  public boolean isReadOnly;
  public ShapeNode chartHelper;
  public SeriesList seriesFormat;
  public AxisHelper axisSettings;
  public AdjustValueBase renderSettings;
  public ShapeFormat2 plotArea;
  public Chart2 categoryAxis;
  public Chart2 valueAxis;
  public Chart2 secondaryAxis;
  public Chart2 depthAxis;
  public AxisCollection chartAxes;
  /** Chart settings a chart copy carries over (ShapeNode); nothing else reads them yet. */
  public int sortOrder;
  public boolean reversed;
  public String tooltip;
  /** The chart's own default text style for the shapes drawn on it; null while the chart uses the workbook default. */
  public TableStyleElement chartStyle;

  public TableStyleElement getChartStyle()
  {
    return this.chartStyle;
  }
  
  /**
   * Builds the parts every chart needs and a fresh AxisCollection; unlike the typed constructor it
   * leaves chartType at its default and does not call applyChartType.
   */
  public Chart(Worksheet sheet)
  {
    this.workbook = (this.sheet = sheet).workbook;
    this.isReadOnly = (!this.workbook.workbook.isWritable());
    this.chartHelper = new ShapeNode(sheet.getCellTable(), this);
    this.seriesFormat = new SeriesList(this);
    this.axisSettings = new AxisHelper(this);
    this.renderSettings = new AdjustValueBase(this);
    this.plotArea = new ShapeFormat2(this);
    this.categoryAxis = new Chart2(0, true, this);
    this.valueAxis = new Chart2(1, true, this);
    this.secondaryAxis = new Chart2(1, false, this);
    this.depthAxis = new Chart2(0, false, this);
    this.chartAxes = new AxisCollection(this);
  }
  
  /**
   * Places a style that has bounds. It looks for a categoryList entry with the same startPos,
   * endPos and repeat and a claimed level, fetches the slot style at that level, and reuses the
   * level if that style matches. Otherwise it appends the style to the slots and records its
   * bounds as a new category.
   */
  public void mergeSeries(Style style, ItemSlotList slots)
  {
    CellBounds bounds = style.bounds;
    if (bounds == null) {
      return;
    }
    for (CellBounds entry : (ArrayList<CellBounds>)this.categoryList)
    {
      int level = entry.outlineLevel;
      boolean matched = false;
      // An entry with outlineLevel -1 has no slot yet and can never match.
      if ((level != -1) && (entry.startPos == bounds.startPos) && (entry.endPos == bounds.endPos) && (entry.repeat == bounds.repeat))
      {
        Style existing;
        if (level != -1)
        {
          ItemSlotList styles = entry.owner.workbook.styleSheet;
          // Levels above 4 are looked up one position lower: a level of 6 reads itemAt(5), while a
          // level of 3 reads itemAt(3).
          if (level > 4) {
            level--;
          }
          existing = styles.itemAt(level);
        }
        else
        {
          existing = null;
        }
        matched = existing.matches(style);
      }
      if (matched)
      {
        // Both the incoming bounds and the style take the existing entry's level, so the match
        // uses no new slot.
        bounds.outlineLevel = style.index = entry.outlineLevel;
        return;
      }
    }
    // The index is the slot count after the add: with 3 slots already present, the style becomes
    // the 4th and gets index 4, and its bounds are registered in categoryList with outlineLevel 4.
    ByteUtil.addItem(slots.items, style);
    style.index = slots.getCount();
    CellBounds added = style.bounds;
    ByteUtil.addItem(this.categoryList, added);
    added.outlineLevel = style.index;
  }
  
  /** createRenderer under the name the drawing layer (DrawingObject) calls. */
  public TiledNode renderToNode(boolean saveOnExit) throws Exception
  {
    return createRenderer(saveOnExit);
  }

  /** renderAxis under the name the drawing layer (DrawingObject) calls. */
  public void render(ByteStream target, DisplayOptions options) throws Exception
  {
    renderAxis(target, options);
  }

  /**
   * Produces the tiled drawing of the chart through a ChartLoader configured only with saveOnExit;
   * the loader is closed even when loadTiled throws.
   */
  public TiledNode createRenderer(boolean saveOnExit) throws Exception
  {
    DisplayOptions options = new DisplayOptions();
    options.saveOnExit = saveOnExit;
    ChartLoader loader = new ChartLoader(options);
    TiledNode tiled;
    try
    {
      tiled = loader.loadTiled(this);
    }
    finally
    {
      loader.close(true);
    }
    return tiled;
  }
  
  /**
   * Creates legendSettings on the first call, with pageOrder 0 and printColors off, and then
   * returns the same instance every time.
   */
  public PageSetup2 getValueAxisSettings()
  {
    if (this.legendSettings == null)
    {
      this.legendSettings = new PageSetup2(this.sheet, this);
      this.legendSettings.pageOrder = 0;
      this.legendSettings.printColors = false;
    }
    return this.legendSettings;
  }
  
  /**
   * Applies the defaults that follow from the current chartType and replaces chartAxes, so it must
   * run after chartType is set. It is called again on every type change.
   */
  public void applyChartType()
  {
    // On a sheet of type 2 the 0x4 flag bit is always set here; nothing in this method clears it.
    if (this.sheet.sheetType == 2) {
      this.chartFlags = ((byte)(this.chartFlags & 0xFF | 0x4));
    }
    // Bar-family types get a hidden plot-area outline and fill mode 1; other 3-D types, except
    // cylinder types, get a new PathGroup, which replaces any earlier pointFormat.
    if (ChartSeriesList.isBarFamily(this.chartType))
    {
      this.plotArea.getLayoutHelper().setVisible(false);
      this.plotArea.getPaintHelper().setFillMode(1);
    }
    else if ((ChartSeriesList.is3DType(this.chartType)) && (!ChartSeriesList.isCylinderType(this.chartType)))
    {
      this.pointFormat = new PathGroup(this);
    }
    // Types 45 and 48 fall through into the next group, so they get a rotation of 0 and also hide
    // categories. Types 71 and 72 hide categories and flatten the view with elevation 90, rotation
    // 0 and no perspective.
    switch (this.chartType)
    {
    case 45: 
    case 48: 
      this.rotationAngle = 0;
    case 3: 
    case 43: 
    case 69: 
    case 70: 
      this.isShowCategory = false;
      break;
    case 71: 
    case 72: 
      this.isShowCategory = false;
      this.elevation = 90;
      this.rotationAngle = 0;
      this.perspective = 0;
    }
    // chartAxes is rebuilt from scratch on every call, so entries made for an earlier type are
    // dropped; setChartType binds series to get(0) and get(1) of this new collection.
    this.chartAxes = new AxisCollection(this);
    ChartTypeInfo typeInfo;
    // Types 65 and 66 get one linked entry of type 37, and 66 is also stacked. Types 67 and 68 get
    // two entries, a plain type 14 at index 0 and a linked type 37 at index 1 on the secondary
    // group, with secondaryAxis forced; 68 also sets scale 100 and stacking. Every other type gets
    // one entry of its own type.
    switch (this.chartType)
    {
    case 65: 
      typeInfo = new ChartTypeInfo(this.chartAxes, 37, false);
      typeInfo.setLinked(true);
      this.chartAxes.add(typeInfo);
      break;
    case 66: 
      typeInfo = new ChartTypeInfo(this.chartAxes, 37, false);
      typeInfo.setLinked(true);
      typeInfo.setStacked(true);
      this.chartAxes.add(typeInfo);
      break;
    case 67: 
      this.secondaryAxis.forced = true;
      this.chartAxes.add(new ChartTypeInfo(this.chartAxes, 14, false));
      typeInfo = new ChartTypeInfo(this.chartAxes, 37, true);
      typeInfo.setLinked(true);
      this.chartAxes.add(typeInfo);
      break;
    case 68: 
      this.secondaryAxis.forced = true;
      this.chartAxes.add(new ChartTypeInfo(this.chartAxes, 14, false));
      typeInfo = new ChartTypeInfo(this.chartAxes, 37, true);
      typeInfo.setLinked(true);
      typeInfo.setScale(100);
      typeInfo.setStacked(true);
      this.chartAxes.add(typeInfo);
      break;
    default: 
      this.chartAxes.add(new ChartTypeInfo(this.chartAxes, this.chartType, false));
    }
    // Types 73 to 80 load the image pair only when imageBytes is still null, so a chart that
    // already has one keeps it. All of them except 80 then set the scale of the first entry, move
    // the category and value axes to position 2, clear valueAxis.pending and show the primary
    // legend.
    if (isCategoryChart()) {
      switch (this.chartType)
      {
      case 73: 
        if (this.imageBytes == null) {
          loadImage("395.xml", "c_10.xml");
        }
        this.chartAxes.get(0).setScale(100);
        this.categoryAxis.setPosition(2);
        this.valueAxis.pending = null;
        this.valueAxis.setPosition(2);
        getPrimaryLegend().setShown(true);
        break;
      case 74: 
      case 76: 
      case 77: 
      case 78: 
        if (this.imageBytes == null) {
          loadImage("395.xml", "c_10.xml");
        }
        // Type 74 gets scale 33, while 76, 77 and 78 get 50.
        this.chartAxes.get(0).setScale(this.chartType == 74 ? 33 : 50);
        this.categoryAxis.setPosition(2);
        this.valueAxis.pending = null;
        this.valueAxis.setPosition(2);
        getPrimaryLegend().setShown(true);
        // Type 74 hides the legend; the others in this group create dataLabels if needed and set
        // its level to 2 and its mode to 1.
        if (this.chartType == 74) {
          this.isShowLegend = false;
        } else {
          getDataLabels().setLevel(2);
          getDataLabels().mode = 1;
        }
        break;
      case 75: 
      case 79: 
        if (this.imageBytes == null) {
          loadImage("395.xml", "c_10.xml");
        }
        // Types 75 and 79 use scale 0; only 75 also forces the secondary axis to position 2 with
        // spacing 10 and no series.
        this.chartAxes.get(0).setScale(0);
        this.categoryAxis.setPosition(2);
        this.valueAxis.pending = null;
        this.valueAxis.setPosition(2);
        getPrimaryLegend().setShown(true);
        if (this.chartType == 75)
        {
          this.secondaryAxis.forced = true;
          this.secondaryAxis.setPosition(2);
          this.secondaryAxis.setSpacing(10);
          this.secondaryAxis.hasSeries = false;
        }
        break;
      case 80: 
        if (this.imageBytes == null) {
          loadImage("395.xml", "c_10.xml");
        }
        break;
      }
    }
  }
  
  /**
   * Rebuilds the chart's series from the pivot table that formulaText names, in the form
   * [prefix]Sheet!Table. It returns without change when the text is empty, when the sheet or table
   * is not found, or when the pivot's data source has no cells. The pivot layout decides the
   * shape: when it has no visible fields every series is cleared; otherwise it yields one series
   * from the grand total, one series per row, or one series per data column.
   */
  public void parseFormula()
  {
    ListUtil.checkInterrupted();
    String formula = this.formulaText;
    if ((formula != null) && (!"".equals(formula)))
    {
      String reference = this.formulaText;
      // A leading bracketed part is dropped up to its last ']': "[x]Sheet1!T" continues as
      // "Sheet1!T". Without a closing bracket the method returns.
      if (reference.charAt(0) == '[')
      {
        int bracket = reference.lastIndexOf(']');
        if (bracket == -1) {
          return;
        }
        reference.substring(1, bracket - 2 + 1);
        reference = reference.substring(bracket + 1);
      }
      // The sheet part is everything before the last '!': "Sheet1!PivotTable1" gives sheet
      // "Sheet1" and table "PivotTable1". A name starting with a quote is unwrapped by
      // Calculations.substringOffsetEnd, and an unknown sheet name ends the method. Without '!'
      // the chart's own sheet is used.
      int separator = reference.lastIndexOf('!');
      Worksheet targetSheet = this.sheet;
      String sheetName = targetSheet.name;
      if (separator != -1)
      {
        String prefix = reference.substring(0, separator - 0);
        sheetName = prefix.charAt(0) == '\'' ? Calculations.substringOffsetEnd(prefix, 2, 1, 1) : prefix;
        targetSheet = this.workbook.findSheetByName(sheetName);
        if (targetSheet == null) {
          return;
        }
        reference = reference.substring(separator + 1);
      }
      // The name used inside the built references is wrapped in quotes with inner quotes doubled:
      // O'Neil becomes 'O''Neil' when needsQuotes asks for it.
      if (Preconditions.needsQuotes(sheetName)) {
        sheetName = Calculations.newBuilderFromChar('\'').append(StringUtil.replace(sheetName, "'", "''")).append('\'').toString();
      }
      int tableIndex = 0;
      PivotTable pivotTable;
      // Linear scan of the sheet's pivot tables, comparing each name to the table part with
      // StringUtil.compare; the first hit wins, and a sheet with no table list or no hit ends the
      // method.
      while (true)
      {
        ItemList15 tables = targetSheet.pivotTables;
        if ((tables == null) || (tableIndex >= tables.getCount()))
        {
          pivotTable = null;
          break;
        }
        if (StringUtil.compare(targetSheet.pivotTables.getItem(tableIndex).name, reference, true) == 0)
        {
          pivotTable = targetSheet.pivotTables.getItem(tableIndex);
          break;
        }
        tableIndex++;
      }
      if (pivotTable == null) {
        return;
      }
      // The table's RowFilter is created on first use and kept on the table for later calls.
      if (pivotTable.refreshHelper == null) {
        pivotTable.refreshHelper = new RowFilter(pivotTable);
      }
      RowFilter filter = pivotTable.refreshHelper;
      if (filter.sheet.dataSource.getCells() != null)
      {
        // These steps run in this order before colCount, rowCount, visibleCount, rowRefs and
        // colRefs are read below; the same calculator is passed to the steps that take one and is
        // released at the end.
        filter.filterPairs = filter.collectKeys(-1);
        filter.collectVisibleKeys();
        CellCalculator calculator = new CellCalculator(filter.workbook, 3, new EngineSettings());
        filter.initTrees(calculator);
        filter.buildLists(calculator);
        filter.computeBounds();
        seriesBlock:
        {
          // Case selection: with 0 visible fields every series is cleared. With no columns and no
          // rows a single "Total" series is built. With only columns missing, one series is built
          // whose values come from each row. A layout with columns but no rows skips this block
          // and uses the per-column path below.
          if ((filter.colCount == 0) || (filter.rowCount == 0))
          {
            if (filter.visibleCount == 0)
            {
              this.seriesFormat.clear();
              break seriesBlock;
            }
            if ((filter.colCount == 0) && (filter.rowCount == 0))
            {
              // only the grand total is left: a single series
              if (this.seriesFormat.getCount() > 1) {
                // Trims the list to its first series, so the pivot always yields exactly one
                // series in this case.
                ByteUtil.removeRange(this.seriesFormat.items, 1, this.seriesFormat.getCount() - 1);
              }
              CellRect dataRange = filter.sheet.getDataRange();
              String nameRef = filter.buildReference(true, sheetName, dataRange.firstRow, dataRange.firstCol, dataRange.lastRow, dataRange.lastCol);
              ChartSeries series;
              if (this.seriesFormat.getCount() < 1)
              {
                this.seriesFormat.addSeries(nameRef, true);
                series = this.seriesFormat.getSeries(0);
              }
              else
              {
                series = this.seriesFormat.getSeries(0);
                series.setNameFormula(nameRef);
              }
              // The value reference is the single row just above the data range: for data rows
              // 5..9 it covers row 4 across the same columns.
              int headerRow = dataRange.firstRow - 1;
              series.setValueFormula(filter.buildReference(true, sheetName, headerRow, dataRange.firstCol, headerRow, dataRange.lastCol));
              series.setFormula("Total");
              break seriesBlock;
            }
            if (filter.colCount == 0)
            {
              if (this.seriesFormat.getCount() > 1) {
                ByteUtil.removeRange(this.seriesFormat.items, 1, this.seriesFormat.getCount() - 1);
              }
              CellRect dataRange = filter.sheet.getDataRange();
              CellRect combinedRange = filter.sheet.getCombinedRange();
              String nameRef = filter.buildReference(true, sheetName, dataRange.firstRow, dataRange.firstCol, dataRange.lastRow, dataRange.lastCol);
              ChartSeries series;
              if (this.seriesFormat.getCount() < 1)
              {
                this.seriesFormat.addSeries(nameRef, true);
                series = this.seriesFormat.getSeries(0);
              }
              else
              {
                series = this.seriesFormat.getSeries(0);
                series.setNameFormula(nameRef);
              }
              series.setValueFormula(filter.buildReference(true, sheetName, dataRange.firstRow, combinedRange.firstCol, dataRange.lastRow, combinedRange.lastCol));
              series.setFormula("Total");
              // One-element array used as an out parameter: getLabels returns the refs and writes
              // the label text into slot 0.
              String[] labelText = { null };
              series.valueFormula.refs = filter.getLabels(labelText);
              String label = labelText[0];
              series.valueFormula.text = label;
              ArrayList values = new ArrayList();
              // Only row views whose type is neither 13 nor 14 and whose count equals rowCount
              // contribute. The first resolved cell fills an empty series name, and each resolved
              // cell adds one formatted value.
              for (int i = 0; i < filter.rowRefs.size(); i++)
              {
                ColumnView view = (ColumnView)filter.rowRefs.get(i);
                int type = view.type;
                if ((type != 14) && (view.count == filter.rowCount) && (type != 13))
                {
                  RowInfo cell = filter.resolveCell(view, null);
                  if ((cell != null) && (StringUtil.isEmpty(series.nameFormula.text))) {
                    series.nameFormula.text = cell.getLabel();
                  }
                  ArrayList rows = filter.filterRow(view.entries, view, filter.mode == 1, filter.sheet.pivotItems.rowFields);
                  if (cell != null)
                  {
                    filter.sumIndex = i;
                    values.add(filter.normalizeValue(filter.evaluate(rows, true, cell, 0, null, view, calculator)).withFormat(calculator));
                  }
                }
              }
              series.nameFormula.refs = values;
              break seriesBlock;
            }
          }
          // Per-column path: each format record with record[2] > 0 and record[1] == 0 becomes one
          // series.
          CellRect combinedRange = filter.sheet.getCombinedRange();
          CellRect dataRange = filter.sheet.getDataRange();
          CellRect pageRange = filter.sheet.getPageRange();
          ArrayList records = filter.sheet.formatRecords;
          int seriesCount = 0;
          // Counts qualifying records first: for the records {_,0,1}, {_,1,1} and {_,0,0} only the
          // first qualifies, giving 1.
          for (int i = 0; i < records.size(); i++)
          {
            int[] record = (int[])records.get(i);
            if ((record[2] > 0) && (record[1] == 0)) {
              seriesCount++;
            }
          }
          // Extra series are removed from the end until the count matches; missing ones are added
          // in the loop below.
          while (this.seriesFormat.getCount() > seriesCount) {
            this.seriesFormat.items.remove(this.seriesFormat.getCount() - 1);
          }
          // Existing series are wrapped and sorted by OrderedEntry's ordering, so they are reused
          // in that order rather than in list order.
          ArrayList ordered = new ArrayList();
          for (Object item : this.seriesFormat.items) {
            ordered.add(new OrderedEntry((ChartSeries)item));
          }
          Collections.sort(ordered);
          int seriesIndex = 0;
          for (int col = 0; col < records.size(); col++)
          {
            ArrayList values = new ArrayList();
            int[] record = (int[])records.get(col);
            ColumnView column = new ColumnView(record);
            if ((record[2] > 0) && (record[1] == 0))
            {
              // col counts every record, including skipped ones, so each series keeps its column
              // position: with firstCol 3, record 2 maps to column 5.
              int dataCol = dataRange.firstCol + col;
              String nameRef = filter.buildReference(true, sheetName, dataRange.firstRow, dataCol, dataRange.lastRow, dataCol);
              ChartSeries series;
              if (seriesIndex >= this.seriesFormat.getCount())
              {
                this.seriesFormat.addSeries(nameRef, true);
                series = this.seriesFormat.getSeries(seriesIndex);
              }
              else
              {
                series = ((OrderedEntry)ordered.get(seriesIndex)).data;
                series.setNameFormula(nameRef);
              }
              int valueRow;
              // The value row starts at combinedRange.firstRow when there are no rows, or when the
              // only column field has index -2. Otherwise, with rows present it also starts there
              // when the values field sits on axis 1, and in all remaining cases one row lower.
              // For example, rowCount 2, colCount 2 and no values field give firstRow + 1.
              if ((filter.rowCount != 0) && ((filter.colCount != 1) || (filter.sheet.pivotItems.colFields.getField(0).index != -2)))
              {
                if (filter.rowCount > 0)
                {
                  RowInfo parent = filter.sheet.valuesField;
                  if ((parent != null) && (parent.axis == 1)) {
                    valueRow = combinedRange.firstRow;
                  } else {
                    valueRow = combinedRange.firstRow + 1;
                  }
                }
                else
                {
                  valueRow = combinedRange.firstRow + 1;
                }
              }
              else
              {
                valueRow = combinedRange.firstRow;
              }
              series.setValueFormula(filter.buildReference(true, sheetName, valueRow, combinedRange.firstCol, combinedRange.lastRow, combinedRange.lastCol));
              int pageCol = pageRange.firstCol + col;
              series.setFormula(filter.buildReference(true, sheetName, pageRange.firstRow, pageCol, pageRange.lastRow, pageCol));
              // The caption joins the column items' values with " - ": "East" and "Q1" give "East
              // - Q1". A data-field item adds the field's name only when its index is below
              // visibleCount, and no separator follows such a name.
              StringBuilder caption = new StringBuilder();
              for (int i = 0; i < column.count; i++)
              {
                int itemIndex = column.items[i];
                ListEntry entry = filter.sheet.pivotItems.colFields.getField(i).items.getAt(itemIndex);
                if (entry.getValue() != null)
                {
                  caption.append(ByteUtil.toText(entry.getValue()));
                  if ((column.count > 0) && (i != column.count - 1)) {
                    caption.append(" - ");
                  }
                }
                else if (entry.field != null)
                {
                  int fieldIndex = entry.field.index;
                  if (fieldIndex < filter.visibleCount) {
                    caption.append(filter.sheet.pivotItems.dataFields.getField(fieldIndex).getName());
                  }
                }
              }
              series.formulaText = ByteUtil.toText(caption);
              String[] labelText = { null };
              series.valueFormula.refs = filter.getLabels(labelText);
              String label = labelText[0];
              series.valueFormula.text = label;
              if (filter.rowRefs != null) {
                for (int i = 0; i < filter.rowRefs.size(); i++)
                {
                  ColumnView view = (ColumnView)filter.rowRefs.get(i);
                  int type = view.type;
                  if ((type != 14) && (view.count == filter.rowCount) && (type != 13))
                  {
                    // The column reference is taken by record index col, the same index used for
                    // dataCol and pageCol.
                    ColumnView columnRef = (ColumnView)filter.colRefs.get(col);
                    RowInfo cell = filter.resolveCell(view, columnRef);
                    if ((cell != null) && (StringUtil.isEmpty(series.nameFormula.text)))
                    {
                      // An empty series name is taken from the cell's label, or failing that from
                      // the sheet string at the cell's format index when that index is not 0.
                      if (!StringUtil.isEmpty(cell.getLabel())) {
                        series.nameFormula.text = cell.getLabel();
                      } else if (cell.getFormatIndex() != 0) {
                        series.nameFormula.text = filter.evaluator.sheets.getStringAt(cell.getFormatIndex());
                      }
                    }
                    ArrayList rows = filter.filterRow(view.entries, columnRef, filter.mode == 2, filter.sheet.pivotItems.colFields);
                    if (cell != null)
                    {
                      filter.sumIndex = i;
                      filter.targetCol = col;
                      values.add(filter.normalizeValue(filter.evaluate(rows, true, cell, col, columnRef, view, calculator)).withFormat(calculator));
                    }
                  }
                }
              }
              series.nameFormula.refs = values;
              seriesIndex++;
            }
          }
        }
        // Every labelled break lands here, so the calculator is released in each case.
        calculator.release();
      }
    }
  }
  
  /**
   * Clears bit 0x4 and sets it again only when visible is false: chartFlags 6 becomes 2 for true
   * and stays 6 for false.
   */
  public void setFlag(boolean visible)
  {
    this.chartFlags &= 0xFB;
    if (!visible) {
      this.chartFlags = ((byte)(this.chartFlags & 0xFF | 0x4));
    }
  }
  
  /**
   * Switches the chart type and rebinds the series. A call with the current type is ignored;
   * otherwise cached outline data of the labels is dropped and applyChartType runs before the
   * series are bound to the new chartAxes entries. Stock types require an exact series count and
   * throw CellsException otherwise: 3 for 65, 4 for 66 and 67, 5 for 68.
   */
  public void setChartType(int type)
  {
    if (this.chartType == type) {
      return;
    }
    this.chartType = type;
    if ((this.dataLabels != null) && (this.dataLabels.outline != null)) {
      this.dataLabels.outline = null;
    }
    applyChartType();
    switch (this.chartType)
    {
    case 65: 
      if (this.seriesFormat.getCount() != 3) {
        throw new CellsException(0, "To creat this stock chart,arrange the data on the your in this order:high price,low price,closing price");
      }
      // All three series use the only axis entry and hide their error format; the last series also
      // gets border mode 4 with black fill and line.
      for (int i = 0; i < 3; i++)
      {
        this.seriesFormat.getSeries(i).getErrorFormat().setVisible(false);
        this.seriesFormat.getSeries(i).chartTypeInfo = this.chartAxes.get(0);
      }
      this.seriesFormat.getSeries(2).getBorderFormat().setMode(4);
      this.seriesFormat.getSeries(2).getBorderFormat().applyFillColor(Color2.black());
      this.seriesFormat.getSeries(2).getBorderFormat().applyLineColor(Color2.black());
      break;
    case 66: 
      if (this.seriesFormat.getCount() != 4) {
        throw new CellsException(0, "To creat this stock chart,arrange the data on the your in this order:opening price,high price,low price,closing price");
      }
      for (int j = 0; j < 4; j++)
      {
        this.seriesFormat.getSeries(j).getErrorFormat().setVisible(false);
        this.seriesFormat.getSeries(j).chartTypeInfo = this.chartAxes.get(0);
      }
      break;
    case 67: 
      if (this.seriesFormat.getCount() != 4) {
        throw new CellsException(0, "To creat this stock chart,arrange the data on the your in this order:volumn traded,high price,low price,closing price");
      }
      // The first series goes to entry 0 (type 14) and the remaining ones to entry 1 (the linked
      // type 37 on the secondary group); 67 also gives its last series a black border of mode 4.
      this.seriesFormat.getSeries(0).chartTypeInfo = this.chartAxes.get(0);
      for (int k = 1; k < 4; k++)
      {
        this.seriesFormat.getSeries(k).getErrorFormat().setVisible(false);
        this.seriesFormat.getSeries(k).chartTypeInfo = this.chartAxes.get(1);
      }
      this.seriesFormat.getSeries(3).getBorderFormat().setMode(4);
      this.seriesFormat.getSeries(3).getBorderFormat().applyFillColor(Color2.black());
      this.seriesFormat.getSeries(3).getBorderFormat().applyLineColor(Color2.black());
      break;
    case 68: 
      if (this.seriesFormat.getCount() != 5) {
        throw new CellsException(0, "To creat this stock chart,arrange the data on the your in this order:volumn traded,opening price,high price,low price,closing price");
      }
      this.seriesFormat.getSeries(0).chartTypeInfo = this.chartAxes.get(0);
      for (int m = 1; m < 5; m++)
      {
        this.seriesFormat.getSeries(m).getErrorFormat().setVisible(false);
        this.seriesFormat.getSeries(m).chartTypeInfo = this.chartAxes.get(1);
      }
      break;
    default: 
      // Any other type binds every series to entry 0 and discards its per-point list, so
      // point-level formatting is lost on a type change.
      Iterator iterator = this.seriesFormat.iterator();
      while (iterator.hasNext())
      {
        ChartSeries series = (ChartSeries)iterator.next();
        series.chartTypeInfo = this.chartAxes.get(0);
        series.pointList = null;
      }
    }
  }
  
  /**
   * Assigns slot indexes in slots to every style the chart owns: axis boundaries, the data table
   * target, legends, data labels, the four axes and the third axis, value-axis render states, and
   * each series' trend line, point texts and error bars. It runs only when the workbook is not
   * writable. Order matters because each resolvePoint may reuse a slot claimed by an earlier
   * style.
   */
  public void resolveAll(ItemSlotList slots)
  {
    if (this.workbook.workbook.isWritable()) {
      return;
    }
    this.seriesList = new ArrayList();
    if (this.categoryList == null) {
      this.categoryList = new ArrayList();
    }
    // The boundary styles are handled unless the engine mode is 1 and no boundary exists.
    if ((this.workbook.workbook.engineMode != 1) || (this.axisSettings.getBoundary() != null))
    {
      Style boundary = this.axisSettings.getBoundary();
      if ((boundary != null) || (this.axisSettings.boundaryIndex == -1) || (this.axisSettings.crossIndex == -1)) {
        if (this.axisSettings.enabled)
        {
          // A missing boundary index gets a created style with repeat 0, and a missing cross index
          // gets a copy of such a style with its own bounds and repeat 1. Both go through
          // mergeSeries, so equal bounds share one slot.
          if (this.axisSettings.boundaryIndex == -1)
          {
            Style created = this.axisSettings.createBoundary();
            created.bounds.repeat = 0;
            mergeSeries(created, slots);
            this.axisSettings.boundaryIndex = created.index;
          }
          if (this.axisSettings.crossIndex == -1)
          {
            Style created = this.axisSettings.createBoundary();
            CellBounds crossBounds = new CellBounds(this, 0, false);
            crossBounds.copyFrom(created.bounds);
            crossBounds.repeat = 1;
            Style crossStyle = new Style(this.workbook, crossBounds, true);
            crossStyle.copyContent(created, null);
            crossStyle.bounds = crossBounds;
            mergeSeries(crossStyle, slots);
            this.axisSettings.crossIndex = crossStyle.index;
          }
        }
        else if (boundary != null)
        {
          resolvePoint(boundary, slots);
          this.axisSettings.boundaryIndex = boundary.index;
        }
      }
    }
    // The data table target is resolved only while the table is shown.
    if ((this.dataTableShown) && (this.dataTable != null) && (this.dataTable.getTarget() != null)) {
      resolvePoint(this.dataTable.getTarget(), slots);
    }
    resolveLegend(this.primaryLegend, slots);
    if (this.dataLabels != null)
    {
      Style labelStyle = this.dataLabels.cachedStyle;
      if (labelStyle != null)
      {
        resolvePoint(labelStyle, slots);
        this.dataLabels.styleIndex = labelStyle.index;
      }
      // Outline entries are resolved only while the legend is shown; null entries and entries
      // without a cached style are skipped.
      if ((this.isShowLegend) && (this.dataLabels.outline != null))
      {
        IntAttrs outline = this.dataLabels.getOutline();
        for (int i = 0; i < outline.getCount(); i++)
        {
          CacheEntryLoader entry = outline.getAt(i);
          if ((entry != null) && (entry.getCached() != null)) {
            resolvePoint(entry.getCached(), slots);
          }
        }
      }
    }
    resolveAxis(this.categoryAxis, slots);
    resolveAxis(this.valueAxis, slots);
    resolveAxis(this.secondaryAxis, slots);
    resolveAxis(this.depthAxis, slots);
    Chart2 primaryValueAxis = this.valueAxis;
    Chart2 secondaryValueAxis = this.secondaryAxis;
    // A value axis of type 1 with a nonzero group and series also has its render-state style
    // resolved; when entryEnabled is set, the style's bounds take the same index as the style.
    if ((primaryValueAxis.axisType == 1) && (primaryValueAxis.groupIndex != 0) && (primaryValueAxis.hasSeries))
    {
      Style axisStyle = primaryValueAxis.getRenderState().buildStyle();
      resolvePoint(axisStyle, slots);
      if (primaryValueAxis.getRenderState().entryEnabled) {
        axisStyle.bounds.outlineLevel = axisStyle.index;
      }
      primaryValueAxis.getRenderState().styleIndex = axisStyle.index;
    }
    if ((secondaryValueAxis.axisType == 1) && (secondaryValueAxis.groupIndex != 0) && (secondaryValueAxis.hasSeries))
    {
      Style axisStyle = secondaryValueAxis.getRenderState().buildStyle();
      resolvePoint(axisStyle, slots);
      if (secondaryValueAxis.getRenderState().entryEnabled) {
        axisStyle.bounds.outlineLevel = axisStyle.index;
      }
      secondaryValueAxis.getRenderState().styleIndex = axisStyle.index;
    }
    if (this.thirdSeries != null) {
      resolveAxis(this.thirdSeries, slots);
    }
    for (int j = 0; j < this.seriesFormat.getCount(); j++)
    {
      ChartSeries series = this.seriesFormat.getSeries(j);
      resolveSeries(series.trendLines, slots);
      if (series.pointList != null)
      {
        SortedEntries points = series.getPoints();
        for (int k = 0; k < points.size(); k++) {
          resolveSeries(points.get(k).cellText, slots);
        }
      }
      if ((series.errorBars != null) && (series.getErrorBars().getCount() != 0)) {
        for (int m = 0; m < series.getErrorBars().getCount(); m++) {
          resolveSeries(series.getErrorBars().entryAt(m).clipArea, slots);
        }
      }
    }
    // The per-run cache is released before the drawing objects refresh their links.
    this.seriesList = null;
    DrawingContainer objects = this.sheetRange;
    if (objects != null) {
      objects.refreshLinks();
    }
  }
  
  /**
   * Renders the chart onto the given graphics context within bounds, using encoding code 2; the
   * loader is closed whatever happens.
   */
  public void calculateRange(AbstractGraphicsContext context, Bounds bounds)
    throws Exception
  {
    DisplayOptions options = new DisplayOptions();
    options.setEncodingCode(2);
    ChartLoader loader = new ChartLoader(options);
    try
    {
      loader.renderToCanvas(this, context, bounds);
    }
    finally
    {
      loader.close(true);
    }
  }
  
  /**
   * Passes source through every binary payload the chart holds, in a fixed order: drawing objects,
   * the legend and axis titles, then for each series its raw bytes, formulas, error-bar borders,
   * trend-line thumbnail and point thumbnails. It stops as soon as source reports isEmpty.
   */
  public void visitElements(BinarySource source)
  {
    // Drawing objects are visited only when there are some and source supports kind 4.
    if ((this.sheetRange != null) && (this.sheetRange.getCount() > 0) && (source.supports(4)))
    {
      this.sheetRange.visitObjects(source);
      if (source.isEmpty()) {
        return;
      }
      source.supports(3);
    }
    // visitLegend returns true once source is empty, which ends the walk.
    if (visitLegend(source, this.primaryLegend)) {
      return;
    }
    if (visitLegend(source, this.categoryAxis.dataLabel)) {
      return;
    }
    if (visitLegend(source, this.valueAxis.dataLabel)) {
      return;
    }
    if (visitLegend(source, this.thirdSeries == null ? null : this.thirdSeries.dataLabel)) {
      return;
    }
    if (visitLegend(source, this.depthAxis == null ? null : this.depthAxis.dataLabel)) {
      return;
    }
    if (visitLegend(source, this.secondaryAxis == null ? null : this.secondaryAxis.dataLabel)) {
      return;
    }
    for (int i = 0; i < this.seriesFormat.getCount(); i++)
    {
      ChartSeries series = this.seriesFormat.getSeries(i);
      Object raw = series.rawValue;
      if ((raw != null) && ((raw instanceof byte[])))
      {
        // When writeBytes reports a change, the series keeps the bytes source now holds in place
        // of the old array.
        if (source.writeBytes(null, (byte[])raw, 0, -1)) {
          series.rawValue = source.getBytes();
        }
        if (source.isEmpty()) {
          return;
        }
      }
      if (series.valueFormula != null)
      {
        series.valueFormula.visit(source);
        if (source.isEmpty()) {
          return;
        }
      }
      if (series.nameFormula != null)
      {
        series.nameFormula.visit(source);
        if (source.isEmpty()) {
          return;
        }
      }
      if (series.categoryFormula != null)
      {
        series.categoryFormula.visit(source);
        if (source.isEmpty()) {
          return;
        }
      }
      if (series.minusErrorBars != null)
      {
        if (series.minusErrorBars.bottomBorder != null)
        {
          series.minusErrorBars.bottomBorder.visit(source);
          if (source.isEmpty()) {
            return;
          }
        }
        if (series.minusErrorBars.topBorder != null)
        {
          series.minusErrorBars.topBorder.visit(source);
          if (source.isEmpty()) {
            return;
          }
        }
      }
      if (series.plusErrorBars != null)
      {
        if (series.plusErrorBars.bottomBorder != null)
        {
          series.plusErrorBars.bottomBorder.visit(source);
          if (source.isEmpty()) {
            return;
          }
        }
        if (series.plusErrorBars.topBorder != null)
        {
          series.plusErrorBars.topBorder.visit(source);
          if (source.isEmpty()) {
            return;
          }
        }
      }
      if ((series.trendLines != null) && (series.trendLines.thumbnail != null))
      {
        series.trendLines.thumbnail.visit(source);
        if (source.isEmpty()) {
          return;
        }
      }
      if ((series.pointList != null) && (series.pointList.entries.size() > 0)) {
        // Point thumbnails are visited from the last point to the first.
        for (int j = series.pointList.entries.size() - 1; j > -1; j--)
        {
          ImageProperties text = ((CellState2)series.pointList.entries.get(j)).cellText;
          if ((text == null) || (text.thumbnail == null)) {
            continue;
          }
          text.thumbnail.visit(source);
          if (source.isEmpty()) {
            return;
          }
        }
      }
    }
  }
  
  /**
   * Stores an axis in the field that matches its side and type: on the primary side types 1, 0 and
   * 2 go to valueAxis, categoryAxis and thirdSeries; on the secondary side types 1 and 0 go to
   * secondaryAxis and depthAxis. Any other combination is ignored.
   */
  public void assignAxis(boolean secondary, Chart2 axis)
  {
    if (secondary) {
      switch (axis.axisType)
      {
      case 1: 
        this.secondaryAxis = axis;
        break;
      case 0: 
        this.depthAxis = axis;
      }
    } else {
      switch (axis.axisType)
      {
      case 1: 
        this.valueAxis = axis;
        break;
      case 0: 
        this.categoryAxis = axis;
        break;
      case 2: 
        this.thirdSeries = axis;
      }
    }
  }
  
  /**
   * Writes the chart image to target. For options.selectedIndex 20 or 22 it draws the tiled node
   * with a size padded for the chart-area border; for every other value it uses
   * ChartLoader.renderTo, but only when canLoad accepts the chart. Null options are replaced by
   * defaults.
   */
  public void renderAxis(ByteStream target, DisplayOptions options)
    throws Exception
  {
    if (options == null) {
      options = new DisplayOptions();
    }
    int index = options.selectedIndex;
    if ((index != 22) && (index != 20))
    {
      ChartLoader loader = new ChartLoader(options);
      try
      {
        if (loader.canLoad(this)) {
          loader.renderTo(this, target, loader.options.getEncoding()).draw();
        }
      }
      finally
      {
        loader.close(true);
      }
    }
    else
    {
      TiledNode tiled = createRenderer(options.saveOnExit);
      boolean enabled = getAreaFormatLazy().getBorder().isVisible();
      // The margin is 0 when the chart area border is hidden, and 0.75 when it is not auto with
      // style 0. Otherwise it is the border weight, but never less than 0.25, so a weight of 0.1
      // gives 0.25.
      double margin = 0.25D;
      if (enabled)
      {
        double threshold = getAreaFormatLazy().getBorder().getWeight();
        if ((!getAreaFormatLazy().getBorder().isAuto()) && (getAreaFormatLazy().getBorder().getStyle() == 0)) {
          margin = 0.75D;
        } else if (!(threshold < 0.25D)) {
          margin = threshold;
        }
      }
      else
      {
        margin = 0.0D;
      }
      // The margin is turned into whole pixels, rounded up, and added to both width and height: a
      // margin that comes to 1.2 pixels adds 2.
      int padding = (int)Math.ceil(MathUtil2.lineWidthToPixels(margin));
      MathUtil2.drawNode(target, tiled, options, this.chartHelper.getWidth() + padding, this.chartHelper.getHeight() + padding);
    }
  }
  
  /**
   * Loads the chart as a Bitmap2 through a default ChartLoader and closes the loader even if
   * loading throws.
   */
  public Bitmap2 createCalculator()
    throws Exception
  {
    DisplayOptions options = new DisplayOptions();
    ChartOptions defaults = ChartOptions.DEFAULT;
    ChartLoader loader = new ChartLoader(options);
    Bitmap2 bitmap;
    try
    {
      bitmap = loader.loadBitmap(this);
    }
    finally
    {
      loader.close(true);
    }
    return bitmap;
  }
  
  /**
   * For each axis whose options hold tick label text while not visible, it stores the workbook
   * string index of that text in labelOffset. For series point texts and trend-line texts that
   * have a style or formula, do not use the format and have a label, the label's string index is
   * written to fontSize.
   */
  public void update()
  {
    if ((this.categoryAxis.axisOptions != null) && (this.categoryAxis.axisOptions.tickLabelText != null) && (!this.categoryAxis.axisOptions.visible)) {
      this.categoryAxis.axisOptions.labelOffset = this.workbook.getStringIndex(this.categoryAxis.axisOptions.tickLabelText);
    }
    if ((this.valueAxis.axisOptions != null) && (this.valueAxis.axisOptions.tickLabelText != null) && (!this.valueAxis.axisOptions.visible)) {
      this.valueAxis.axisOptions.labelOffset = this.workbook.getStringIndex(this.valueAxis.axisOptions.tickLabelText);
    }
    if ((this.secondaryAxis.axisOptions != null) && (this.secondaryAxis.axisOptions.tickLabelText != null) && (!this.secondaryAxis.axisOptions.visible)) {
      this.secondaryAxis.axisOptions.labelOffset = this.workbook.getStringIndex(this.secondaryAxis.axisOptions.tickLabelText);
    }
    if ((this.thirdSeries != null) && (this.thirdSeries.axisOptions != null) && (this.thirdSeries.axisOptions.tickLabelText != null) && (!this.thirdSeries.axisOptions.visible)) {
      this.thirdSeries.axisOptions.labelOffset = this.workbook.getStringIndex(this.thirdSeries.axisOptions.tickLabelText);
    }
    if ((this.depthAxis.axisOptions != null) && (this.depthAxis.axisOptions.tickLabelText != null) && (!this.depthAxis.axisOptions.visible)) {
      this.depthAxis.axisOptions.labelOffset = this.workbook.getStringIndex(this.depthAxis.axisOptions.tickLabelText);
    }
    for (ChartSeries series : (Iterable<ChartSeries>)this.seriesFormat)
    {
      if (series.pointList != null) {
        for (CellState2 state : (ArrayList<CellState2>)series.pointList.entries)
        {
          CellText text = state.cellText;
          if ((text != null) && (text.hasStyleOrFormula()) && (!text.isUseFormat()) && (text.getLabel() != null)) {
            text.fontSize = this.workbook.getStringIndex(text.getLabel());
          }
        }
      }
      CellText trend = series.trendLines;
      if ((trend != null) && (trend.hasStyleOrFormula()) && (!trend.isUseFormat()) && (trend.getLabel() != null)) {
        trend.fontSize = this.workbook.getStringIndex(trend.getLabel());
      }
    }
  }
  
  /**
   * Falls back to the workbook's calcOptions while the chart has no settings of its own.
   */
  public ColorPalette3 getFontSettings()
  {
    return this.fontSettings == null ? this.sheet.workbook.workbook.calcOptions : this.fontSettings;
  }
  
  /**
   * Resolves an axis's option object, its render-state style and its title label, storing each
   * resolved index back on the axis; a null axis is skipped.
   */
  public void resolveAxis(Chart2 axis, ItemSlotList slots)
  {
    if (axis == null) {
      return;
    }
    if ((axis.axisOptions != null) && (axis.getAxisOptions().getObject() != null))
    {
      resolvePoint(axis.getAxisOptions().createObject(), slots);
      axis.getAxisOptions().axisIndex = axis.getAxisOptions().createObject().index;
    }
    RenderState state = axis.renderState;
    if ((state != null) && (state.resolveStyle() != null))
    {
      resolvePoint(axis.getRenderState().buildStyle(), slots);
      axis.getRenderState().styleIndex = axis.getRenderState().buildStyle().index;
    }
    resolveLegend(axis.dataLabel, slots);
  }
  
  /**
   * Resolves a text's cached style and records its index, then resolves the style of each attached
   * shape; shapes without a style are skipped.
   */
  public void resolveSeries(CellText text, ItemSlotList slots)
  {
    if (text == null) {
      return;
    }
    Style style = text.cachedStyle;
    if (style != null)
    {
      resolvePoint(style, slots);
      text.styleIndex = style.index;
    }
    Iterable nodes = text.shapes;
    if (nodes != null) {
      for (Node node : (Iterable<Node>)nodes)
      {
        if (node.style == null) {
          continue;
        }
        resolvePoint(node.style, slots);
      }
    }
  }
  
  /**
   * Gives style a slot index. A style with bounds goes to mergeSeries. A style without bounds
   * first reuses the index of an equal style placed earlier in this run; otherwise it searches the
   * slots from the start for an equal style, and appends itself with index equal to the new count
   * when none is found. The style then joins seriesList.
   */
  public void resolvePoint(Style style, ItemSlotList slots)
  {
    if (!style.hasBounds())
    {
      for (Object item : this.seriesList)
      {
        Style known = (Style)item;
        if (known.matches(style))
        {
          style.index = known.index;
          return;
        }
      }
      int slot = -1;
      boolean reserved;
      do
      {
        slot++;
        boolean appended = false;
        while (true)
        {
          if (slot >= slots.getCount())
          {
            ByteUtil.addItem(slots.items, style);
            style.index = slots.getCount();
            appended = true;
            break;
          }
          Style candidate = slots.itemAt(slot);
          if (((!style.hasBounds()) || (!candidate.hasBounds()) || (style.bounds != candidate.bounds)) && (style.matches(candidate)))
          {
            style.index = candidate.index;
            break;
          }
          slot++;
        }
        if (appended) {
          break;
        }
        // a matching slot already taken by a category bound is skipped, the search goes on after it
        reserved = false;
        for (Object bound : this.categoryList) {
          if (((CellBounds)bound).outlineLevel == style.index)
          {
            reserved = true;
            break;
          }
        }
      } while (reserved);
      ByteUtil.addItem(this.seriesList, style);
      return;
    }
    mergeSeries(style, slots);
  }
  
  /**
   * Same steps as resolveSeries, for a legend or axis title label.
   */
  public void resolveLegend(DataLabel label, ItemSlotList slots)
  {
    if (label == null) {
      return;
    }
    Style style = label.cachedStyle;
    if (style != null)
    {
      resolvePoint(style, slots);
      label.styleIndex = style.index;
    }
    Iterable nodes = label.shapes;
    if (nodes != null) {
      for (Node node : (Iterable<Node>)nodes)
      {
        if (node.style == null) {
          continue;
        }
        resolvePoint(node.style, slots);
      }
    }
  }
 
  /**
   * Builds a chart of the given type: besides the common parts it colours the plot area grey with
   * a zero line width for non-bar types, shows the value axis title and puts the secondary and
   * depth axes in group 1. At this point chartType still holds its default 14; applyChartType then
   * repeats the bar-family setup for the real type and creates chartAxes.
   */
  public Chart(Worksheet sheet, int type)
  {
    this.workbook = (this.sheet = sheet).workbook;
    this.isReadOnly = (!this.workbook.workbook.isWritable());
    this.chartHelper = new ShapeNode(sheet.getCellTable(), this);
    this.seriesFormat = new SeriesList(this);
    this.axisSettings = new AxisHelper(this);
    this.renderSettings = new AdjustValueBase(this);
    this.plotArea = new ShapeFormat2(this);
    if (ChartSeriesList.isBarFamily(this.chartType))
    {
      this.plotArea.getLayoutHelper().setVisible(false);
      this.plotArea.getPaintHelper().setFillMode(1);
    }
    else
    {
      this.plotArea.getLayoutHelper().setColor(Color2.fromRgb(128, 128, 128));
      this.plotArea.getLayoutHelper().setLineWidth(0);
      this.plotArea.getPaintHelper().setColor(Color2.fromRgb(192, 192, 192));
    }
    this.categoryAxis = new Chart2(0, true, this);
    this.valueAxis = new Chart2(1, true, this);
    this.valueAxis.getTitleRef().setVisible(true);
    this.secondaryAxis = new Chart2(1, false, this);
    this.depthAxis = new Chart2(0, false, this);
    this.secondaryAxis.axisGroup = 1;
    this.depthAxis.axisGroup = 1;
    this.chartType = type;
    applyChartType();
  }
  
  /**
   * Same as the one-argument constructor, except that ShapeNode is attached to the given drawing
   * container instead of the sheet's cell table.
   */
  public Chart(Worksheet sheet, DrawingContainer objects)
  {
    this.workbook = (this.sheet = sheet).workbook;
    this.isReadOnly = (!this.workbook.workbook.isWritable());
    this.chartHelper = new ShapeNode(objects, this);
    this.seriesFormat = new SeriesList(this);
    this.axisSettings = new AxisHelper(this);
    this.renderSettings = new AdjustValueBase(this);
    this.plotArea = new ShapeFormat2(this);
    this.categoryAxis = new Chart2(0, true, this);
    this.valueAxis = new Chart2(1, true, this);
    this.secondaryAxis = new Chart2(1, false, this);
    this.depthAxis = new Chart2(0, false, this);
    this.chartAxes = new AxisCollection(this);
  }
  
  /**
   * Returns the first category bound with the given level, or null when the list was never created
   * or has no such entry.
   */
  public CellBounds findCategory(int level)
  {
    if (this.categoryList == null) {
      return null;
    }
    for (CellBounds bounds : (Iterable<CellBounds>)this.categoryList) {
      if (bounds.outlineLevel == level) {
        return bounds;
      }
    }
    return null;
  }
  
  /**
   * Creates dataTable on the first call and returns that same instance.
   */
  public ChartLink getTitleSettings()
  {
    if (this.dataTable == null) {
      this.dataTable = new ChartLink(this);
    }
    return this.dataTable;
  }
  
  /**
   * Creates areaFormat only for 3-D types, so for other types it returns null until
   * getAreaFormatLazy or other code sets it.
   */
  public LayoutNode getAreaFormat()
  {
    if ((ChartSeriesList.is3DType(this.chartType)) && (this.areaFormat == null)) {
      this.areaFormat = new LayoutNode(this);
    }
    return this.areaFormat;
  }
  
  public boolean isStacked()
  {
    return ChartSeriesList.is3DType(this.chartType);
  }
  
  public SheetGroupRecord getDataLabels()
  {
    if (this.dataLabels == null) {
      this.dataLabels = new SheetGroupRecord(this);
    }
    return this.dataLabels;
  }
  
  /**
   * Reads bit 0x2: only visible cells are plotted. setSmooth sets and clears the same bit, and the
   * default chartFlags of 2 has it set.
   */
  public boolean plotVisibleOnly()
  {
    return (this.chartFlags & 0xFF & 0x2) != 0;
  }
  
  /**
   * Creates the primary axis of type 2 on first use; assignAxis may also replace it.
   */
  public Chart2 getThirdSeries()
  {
    if (this.thirdSeries == null) {
      this.thirdSeries = new Chart2(2, true, this);
    }
    return this.thirdSeries;
  }
  
  /** The chart's own drawing objects (getPivotFields). */
  public DrawingContainer getShapes()
  {
    return getPivotFields();
  }

  /**
   * Creates the chart's drawing container on first use, bound to this chart and the sheet, and
   * keeps it in sheetRange, which visitElements and resolveAll also read.
   */
  public DrawingContainer getPivotFields()
  {
    if (this.sheetRange == null)
    {
      WorksheetCollection collection = this.workbook;
      this.sheetRange = new DrawingContainer(collection, this.sheet, collection.getFilterHelper(), this, -1);
    }
    return this.sheetRange;
  }
  
  /**
   * On creation the legend gets the same look as a bar-family plot area: hidden outline and fill
   * mode 1.
   */
  public DataLabel getSecondaryLegend()
  {
    if (this.secondaryLegend == null)
    {
      this.secondaryLegend = new DataLabel(this);
      this.secondaryLegend.getLayoutHelper().setVisible(false);
      this.secondaryLegend.getPaintHelper().setFillMode(1);
    }
    return this.secondaryLegend;
  }
  
  public DataLabel getPrimaryLegend()
  {
    if (this.primaryLegend == null)
    {
      this.primaryLegend = new DataLabel(this);
      this.primaryLegend.getLayoutHelper().setVisible(false);
      this.primaryLegend.getPaintHelper().setFillMode(1);
    }
    return this.primaryLegend;
  }
  
  /**
   * Like getAreaFormat, this creates the group only for 3-D types and may return null otherwise;
   * getPointFormatA and getPointFormatB always create it.
   */
  public PathGroup getPointFormat()
  {
    if ((ChartSeriesList.is3DType(this.chartType)) && (this.pointFormat == null)) {
      this.pointFormat = new PathGroup(this);
    }
    return this.pointFormat;
  }
  
  public boolean hasFormula()
  {
    return !StringUtil.isEmpty(this.formulaText);
  }

  /**
   * A pivot chart (formulaText names its pivot table) takes its data from the pivot cache, not
   * from the cells its series formulas name.
   */
  public boolean usesCachedData()
  {
    return hasFormula();
  }

  /** Drops the cached name, value and category texts of every series. */
  public void clearCache()
  {
    for (ChartSeries series : (Iterable<ChartSeries>)this.seriesFormat)
    {
      if (series.nameFormula != null) {
        series.nameFormula.cache = null;
      }
      if (series.valueFormula != null) {
        series.valueFormula.cache = null;
      }
      if (series.categoryFormula != null) {
        series.categoryFormula.cache = null;
      }
    }
  }
  
  /**
   * Checks the range and stores the value in elevation: types 9, 10 and 11 accept 0..44, every
   * other type -90..90. So type 10 with 50 throws IllegalArgumentException, while type 1 with -30
   * is stored.
   */
  public void setElevationAngle(int angle)
  {
    if ((this.chartType == 11) || (this.chartType == 9) || (this.chartType == 10))
    {
      if ((angle < 0) || (angle > 44)) {
        throw new IllegalArgumentException();
      }
    }
    else if ((angle < -90) || (angle > 90)) {
      throw new IllegalArgumentException();
    }
    this.elevation = angle;
  }
  
  /**
   * Bounds are inclusive: 0 and 500 are accepted, 501 throws.
   */
  public void setGapWidth(int width)
  {
    if ((width < 0) || (width > 500)) {
      throw new IllegalArgumentException("The GapWidth should be degree 0 to 500.");
    }
    this.gapWidth = width;
  }
  
  /**
   * Throws CellsException rather than IllegalArgumentException; both ends, 0 and 100, are allowed.
   */
  public void setPerspective(short value)
  {
    if ((value < 0) || (value > 100)) {
      throw new CellsException(0, "The perspective must be between 0 and 100.");
    }
    this.perspective = value;
  }
  
  /**
   * Sets or clears bit 0x2 and leaves the other bits alone: 6 becomes 4 when disabled, and 4
   * becomes 6 when enabled.
   */
  public void setSmooth(boolean enabled)
  {
    this.chartFlags = ((byte)(enabled ? this.chartFlags | 0x2 : this.chartFlags & 0xFD));
  }
  
  /**
   * Checks the range and stores the value in rotationAngle: types 9, 10 and 11 accept 0..44, every
   * other type 0..360.
   */
  public void setElevation(int angle)
  {
    if ((this.chartType == 11) || (this.chartType == 9) || (this.chartType == 10))
    {
      if ((angle < 0) || (angle > 44)) {
        throw new IllegalArgumentException();
      }
    }
    else if ((angle < 0) || (angle > 360)) {
      throw new IllegalArgumentException();
    }
    this.rotationAngle = angle;
  }
  
  public LayoutNode getAreaFormatLazy()
  {
    if (this.areaFormat == null) {
      this.areaFormat = new LayoutNode(this);
    }
    return this.areaFormat;
  }
  
  public PathGroup getPointFormatA()
  {
    if (this.pointFormat == null) {
      this.pointFormat = new PathGroup(this);
    }
    return this.pointFormat;
  }
  
  public PathGroup getPointFormatB()
  {
    if (this.pointFormat == null) {
      this.pointFormat = new PathGroup(this);
    }
    return this.pointFormat;
  }
  
  /**
   * True for the types 73 to 80, which applyChartType gives extra setup.
   */
  public boolean isCategoryChart()
  {
    switch (this.chartType)
    {
    case 73: 
    case 74: 
    case 75: 
    case 76: 
    case 77: 
    case 78: 
    case 79: 
    case 80: 
      return true;
    }
    return false;
  }
  
  public ArrayList getCategoryList()
  {
    if (this.categoryList == null) {
      this.categoryList = new ArrayList();
    }
    return this.categoryList;
  }
  
  public NodeGroup getColorSettings()
  {
    if (this.colorSettings == null) {
      this.colorSettings = new NodeGroup();
    }
    return this.colorSettings;
  }
  
  public StyleHolder2 getShapeFormat()
  {
    if (this.shapeFormat == null) {
      this.shapeFormat = new StyleHolder2(this);
    }
    return this.shapeFormat;
  }
  
  public void renderWithType(ByteStream target, ChartOptions encoding)
    throws Exception
  {
    DisplayOptions options = new DisplayOptions();
    options.setEncoding(encoding);
    renderAxis(target, options);
  }
  
  /**
   * Loads both resources as one pair; the first array becomes imageBytes, which applyChartType
   * tests to avoid reloading, and the second becomes imageMask.
   */
  public void loadImage(String stylePath, String colorPath)
  {
    byte[][] data = ResourceUtil.loadChartStyles(stylePath, colorPath);
    this.imageBytes = data[0];
    this.imageMask = data[1];
  }
  
  /**
   * A forced call always lays the chart out and leaves isLocked unchanged. A non-forced call lays
   * it out only while isLocked is false and then sets it, so repeated non-forced calls run layout
   * once.
   */
  public void calculateAll(boolean force, boolean update)
    throws Exception
  {
    ListUtil.checkInterrupted();
    LayoutUtil layout = new LayoutUtil();
    if (force)
    {
      layout.layout(this, force, update);
    }
    else if (!this.isLocked)
    {
      layout.layout(this, force, update);
      this.isLocked = true;
    }
  }
  
  /**
   * Null render state means no series; otherwise the check is delegated to the state's paint fill.
   */
  public final boolean hasSeriesAt(int index, RenderState state)
  {
    if (state == null) {
      return false;
    }
    return hasSeriesAtIndex(index, state.paintHelper);
  }
  
  public final void shiftSeriesIndex(int index, RenderState state)
  {
    if (state == null) {
      return;
    }
    shiftIndex(index, state.paintHelper);
  }
  
  /**
   * True only for a fill of type 4 whose picture record id plus one equals index: record id 2
   * matches index 3, and any other type or id gives false.
   */
  public final boolean hasSeriesAtIndex(int index, FillFormat fill)
  {
    if (fill == null) {
      return false;
    }
    FillFormat3 info = fill.getFillInfoNode();
    if (info == null) {
      return false;
    }
    if ((info.getFillType() != 4) || (info.getPictureFill().recordId + 1 != index)) {
      return false;
    }
    return true;
  }
  
  /**
   * Visits the label's thumbnail if it has one; true tells the caller that source is now empty and
   * the walk must stop.
   */
  public final boolean visitLegend(BinarySource source, DataLabel label)
  {
    if ((label != null) && (label.thumbnail != null))
    {
      label.thumbnail.visit(source);
      if (source.isEmpty()) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * For a picture fill (type 4), lowers the record id by one when it is set and its id plus one is
   * at least index. With index 3, id 2 becomes 1 and id 4 becomes 3, while id 1 and id -1 stay as
   * they are.
   */
  public final void shiftIndex(int index, FillFormat fill)
  {
    if (fill == null) {
      return;
    }
    FillFormat3 info = fill.getFillInfoNode();
    if (info == null) {
      return;
    }
    if (info.getFillType() == 4)
    {
      PictureFill record = info.getPictureFill();
      if ((record.recordId != -1) && (record.recordId + 1 >= index)) {
        record.recordId -= 1;
      }
    }
  }

  /** 3-D: height of the plot as a percentage of its width. */
  public int heightPercent = 100;

  /** 3-D: the axes stand at right angles (no perspective). */
  public boolean rightAngleAxes;

  /** How empty cells are plotted: 0 as gaps, 1 as zero, 2 joined by a line. */
  public int blankDisplayMode;

  /** The sheet properties record the last binary save wrote, patched once the plot area is known. */
  public SheetSummaryRecord summary;
}
