/*
 * Converts chart category and series data between in-memory axis and series objects and ODF
 * element trees, in both directions. fillCategoryCache and writeValueCache turn an AxisValues list
 * into numeric, string or multilevel caches, while readCategoryCache and loadSeriesData rebuild
 * category lists from such caches. applyDimensionData and loadDimensionValues move one dimension's
 * formula, format text and per-point values between a series and a numeric dimension element.
 * Dimension codes 0, 1, 3 and 8 select the label reference, series property and point accessor
 * used, and code 9 throws. The category loaders first append empty categories and then fill them
 * by point index, skipping indices outside the list.
 */
package app.chart2;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.NotSupportedException;

import odf.elements.IndexedTextElement;
import odf.elements.MultiLvlStrData.LevelCreator;
import odf.elements.NumericDimensionElement.NumericLevelCreator;
import odf.elements.NumericLevelElement.PointListener;
import odf.elements.SheetBase;

/**
 * Holds only static conversions with no shared state; every call receives both the chart object
 * and the ODF node it works on.
 */
public class ChartDataHelper {
    /**
     * The position of each name is what loadSeriesData and loadDataSourceType switch on (0 strRef,
     * 1 v, 2 numRef, 3 strLit), so reordering these names changes which branch runs.
     */
    public static final app.registry.AttributeNames dataSourceTypeKeys = new app.registry.AttributeNames("strRef", "v", "numRef", "strLit");

    /// <summary>
    /// Fills categories cache
    /// </summary>
    public static void fillCategoryCache(AxisValues axisValues, odf.elements.AxisDataSource dataSourceTree) {
        // The same formula goes onto whichever reference element (numeric, string or multilevel)
        // is created below.
        String ref = axisValues.formula;

        //	Get 1st category
        ChartCategory cat = (ChartCategory) axisValues.getItem(0);
        //	Check - filled or not
        int cachedNum = cat.cache.levels.count;

        // Zero cached levels on the first category means single-level data, written as a numeric
        // or string cache; otherwise one multilevel level is written per cached level. There must
        // be at least one category, because item 0 is read without a check.
        if (cachedNum == 0) {
            String[] values = new String[axisValues.categories.count];

            // isNumeric stays true only while every non-null value is a Double, and nulls do not
            // affect it. For example, 1.0, null, 2.5 gives a numeric cache, while 1.0 and "A"
            // gives a string cache; a list of only nulls also counts as numeric.
            boolean isNumeric = true;
            for (int i = 0; i < axisValues.categories.count; i++) {
                // Values are turned into text with the invariant culture, so the decimal separator
                // does not depend on the machine's locale.
                values[i] = app.registry.ObjectConverter.castOrNull(axisValues.getItem(i), ChartCategory.class).valueObject != null
                        ? app.text.ValueConverter.toStringValue(app.registry.ObjectConverter.castOrNull(axisValues.getItem(i), ChartCategory.class).valueObject, globalization.CultureInfo.INVARIANT)
                        : null;
                isNumeric &= app.registry.ObjectConverter.castOrNull(axisValues.getItem(i), ChartCategory.class).valueObject != null
                        ? app.registry.ObjectConverter.isInstanceOfType(app.registry.ObjectConverter.castOrNull(axisValues.getItem(i), ChartCategory.class).valueObject, Double.class)
                        : true;
            }

            // count ends as the highest written index plus one, not as the number of points
            // written. Points at 0 and 4 with 1 to 3 null give a ptCount of 5.
            long count = 0;

            if (isNumeric) {
                //	cat is numeric

                odf.elements.NumRefElement numRef = (odf.elements.NumRefElement) dataSourceTree.dataSourceFactory.create("numRef").value;
                numRef.formula = ref;

                odf.elements.ChartNumData numCache = numRef.numCacheFactory.create();
                numCache.formatCode = axisValues.numberFormat.formatCode;

                for (int i = 0; i < axisValues.categories.count; i++) {
                    // Null values leave a gap in the indices rather than shifting later points
                    // down.
                    if (values[i] == null) {
                        continue;
                    }

                    odf.elements.DataPointElement pt = numCache.pointFactory.create();
                    pt.index = i;
                    pt.value = values[i];

                    // The index plus one is computed as an unsigned 32-bit value, so it wraps to 0
                    // instead of growing past that range.
                    long ptIndex = ((long) (pt.index) & 0xffffffffL) + 1L & 0xFFFFFFFFL;
                    if (ptIndex > (count & 0xffffffffL)) {
                        count = ptIndex;
                    }
                }

                // The point count is added after all points; it is 0 when every value was null.
                numCache.ptCountFactory.create().value = count;
            }
            else {
                //	cat is string

                odf.elements.StringReference strRef = (odf.elements.StringReference) dataSourceTree.dataSourceFactory.create("strRef").value;
                strRef.formula = ref;

                odf.elements.StrDataElement strCache = strRef.strCacheBuilder.create();

                for (int i = 0; i < axisValues.categories.count; i++) {
                    // The string branch also skips empty strings, whereas the numeric branch skips
                    // only nulls.
                    if (values[i] == null || app.text.StringUtils.isNullOrEmpty(values[i])) {
                        continue;
                    }

                    odf.elements.SequenceValue pt = strCache.ptAdder.create();
                    pt.index = i;
                    pt.value = values[i];

                    long ptIndex = ((long) (pt.index) & 0xffffffffL) + 1L & 0xFFFFFFFFL;
                    if (ptIndex > (count & 0xffffffffL)) {
                        count = ptIndex;
                    }
                }

                strCache.ptCountAdder.create().value = count;
            }
        }
        else {
            //	=== MULTILEVEL ===
            odf.elements.MultiLevelStringRef mlRef = (odf.elements.MultiLevelStringRef) dataSourceTree.dataSourceFactory.create("multiLvlStrRef").value;
            mlRef.formula = ref;

            odf.elements.MultiLvlStrData cache = mlRef.cacheFactory.create();
            // Unlike the single-level branches, ptCount here is the full category count, whether
            // or not values are null.
            cache.ptCountCreator.create().value = axisValues.categories.count & 0xffffffffL;

            // Each level i collects the level-i value of every category that has one, keeping the
            // category's index j.
            for (int i = 0; i < cachedNum; i++) {
                odf.elements.CategoryLevelElement lev = ((LevelCreator) cache.lvlCreator).create();

                for (int j = 0; j < axisValues.categories.count; j++) {
                    Object rawValue = ((ChartCategory) axisValues.getItem(j)).cache.getValue(i);
                    if (rawValue == null) {
                        continue;
                    }

                    odf.elements.SequenceValue seq = lev.pointFactory.create();
                    seq.index = j;
                    seq.value = app.text.ValueConverter.toStringValue(rawValue, globalization.CultureInfo.INVARIANT);
                }
            }
        }
    }


