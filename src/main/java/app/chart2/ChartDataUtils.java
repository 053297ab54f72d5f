/*
 * Rebuilds the workbook cached behind a chart from the chart's own XML data. When the chart
 * package has a package relationship, the bytes of the first one become the workbook. Otherwise a
 * WorkbookLoader is filled cell by cell from the cached points and written into a fresh
 * MemoryStream. applyStringCache walks the series of every chart in a PlotAreaElement;
 * applyNumberCache walks the data dimensions and series texts of a ChartExSpaceElement; both hand
 * each reference to the apply* helpers. State is shared through the ExternalDataSource behind the
 * TextPortionFormat: its cachedWorkbook, loadState and workbook fields are set here.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.contenttype.PackageRelationship;
import app.contenttype.PackageRelationshipPartType;
import app.contenttype.RelationshipCollection;
import app.io2.MemoryStream;
import app.io2.Path2;
import app.media.chunks.ArrayHelper;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import blob.cache.BlobManager;
import globalization.CultureInfo;
import odf.elements.AnimationNode3;
import odf.elements.AxisDataSource;
import odf.elements.CategoryLevelElement;
import odf.elements.ChartExSpaceElement;
import odf.elements.ChartTextData;
import odf.elements.DataElementData;
import odf.elements.DataPointElement;
import odf.elements.DataSourceElement;
import odf.elements.ErrBars;
import odf.elements.IndexEntry3;
import odf.elements.IndexedTextElement;
import odf.elements.MultiLevelStringRef;
import odf.elements.MultiLvlStrData;
import odf.elements.NumRefElement;
import odf.elements.NumberingLevel;
import odf.elements.NumericDimensionElement;
import odf.elements.PlotAreaElement;
import odf.elements.PointCountElement;
import odf.elements.SequenceValue;
import odf.elements.SeriesData;
import odf.elements.SheetBase;
import odf.elements.StringReference;
import odf.elements.StyleEntry;
import odf.elements.TextDataElement;
import odf.elements.TextElement4;

public class ChartDataUtils {
    // Spreadsheet error literals; cached points holding one of these are not written as numbers
    public static final String[] errorValues;
    // Element names of the data reference choices, looked up by index
    public static final AttributeNames refElementNames;

    static {
        errorValues = new String[]{"#DIV/0!", "#NAME?", "#VALUE!", "#NULL!", "#NUM!", "#REF!", "#N/A", "#GETTING_DATA"};
        // The switch statements below depend on this order: 0 strRef, 1 v, 2 multiLvlStrRef, 3
        // numRef, 4 numLit, 5 strLit.
        refElementNames = new AttributeNames("strRef", "v", "multiLvlStrRef", "numRef", "numLit", "strLit");
    }

    /**
     * Linear search that returns the first point whose index equals n, or null when none matches
     * or the array is empty. The stored index is read as unsigned 32-bit through the 0xFFFFFFFFL
     * mask, so a stored value of -1 compares as 4294967295 and never matches a non-negative n.
     * With duplicate indexes, the earlier element wins.
     */
    public static SequenceValue findCacheItem(final SequenceValue[] array, final int n) {
        for (final SequenceValue sequenceValue : array) {
            if ((sequenceValue.index & 0xFFFFFFFFL) == n) {
                return sequenceValue;
            }
        }
        return null;
    }

    /**
     * Same unsigned, first-match-wins lookup as findCacheItem, over IndexedTextElement points.
     */
    public static IndexedTextElement findPointItem(final IndexedTextElement[] array, final int n) {
        for (final IndexedTextElement indexedTextElement : array) {
            if ((indexedTextElement.index & 0xFFFFFFFFL) == n) {
                return indexedTextElement;
            }
        }
        return null;
    }

    /**
     * Requires the portion format to be an ExternalDataSource; the casts throw ClassCastException
     * otherwise. It ends with either the embedded workbook bytes or a rebuilt workbook in
     * cachedWorkbook. When getSourceType() returns 1, nothing at all is changed.
     */
    public static void applyStringCache(final TextPortionFormat textPortionFormat, final MediaCache mediaCache, final PlotAreaElement plotAreaElement) {
        final RelationshipCollection relationships = mediaCache.relationships;
        final PackageRelationship[] array;
        if (relationships != null) {
            array = relationships.findArrayByName(PackageRelationshipPartType.PACKAGE_RELATIONSHIP);
        } else {
            array = null;
        }
        if (((ExternalDataSource) textPortionFormat.getPortionFormat()).getSourceType() != 1) {
            int n = 0;
            // Only the first relationship is ever read, even when several are found.
            if (array != null && array.length > 0) {
                // An embedded workbook exists: take its content directly
                ObjectConverter.tryCast((Object) textPortionFormat.getPortionFormat(), ExternalDataSource.class).cachedWorkbook = new MemoryStream(array[n].markUsedAndResolve().getContent());
                // The same first relationship is resolved again so that its ready flag can be set.
                array[n].markUsedAndResolve().ready = true;
                // loadState becomes 1 only when the extension string equals ".xlsm" exactly, and 0
                // for any other name. Returning here skips the rebuild below.
                ObjectConverter.tryCast((Object) textPortionFormat.getPortionFormat(), ExternalDataSource.class).loadState = (".xlsm".equals(Path2.getExtension(array[n].markUsedAndResolve().name)) ? 1 : 0);
                return;
            }
            // Otherwise rebuild a workbook from the cached chart values
            final WorkbookLoader workbook2 = new WorkbookLoader((ExternalDataSource) textPortionFormat.getPortionFormat());
            final StyleEntry[] array2 = plotAreaElement.getCharts();
            for (int length = array2.length, i = 0; i < length; ++i) {
                // Each child of a chart is treated as one series. Its text reference, fill
                // sources, font references and error bars are copied in turn.
                final SheetBase[] array3 = ((AnimationNode3) array2[i].value).getChildren();
                for (int length2 = array3.length, j = 0; j < length2; ++j) {
                    final SheetBase sheetBase = array3[j];
                    final TextDataElement numberFormat = sheetBase.getNumberFormat();
                    if (numberFormat != null) {
                        // A strRef series text is copied into cells, and a "v" literal needs no
                        // cells. Any other element name aborts the whole rebuild with
                        // ArgumentOutOfRangeException.
                        switch (ChartDataUtils.refElementNames.indexOf(numberFormat.text.name)) {
                            case 0: {
                                applyStringLiteral((StringReference) numberFormat.text.value, workbook2);
                                break;
                            }
                            case 1: {
                                break;
                            }
                            default: {
                                throw new ArgumentOutOfRangeException(StringUtils.concatStrings("Unknown element \"", numberFormat.text.name, "\""));
                            }
                        }
                    }
                    // Null sources are allowed; every apply helper returns early on null. The two
                    // AxisDataSource values go through applyDataSource, which also accepts string
                    // and multi-level references. The three DataSourceElement values go through
                    // applyCategoryRef, which accepts only numRef and numLit.
                    applyDataSource(sheetBase.getFillStyle(), workbook2);
                    applyDataSource(sheetBase.getFillOptions(), workbook2);
                    applyCategoryRef(sheetBase.getFont(), workbook2);
                    applyCategoryRef(sheetBase.getFontOptions(), workbook2);
                    applyCategoryRef(sheetBase.getFontRef(), workbook2);
                    // When spans are present, the single row is ignored, so at most one of the two
                    // sources is processed.
                    if (sheetBase.getSpans() != null) {
                        applySeriesArray(sheetBase.getSpans(), workbook2);
                    } else if (sheetBase.getRow() != null) {
                        applySeriesArray(new ErrBars[] { sheetBase.getRow() }, workbook2);
                    }
                }
            }
            // The old stream is replaced by an empty one before the loader serialises into it, so
            // nothing from a previous workbook survives.
            ObjectConverter.tryCast((Object) textPortionFormat.getPortionFormat(), ExternalDataSource.class).cachedWorkbook = new MemoryStream(0);
            workbook2.writeTo(ObjectConverter.tryCast((Object) textPortionFormat.getPortionFormat(), ExternalDataSource.class).cachedWorkbook);
        }
    }

    /**
     * Follows the same embedded-workbook shortcut and source-type guard as applyStringCache. The
     * rebuild differs: it reads the numeric and string dimensions of every data element in
     * chartData, then each series text in the plot area.
     */
    public static void applyNumberCache(final TextPortionFormat textPortionFormat, final MediaCache mediaCache, final ChartExSpaceElement chartExSpaceElement) {
        final RelationshipCollection relationships = mediaCache.relationships;
        final PackageRelationship[] array;
        WorkbookLoader currentLoader;
        if (relationships != null) {
            array = relationships.findArrayByName(PackageRelationshipPartType.PACKAGE_RELATIONSHIP);
        } else {
            array = null;
        }
        if (((ExternalDataSource) textPortionFormat.getPortionFormat()).getSourceType() != 1) {
            int n = 0;
            if (array != null && array.length > 0) {
                // An embedded workbook exists: take its content directly
                ObjectConverter.tryCast((Object) textPortionFormat.getPortionFormat(), ExternalDataSource.class).cachedWorkbook = new MemoryStream(array[n].markUsedAndResolve().getContent());
                array[n].markUsedAndResolve().ready = true;
                ObjectConverter.tryCast((Object) textPortionFormat.getPortionFormat(), ExternalDataSource.class).loadState = (".xlsm".equals(Path2.getExtension(array[n].markUsedAndResolve().name)) ? 1 : 0);
                return;
            }
            // Otherwise rebuild a workbook from the cached chart values
            currentLoader = new WorkbookLoader((ExternalDataSource) textPortionFormat.getPortionFormat());
            final DataElementData[] dataElements = chartExSpaceElement.chartData.dataList.toArray(new DataElementData[0]);
            for (int length = dataElements.length, i = 0; i < length; ++i) {
                final StyleEntry[] array2 = dataElements[i].dims.toArray(new StyleEntry[0]);
                for (int length2 = array2.length, j = 0; j < length2; ++j) {
                    final StyleEntry styleEntry = array2[j];
                    // Only the first level of a numeric dimension is used. One point index runs
                    // row by row across all parsed ranges. For example, with ranges A1:A2 and
                    // C1:C2 and ptCount 3, cells A1, A2 and C1 take points 0, 1 and 2 if present.
                    // C2 is index 3, not below ptCount, and stays empty.
                    if (ObjectConverter.isInstanceOfType(styleEntry.value, NumericDimensionElement.class)) {
                        final NumericDimensionElement numericDimensionElement = ObjectConverter.tryCast(styleEntry.value, NumericDimensionElement.class);
                        if (numericDimensionElement != null) {
                            final ResizableArray<CellArea> ranges = currentLoader.parseRanges(numericDimensionElement.f.value);
                            final long ptCount = numericDimensionElement.levelArray()[0].ptCount;
                            final IndexEntry3[] array3 = numericDimensionElement.levelArray()[0].points.toArray(new IndexEntry3[0]);
                            int pointIndex = 0;
                            final ResizableArray.ListEnumerator<CellArea> listEnumerator = ranges.iterator();
                            try {
                                while (listEnumerator.hasNext()) {
                                    final CellArea cellArea = listEnumerator.next();
                                    final WorksheetPart2 orCreateSheet = currentLoader.findOrCreateSheet(cellArea.sheetName);
                                    for (int row = cellArea.firstRow; row <= cellArea.lastRow; ++row) {
                                        for (int column = cellArea.firstColumn; column <= cellArea.lastColumn; ++column) {
                                            final long index = pointIndex;
                                            if (index < (ptCount & 0xFFFFFFFFL)) {
                                                IndexEntry3 indexEntry3 = null;
                                                // The matching point is searched again for every
                                                // cell, so the cost grows with cells times points.
                                                // When no point matches, the cell is left unset
                                                // rather than cleared.
                                                for (final IndexEntry3 indexEntry32 : array3) {
                                                    if ((indexEntry32.index & 0xFFFFFFFFL) == index) {
                                                        indexEntry3 = indexEntry32;
                                                        break;
                                                    }
                                                }
                                                if (indexEntry3 != null) {
                                                    // Parsing with the invariant culture reads "1.5" as
                                                    // one and a half whatever the process locale is.
                                                    orCreateSheet.cellQueue.getCell(row, column).setValue(ValueConverter.parseDoubleWithCulture(indexEntry3.text, CultureInfo.INVARIANT));
                                                }
                                            }
                                            ++pointIndex;
                                        }
                                    }
                                }
                            }
                            finally {
                                Callback.class.isInstance(listEnumerator);
                            }
                        }
                    }
                    if (ObjectConverter.isInstanceOfType(styleEntry.value, NumberingLevel.class)) {
                        final NumberingLevel numberingLevel = ObjectConverter.tryCast(styleEntry.value, NumberingLevel.class);
                        if (numberingLevel != null) {
                            final ResizableArray<CellArea> ranges2 = currentLoader.parseRanges(numberingLevel.formula.value);
                            // Multi-level labels: each position along the range takes one point
                            // index n2, shared across all ranges, and writes one cell per level.
                            // No ptCount limit is applied in this branch.
                            if (numberingLevel.levelsArray().length > 1) {
                                final PointCountElement[] levelsArray = numberingLevel.levelsArray();
                                final int length4 = levelsArray.length;
                                final IndexedTextElement[][] array4 = new IndexedTextElement[length4][];
                                for (int k = 0; k < length4; ++k) {
                                    array4[k] = levelsArray[k].getPoints();
                                }
                                final ResizableArray.ListEnumerator<CellArea> listEnumerator2 = ranges2.iterator();
                                try {
                                    int n2 = 0;
                                    while (listEnumerator2.hasNext()) {
                                        final CellArea cellArea2 = listEnumerator2.next();
                                        final WorksheetPart2 orCreateSheet = currentLoader.findOrCreateSheet(cellArea2.sheetName);
                                        // When the range's row count equals the number of levels,
                                        // the loop steps over rows and level k goes to column
                                        // lastColumn - k; otherwise it steps over columns and
                                        // level k goes to row lastRow - k. For example, with 2
                                        // levels and rows 1 to 2, row 1 gets level 0 in lastColumn
                                        // and level 1 one column to its left.
                                        final boolean b = cellArea2.getRowCount() == levelsArray.length;
                                        for (int n3 = b ? cellArea2.firstRow : cellArea2.firstColumn, n4 = b ? cellArea2.lastRow : cellArea2.lastColumn, l = n3; l <= n4; ++l) {
                                            for (int n5 = 0; n5 < length4; ++n5) {
                                                final IndexedTextElement indexedTextElement = findPointItem(array4[n5], n2);
                                                if (indexedTextElement != null) {
                                                    if (b) {
                                                        orCreateSheet.cellQueue.getCell(l, cellArea2.lastColumn - n5).setValue(indexedTextElement.text);
                                                    }
                                                    else {
                                                        orCreateSheet.cellQueue.getCell(cellArea2.lastRow - n5, l).setValue(indexedTextElement.text);
                                                    }
                                                }
                                            }
                                            ++n2;
                                        }
                                    }
                                }
                                finally {
                                    Callback.class.isInstance(listEnumerator2);
                                }
                            } else {
                                // A single level is placed like the numeric case, row by row with
                                // a shared running index bounded by ptCount, but the point text is
                                // stored as-is instead of parsed.
                                final IndexedTextElement[] points = numberingLevel.levelsArray()[0].getPoints();
                                final long ptCount2 = numberingLevel.levelsArray()[0].ptCount;
                                final ResizableArray.ListEnumerator<CellArea> listEnumerator3 = ranges2.iterator();
                                int n6 = 0;
                                try {
                                    while (listEnumerator3.hasNext()) {
                                        final CellArea cellArea3 = listEnumerator3.next();
                                        final WorksheetPart2 orCreateSheet2 = currentLoader.findOrCreateSheet(cellArea3.sheetName);
                                        for (int n9 = cellArea3.firstRow; n9 <= cellArea3.lastRow; ++n9) {
                                            for (int n12 = cellArea3.firstColumn; n12 <= cellArea3.lastColumn; ++n12) {
                                                if (n6 < (ptCount2 & 0xFFFFFFFFL)) {
                                                    final IndexedTextElement indexedTextElement2 = findPointItem(points, n6);
                                                    if (indexedTextElement2 != null) {
                                                        orCreateSheet2.cellQueue.getCell(n9, n12).setValue(indexedTextElement2.text);
                                                    }
                                                }
                                                ++n6;
                                            }
                                        }
                                    }
                                }
                                finally {
                                    Callback.class.isInstance(listEnumerator3);
                                }
                            }
                        }
                    }
                }
            }
            // Series texts go in after the dimensions, so a text cell that overlaps a data range
            // takes the text.
            for (final SeriesData seriesData : chartExSpaceElement.chart.plotArea.region.toSeriesArray()) {
                final TextElement4 text = seriesData.text;
                if (text != null) {
                    // Only a txData child is understood; any other element name aborts with an
                    // exception.
                    if (!"txData".equals(text.content.name)) {
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", text.content.name, "\""));
                    }
                    final ResizableArray<CellArea> ranges3 = currentLoader.parseRanges(ObjectConverter.tryCast(text.content.value, ChartTextData.class).data.value);
                    // The text is written only to the top-left cell of the first parsed range; any
                    // further ranges are ignored.
                    currentLoader.findOrCreateSheet(ranges3.getAt(0).sheetName).cellQueue.getCell(ranges3.getAt(0).firstRow, ranges3.getAt(0).firstColumn).setValue(ObjectConverter.tryCast(text.content.value, ChartTextData.class).text);
                }
            }
            ObjectConverter.tryCast((Object) textPortionFormat.getPortionFormat(), ExternalDataSource.class).cachedWorkbook = new MemoryStream(0);
            currentLoader.writeTo(ObjectConverter.tryCast((Object) textPortionFormat.getPortionFormat(), ExternalDataSource.class).cachedWorkbook);
        }
    }

    /**
     * Loads the workbook from the given stream and keeps it only if every name referenced by the
     * chart is found by sheetsExist. When any name is missing, or loading or lookup throws a
     * RuntimeException, the workbook is replaced with an empty WorkbookLoader. A null stream
     * leaves the workbook untouched.
     */
    public static void updateSheetNames(final TextPortionFormat textPortionFormat, final MemoryStream memoryStream) {
        if (memoryStream == null) {
            return;
        }
        // Requires the TextPortionFormat to be a Chart whose table is a Presentation. Its
        // fontContainer is handed to the loader built below.
        final BlobManager fontContainer = ObjectConverter.tryCast((Object) ((Chart) textPortionFormat).getTable(), Presentation.class).fontContainer;
        final ExternalDataSource externalDataSource = (ExternalDataSource) textPortionFormat.getPortionFormat();
        final ResizableArray<String> list = new ResizableArray<String>();
        final ObjectIterator<SeriesSettings> iterator = ObjectIterator.of(externalDataSource.cellRefs.iterator());
        try {
            while (iterator.hasNext()) {
                // Every entry in cellRefs must be a ChartSeriesImpl, or the cast throws. Null and
                // empty strings are never added to the list.
                final ChartSeriesImpl chartSeriesImpl = (ChartSeriesImpl) iterator.next();
                if (!StringUtils.isNullOrEmpty(chartSeriesImpl.category)) {
                    list.appendItem(chartSeriesImpl.category);
                }
                final ShapeList dataPoints = chartSeriesImpl.dataPoints;
                if (!StringUtils.isNullOrEmpty(dataPoints.author)) {
                    list.appendItem(dataPoints.author);
                }
                if (!StringUtils.isNullOrEmpty(dataPoints.subtitle)) {
                    list.appendItem(dataPoints.subtitle);
                }
                if (!StringUtils.isNullOrEmpty(dataPoints.title)) {
                    list.appendItem(dataPoints.title);
                }
                if (!StringUtils.isNullOrEmpty(dataPoints.company)) {
                    list.appendItem(dataPoints.company);
                }
                if (!StringUtils.isNullOrEmpty(dataPoints.category)) {
                    list.appendItem(dataPoints.category);
                }
                if (!StringUtils.isNullOrEmpty(dataPoints.keywords)) {
                    list.appendItem(dataPoints.keywords);
                }
                if (!StringUtils.isNullOrEmpty(dataPoints.comments)) {
                    list.appendItem(dataPoints.comments);
                }
                if (!StringUtils.isNullOrEmpty(dataPoints.manager)) {
                    list.appendItem(dataPoints.manager);
                }
                // The error-bar name is checked last. continue only skips that append; it does not
                // skip other series.
                if (StringUtils.isNullOrEmpty(ObjectConverter.tryCast((Object) chartSeriesImpl.errorBars, ShapeCollection2.class).name)) {
                    continue;
                }
                list.appendItem(ObjectConverter.tryCast((Object) chartSeriesImpl.errorBars, ShapeCollection2.class).name);
            }
        }
        finally {
            Callback.class.isInstance(iterator);
        }
        // Names from the listener and the external source are added only when the object is
        // present and its sheetName is non-empty.
        if (externalDataSource.listener != null && !StringUtils.isNullOrEmpty(ObjectConverter.tryCast((Object) externalDataSource.listener, ChartDataWorksheet.class).sheetName)) {
            list.appendItem(ObjectConverter.tryCast((Object) externalDataSource.listener, ChartDataWorksheet.class).sheetName);
        }
        if (externalDataSource.getExternalSource() != null && !StringUtils.isNullOrEmpty(ObjectConverter.tryCast((Object) externalDataSource.getExternalSource(), ChartDataWorksheet.class).sheetName)) {
            list.appendItem(ObjectConverter.tryCast((Object) externalDataSource.getExternalSource(), ChartDataWorksheet.class).sheetName);
        }
        // Sort, then drop adjacent duplicates
        list.sort2();
        // After sorting, equal names are neighbours. Decrementing i checks the same position again
        // after a removal. For example, ["A","A","A","B"] becomes ["A","A","B"] and then
        // ["A","B"]. An empty list gives size - 1 = -1, so the loop does not run.
        for (int i = 0; i < list.size - 1; ++i) {
            if (StringUtils.equalsNullSafe(list.getAt(i), list.getAt(i + 1))) {
                list.removeAt(i);
                --i;
            }
        }
        final ExternalDataSource externalDataSource2 = (ExternalDataSource) textPortionFormat.getPortionFormat();
        final NoOpSink instance = NoOpSink.INSTANCE;
        if (externalDataSource2 == null) {
            throw new NullPointerException();
        }
        try {
            // The loader is stored before validation, so the fallback below overwrites it. An
            // empty name list passes the check and keeps the loaded workbook.
            externalDataSource2.workbook = new WorkbookLoader(externalDataSource2, memoryStream, fontContainer, instance);
            boolean b = true;
            final ResizableArray.ListEnumerator<String> listEnumerator = list.iterator();
            try {
                while (listEnumerator.hasNext()) {
                    final String s = listEnumerator.next();
                    if (!externalDataSource2.workbook.sheetsExist(s)) {
                        b = false;
                        break;
                    }
                }
            }
            finally {
                Callback.class.isInstance(listEnumerator);
            }
            if (b) {
                return;
            }
        }
        catch (RuntimeException ex) {
            // Any RuntimeException from loading or lookup falls through to the empty workbook
            // below.
            ArrayHelper.noOp();
        }
        // Fall back to an empty workbook when the stream can't serve every referenced sheet
        externalDataSource2.workbook = new WorkbookLoader(externalDataSource2);
    }

    /**
     * Copies one axis or value source into the workbook; null is ignored. String references (0) go
     * to applyStringLiteral and number references (3) to applyNumericValues. Literal number and
     * string values (4, 5) need no cells. Multi-level string references (2) are placed inline
     * below. Any other element name throws ArgumentOutOfRangeException.
     */
    public static void applyDataSource(final AxisDataSource axisDataSource, final WorkbookLoader workbookLoader) {
        if (axisDataSource == null) {
            return;
        }
        switch (ChartDataUtils.refElementNames.indexOf(axisDataSource.dataSource.name)) {
            case 0: {
                applyStringLiteral((StringReference) axisDataSource.dataSource.value, workbookLoader);
                break;
            }
            case 4:
            case 5: {
                break;
            }
            case 2: {
                final MultiLevelStringRef multiLevelStringRef = (MultiLevelStringRef) axisDataSource.dataSource.value;
                if (multiLevelStringRef != null) {
                    final MultiLvlStrData multiLvlStrCache = multiLevelStringRef.multiLvlStrCache;
                    // Multi-level labels are written only when the cache exists, its point count
                    // is above zero read as unsigned, and there is at least one level.
                    if (multiLvlStrCache != null && multiLvlStrCache.ptCount != null) {
                        final CategoryLevelElement[] levelArray = multiLvlStrCache.levelArray();
                        if ((multiLvlStrCache.ptCount.value & 0xFFFFFFFFL) > 0L && levelArray.length > 0) {
                            final int length = levelArray.length;
                            final SequenceValue[][] array = new SequenceValue[length][];
                            for (int i = 0; i < length; ++i) {
                                array[i] = levelArray[i].points.toArray(new SequenceValue[0]);
                            }
                            int n = 0;
                            final ResizableArray.ListEnumerator<CellArea> listEnumerator = workbookLoader.parseRanges(multiLevelStringRef.formula).iterator();
                            try {
                                while (listEnumerator.hasNext()) {
                                    final CellArea cellArea = listEnumerator.next();
                                    // Only ranges with one row or column per level can take the labels
                                    if (cellArea.getColumnCount() != levelArray.length && cellArea.getRowCount() != levelArray.length) {
                                        // A skipped range does not advance n, so the next matching
                                        // range starts at the same point index.
                                        continue;
                                    }
                                    final WorksheetPart2 orCreateSheet = workbookLoader.findOrCreateSheet(cellArea.sheetName);
                                    // For example, with 3 levels and range A1:C4, the row count is
                                    // 4 and the column count is 3, so b is false and the loop
                                    // steps over columns A to C. For column A (point 0), level 0
                                    // goes to A4, level 1 to A3 and level 2 to A2; row 1 is
                                    // untouched.
                                    final boolean b = cellArea.getRowCount() == levelArray.length;
                                    for (int n2 = b ? cellArea.firstRow : cellArea.firstColumn, n3 = b ? cellArea.lastRow : cellArea.lastColumn, j = n2; j <= n3; ++j) {
                                        for (int k = 0; k < length; ++k) {
                                            final SequenceValue sequenceValue = findCacheItem(array[k], n);
                                            if (sequenceValue != null) {
                                                if (b) {
                                                    orCreateSheet.cellQueue.getCell(j, cellArea.lastColumn - k).setValue(sequenceValue.value);
                                                }
                                                else {
                                                    orCreateSheet.cellQueue.getCell(cellArea.lastRow - k, j).setValue(sequenceValue.value);
                                                }
                                            }
                                        }
                                        ++n;
                                    }
                                }
                            }
                            finally {
                                Callback.class.isInstance(listEnumerator);
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                applyNumericValues((NumRefElement) axisDataSource.dataSource.value, workbookLoader);
                break;
            }
            default: {
                throw new ArgumentOutOfRangeException(StringUtils.concatStrings("Unknown element \"", axisDataSource.dataSource.name, "\""));
            }
        }
    }

    /**
     * Accepts only number references, which are copied through applyNumericValues, and numeric
     * literals, which need no cells. Every other element name, strRef included, throws
     * ArgumentOutOfRangeException; null is ignored.
     */
    public static void applyCategoryRef(final DataSourceElement dataSourceElement, final WorkbookLoader workbookLoader) {
        if (dataSourceElement == null) {
            return;
        }
        switch (ChartDataUtils.refElementNames.indexOf(dataSourceElement.dataSource.name)) {
            default: {
                throw new ArgumentOutOfRangeException(StringUtils.concatStrings("Unknown element \"", dataSourceElement.dataSource.name, "\""));
            }
            case 4: {
                break;
            }
            case 3: {
                applyNumericValues((NumRefElement) dataSourceElement.dataSource.value, workbookLoader);
                break;
            }
        }
    }

    /**
     * Writes cached numbers into the cells named by the reference's formula, in row-major order
     * with a running point index. The element itself must be non-null. It returns without changes
     * when the cache or its point count is missing, when the count is zero read as unsigned, or
     * when there are no points.
     */
    public static void applyNumericValues(final NumRefElement numRefElement, final WorkbookLoader workbookLoader) {
        if (numRefElement.numCache == null || numRefElement.numCache.ptCount == null) {
            return;
        }
        final DataPointElement[] pointArray = numRefElement.numCache.toPointArray();
        final long n = numRefElement.numCache.ptCount.value & 0xFFFFFFFFL;
        if (n <= 0L || pointArray.length <= 0) {
            return;
        }
        final String formatCode = numRefElement.numCache.formatCode;
        final WorkbookLoader workbookLoader2 = workbookLoader;
        final long value = numRefElement.numCache.ptCount.value;
        // The formula is passed in a one-element array so that resolveRanges can hand back a
        // possibly rewritten formula. The reference keeps the new text only when at least one
        // range was produced.
        final String[] array = { numRefElement.formula };
        final ResizableArray<CellArea> resolveRanges = workbookLoader2.resolveRanges(value, array);
        final String s = array[0];
        if (resolveRanges.size > 0) {
            numRefElement.formula = s;
        }
        int n2 = 0;
        final ResizableArray.ListEnumerator<CellArea> listEnumerator = resolveRanges.iterator();
        try {
            while (listEnumerator.hasNext()) {
                final CellArea cellArea = listEnumerator.next();
                final WorksheetPart2 orCreateSheet = workbookLoader.findOrCreateSheet(cellArea.sheetName);
                for (int i = cellArea.firstRow; i <= cellArea.lastRow; ++i) {
                    for (int j = cellArea.firstColumn; j <= cellArea.lastColumn; ++j) {
                        // For example, with ptCount 2 and ranges covering B2:B4, B2 takes point 0
                        // and B3 takes point 1. B4 is index 2, not below the count, and is
                        // skipped.
                        if (n2 < n) {
                            DataPointElement dataPointElement = null;
                            for (final DataPointElement dataPointElement2 : pointArray) {
                                // A point holding an error literal such as "#N/A" does not count
                                // as a match, so its cell stays unset instead of failing to parse.
                                // Points with empty text are also skipped below.
                                if ((dataPointElement2.index & 0xFFFFFFFFL) == n2 && SystemArray.indexOfElement(ChartDataUtils.errorValues, dataPointElement2.value) < 0) {
                                    dataPointElement = dataPointElement2;
                                    break;
                                }
                            }
                            if (dataPointElement != null && !StringUtils.isNullOrEmpty(dataPointElement.value)) {
                                final StyledCell cell = orCreateSheet.cellQueue.getCell(i, j);
                                cell.setValue(ValueConverter.parseDoubleWithCulture(dataPointElement.value, CultureInfo.INVARIANT));
                                // A point-level format code overrides the cache's common one
                                if (!StringUtils.isNullOrEmpty(dataPointElement.formatCode) && !StringUtils.equalsNullSafe(dataPointElement.formatCode, formatCode)) {
                                    final String s2 = dataPointElement.formatCode;
                                    if (s2 == null) {
                                        throw new ArgumentNullException("Can't be null. To reset format use empty string.");
                                    }
                                    cell.formatString = s2;
                                }
                            }
                        }
                        ++n2;
                    }
                }
            }
        }
        finally {
            Callback.class.isInstance(listEnumerator);
        }
    }

    /**
     * Mirrors applyNumericValues for string caches: the same guards, the same formula rewrite
     * through resolveRanges and the same row-major indexing bounded by ptCount. Point text is
     * stored unparsed, and there is no error-literal filter or format code.
     */
    public static void applyStringLiteral(final StringReference stringReference, final WorkbookLoader workbookLoader) {
        if (stringReference.strCache == null || stringReference.strCache.ptCount == null) {
            return;
        }
        final SequenceValue[] pts = stringReference.strCache.getPts();
        final long n = stringReference.strCache.ptCount.value & 0xFFFFFFFFL;
        if (n <= 0L || pts.length <= 0) {
            return;
        }
        final WorkbookLoader workbookLoader2 = workbookLoader;
        final long value = stringReference.strCache.ptCount.value;
        final String[] array = { stringReference.formula };
        final ResizableArray<CellArea> resolveRanges = workbookLoader2.resolveRanges(value, array);
        final String s = array[0];
        if (resolveRanges.size > 0) {
            stringReference.formula = s;
        }
        int n2 = 0;
        final ResizableArray.ListEnumerator<CellArea> listEnumerator = resolveRanges.iterator();
        try {
            while (listEnumerator.hasNext()) {
                final CellArea cellArea = listEnumerator.next();
                final WorksheetPart2 orCreateSheet = workbookLoader.findOrCreateSheet(cellArea.sheetName);
                for (int i = cellArea.firstRow; i <= cellArea.lastRow; ++i) {
                    for (int j = cellArea.firstColumn; j <= cellArea.lastColumn; ++j) {
                        if (n2 < n) {
                            final SequenceValue cacheItem = findCacheItem(pts, n2);
                            if (cacheItem != null) {
                                orCreateSheet.cellQueue.getCell(i, j).setValue(cacheItem.value);
                            }
                        }
                        ++n2;
                    }
                }
            }
        }
        finally {
            // The enumerator is disposed only when it also implements Callback.
            if (Callback.class.isInstance(listEnumerator)) {
                listEnumerator.dispose();
            }
        }
    }

    /**
     * Copies both error-bar sources of each entry, minus before plus, through applyCategoryRef. A
     * null array is ignored, but every element must be non-null.
     */
    public static void applySeriesArray(final ErrBars[] array, final WorkbookLoader workbookLoader) {
        if (array == null) {
            return;
        }
        for (int length = array.length, i = 0; i < length; ++i) {
            final ErrBars errBars = array[i];
            applyCategoryRef(errBars.c_minus, workbookLoader);
            applyCategoryRef(errBars.c_plus, workbookLoader);
        }
    }
}
