/*
 * Holds the formatting state of one data point in a series' point list and works out the point's
 * effective color and per-point style. Most sub-formats are made on first access and cached in
 * fields, and several are bound to one of the owner list's style collections. resolveFormat asks
 * the chart's host style for the point's format and caches the result with the index and count it
 * was resolved for. It resolves again only when the cache is empty or that key changes.
 * computeSpan uses the result and otherwise falls back to generated point colors or the series
 * color.
 */
package app.chart2;

import app.drawing3.Color2;
import app.registry.ObjectConverter;

public class ElementFormat implements DataPoint, ParentProvider {
    public boolean enabled;
    public boolean visible;
    public int index;
    public boolean negative;
    public ChartDataValue valueData;
    public ChartDataValue shadowFormat;
    public ChartDataValue glowFormat;
    public AnimationStateHolder format;
    public ChartDataValue reflectionFormat;
    public LazyPartHolder sourceFormat;
    public ChartDataSource pictureRef;
    public ChartLevelSet blurFormat;
    public ModelHolder modelHolder;
    public NamedValue2 alphaData;
    public NamedValue2 colorData;
    public NamedValue2 sizeData;
    public ShapeTextFrame renderData;
    public NamedValue2 offsetData;
    public NamedValue2 angleData;
    public ChannelBufferProvider cropData;
    public NamedValue2 shapeData;
    public NamedValue2 textData;
    public NamedValue2 extraData;
    public NamedValue2 extraData2;
    public ShapeList owner;
    /**
     * cachedIndex and cachedBound hold the index and length passed to the last resolve. Both start
     * at -1.
     */
    public int cachedIndex = -1;
    public int cachedBound = -1;
    public ChartElements resolvedFormat;
    public boolean hasChanges;

    /**
     * The index starts at -1, and visibility is copied from the owning series (owner.owner) when
     * the point is constructed.
     */
    public ElementFormat(ShapeList owner) {
        super();
        this.index = -1;
        this.owner = owner;
        visible = owner.owner.visible;
    }

    @Override
    public final ParentProvider getParent() {
        return owner;
    }

