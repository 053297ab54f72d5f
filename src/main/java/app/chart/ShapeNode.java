/*
 * Ties a Chart to a drawing object: update lays the chart out before the base update, and copyFrom
 * rebuilds another node's chart state inside this node's chart. copyFrom runs the base copy first,
 * then moves fields over in a fixed order: plain values by assignment, nested objects as fresh
 * instances filled through their own copyFrom with the same mapper, then series, drawing objects,
 * page settings and the sheet-qualified formula text. The mapper is passed to every nested copy
 * and may have its index map built on first use. Some values are assigned directly instead of
 * being rebuilt.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import java.util.Iterator;

public class ShapeNode extends DrawingObject
{
    /**
     * Chart drawn by this node; set by the constructor and read by update and copyFrom.
     */
    public Chart sheet;
    
    public ShapeNode(DrawingContainer drawingObjects, Chart chart)
    {
        // The container is passed as both the first and the fourth argument, the same pattern
        // copyFrom uses when it creates comment objects.
        super(drawingObjects, 5, 4095, drawingObjects);
        sheet = chart;
    }

    /** Lays the chart out (once, as calculateAll without force does) before the object counts as updated. */
    @Override
    public void update() throws Exception {
        this.sheet.calculateAll(false, false);
        // Runs only after calculateAll returns; an exception from the layout skips the base
        // update.
        super.update();
    }
    
    // Copies the chart of the given node, including its series, shapes and page setup, into this node's chart.
    public void copyFrom(final ShapeNode shapeNode, final SheetMapper mapper) throws Exception {
        // The base class copies the drawing-object part first, with the same mapper that every
        // nested copy below receives.
        super.copyFrom(shapeNode, mapper);
        // color is the target chart and color2 the source; every step below reads color2 and
        // writes color.
        final Chart color = this.sheet;
        final Chart color2 = shapeNode.sheet;
        // throw null raises a NullPointerException, so a node without a chart stops here after the
        // base copy has already run.
        if (color == null) {
            throw null;
        }
        // When the mapper's source and target differ in their engine mode, the source chart is
        // recalculated before any of its fields are read.
        if (mapper.source.engineMode != mapper.target.engineMode) {
            color2.calculateAll(true, false);
        }
        // Assigned directly: no new image objects are made.
        color.imageBytes = color2.imageBytes;
        color.imageMask = color2.imageMask;
        // A fresh StyleHolder2 owned by the target receives every style field by assignment; when
        // the source has none, the target keeps its current shapeFormat.
        if (color2.shapeFormat != null) {
            color.shapeFormat = new StyleHolder2(color);
            final StyleHolder2 shapeFormat = color.shapeFormat;
            final StyleHolder2 shapeFormat2 = color2.shapeFormat;
            shapeFormat.columnStyle = shapeFormat2.columnStyle;
            shapeFormat.rowStyle = shapeFormat2.rowStyle;
            shapeFormat.fontStyle = shapeFormat2.fontStyle;
            shapeFormat.fillStyle = shapeFormat2.fillStyle;
            shapeFormat.borderStyle = shapeFormat2.borderStyle;
            shapeFormat.numberFormatStyle = shapeFormat2.numberFormatStyle;
            shapeFormat.alignStyle = shapeFormat2.alignStyle;
            shapeFormat.protectionStyle = shapeFormat2.protectionStyle;
            shapeFormat.shadowStyle = shapeFormat2.shadowStyle;
            shapeFormat.hyperlinkStyle = shapeFormat2.hyperlinkStyle;
            shapeFormat.commentStyle = shapeFormat2.commentStyle;
            shapeFormat.chartStyle = shapeFormat2.chartStyle;
            shapeFormat.tableStyle = shapeFormat2.tableStyle;
            shapeFormat.pivotStyle = shapeFormat2.pivotStyle;
            shapeFormat.sparklineStyle = shapeFormat2.sparklineStyle;
            shapeFormat.validationStyle = shapeFormat2.validationStyle;
            shapeFormat.filterStyle = shapeFormat2.filterStyle;
            shapeFormat.sortStyle = shapeFormat2.sortStyle;
            shapeFormat.mergeStyle = shapeFormat2.mergeStyle;
            shapeFormat.printStyle = shapeFormat2.printStyle;
            shapeFormat.pageStyle = shapeFormat2.pageStyle;
            shapeFormat.gridStyle = shapeFormat2.gridStyle;
            shapeFormat.headerStyle = shapeFormat2.headerStyle;
            shapeFormat.footerStyle = shapeFormat2.footerStyle;
            shapeFormat.titleStyle = shapeFormat2.titleStyle;
            shapeFormat.defaultStyle = shapeFormat2.defaultStyle;
            shapeFormat.boldStyle = shapeFormat2.boldStyle;
            shapeFormat.italicStyle = shapeFormat2.italicStyle;
            shapeFormat.underlineStyle = shapeFormat2.underlineStyle;
            shapeFormat.strikeStyle = shapeFormat2.strikeStyle;
        }
        // Same pattern: a new group with the source's count and entries, or no change when the
        // source has none.
        if (color2.colorSettings != null) {
            color.colorSettings = new NodeGroup();
            final NodeGroup colorSettings = color.colorSettings;
            final NodeGroup colorSettings2 = color2.colorSettings;
            colorSettings.count = colorSettings2.count;
            colorSettings.entries = colorSettings2.entries;
            colorSettings.count = colorSettings2.count;
        }
        color.chartOffset = color2.chartOffset;
        color.isShowTitle = color2.isShowTitle;
        color.sortOrder = color2.sortOrder;
        // The four axis objects must already exist on the target, as nothing here creates them;
        // each copies itself from its source axis.
        color.categoryAxis.copyFrom(color2.categoryAxis, mapper);
        color.valueAxis.copyFrom(color2.valueAxis, mapper);
        color.depthAxis.copyFrom(color2.depthAxis, mapper);
        color.secondaryAxis.copyFrom(color2.secondaryAxis, mapper);
        color.selectedIndex = color2.selectedIndex;
        // fileName is copied only when set, so a null source name leaves whatever the new
        // PictureData starts with; data is always assigned.
        if (color2.legendState != null) {
            color.legendState = new PictureData();
            final String fileName = color2.legendState.fileName;
            if (fileName != null) {
                color.legendState.fileName = fileName;
            }
            color.legendState.data = color2.legendState.data;
        }
        // The target's type list is emptied and refilled in source order before the series are
        // copied, because each copied series finds its type by id in this list.
        if (color2.chartAxes != null) {
            color.chartAxes.items.clear();
            for (final ChartTypeInfo sourceType : (Iterable<ChartTypeInfo>)color2.chartAxes) {
                final ChartTypeInfo typeCopy = new ChartTypeInfo(color.chartAxes);
                typeCopy.copyFrom(sourceType, mapper);
                ByteUtil.add(color.chartAxes.items, typeCopy);
                color.chartAxes.getCount();
            }
        }
        // The target series comes from getThirdSeries instead of the field, and a source without
        // one clears the target's.
        if (color2.thirdSeries != null) {
            color.getThirdSeries().copyFrom(color2.thirdSeries, mapper);
        }
        else {
            color.thirdSeries = null;
        }
        color.axisSettings.copyFrom(color2.axisSettings, mapper);
        color.reversed = color2.reversed;
        color.isShowLegend = color2.isShowLegend;
        // An existing target object is reused; unlike the legends below, a source without data
        // labels leaves the target's untouched.
        if (color2.dataLabels != null) {
            if (color.dataLabels == null) {
                color.dataLabels = new SheetGroupRecord(color);
            }
            color.dataLabels.copyFrom(color2.dataLabels, mapper);
        }
        color.chartType = color2.chartType;
        // The table link is always rebuilt: sourceIndex starts at -1, and the target content is
        // copied into a new CellTextFormat whenever the source has either a target or a source
        // index.
        if (color2.dataTable != null) {
            color.dataTable = new ChartLink(color);
            final ChartLink dataTable = color.dataTable;
            final ChartLink dataTable2 = color2.dataTable;
            dataTable.autoLink = dataTable2.autoLink;
            dataTable.sourceIndex = -1;
            dataTable.mode = dataTable2.mode;
            // getOrCreateTarget is used on the source because its target field can be null while
            // sourceIndex is set.
            if (dataTable2.target != null || dataTable2.sourceIndex != -1) {
                dataTable.target = new CellTextFormat(dataTable.owner.workbook, null);
                dataTable.target.copyContent(dataTable2.getOrCreateTarget(), null);
                // Bounds are duplicated into a new CellBounds only when the source links
                // automatically and has bounds; otherwise no bounds are set here.
                if (dataTable2.getOrCreateTarget().bounds != null && dataTable2.autoLink) {
                    final CellBounds bounds = dataTable2.getOrCreateTarget().bounds;
                    final CellBounds boundsCopy = new CellBounds(dataTable.owner, 0, false);
                    boundsCopy.copyFrom(bounds);
                    dataTable.target.bounds = boundsCopy;
                }
            }
            else {
                dataTable.target = null;
            }
            dataTable.enabled = dataTable2.enabled;
            dataTable.printable = dataTable2.printable;
            dataTable.shown = dataTable2.shown;
            dataTable.locked = dataTable2.locked;
            if (dataTable2.formatter != null) {
                dataTable.formatter = new ShapeProps(dataTable.owner, dataTable);
                dataTable.formatter.copyFrom(dataTable2.formatter);
            }
            else {
                dataTable.formatter = null;
            }
            // style has no else branch, so without a source style the new link keeps what its
            // constructor set.
            if (dataTable2.style != null) {
                dataTable.style = new ShapeProperties(dataTable.owner, dataTable, 3);
                dataTable.style.copyFrom(dataTable2.style, mapper);
            }
        }
        else {
            color.dataTable = null;
        }
        // Legends are reused when present and cleared when the source has none, so their presence
        // matches the source.
        if (color2.primaryLegend != null) {
            if (color.primaryLegend == null) {
                color.primaryLegend = new DataLabel(color);
            }
            color.primaryLegend.copyFrom(color2.primaryLegend, mapper);
        }
        else {
            color.primaryLegend = null;
        }
        if (color2.secondaryLegend != null) {
            if (color.secondaryLegend == null) {
                color.secondaryLegend = new DataLabel(color);
            }
            color.secondaryLegend.copyFrom(color2.secondaryLegend, mapper);
        }
        else {
            color.secondaryLegend = null;
        }
        color.plotArea.copyFrom(color2.plotArea, mapper);
        // Unlike the type list, the target series list is not cleared: copies are appended after
        // any series it already holds.
        final SeriesList seriesFormat = color.seriesFormat;
        final ItemList15 seriesFormat2 = color2.seriesFormat;
        if (seriesFormat == null) {
            throw null;
        }
        for (int j = 0; j < seriesFormat2.items.size(); j++) {
            final ChartSeries source = (ChartSeries)seriesFormat2.items.get(j);
            final WorksheetCollection workbook = seriesFormat.chart.workbook;
            // The new series takes the current count as its index, and each one is appended at the
            // end of its iteration, so the next gets count plus one; an empty target with three
            // source series gives 0, 1 and 2.
            final int count = seriesFormat.getCount();
            final ChartSeries series = new ChartSeries(seriesFormat, count);
            // Relies on the type list rebuilt above: the id of the source's type selects the
            // matching copy in the target chart.
            series.chartTypeInfo = series.seriesCollection.chart.chartAxes.lookupType(source.chartTypeInfo.getId());
            if (source.format != null) {
                series.format = new NodeProperties(series);
                series.format.copyFrom(source.format, mapper);
            }
            if (source.minusErrorBars != null) {
                final Cell4 minusErrorBars = series.getMinusErrorBars();
                final Cell4 minusErrorBars2 = source.getMinusErrorBars();
                minusErrorBars.copyFrom(minusErrorBars2, mapper);
            }
            if (source.plusErrorBars != null) {
                final Cell4 plusErrorBars = series.getPlusErrorBars();
                final Cell4 plusErrorBars2 = source.getPlusErrorBars();
                plusErrorBars.copyFrom(plusErrorBars2, mapper);
            }
            // A String value is assigned as is; a byte array is rewritten through MethodRewriter
            // with the mapper, and the result becomes both the series value and the encoded form
            // of a new Formula whose tokens, cache and compiled form are left null. Any other type
            // copies only formulaText.
            final Object rawValue = source.rawValue;
            if (rawValue != null) {
                series.formulaText = source.formulaText;
                if (rawValue instanceof String) {
                    series.rawValue = rawValue;
                }
                else if (rawValue instanceof byte[]) {
                    final Chart sheet = source.seriesCollection.chart;
                    final byte[] array = (byte[])rawValue;
                    final Chart sheet2 = series.seriesCollection.chart;
                    final Formula formula = new Formula(sheet2);
                    final int sheetIndex = source.getOwnerSheet().workbook.index;
                    final byte[] rewrite = MethodRewriter.rewrite(array, -1, 0, 0, mapper, formula);
                    formula.encoded = rewrite;
                    formula.tokens = null;
                    formula.cache = null;
                    formula.compiled = null;
                    series.rawValue = rewrite;
                }
            }
            // Each of the three formulas is replaced by a new Formula built from the target
            // series' previous one and then filled from the source.
            if (source.nameFormula != null) {
                final Chart sheet3 = series.seriesCollection.chart;
                final Formula nameFormula = series.nameFormula;
                final Formula nameFormula2 = new Formula(sheet3, null, nameFormula);
                series.nameFormula = nameFormula2;
                final Formula nameFormula3 = source.nameFormula;
                final int sheetIndex = series.getOwnerSheet().workbook.index;
                nameFormula2.copyFrom(nameFormula3, mapper);
            }
            if (source.valueFormula != null) {
                final Chart sheet4 = series.seriesCollection.chart;
                final Formula valueFormula = series.valueFormula;
                final Formula valueFormula2 = new Formula(sheet4, null, valueFormula);
                series.valueFormula = valueFormula2;
                final Formula valueFormula3 = source.valueFormula;
                final int sheetIndex = series.getOwnerSheet().workbook.index;
                valueFormula2.copyFrom(valueFormula3, mapper);
            }
            if (source.categoryFormula != null) {
                final Chart sheet5 = series.seriesCollection.chart;
                final Formula categoryFormula = series.categoryFormula;
                final Formula categoryFormula2 = new Formula(sheet5, null, categoryFormula);
                series.categoryFormula = categoryFormula2;
                final Formula categoryFormula3 = source.categoryFormula;
                final int sheetIndex = series.getOwnerSheet().workbook.index;
                categoryFormula2.copyFrom(categoryFormula3, mapper);
            }
            // Trend lines follow the reuse-or-create pattern and are cleared when the source has
            // none.
            if (source.trendLines != null) {
                if (series.trendLines == null) {
                    series.trendLines = new CellText(series, series.seriesCollection.chart);
                }
                series.trendLines.copyFrom(source.trendLines, mapper);
            }
            else {
                series.trendLines = null;
            }
            final SortedEntries pointList = source.pointList;
            if (pointList != null) {
                // Points are copied only when the source list is non-empty; each copy keeps the
                // source index and is appended to the list from getPoints before its parts are
                // filled.
                if (pointList.size() != 0) {
                    final SortedEntries points = series.getPoints();
                    final SortedEntries sourcePoints = source.pointList;
                    if (points == null) {
                        throw null;
                    }
                    for (int k = 0; k < sourcePoints.size(); ++k) {
                        final CellState2 sourcePoint = (CellState2)sourcePoints.entries.get(k);
                        final ChartSeries owner = points.owner;
                        final int index = sourcePoint.index;
                        final CellState2 point = new CellState2(owner, index);
                        ByteUtil.add(points.entries, point);
                        point.index = sourcePoint.index;
                        // properties, cellText and style are each built only when the source point
                        // has them.
                        if (sourcePoint.properties != null) {
                            point.properties = new NodeProperties(point);
                            point.properties.copyFrom(sourcePoint.properties, mapper);
                        }
                        if (sourcePoint.cellText != null) {
                            point.cellText = new CellText(point, point.series.seriesCollection.chart);
                            point.cellText.copyFrom(sourcePoint.cellText, mapper);
                        }
                        if (sourcePoint.style != null) {
                            // The style's chart is reached through the series' type info, which
                            // was looked up by id above.
                            final Chart sheet6 = point.series.chartTypeInfo.parent.owner;
                            point.style = new ShapeProperties(sheet6, point, 5);
                            point.style.copyFrom(sourcePoint.style, mapper);
                        }
                    }
                }
            }
            if (source.errorBars != null) {
                // Each entry becomes a ShapeLayer2 with the source entry's kind and name, appended
                // first and then filled from that entry.
                if (source.errorBars.getCount() != 0) {
                    final DataList errorBars3 = series.getErrorBars();
                    final DataList errorBars4 = source.getErrorBars();
                    if (errorBars3 == null) {
                        throw null;
                    }
                    for (int l = 0; l < errorBars4.getCount(); ++l) {
                        final ChartSeries owner2 = errorBars3.series;
                        final int kind = errorBars4.entryAt(l).kind;
                        final String label = errorBars4.entryAt(l).name;
                        final ShapeLayer2 layer = new ShapeLayer2(owner2, kind, label);
                        ByteUtil.add(errorBars3.items, layer);
                        layer.copyFrom(errorBars4.entryAt(l), mapper);
                    }
                }
            }
            series.ownIndex = source.ownIndex;
            series.nameSet = source.nameSet;
            // valueLink, categoryLink and labelsLink each get a new ShapeProperties with their own
            // kind number and copy from the source link.
            if (source.valueLink != null) {
                final Chart sheet7 = series.seriesCollection.chart;
                series.valueLink = new ShapeProperties(sheet7, series, 8);
                series.valueLink.copyFrom(source.valueLink, mapper);
            }
            series.labelsCache = source.labelsCache;
            if (source.categoryLink != null) {
                final Chart sheet8 = series.chartTypeInfo.parent.owner;
                series.categoryLink = new ShapeProperties(sheet8, series, 15);
                series.categoryLink.copyFrom(source.categoryLink, mapper);
            }
            if (source.extensionList != null) {
                final SheetSettings2 extensions = series.getExtensions();
                final SheetSettings2 extensionList = source.extensionList;
                if (extensions == null) {
                    throw null;
                }
                // columnIndexes is duplicated element by element into a new array of the same
                // length, so {2, 5} becomes a separate {2, 5}; index and flagBits are plain
                // assignments.
                if (extensionList.columnIndexes != null) {
                    final int[] columnIndexes = extensionList.columnIndexes;
                    extensions.columnIndexes = new int[columnIndexes.length];
                    System.arraycopy(extensionList.columnIndexes, 0, extensions.columnIndexes, 0, columnIndexes.length);
                }
                extensions.index = extensionList.index;
                extensions.flagBits = extensionList.flagBits;
            }
            // The source's getIndex result becomes the custom index of the copy.
            series.setCustomIndex(source.getIndex());
            series.flagValues = source.flagValues;
            series.flagsOverride = source.flagsOverride;
            if (source.labelsLink != null) {
                final Chart sheet9 = series.seriesCollection.chart;
                series.labelsLink = new ShapeProperties(sheet9, series, 19);
                series.labelsLink.copyFrom(source.labelsLink, mapper);
            }
            // Appended only after all parts are copied, which also raises the count used for the
            // next series' index.
            ByteUtil.add(seriesFormat.items, series);
        }
        color.rotationAngle = color2.rotationAngle;
        color.depthPercent = color2.depthPercent;
        color.isChanged = color2.isChanged;
        color.isShowCategory = color2.isShowCategory;
        color.isShowSeries = color2.isShowSeries;
        color.elevation = color2.elevation;
        color.transparency = color2.transparency;
        // pointFormat and areaFormat are rebuilt as new objects from the source, or cleared when
        // it has none.
        if (color2.pointFormat != null) {
            color.pointFormat = new PathGroup(color);
            color.pointFormat.copyFrom(color2.pointFormat, mapper);
        }
        else {
            color.pointFormat = null;
        }
        if (color2.areaFormat != null) {
            color.areaFormat = new LayoutNode(color);
            color.areaFormat.copyFrom(color2.areaFormat, mapper);
        }
        else {
            color.areaFormat = null;
        }
        color.chartFlags = color2.chartFlags;
        // The target sheetRange is cleared on every path; drawing objects are copied only when the
        // source range is non-empty.
        if (color2.sheetRange != null) {
            if (color2.sheetRange.getCount() != 0) {
                color.sheetRange = null;
                final DrawingContainer pivotFields = color.getPivotFields();
                final DrawingContainer pivotFields2 = color2.getPivotFields();
                boolean forceScan;
                // forceScan is true only when the target has no drawing objects yet and either the
                // mapper is standalone or both containers share the workbook and agree on whether
                // their owner is a Chart; only then is extraRecords taken from the source. An
                // empty target, a non-standalone mapper and two different workbooks give false.
                if (pivotFields.getCount() != 0) {
                    forceScan = false;
                }
                else {
                    if (mapper.isStandalone() || (pivotFields.workbook == pivotFields2.workbook && pivotFields.owner instanceof Chart == pivotFields2.owner instanceof Chart)) {
                        forceScan = true;
                    }
                    else {
                        forceScan = false;
                    }
                    if (forceScan) {
                        pivotFields.extraRecords = pivotFields2.extraRecords;
                    }
                }
                pivotFields.imageData = pivotFields2.imageData;
                // Grouped objects are skipped; objects of type 29 are copied only when forceScan
                // is set and their comment exists and is not ignored, and every other type goes
                // through copyObject.
                for (final DrawingObject drawingObject : (Iterable<DrawingObject>)pivotFields2) {
                    if (drawingObject.isInGroup()) {
                        continue;
                    }
                    if (drawingObject.getType() == 29) {
                        if (!forceScan) {
                            continue;
                        }
                        if (drawingObject.comment != null && !drawingObject.comment.ignored) {
                            DrawingObject copy;
                            // Only the comment's left and top reach the copy; a chart object gets
                            // a new registered object with a fixed anchor, and other objects are
                            // created by type in the container.
                            if (drawingObject.isChartObject()) {
                                copy = new DrawingObject(pivotFields, 29, 4095, pivotFields);
                                pivotFields.registerObject(copy);
                                copy.setAnchor(1, 0, 0, 0, 0);
                            }
                            else {
                                copy = pivotFields.createObjectOfType(29, 0, 0, 0, 0, 0, 0);
                            }
                            copy.comment = new ParseOptions();
                            copy.comment.left = drawingObject.comment.left;
                            copy.comment.top = drawingObject.comment.top;
                        }
                    }
                    else {
                        pivotFields.copyObject(drawingObject, null, mapper);
                    }
                }
            }
            else {
                color.sheetRange = null;
            }
        }
        else {
            color.sheetRange = null;
        }
        // Cleared first, so a source without these settings leaves the target with none.
        color.legendSettings = null;
        if (color2.legendSettings != null) {
            final PageSetup2 valueAxisSettings = color.getValueAxisSettings();
            final PageSetup2 pageSetup = color2.legendSettings;
            if (valueAxisSettings == null) {
                throw null;
            }
            valueAxisSettings.centerHorizontally = pageSetup.centerHorizontally;
            valueAxisSettings.footerMargin = pageSetup.footerMargin;
            valueAxisSettings.centerVertically = pageSetup.centerVertically;
            valueAxisSettings.printGridlines = pageSetup.printGridlines;
            valueAxisSettings.printHeadings = pageSetup.printHeadings;
            valueAxisSettings.zoom = pageSetup.zoom;
            valueAxisSettings.zoomActive = pageSetup.zoomActive;
            valueAxisSettings.pageOrder = pageSetup.pageOrder;
            valueAxisSettings.paperSize = pageSetup.paperSize;
            valueAxisSettings.paperWidth = pageSetup.paperWidth;
            valueAxisSettings.paperHeight = pageSetup.paperHeight;
            valueAxisSettings.scaleMode = pageSetup.scaleMode;
            valueAxisSettings.bottomMargin = pageSetup.bottomMargin;
            valueAxisSettings.topMargin = pageSetup.topMargin;
            valueAxisSettings.leftMargin = pageSetup.leftMargin;
            valueAxisSettings.horizontalResolution = pageSetup.horizontalResolution;
            valueAxisSettings.verticalResolution = pageSetup.verticalResolution;
            valueAxisSettings.verticalDpi = pageSetup.verticalDpi;
            valueAxisSettings.notesMode = pageSetup.notesMode;
            // rawData is duplicated only when it holds at least one byte.
            if (pageSetup.rawData != null && pageSetup.rawData.length > 0) {
                valueAxisSettings.rawData = new byte[pageSetup.rawData.length];
                System.arraycopy(pageSetup.rawData, 0, valueAxisSettings.rawData, 0, pageSetup.rawData.length);
            }
            valueAxisSettings.copies = pageSetup.copies;
            valueAxisSettings.horizontalDpi = pageSetup.horizontalDpi;
            valueAxisSettings.draft = pageSetup.draft;
            valueAxisSettings.fitToPage = pageSetup.fitToPage;
            valueAxisSettings.rightMargin = pageSetup.rightMargin;
            valueAxisSettings.headerMargin = pageSetup.headerMargin;
            valueAxisSettings.printOptions = pageSetup.printOptions;
            valueAxisSettings.defaultFlags = pageSetup.defaultFlags;
            // Headers and footers become new three-element arrays; the source arrays must have at
            // least three entries or the copy loop throws ArrayIndexOutOfBoundsException.
            if (pageSetup.firstHeaders != null) {
                valueAxisSettings.firstHeaders = new String[3];
                for (int k = 0; k < 3; ++k) {
                    valueAxisSettings.firstHeaders[k] = pageSetup.firstHeaders[k];
                }
            }
            if (pageSetup.firstFooters != null) {
                valueAxisSettings.firstFooters = new String[3];
                for (int k = 0; k < 3; ++k) {
                    valueAxisSettings.firstFooters[k] = pageSetup.firstFooters[k];
                }
            }
            // The page cache is cleared, and each source host is copied into a new CellHost in the
            // container returned by getPageCache and then registered there.
            valueAxisSettings.pageCache = null;
            final ItemList15 pageCache = pageSetup.pageCache;
            if (pageCache != null && pageCache.getCount() != 0) {
                final Iterator iterator = pageSetup.pageCache.iterator();
                while (iterator.hasNext()) {
                    final CellHost sourceHost = (CellHost)iterator.next();
                    final DrawingContainer pageCache2 = valueAxisSettings.getPageCache();
                    final CellHost hostCopy = new CellHost(pageCache2);
                    hostCopy.copyState(sourceHost, mapper);
                    valueAxisSettings.getPageCache().registerObject(hostCopy);
                }
            }
            valueAxisSettings.errorMode = pageSetup.errorMode;
            valueAxisSettings.fixedScale = pageSetup.fixedScale;
            valueAxisSettings.printCount = pageSetup.printCount;
        }
        // A standalone mapper copies the text as it is, even when empty. Otherwise non-empty text
        // is parsed to find the index it refers to, that index is mapped to the target, and the
        // sheet part is replaced with the target sheet's name.
        if (mapper.isStandalone()) {
            color.formulaText = color2.formulaText;
        }
        else if (!StringUtil.isEmpty(color2.formulaText)) {
            color.formulaText = color2.formulaText;
            try {
                final Workbook workbook2 = color2.workbook.workbook;
                final FormulaParser3 formulaParser3 = new FormulaParser3(workbook2, 0, false);
                final char[] charArray = color2.formulaText.toCharArray();
                formulaParser3.reset(charArray, 0, charArray.length);
                // The parsed node yields an index; -1 leaves the copied text unchanged.
                final int intValue = ByteUtil.fromArray(
                    formulaParser3.parseTokens().toFormulaNode(charArray, formulaParser3)
                );
                // 33 is the code of '!', and the sheet-less rest of the text starts after its last
                // occurrence. For "S1!A1:B3" the index is 2 and the rest is "A1:B3"; without '!'
                // it is -1 and the whole text becomes the rest.
                final int lastIndex = color2.formulaText.lastIndexOf(33);
                if (intValue != -1) {
                    int mappedIndex = intValue;
                    // A mapper bound to its target uses the parsed index directly; otherwise the
                    // index map is built on first use, and a missing entry yields -1.
                    if (!mapper.isStandalone() && !mapper.isBoundToTarget()) {
                        if (mapper.indexMap == null) {
                            mapper.buildMapping(0);
                        }
                        final Object mapped = mapper.indexMap.get(intValue);
                        if (mapped == null) {
                            mappedIndex = -1;
                        }
                        else {
                            mappedIndex = (Integer)mapped;
                        }
                    }
                    if (mappedIndex != -1) {
                        final CellKey key = color.workbook.formulaTable.getEntry(mappedIndex);
                        // The & 0xFFFF masks read the 16-bit fields as unsigned, and the text is
                        // rewritten only when the entry points at this workbook and at a sheet
                        // index from 0 up to its count.
                        if ((key.bookIndex & 0xFFFF) == color.workbook.selfBookIndex && (key.firstSheet & 0xFFFF) >= 0 && (key.firstSheet & 0xFFFF) <= color.workbook.getCount()) {
                            String name = color.workbook.getSheet(key.firstSheet & 0xFFFF).name;
                            // Names for which needsQuotes returns true are wrapped in single
                            // quotes, so name N and rest A1:B3 give 'N'!A1:B3 instead of N!A1:B3.
                            if (Preconditions.needsQuotes(name)) {
                                final StringBuilder append = new StringBuilder().append("'");
                                final String s = name;
                                name = append.append(s).append("'").toString();
                            }
                            color.formulaText = name + "!" + color2.formulaText.substring(lastIndex + 1);
                        }
                    }
                }
            }
            catch (Exception ex) {}
            // tooltip is copied only on this non-standalone, non-empty path; otherwise the target
            // keeps its own.
            color.tooltip = color2.tooltip;
        }
        // The target must already hold renderSettings; its six values are copied one by one.
        final AdjustValueBase renderSettings = color.renderSettings;
        final AdjustValueBase renderSettings2 = color2.renderSettings;
        if (renderSettings == null) {
            throw null;
        }
        renderSettings.minimum = renderSettings2.minimum;
        renderSettings.maximum = renderSettings2.maximum;
        renderSettings.majorUnit = renderSettings2.majorUnit;
        renderSettings.minorUnit = renderSettings2.minorUnit;
        renderSettings.crossValue = renderSettings2.crossValue;
        renderSettings.logBase = renderSettings2.logBase;
        // The remaining values, including fontSettings, are plain assignments.
        color.scaleX = color2.scaleX;
        color.scaleY = color2.scaleY;
        color.zoom = color2.zoom;
        color.isHidden = color2.isHidden;
        color.fontSettings = color2.fontSettings;
        color.minValue = color2.minValue;
        color.maxValue = color2.maxValue;
    }
}
