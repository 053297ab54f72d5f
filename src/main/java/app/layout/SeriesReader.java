/*
 * Reads one chart series element from the reader held in ctx.currentReader into a new Series of
 * the given plot. Attributes are read first, and only when the element's namespace equals
 * Namespaces.uriFor(28, false). Each child element is then dispatched by its position in
 * TAG_NAMES. After the children, missing categories are filled in, the values are duplicated into
 * the display values, and the data point styles are synced. An owner series index that points past
 * the series already parsed goes to extraData, so the caller must resolve those references after
 * every series of the plot has been read.
 */
package app.layout;

import app.codec2.StringDictionary;
import app.chart2.ByteUtil;
import app.codec2.NameTable;
import app.codec2.PendingReferences;
import app.codec2.StringUtils2;

public final class SeriesReader extends XmlReaderBase {
    /**
     * The switch cases in parseSeries use positions in this list: 0 to 4 are attribute names and 5
     * to 31 are child element names, so inserting or reordering a name shifts every case after it.
     */
    public static final NameTable TAG_NAMES = new NameTable("layoutId", "hidden", "ownerIdx", "uniqueId", "formatIdx", "idx", "order", "explosion", "invertIfNegative", "bubble3D", "smooth", "shape", "cat", "xVal", "val", "yVal", "bubbleSize", "errBars", "marker", "dLbls", "dataLabels", "dPt", "dataPt", "pictureOptions", "trendline", "tx", "spPr", "valueColors", "dataId", "axisId", "layoutPr", "extLst");