    /// <summary>
    /// Reads categories cache from MultiLvlStrCache
    /// </summary>
    /// <param name="multiLvlStrRef">Source DataSource of chart series categories</param>
    public static void readCategoryCache(AxisValues axisValues, odf.elements.MultiLevelStringRef multiLvlStrRef) {
        //	get referencing formula
        axisValues.formula = multiLvlStrRef.formula;

        //	clear existing data cache
        axisValues.clear();

        //	fill the data cache with new categories/values
        odf.elements.MultiLvlStrData data = multiLvlStrRef.multiLvlStrCache;
        // The stored point count is truncated to int and decides how many empty categories are
        // created.
        int ptCount = (int) data.ptCount.value;
        int levelCount = data.levelArray().length;

        //	Add number of empty values equals to PtCount
        for (int i = 0; i < ptCount; i++) {
            // Categories start empty because axisValues was cleared above; points fill them in the
            // loop below.
            ChartCategory cat = (ChartCategory) axisValues.addCategory(null);

            //	Clear subcategory levels
            for (int j = 1; j < (levelCount); j++) {
                // Only levels 1 and up are reset here; level 0 is written only by the fill loop.
                cat.cache.setValue(j, null);
            }
        }

        //	fill categories cache
        for (int j = 0; j < (levelCount); j++) //	for each level
        {
            odf.elements.CategoryLevelElement level = (odf.elements.CategoryLevelElement) multiLvlStrRef.multiLvlStrCache.levelArray()[j];

            for (odf.elements.SequenceValue point : ((odf.elements.SequenceValue[]) level.points.toArray(new odf.elements.SequenceValue[0]))) {
                // Points whose index is negative or not below the category count are dropped. With
                // ptCount 3, a point at index 5 is ignored.
                if (point.index < 0 || point.index >= axisValues.categories.count) {
                    continue;
                }

                ChartCategory cat = (ChartCategory) axisValues.getItem((int) point.index);
                cat.cache.setValue(j, point.value);
            }
        }
    }


