package app.layout;

import app.codec2.StringDictionary;
import java.util.ArrayList;

/**
 * One chart series: its values, categories and bubble sizes, the attributes read from its series
 * element, its error bars and trendlines, and the plot that owns it. The value and category
 * accessors answer under the several names their callers use.
 */
public final class Series implements Cloneable {
    public PlotModel parent;
    public PlotModel plot;
    public Series ownerSeries;
    public Series linkedSeries;
    public String name;
    public String uniqueId;
    public String valueFormat;
    public String categoryFormat;
    public int layoutId;
    public int formatIndex;
    public int index;
    public int position;
    public int order;
    public int plotOrder;
    public int styleIndex;
    public int colorIndex;
    public int chartKind;
    public int shape;
    public int dataId = -1;
    public int axisId = -1;
    public boolean hidden;
    public boolean smooth;
    public boolean marked;
    public boolean valid = true;
    public ErrorBars errorBars;
    public ErrorBars alternateErrorBars;
    public PointCollection dataLabels;
    public AxisTitleText titleText;
    public ThreeSlotRecord valueColors;
    public StringDictionary<StyleSet2> extensions;
    public ArrayList<Trendline> trendlines = new ArrayList<>();
    public ComputedStyles style;
    /** The data point formats (dPt) by point index. */
    public ElementMap dataPoints = new ElementMap(this);
    /** The renderers' name for {@link #dataPoints}. */
    public final ElementMap styles = dataPoints;
    public SeriesData values = new SeriesData();
    public SeriesData categories = new SeriesData();
    public SeriesData bubbleSizes = new SeriesData();
    public SeriesData displayValues = new SeriesData();
    public SeriesData cache = new SeriesData();
    /** The chartex layout properties (cx:layoutPr); made on first use. */
    public Settings3 layoutProperties;

    public Series(PlotModel parent) {
        this.parent = parent;
        this.plot = parent;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final boolean isVisible() {
        return !hidden;
    }

    /** The chartex layout properties (cx:layoutPr) that ChartReader.readSettingsLayout fills. */
    public final Settings3 getLayoutProperties() {
        if (this.layoutProperties == null) {
            this.layoutProperties = new Settings3();
        }
        return this.layoutProperties;
    }

    /** The series' data labels, made for the owning plot on first use. */
    public final PointCollection getDataLabels() {
        if (dataLabels == null) {
            dataLabels = new PointCollection(plot, this);
        }
        return dataLabels;
    }

    /** Made for the owning plot on first use. */
    public final ComputedStyles getStyle() {
        if (style == null) {
            style = new ComputedStyles(plot);
        }
        return style;
    }

    /** The format of point index (its own dPt, else the series style), as the renderers call it. */
    public final ComputedStyles getStyle(int index) {
        return dataPoints.getElement(index);
    }

    public final SeriesData getValues() {
        return values;
    }

    public final SeriesData getPrimaryValues() {
        return values;
    }

    public final SeriesData getAltValues() {
        return values;
    }

    public final SeriesData getYValues() {
        return values;
    }

    public final SeriesData getYColumn() {
        return values;
    }

    public final SeriesData getValueData() {
        return values;
    }

    public final SeriesData getCategories() {
        return categories;
    }

    /** The category cache that addCategorySeries fills. */
    public final SeriesData getData() {
        return categories;
    }

    public final SeriesData getCategoryData() {
        return categories;
    }

    public final SeriesData getCategoryLabels() {
        return categories;
    }

    public final SeriesData getMainValues() {
        return categories;
    }

    public final SeriesData getXValues() {
        return categories;
    }

    public final SeriesData getXColumn() {
        return categories;
    }

    public final SeriesData getXPositions() {
        return categories;
    }

    public final NumericValue[] getCategoryItems() {
        return categories.getItems();
    }

    public final SeriesData getBubbleSizes() {
        return bubbleSizes;
    }

    public final SeriesData getSizeValues() {
        return bubbleSizes;
    }

    public final SeriesData getDisplayValues() {
        return displayValues;
    }

    public final SeriesData getCache() {
        return cache;
    }

    public final int getCount() {
        return values.getCount();
    }

    public final int getPointCount() {
        return getCount();
    }

    public final int pointCount() {
        return getCount();
    }

    public final int size() {
        return getCount();
    }

    public final int getValueCount() {
        return getCount();
    }

    /** The number of points the categories must cover: one for each value. */
    public final int getExpectedPointCount() {
        return getCount();
    }

    /**
     * True when the series has a data-labels cell range: the datalabelsRange extension with its
     * reference, as SeriesReader keeps it in the extensions (DataLabelLayout reads its cache).
     */
    public final boolean hasDataLabelsRange() {
        StyleSet2 range = this.extensions == null ? null : this.extensions.get("{02D57815-91ED-43cb-92C2-25804820EDAC}");
        return range != null && range.getMetrics().fallback != null;
    }

    public final boolean hasValues() {
        return !values.isEmpty();
    }

    /** The position of the given value among this series' values, or -1. */
    public final int indexOf(NumericValue value) {
        for (int i = 0; i < values.getCount(); i++) {
            NumericValue item = values.getItem(i);
            if (item == value || (item != null && item.equals(value))) {
                return i;
            }
        }
        return -1;
    }

    public final int indexOfValue(NumericValue value) {
        return indexOf(value);
    }

    /** A copy whose data caches are copied too, so it can be changed without touching this one. */
    public final Series copySeries() {
        Series copy;
        try {
            copy = (Series) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.values = values.copy();
        copy.categories = categories.copy();
        copy.bubbleSizes = bubbleSizes.copy();
        copy.displayValues = displayValues.copy();
        copy.cache = cache.copy();
        copy.trendlines = new ArrayList<>(trendlines);
        return copy;
    }

    /** The chartex layout properties (cx:layoutPr), as ChartReader.readSettingsLayout fills them. */
    public Settings3 settings = new Settings3();

    public final Settings3 getSettings() {
        return settings;
    }
}