    /**
     * Children are read until readChild reports no more children of the element whose local name
     * is captured on entry, so the reader must already be positioned on the series element.
     */
    public static Series parseSeries(DocxContext ctx, PlotModel parent, PendingReferences<Series> extraData) throws Exception {
        FontDescriptor2 xml = ctx.currentReader;

        Series series = new Series(parent);
        String tagName = xml.getLocalName();

        String uri = xml.getNamespaceUri();
        String type;
        int level;
        RtfNumber rtfNumber;
        NumericValue firstNumber;

        // With a different or null namespace the attributes keep their defaults, but the children
        // below are still read.
        if (StringUtils2.equalsNullSafe(uri, Namespaces.uriFor(28, false))) {
            for (; xml.nextAttribute(); ) {
                switch (TAG_NAMES.indexOf(xml.getLocalName())) {
                    case 0:
                        type = xml.getAttributeValue();
                        series.layoutId = ChartEnums.chartType2.lookup(type, 0);
                        break;

                    case 1:
                        series.hidden = xml.getAttributeBoolean();
                        break;

                    case 2:
                        level = xml.getAttributeInt();
                        // An index at or beyond the count of series already parsed refers to a
                        // series not read yet; for example, with two series read, ownerIdx 1 links
                        // at once while ownerIdx 2 is registered with extraData.
                        if (level < parent.getSeries().size()) {
                            Series refSeries = parent.getSeries().get(level);
                            series.ownerSeries = refSeries != null
                                    ? refSeries
                                    : null;
                        } else {
                            // The owner series is not read yet; resolve it later.
                            extraData.register(series, level, true);
                        }
                        break;

                    case 3:
                        series.uniqueId = xml.getAttributeValue();
                        break;

                    case 4:
                        series.formatIndex = xml.getAttributeInt();
                        break;

                    // An unrecognized attribute is reported and the loop goes on to the next
                    // attribute.
                    default:
                        reportUnexpectedTag(xml);
                }
            }
            // Returns the reader from the last attribute to the element, so the child loop starts
            // from the element rather than from an attribute.
            xml.moveToElement();
        }

        while (xml.readChild(tagName)) {
            int nameCode = TAG_NAMES.indexOf(xml.getLocalName());
            ElementProperties props;
            switch (nameCode) {
                case 5:
                    series.index = xml.getIntAttribute("val", 0);
                    break;

                case 6:
                    series.order = xml.getIntAttribute("val", 0);
                    break;

                // Style property keys 1 to 6 hold, in order, explosion, invertIfNegative,
                // bubble3D, marker, spPr and pictureOptions; a missing val gives 0 for explosion
                // and true for the boolean flags.
                case 7:
                    series.getStyle().properties.put(1, xml.getIntAttribute("val", 0));
                    break;
                case 8:
                    series.getStyle().properties.put(2, xml.getBoolAttribute("val", true));
                    break;
                case 9:
                    series.getStyle().properties.put(3, xml.getBoolAttribute("val", true));
                    break;
                case 10:
                    series.smooth = xml.getBoolAttribute("val", true);
                    break;

                case 11:
                    String type2 = xml.getStringAttribute("val", "");
                    series.shape = ChartEnums.shape3D.lookup(type2, 0);
                    break;

                // Both cat and xVal fill the categories, and both val and yVal fill the values, so
                // each pair of spellings lands in the same SeriesData.
                case 13:
                case 12:
                    ChartReader.readAxisDataRefs(ctx, series.getCategories());
                    break;

                case 14:
                case 15:
                    ChartReader.readAxisDataRefs(ctx, series.getValues());
                    break;

                case 16:
                    ChartReader.readAxisDataRefs(ctx, series.getBubbleSizes());
                    break;

                // Error bars with a nonzero valueSource go to alternateErrorBars and all others to
                // errorBars; a second element of the same kind replaces the first.
                case 17:
                    ErrorBars errs = ChartReader.readErrorBars(ctx);
                    errs.chart = series;

                    if (errs.valueSource != 0) {
                        series.alternateErrorBars = errs;
                    } else {
                        series.errorBars = errs;
                    }
                    break;

                case 18:
                    StateHolder holder = new StateHolder();
                    ChartReader.readMarker(ctx, holder);

                    series.getStyle().properties.put(4, holder);
                    break;

                case 19:
                case 20:
                    series.dataLabels = ChartReader.readChartSeries(ctx, parent, series);
                    break;

                // Each data point is stored in dataPoints keyed by its level.
                case 21:
                case 22:
                    ComputedStyles labelInfo = ChartReader.readDataPoints(ctx, parent);

                    ElementMap map = series.dataPoints;
                    map.elements.put(labelInfo.getLevel(), labelInfo);
                    break;

                case 23:
                    series.getStyle().properties.put(6, ChartReader.readPictureOptions(xml));
                    break;

                // Trendlines accumulate in the list, each pointing back to this series through
                // dataSource.
                case 24:
                    Trendline tl = ChartReader.readTrendline(ctx);
                    tl.dataSource = series;

                    ByteUtil.addItem(series.trendlines, tl);
                    break;

                case 25:
                    series.titleText = ChartReader.readTitleText(ctx);
                    break;

                case 26:
                    props = new ElementProperties();
                    ChartReader.readShapeProperties(ctx, props);

                    series.getStyle().properties.put(5, props);
                    break;

                case 27:
                    series.valueColors = ChartReader.readValueColors(ctx);
                    break;

                case 28:
                    series.dataId = xml.getIntAttribute("val", -1);
                    break;

                case 29:
                    series.axisId = xml.getIntAttribute("val", -1);
                    break;

                case 30:
                    Settings3 geo = series.getLayoutProperties();

                    ChartReader.readSettingsLayout(ctx, geo);
                    break;

                case 31:
                    StringDictionary<StyleSet2> dispatchers = DrawingReader2.readDrawings(ctx);
                    series.extensions = dispatchers;
                    break;

                // skipElement drops the whole unknown subtree, so the next readChild starts at the
                // following sibling.
                default:
                    reportUnexpectedTag(xml);
                    xml.skipElement();
            }
        }
        // Category completion runs only when the plot's chart type is not 16 and the series has
        // category data.
        if (series.plot.getChartType() != 16 && series.getCategories().getData() != null) {
            if (!series.getCategories().shouldExtrapolate()) {
                if (series.getCategories().getData().children.size() == 0) {
                    // No categories given: number the points 1..n.
                    series.getCategories().empty = true;
                    // With a count of 3, the items added are (0, 1), (1, 2) and (2, 3).
                    for (int z = 0; z < series.getCategories().getData().getCount(); z++) {
                        RtfNumber rtfNumber1 = new RtfNumber(z, z + 1);
                        series.getCategories().getData().addItem(rtfNumber1);
                    }
                }
            } else {
                // Extrapolate the missing categories linearly from the first and last valid values.
                for (int lastIdx = series.getCategories().getData().version; lastIdx < series.getExpectedPointCount(); lastIdx++) {
                    RunList numList = series.getCategories().getData();
                    SeriesData seriesData = series.getCategories();
                    rtfNumber = null;

                    // startIdx is the first valid point, and the backward scan leaves level at the
                    // last point that is neither null nor NaN, or at -1 when there is none.
                    int startIdx = seriesData.firstValidIndex();

                    for (level = seriesData.getData().getCount() - 1; level >= 0; level--) {
                        NumericValue temp = seriesData.getData().getItem(level);
                        boolean invalid = NumericValue.isNullOrNaN(temp);

                        if (!invalid) {
                            break;
                        }
                    }
                    // A value is computed only from two different valid indices; otherwise a null
                    // entry is added for that index. For example, valid values 10 at index 0 and
                    // 30 at index 2 give a slope of 10 per index, so lastIdx 4 gets 10 * 4 + 10 =
                    // 50.
                    if (startIdx >= 0 && level >= 0 && startIdx != level) {
                        NumericValue startValue = seriesData.getData().getItem(startIdx);
                        firstNumber = seriesData.getData().getItem(level);
                        double value = ((firstNumber.getValue() - startValue.getValue()) / (level - startIdx)) * (lastIdx - startIdx) + startValue.getValue();
                        rtfNumber = new RtfNumber(lastIdx, value);
                    } else {
                        rtfNumber = null;
                    }
                    numList.addItem(rtfNumber);
                }
            }
        }

        // Display values are built only when values with data exist: a new RunList with the same
        // capacity, locked flag, name and cachedCount, plus a copy of any fallback.
        if (series.getValues() != null && series.getValues().getData() != null) {
            series.getDisplayValues().source = new RunList(series.getValues().getData().capacity, series.getValues().getData().locked);
            series.getDisplayValues().getData().setName(series.getValues().getData().name);
            series.getDisplayValues().getData().cachedCount = series.getValues().getData().getCount();

            if (series.getValues().fallback != null) {
                series.getDisplayValues().fallback = series.getValues().fallback.copy();
            }

            // Only non-null points are added, each as its duplicate(), so the display list can
            // hold fewer items than cachedCount.
            for (int idx = 0; idx < series.getValues().getData().getCount(); idx++) {
                firstNumber = series.getValues().getPoint(idx);
                if (firstNumber != null) {
                    NumericValue clone = firstNumber.duplicate();
                    series.getDisplayValues().getData().addItem(clone);
                }
            }
        }

        // syncStyles runs last, after every data point element above has been read.
        series.dataPoints.syncStyles();
        return series;
    }
}