    /// <summary>
    /// Writes value sequence to ODF data source tree
    /// </summary>
    public static void writeValueCache(AxisValues axisValues, odf.elements.NumberingLevel oDFBase) {
        // The formula is added before any level elements.
        oDFBase.kind = 1;

        odf.elements.DirectionData attr = new odf.elements.DirectionData();
        attr.value = axisValues.formula;
        oDFBase.formulaListener.add(attr);

        //	number of cached levels
        int cachedNum = ((ChartCategory) (axisValues.getItem(0))).cache.levels.count;

        // Same level test as fillCategoryCache: the single-level path writes each category's
        // valueObject, and the multilevel path writes each cached level.
        if (cachedNum == 0) {
            //	one level
            odf.elements.PointCountElement pCount = oDFBase.levelFactory.create();
            // ptCount is the full category count even when some values are null and get no point
            // entry.
            pCount.ptCount = axisValues.categories.count & 0xffffffffL;

            for (int i = 0; i < axisValues.categories.count; i++) {
                Object rawValue = ((ChartCategory) axisValues.getItem(i)).valueObject;
                // A null value leaves its index without an entry; later points keep their own
                // indices.
                if (rawValue == null) {
                    continue;
                }

                IndexedTextElement pEntry = pCount.pointFactory.create();
                pEntry.index = i;
                pEntry.text = app.text.ValueConverter.toStringValue(rawValue, globalization.CultureInfo.INVARIANT);
            }
        }
        else {
            //	multiple levels
            for (int i = 0; i < cachedNum; i++) //	for each level
            {
                // One PointCountElement per cached level, each with ptCount equal to the category
                // count.
                odf.elements.PointCountElement pCount = oDFBase.levelFactory.create();
                pCount.ptCount = axisValues.categories.count & 0xffffffffL;

                for (int j = 0; j < axisValues.categories.count; j++) {
                    Object rawValue = ((ChartCategory) axisValues.getItem(j)).cache.getValue(i);
                    if (rawValue == null) {
                        continue;
                    }

                    IndexedTextElement pEntry = pCount.pointFactory.create();
                    pEntry.index = j;
                    pEntry.text = app.text.ValueConverter.toStringValue(rawValue, globalization.CultureInfo.INVARIANT);
                }
            }
        }
    }


