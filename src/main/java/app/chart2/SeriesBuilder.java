/*
 * Builds the drawable state of one chart series and offers drawing helpers for it. The constructor
 * decides which data points get a TextPortionState, and which of those are hidden. It bases this
 * on the series type code and on whether the chart's external data source is loaded, and may then
 * renumber the kept points. It also adds a TrendlineLabel per trend line and a summary point with
 * no format. The other methods pass the series format and colours to ChartRenderer, resolve the
 * display name and find the series' position in the chart context's item list.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class SeriesBuilder
{

    /**
     * Holds only the points the constructor keeps, appended in data-point order; a kept point can
     * still be flagged hidden.
     */
    public ResizableArray<TextPortionState> dataPoints = new ResizableArray<TextPortionState>();
    public ResizableArray<TrendlineLabel> childSeries = new ResizableArray<TrendlineLabel>();
    public ChartContext chart;
    /**
     * Created with a null format rather than from any data point.
     */
    public TextPortionState summaryPoint;
    public ShapeRenderer2 labels;
    /**
     * Changed through setEnabled, which also pushes a change on to the chart context.
     */
    public boolean enabled = true;
    public ChartSeriesImpl series;

    public SeriesBuilder(ChartSeriesImpl séries, ChartContext maître)
    {
        // The label lets the final renumbering step be skipped with break built once the type or
        // size checks rule it out.
        built:
        {
            // The aggregated points are rebuilt before the loop below reads the series' points.
            if (CssValues.isCode76To78(séries.type))
                séries.buildAggregatedData();
            this.series = séries;
            this.chart = maître;
            labels = new ShapeRenderer2(maître, séries.seriesType, this);
            if (séries.getTrendLines() != null)
                for (int j = 0; j < ((ShapeList2)séries.getTrendLines()).items.size; j++)
                    this.childSeries.appendItem(new TrendlineLabel((ChartSeries4)(ChartDataPoint)((ShapeList2)séries.getTrendLines()).items.getAt(j), this));
            int j = séries.dataPoints.items.size;
            summaryPoint = new TextPortionState(null, this);
            ExternalDataSource ds = ObjectConverter.castOrNull(maître.chart.seriesCollection, ExternalDataSource.class);
            // True when the chart's series collection, taken as an ExternalDataSource, is not
            // loaded; it picks between the two branches in each type test below.
            boolean notLoaded = !ds.loaded;
            boolean hasStringSize = false;
            boolean hasSizeData = false;
            for (int i = 0; i < j; i++)
            {
                ElementFormat k = (ElementFormat)séries.dataPoints.getItem(i);
                // For these types a loaded source drops points whose value has size 0 and no
                // handler. An unloaded source drops points whose value handler reports hidden, and
                // keeps but hides points with size 0 and no colour value.
                if (CssValues.isKnownCode(séries.type))
                {
                    if (!notLoaded)
                    {
                        Scalable item = séries.dataPoints.getItem(i).getValue();
                        if (item.getSize() == 0 && item.getHandler() == null)
                            continue;
                        this.dataPoints.appendItem(new TextPortionState((ElementFormat)séries.dataPoints.getItem(i), this));
                    }
                    else
                    {
                        if (k.getValue().getHandler() != null && k.getValue().getHandler().isHidden())
                            continue;
                        this.dataPoints.appendItem(new TextPortionState((ElementFormat)séries.dataPoints.getItem(i), this));
                        if (séries.dataPoints.getItem(i).getValue().getSize() == 0 && k.getColorData().value == null)
                            this.dataPoints.getAt(this.dataPoints.size - 1).hidden = true;
                    }
                }
                // For these types the reflection format decides whether the point is kept, then
                // the picture reference and size data decide whether it is hidden; any continue in
                // this block also skips the size-data checks at its end.
                if (CssValues.isCode22Or23Or52Alt(séries.type))
                {
                    Scalable reflectionFormat = séries.dataPoints.getItem(i).getReflectionFormat();
                    if (reflectionFormat.getSize() == 0)
                    {
                        // Unloaded: the point is always kept, and it is hidden when its offset
                        // data is null or a NaN Double.
                        if (notLoaded)
                        {
                            this.dataPoints.appendItem(new TextPortionState((ElementFormat)séries.dataPoints.getItem(i), this));
                            if (k.getOffsetData().value != null)
                            {
                                if (ObjectConverter.isInstanceOfType(k.getOffsetData().value, Double.class))
                                {
                                    Object value = k.getOffsetData().value;
                                    ObjectConverter.checkValue(value);
                                    boolean isNaN = ((Double)value).isNaN();
                                    if (isNaN)
                                        this.dataPoints.getAt(this.dataPoints.size - 1).hidden = true;
                                }
                            }
                            else
                                this.dataPoints.getAt(this.dataPoints.size - 1).hidden = true;
                        }
                        else
                        {
                            // Loaded: the size test already holds at this point, so only a missing
                            // handler drops the point.
                            if (reflectionFormat.getSize() == 0 && reflectionFormat.getHandler() == null)
                                continue;
                            this.dataPoints.appendItem(new TextPortionState((ElementFormat)séries.dataPoints.getItem(i), this));
                        }
                    }
                    else
                        this.dataPoints.appendItem(new TextPortionState((ElementFormat)séries.dataPoints.getItem(i), this));
                    // A size-0 picture reference hides the last kept point when the loaded
                    // handler's cell value is null, or when the unloaded size data is null or NaN.
                    if (séries.dataPoints.getItem(i).getPictureRef().getSize() == 0)
                    {
                        if (!notLoaded)
                        {
                            // With a loaded source and no handler the point stays visible, but the
                            // size-data checks below are skipped for it.
                            if (k.getPictureRef().getHandler() == null)
                                continue;
                            if (((StyledCell)k.getPictureRef().getHandler()).getValue() == null)
                            {
                                this.dataPoints.getAt(this.dataPoints.size - 1).hidden = true;
                                continue;
                            }
                        }
                        else if (k.getSizeData().value != null)
                        {
                            if (ObjectConverter.isInstanceOfType(k.getSizeData().value, Double.class))
                            {
                                Object value = k.getSizeData().value;
                                ObjectConverter.checkValue(value);
                                boolean isNaN = ((Double)value).isNaN();
                                if (isNaN)
                                    this.dataPoints.getAt(this.dataPoints.size - 1).hidden = true;
                            }
                        }
                        else
                            this.dataPoints.getAt(this.dataPoints.size - 1).hidden = true;
                    }
                    // hasStringSize and hasSizeData gather facts over every point that reaches
                    // here and are used only to decide on the renumbering after the loop.
                    if (!hasStringSize)
                    {
                        boolean isString = ObjectConverter.isInstanceOfType(k.getSizeData().value, String.class);
                        if (isString)
                            hasStringSize = true;
                    }
                    if (k.getSizeData().value != null)
                        hasSizeData = true;
                }
                // Types 74 and 75 keep every data point without any checks.
                if (séries.type == 74 || séries.type == 75)
                    this.dataPoints.appendItem(new TextPortionState((ElementFormat)séries.dataPoints.getItem(i), this));
            }
            if(!CssValues.isCode22Or23Or52Alt(séries.type)) break built;
            // Renumbering runs only when some size data is a String, or when the source is not
            // loaded and no point had size data.
            if(!hasStringSize && !(notLoaded && !hasSizeData)) break built;
            // Number the points one after another and show all of them
            for(int n = 0; n < this.dataPoints.size; n++)
            {
                TextPortionState point = this.dataPoints.getAt(n);
                point.cachedEnd = n + 1;
                this.dataPoints.getAt(n).hidden = false;
            }
        }
    }

    public final Color2 getColor()
    {
        // The palette index is the series index's startTime, and the palette is built for
        // renderQuality + 1; an index outside that table throws ArrayIndexOutOfBoundsException.
        int i = (int)series.seriesIndex.startTime;
        Chart owner = this.chart.chart;
        Color2 palette[] = OleShapeUtil.buildColorTable(owner, owner.renderQuality + 1);
        return palette[i];
    }

    public final void drawSegment(FloatPoint start, FloatPoint end)
    {
        Color2 color = getColor();
        ChartRenderer.drawLine(start.duplicate(), end.duplicate(), color.copy(), (LineFormat2)series.format.getFrameState(), chart);
    }

    /**
     * Draws the rectangle as a one-figure path in the prototype colour, with the series frame
     * state as the line format and its run state as host.
     */
    public final void drawRectangle(RectangleF rect)
    {
        Color2 color = Color2.prototype.copy();
        ChartContext maître = this.chart;
        RectangleF u = rect.copy();
        LineFormat2 lineFormat = (LineFormat2)series.format.getFrameState();
        ChartHost host = series.format.getRunState();
        GraphicsPath chartpath = new GraphicsPath(0);
        chartpath.addRectangleFigure(u.copy());
        ChartRenderer.drawPath(color.copy(), maître, chartpath, lineFormat, host);
    }

    /**
     * Builds the stroke style at the given scale, gives it a fill paint for the path at scale 1,
     * lets MathUtil render it, and then renders the same path and shape again through the chart
     * host.
     */
    public final void fillPath(Color2 color, GraphicsPath path, LineFormat2 lineFormat, float scale)
    {
        Color2 left = color.copy();
        Color2.prototype.copy();
        ChartContext maître = chart;
        ChartHost host = series.format.getRunState();
        MathShape shape = ChartRenderer.createStrokeStyle(left.copy(), lineFormat, maître, scale);
        shape.geometry = ChartRenderer.createFillPaint(left.copy(), lineFormat.getFill(), maître, 1.0F, path);
        MathUtil.renderShape(maître, path, null, shape, host);
        maître.host.render(path, shape, null);
    }

    public final void drawPath(GraphicsPath path)
    {
        ChartRenderer.renderOutline(Color2.prototype.copy(), Color2.prototype.copy(), chart, path, series.format);
    }

    public final void setEnabled(boolean flag)
    {
        // Nothing happens when the flag is unchanged; otherwise the new value is also pushed to
        // the chart context, so disabling any one series disables the context.
        if (enabled != flag)
        {
            enabled = flag;
            ChartContext layout = this.chart;
            if (layout != null && layout.enabled != flag)
                layout.enabled = flag;
        }
    }

    /**
     * Returns true at the first entry equal to the series type; an empty array gives false.
     */
    public final boolean isTypeOf(int[] types)
    {
        boolean found = false;
        int[] values = types;
        int j = values.length;
        for (int i = 0; i < j; i++) {
            int k = values[i];
            if (series.type == k) {
                found = true;
                break;
            }
        }
        return found;
    }

    public final String getName()
    {
        Chart owner = this.chart.chart;
        ExternalDataSource ds = ObjectConverter.castOrNull(owner.seriesCollection, ExternalDataSource.class);
        boolean notLoaded = !ds.loaded;
        // Only a size-0 series name with an unloaded source is answered here: the tag if set, else
        // Series plus the 1-based index when the category is null or empty, else an empty string.
        // Every other case continues below.
        switch (this.series.seriesName.getSize())
        {
            case 0:
                if (notLoaded)
                {
                    String Text = this.series.tag;
                    if (Text != null)
                        return Text;
                    else
                        if (StringUtils.isNullOrEmpty(series.category))
                        {
                            String prefix = "Series";
                            String t = ValueConverter.formatIntWithDefaults(this.getIndex() + 1);
                            return StringUtils.concatStrings(prefix, t);
                        }
                        else
                            return "";
                }
                break;
        }
        ChartDataSourceValue seriesName = this.series.seriesName;
        Object obj;
        // Mode 0 reads worksheet names after notifyParent; mode 1 reads string literals; any
        // other mode throws.
        switch (seriesName.getSize())
        {
            case 0:
            {
                seriesName.notifyParent();
                obj = seriesName.worksheet;
                break;
            }
            case 1:
                obj = seriesName.stringLiterals;
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }
        LabelCollection collection = ObjectConverter.castOrNull(obj, LabelCollection.class);
        // Falls back to Series plus the 1-based index only when the name text is empty and the
        // name source is a LabelCollection with no items; for index 0 that is Series followed by
        // the formatted number 1.
        if (StringUtils.isNullOrEmpty(this.series.seriesName.toString()) && collection != null && collection.items.size == 0)
        {
            String s2 = "Series";
            String s3 = ValueConverter.formatIntWithDefaults(this.getIndex() + 1);
            return StringUtils.concatStrings(s2, s3);
        }
        else
        {
            return this.series.seriesName.toString();
        }
    }

    public final int getIndex()
    {
        // Position of this builder in the chart context's allItems; getName uses it for default
        // series names.
        int i = this.chart.allItems.indexOf(this);
        return i;
    }

    public final void drawConnector(FloatPoint start, FloatPoint end)
    {
        Chart owner = this.chart.chart;
        // Style 0 is used while renderQuality + 1 is at most 40 and style 1 above that, so
        // renderQuality 39 gives style 0 and 40 gives style 1.
        Color2 color = owner.getSeriesStyle(owner.renderQuality + 1 <= 40 ? (byte)0 : (byte)1).copy();
        // The series' chartData is expected to be a ShapeNode3, whose body marker styles give the
        // line format for the connector.
        ChartRenderer.drawLine(start.duplicate(), end.duplicate(), color.copy(), ObjectConverter.castOrNull(this.series.chartData, ShapeNode3.class).getBodyMarker().styles, this.chart);
    }

    public final void drawBox(RectangleF rect)
    {
        // The box is drawn with the series colour and the series format.
        ChartRenderer.renderTextBox(Color2.prototype.copy(), series.getSeriesColor().copy(), this.chart, rect.copy(), series.format);
    }

    public final void drawOutline(GraphicsPath path)
    {
        // Same call as drawPath, but with the series colour in place of the second prototype
        // colour.
        ChartRenderer.renderOutline(Color2.prototype.copy(), series.getSeriesColor().copy(), this.chart, path, series.format);
    }

    /** The chart this series is drawn for. */
    public final Chart getChart()
    {
        return this.chart.chart;
    }

    public final ChartSeriesImpl getSeries()
    {
        return series;
    }
}