    @Override
    public final ModelHolder getModelHolder() {
        if (modelHolder == null) {
            modelHolder = new ModelHolder(this, owner.owner);
        }
        return modelHolder;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final void setVisible(boolean value) {
        visible = value;
    }

    /**
     * Returns the first match: the series fill's own color when its fill kind is 1, then the fill
     * color of the resolved per-point format, then a generated per-point color, then the series
     * color.
     */
    public Color2 computeSpan() {
        ChartSeriesImpl series = owner.owner;
        Chart chart = series.getChart();
        if (this.owner.owner.format.getFill().getFillKind() == 1) {
            return ((ColorFormat3) this.owner.owner.format.getFill().getFillBase()).getColorValue();
        }
        // When the result is non-null, resolveFormat runs again on the next line. That second call
        // returns the cached format unless the point's position or the list size changed in
        // between.
        boolean useFormat = resolveFormat() != null;
        if (useFormat) {
            return ((ColorFormat3) ((FillFormat) resolveFormat().getFillFormat()).getFillBase()).getColorValue();
        }
        // with varied colors every point of these chart kinds takes its own generated color
        if (series.chartData.colorVaried && (CssValues.isCode26To31(series.type) || CssValues.isCode66Or67(series.type) || chart.seriesCollection.cellRefs.size() == 1)) {
            // The point's position in its list picks its entry from an array generated for the
            // series' data point count. For example, the third point (i = 2) takes element 2.
            int i = owner.items.indexOf(this);
            return OleShapeUtil.getPointColors(chart, chart.renderQuality + 1, series.dataPoints.items.count)[i];
        } else {
            return series.getSeriesColor();
        }
    }

    public final NamedValue2 getAlphaData() {
        if (alphaData == null) {
            alphaData = new NamedValue2();
        }
        return alphaData;
    }

    public final NamedValue2 getColorData() {
        if (colorData == null) {
            colorData = new NamedValue2();
        }
        return colorData;
    }

    @Override
    public final Scalable getValue() {
        if (valueData == null) {
            valueData = new ChartDataValue(this, owner.effectStyles, true);
        }
        return valueData;
    }

    public final NamedValue2 getTextData() {
        if (textData == null) {
            textData = new NamedValue2();
        }
        return textData;
    }

    /**
     * Two keys are possible. When isActive holds, the key is the point's position in its own list
     * and the list size. Otherwise, if the host style is enabled, the key is the series' position
     * among the chart's series and the series count. Returns null when neither case applies.
     */
    public final ChartElements resolveFormat() {
        ShapeList chartList = this.owner;
        ChartSeriesImpl series = chartList.owner;
        Chart chart = series.getChart();
        if (isActive()) {
            int index = chartList.items.indexOf(this);
            int length = chartList.items.count;
            if (this.resolvedFormat == null || cachedIndex != index || cachedBound != length) {
                cachedIndex = index;
                cachedBound = length;
                this.resolvedFormat = chartList.owner.getChart().hostStyle.formats.resolve(this, index, length);
            }
            return this.resolvedFormat;
        } else if (chart.hostStyle.isEnabled()) {
            int index = chart.seriesCollection.cellRefs.items.indexOf(series);
            int length = chart.seriesCollection.cellRefs.items.count;
            int index2 = index;
            // For series type 79 the index is replaced by a sign class. It becomes 2 when negative
            // is set, 1 when the value is below zero, and 0 otherwise. For example, negative false
            // with value -3.5 resolves with index 1.
            if (series.type == 79) {
                double d;
                ExternalDataSource lc = ObjectConverter.castOrNull(chart.seriesCollection, ExternalDataSource.class);
                boolean is014 = !lc.loaded;
                Class<Double> type = double.class;
                // When is014 is true, the value comes from colorData, which must hold a non-null
                // Double for the unboxing cast. Otherwise it comes from the value's scale.
                if (is014) {
                    Object obj = this.getColorData().value;
                    ObjectConverter.requireNotNull(obj);
                    d = (double) obj;
                } else {
                    d = ((ChartDataValue) this.getValue()).getScale();
                }
                if (negative) {
                    index2 = 2;
                } else if (d < 0.0d) {
                    index2 = 1;
                } else {
                    index2 = 0;
                }
            }
            // The cache key here is the remapped index2. A change in the value's sign therefore
            // forces a new resolve even when the series keeps its position.
            if (this.resolvedFormat == null || cachedIndex != index2 || cachedBound != length) {
                this.cachedIndex = index2;
                this.cachedBound = length;
                ElementFormat elementFormat = this;
                this.resolvedFormat = series.getChart().hostStyle.formats.resolve(elementFormat, index2, length);
            }
            return this.resolvedFormat;
        }
        return null;
    }

    @Override
    public final Scalable getShadowFormat() {
        if (shadowFormat == null) {
            shadowFormat = new ChartDataValue(this, owner.tableStyles, true);
        }
        return shadowFormat;
    }

    @Override
    public final Scalable getGlowFormat() {
        if (glowFormat == null) {
            glowFormat = new ChartDataValue(this, owner.fillStyles, true);
        }
        return glowFormat;
    }

    @Override
    public final ChartLevelSet getBlurFormat() {
        // Only series types 74 and 75 get a level set. For any other type this returns null
        // without creating one, so getLevelSet can return null too.
        int kind = owner.owner.type;
        boolean support = kind == 74 || kind == 75;
        if (!support)
            return null;
        if (blurFormat == null) {
            blurFormat = new ChartLevelSet(this);
        }
        return blurFormat;
    }

    @Override
    public final Scalable getReflectionFormat() {
        if (reflectionFormat == null) {
            reflectionFormat = new ChartDataValue(this, owner.lineStyles, true);
        }
        return reflectionFormat;
    }

    public final NamedValue2 getSizeData() {
        if (sizeData == null) {
            sizeData = new NamedValue2();
        }
        return sizeData;
    }

    /** The data point's level formats (sunburst and treemap levels): the blur-format slot holds them. */
    @Override
    public final ChartLevelSet getLevelSet() {
        return getBlurFormat();
    }

    /** The point's plot view, the render data. */
    @Override
    public final PlotView getPlotView() {
        return getRenderData();
    }

    @Override
    public final PlotView getRenderData() {
        if (renderData == null) {
            renderData = new ShapeTextFrame(this);
        }
        return renderData;
    }

    public final NamedValue2 getShapeData() {
        if (shapeData == null) {
            shapeData = new NamedValue2();
        }
        return shapeData;
    }

    public final NamedValue2 getOffsetData() {
        if (offsetData == null) {
            offsetData = new NamedValue2();
        }
        return offsetData;
    }

    public final NamedValue2 getAngleData() {
        if (angleData == null) {
            angleData = new NamedValue2();
        }
        return angleData;
    }

    @Override
    public final ShapeGeometry getSourceFormat() {
        if (sourceFormat == null) {
            sourceFormat = new LazyPartHolder(this);
        }
        return sourceFormat;
    }

    @Override
    public final ChartDataSource getPictureRef() {
        if (pictureRef == null) {
            pictureRef = new ChartDataSource(this, owner.textStyles, true);
        }
        return pictureRef;
    }

    public final ChannelBufferProvider getCropData() {
        if (cropData == null) {
            cropData = new ChannelBufferProvider(this);
        }
        return cropData;
    }

    @Override
    public final ChartElements getFormat() {
        if (format == null) {
            format = new AnimationStateHolder(this);
        }
        return format;
    }

    /**
     * Per-point styling needs all of these: varied colours, a matching chart kind or a single series, an
     * enabled host style, and `renderQuality` of at most 7.
     */
    public final boolean isActive() {
        ChartSeriesImpl series = owner.owner;
        Chart chart = series.getChart();
        // computeSpan uses the same type-or-single-series test for its generated colors, but there
        // the test is not gated by the host style or renderQuality.
        boolean canEditSeries = CssValues.isCode26To31(series.type) || CssValues.isCode66Or67(series.type) || chart.seriesCollection.cellRefs.size() == 1;
        canEditSeries = canEditSeries && series.chartData.colorVaried;
        return canEditSeries && chart.hostStyle.isEnabled() && chart.renderQuality <= 7;
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final void setIndex(int i) {
        index = i;
    }
}