    /// <summary>
    /// Writes formula and value cache of the given dimension of the series
    /// </summary>
    public static void applyDimensionData(ChartSeriesImpl series, int dimension, odf.elements.DataElementData parent) {
        // Inactive dimensions return before anything is added to parent.
        if (!PrecomputedBase.isDimensionActive(series.type, dimension)) {
            return;
        }

        // The dimension element is added to parent before the switch. As a result, code 9 throws
        // after the element exists, and a code not listed below leaves an element whose type and
        // reference the switch never set.
        odf.elements.NumericDimensionElement numDim = (odf.elements.NumericDimensionElement) parent.dimAdder.create("numDim").value;
        odf.elements.DirectionData dirRef = new odf.elements.DirectionData();

        odf.elements.NumericLevelElement nLevel = ((NumericLevelCreator) numDim.levelFactory).create();

        Object value = null;
        // The mapping is 3 to type 1 with author and label, 0 to type 2 with title and name, 1 to
        // type 3 with subtitle and title, and 8 to type 4 with hyperlinkBase and pattern.
        // loadDimensionValues looks types up with the same pairing, so both switches must change
        // together.
        switch (dimension) {
            case 3:
                //	origin
                numDim.type = 1;
                dirRef.value = app.registry.ObjectConverter.castOrNull(series.dataPoints, ShapeList.class).author;

                // The format code is set only when the trimmed text is not empty; otherwise nLevel
                // keeps its default.
                if (!"".equals(app.text.StringUtils.trim(series.label))) {
                    nLevel.formatCode = series.label;
                }

                break;

            case 0:
                //	categories
                numDim.type = 2;
                dirRef.value = app.registry.ObjectConverter.castOrNull(series.dataPoints, ShapeList.class).title;

                if (!"".equals(app.text.StringUtils.trim(series.name))) {
                    nLevel.formatCode = series.name;
                }

                break;

            case 9:
                throw new NotSupportedException();

            case 1:
                //	series
                numDim.type = 3;
                dirRef.value = app.registry.ObjectConverter.castOrNull(series.dataPoints, ShapeList.class).subtitle;

                if (!"".equals(app.text.StringUtils.trim(series.title))) {
                    nLevel.formatCode = series.title;
                }

                break;

            case 8:
                //	Bubble
                numDim.type = 4;
                dirRef.value = app.registry.ObjectConverter.castOrNull(series.dataPoints, ShapeList.class).hyperlinkBase;

                //	override default format
                if (!"".equals(app.text.StringUtils.trim(series.pattern))) {
                    nLevel.formatCode = series.pattern;
                }

                break;
        }

        numDim.formulaDirection.add(dirRef);

        //	Fill value cache

        long reportedCount = series.dataPoints.items.count & 0xffffffffL;

        // The loop counter and the data point count are compared as unsigned 32-bit values.
        for (int i = 0; ((long) (i) & 0xffffffffL) < ((long) (reportedCount) & 0xffffffffL); i++) {
            switch (dimension) {
                case 3:
                    // value is declared outside the loop, but every listed dimension assigns it on
                    // each pass. A code not listed leaves it null, so no points are written.
                    value = app.registry.ObjectConverter.castOrNull(series.dataPoints.getItem(i), ElementFormat.class).b().value;
                    break;

                case 0:
                    value = app.registry.ObjectConverter.castOrNull(series.dataPoints.getItem(i), ElementFormat.class).c().value;
                    break;

                case 1:
                    value = app.registry.ObjectConverter.castOrNull(series.dataPoints.getItem(i), ElementFormat.class).d().value;
                    break;

                case 8:
                    value = app.registry.ObjectConverter.castOrNull(series.dataPoints.getItem(i), ElementFormat.class).a().value;
                    break;
            }

            // A null value leaves a gap at index i rather than renumbering later points.
            if (value == null) {
                continue;
            }

            odf.elements.IndexEntry3 point = ((PointListener) nLevel.addPointListener).create();
            point.index = i;

            long ptIndex = ((long) (point.index) & 0xffffffffL) + 1L & 0xFFFFFFFFL;
            if (ptIndex > (reportedCount & 0xffffffffL)) {
                reportedCount = ptIndex;
            }

            point.text = app.text.ValueConverter.toStringValue(value, globalization.CultureInfo.INVARIANT);
        }

        // ptCount is the series data point count, set after all points are written.
        nLevel.ptCount = reportedCount;
    }

    /// <summary>
    /// Loads categories or values cache from ODF data source tree
    /// </summary>
    public static void loadSeriesData(ChunkSource series, odf.elements.StyleEntry cache, boolean useExistingCount) {
        // Names at position 1 (v) and names not in the list match no case, so this call changes
        // nothing for them.
        switch (dataSourceTypeKeys.indexOf(cache.name)) {
            case 0:
                //	strRef

                odf.elements.StringReference strRef = (odf.elements.StringReference) cache.value;
                // The formula is stored even when there is no cache to read.
                app.registry.ObjectConverter.castOrNull(series, AxisValues.class).formula = strRef.formula;
                // Without a cache or point array, only the formula is loaded and no categories are
                // added.
                if (strRef.strCache == null || strRef.strCache.getPts() == null) {
                    break;
                }

                //	Check PtCount property validity
                int ptCount = (int) (strRef.strCache.ptCount.value);
                // With useExistingCount and at least one point, the count becomes the last point's
                // index plus one, taken in array order rather than as the highest index. A stored
                // ptCount of 10 whose last point has index 4 yields 5 categories.
                if (useExistingCount && (strRef.strCache.getPts().length > 0)) {
                    //	try to count items carefully - index of last point
                    ptCount = (int) (strRef.strCache.getPts()[strRef.strCache.getPts().length - 1].index) + 1;
                }

                //	Add categories
                for (int i = 0; i < ptCount; i++) {
                    // Categories are appended without clearing the list first, so the range check
                    // below uses the full category count.
                    app.registry.ObjectConverter.castOrNull(series, AxisValues.class).addCategory(null);
                }

                //	Fill categories values
                for (odf.elements.SequenceValue pt : strRef.strCache.getPts()) {
                    // A point with a null value leaves its category's valueObject unset.
                    if (pt.value == null) {
                        continue;
                    }

                    // Negative indices and indices at or beyond the category count are skipped.
                    if (pt.index < 0 || pt.index >= ((AxisValues) series).categories.count) {
                        continue;
                    }

                    int ptIndex = (int) (pt.index);
                    ((ChartCategory) (((AxisValues) series).getItem(ptIndex))).valueObject = app.text.StringUtils.replace(pt.value, "_x000d_", "");
                }

                break;
            case 2:
                //	numRef

                odf.elements.NumRefElement virtRef = (odf.elements.NumRefElement) cache.value;
                app.registry.ObjectConverter.castOrNull(series, AxisValues.class).formula = virtRef.formula;
                if (virtRef.numCache == null || virtRef.numCache.toPointArray() == null) {
                    break;
                }

                //	Check PtCount property validity
                ptCount = (int) (virtRef.numCache.ptCount.value);
                if (useExistingCount && (virtRef.numCache.toPointArray().length > 0)) {
                    //	try to count items carefully - index of last point
                    ptCount = (int) (virtRef.numCache.toPointArray()[virtRef.numCache.toPointArray().length - 1].index) + 1;
                }

                //	Add categories
                for (int i = 0; i < ptCount; i++) {
                    app.registry.ObjectConverter.castOrNull(series, AxisValues.class).addCategory(null);
                }

                //	Fill categories values
                for (odf.elements.DataPointElement pt : virtRef.numCache.toPointArray()) {
                    // Values found in ChartDataUtils.errorValues are skipped, so those categories
                    // keep a null value.
                    if (app.text.SystemArray.indexOfElement(ChartDataUtils.errorValues, pt.value) >= 0) {
                        continue;
                    }

                    if (pt.index < 0 || pt.index >= ((AxisValues) series).categories.count) {
                        continue;
                    }

                    int ptIndex = (int) (pt.index);
                    ((ChartCategory) (((AxisValues) series).getItem(ptIndex))).valueObject = app.text.ValueConverter.parseDouble(pt.value, globalization.CultureInfo.INVARIANT);
                }

                break;
            // A string literal cache cannot be loaded into categories, so this case throws.
            case 3:
                //	strLit

                throw new InvalidOperationException("strLit values can't be loaded into categories cache");
        }
    }


    public static void loadDataSourceType(SeriesSettings series, SheetBase parent) {
        odf.elements.TextDataElement cache = parent.getNumberFormat();

        // Without a cache element the series is left unchanged.
        if (cache == null) {
            return;
        }

        // For a string reference, the source type becomes 0 and the formula goes to category. The
        // cached text becomes tag only when there is exactly one point.
        switch (dataSourceTypeKeys.indexOf(cache.text.name)) {
            case 0:
                //	strRef.	Referencing strings
                ((ChartValueBase) series.getName()).setDataSourceType(0);

                odf.elements.StringReference strRef = (odf.elements.StringReference) cache.text.value;
                app.registry.ObjectConverter.castOrNull(series, ChartSeriesImpl.class).category = strRef.formula;

                if (strRef.strCache == null) {
                    break;
                }

                odf.elements.SequenceValue[] Points = strRef.strCache.getPts();
                if (Points != null && Points.length == 1) {
                    ((ChartSeriesImpl) (series)).tag = Points[0].value;
                }

                break;
            // For a hard-coded string, the source type becomes 1 and the literal text is stored in
            // stringLiterals.
            case 1:
                //	v.		Hardcoded string
                ((ChartValueBase) series.getName()).setDataSourceType(1);

                ChartTextTarget sTarget2 = series.getName();
                String v = (String) cache.text.value;
                ChartDataSourceValue dataSourceValue = (ChartDataSourceValue) sTarget2;
                if (dataSourceValue.getDataSourceType() != 1) {
                    throw new InvalidOperationException(app.text.StringUtils.concatStrings("DataSourceType property value is not DataSourceType.StringLiterals. ",
                            "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
                }
                dataSourceValue.stringLiterals = v;
                break;
            // Names at positions 2 and 3 (numRef, strLit) and unknown names throw, giving the
            // unknown name in the message.
            default:
                throw new com.aspose.slides.exceptions.Exception(app.text.StringUtils.concatStrings("Unknown element \"", cache.text.name, "\""));
        }
    }


    public static void loadDimensionValues(SeriesSettings series, odf.elements.StyleEntry[] data, int dimension) {
        // A null array leaves the series unchanged.
        if (data == null) {
            return;
        }

        odf.elements.NumericDimensionElement numDim = null;

        ShapeList labels = app.registry.ObjectConverter.castOrNull(series.getLabelStyle(), ShapeList.class);

        // Each dimension code maps to the numeric dimension type that applyDimensionData writes
        // for it, and the formula goes back to the matching labels field.
        switch (dimension) {
            case 1:
                //	Series Title categories
                numDim = PrecomputedBase.findNumericDimension(data, 3);
                if (numDim != null) {
                    labels.subtitle = numDim.formula.value;
                }

                break;

            case 3:
                //	Series values author
                numDim = PrecomputedBase.findNumericDimension(data, 1);
                if (numDim != null) {
                    labels.author = numDim.formula.value;
                }

                break;

            case 8:
                //	Bubble values
                numDim = PrecomputedBase.findNumericDimension(data, 4);
                if (numDim != null) {
                    labels.hyperlinkBase = numDim.formula.value;
                }

                break;

            case 0:
                //	Series values
                numDim = PrecomputedBase.findNumericDimension(data, 2);
                if (numDim != null) {
                    labels.title = numDim.formula.value;
                }

                break;

            case 9:
                throw new NotImplementedException();
        }

        // A dimension code that is not listed leaves numDim null, so nothing is loaded.
        if (numDim == null) {
            return;
        }

        // Only single-level dimensions are loaded: with no levels the method returns, and with
        // more than one it throws.
        if (numDim.levelArray().length == 0) {
            return;
        }

        if (numDim.levelArray().length > 1) {
            throw new NotImplementedException();
        }

        //	Get label format formula
        String numFormat = numDim.levelArray()[0].formatCode;

        // A non-null format code goes back to the same series property that applyDimensionData
        // reads it from.
        if (numFormat != null) {
            switch (dimension) {
                case 1:
                    //	series title
                    series.setTitle(numDim.levelArray()[0].formatCode);
                    break;

                case 3:
                    //	origin labels
                    series.setLabel(numDim.levelArray()[0].formatCode);
                    break;

                case 8:
                    //	bubble title formula
                    app.registry.ObjectConverter.castOrNull(series, ChartSeriesImpl.class).pattern = numDim.levelArray()[0].formatCode;
                    break;

                case 0:
                    //	category captions
                    series.setCaption(numDim.levelArray()[0].formatCode);
                    break;
            }
        }

        // A label entry is created for each index below ptCount (treated as unsigned) before the
        // points are read, so in-range point indices find an entry.
        for (long pointIndex = 0; pointIndex < ((long) (numDim.levelArray()[0].ptCount) & 0xffffffffL); pointIndex++) {
            ((ShapeList) (series.getLabelStyle())).getOrCreate(pointIndex & 0xffffffffL);
        }

        //	Save data
        for (odf.elements.IndexEntry3 point : ((odf.elements.IndexEntry3[]) numDim.levelArray()[0].points.toArray(new odf.elements.IndexEntry3[0]))) {
            ElementFormat labelFormat = (ElementFormat) ((ShapeList) (series.getLabelStyle())).getItem(((int) (point.index)));

            double[] localValue = {0.0};
            // Text that tryParse accepts is stored as a Double, and other text stays a string. For
            // example, "2.5" becomes 2.5 while "n/a" stays "n/a".
            boolean parsed = SeriesDataSourceUpdater.tryParse(point.text, localValue);
            Object value = parsed ? Double.valueOf(localValue[0]) : point.text;
            String format = app.text.StringUtils.EMPTY;

            // The selector picks the label value slot for this dimension; its name is always set
            // to the empty string.
            LabelValue labelValue = LabelValueSelector.select(labelFormat, dimension);
            labelValue.value = value;
            labelValue.name = format;
        }
    }
}
