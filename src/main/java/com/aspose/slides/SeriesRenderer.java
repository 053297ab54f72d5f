/*
 * Lays out and draws the key icon of a legend entry for one chart source: a data point level, a
 * series layout context, a series render item or a point formatter, one per constructor. Layout
 * sizes the node and an optional marker, and onResize centres the marker. onFinish clips to the
 * chart bounds, then draws either a filled rectangle or ellipse, or, for line-key chart types, a
 * horizontal line across the node. Around each drawing the source's highlight flag is turned off
 * and then back on.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.exceptions.InvalidOperationException;
import app.drawing3.Color2;
import com.aspose.slides.internal.drawing.DrawingPoint;
import com.aspose.slides.internal.drawing.DrawingRectangle;
import com.aspose.slides.internal.drawing2d.DrawingPath;
import com.aspose.slides.ms.System.CollectionHelper;
import com.aspose.slides.ms.System.MathHelper;

class SeriesRenderer extends ChartNode
{
    private float offsetX3;
    private float labelWidth;
    private ChartContext context;
    private ChartDataPointLevel dataPointLevel;
    /**
     * True for level renderers, false for series renderers, and hasNoLineFill of the series
     * otherwise. It selects the icon sizing in onLayout and short-circuits getSelfAndDescendants.
     */
    private final boolean fromLevel;
    private SeriesLayoutContext sourceSeries;
    private SeriesRenderItem dataPoint;
    private MarkerPainter markerShape;
    private ChartPointFormatter labelBinding;

    /**
     * @param level 
     * @param context The context.
     */
    public SeriesRenderer(ChartDataPointLevel level, ChartContext context)
    {
        this.context = context;
        this.dataPointLevel = level;
        fromLevel = true;
    }

    public SeriesRenderer(SeriesLayoutContext source)
    {
        this.context = source.getOwner().getContext();
        this.sourceSeries = source;
        fromLevel = false;
    }

    /**
     * dataPoint must be assigned before createMarker, because createMarker calls
     * isEffectivelyVisible, which reads that field.
     */
    public SeriesRenderer(SeriesRenderItem dataPoint)
    {
        this.context = dataPoint.getContext();
        this.dataPoint = dataPoint;
        fromLevel = hasNoLineFill(dataPoint);
        markerShape = createMarker(dataPoint.getSeries().getMarker(), dataPoint);
    }

    /**
     * The marker style comes from the formatter's data point while the series item supplies the
     * context. labelBinding is assigned first for the same reason as in the data point
     * constructor.
     */
    public SeriesRenderer(ChartPointFormatter binding)
    {
        this.context = binding.getSeriesItem().getContext();
        this.labelBinding = binding;
        fromLevel = hasNoLineFill(binding.getSeriesItem());
        markerShape = createMarker(binding.getDataPoint().getMarker(), binding.getSeriesItem());
    }

    /**
     * Returns the nearest LegendEntryLayout ancestor's hasMixedVisibility, else the nearest
     * AutoSizeLayout ancestor's isAutoSize, else false. onLayout uses true to give the icon the
     * full constraint width.
     */
    private boolean getEffectiveLayerIndex()
    {
        LegendEntryLayout layoutEntry = findAncestor(LegendEntryLayout.class);

        if (layoutEntry != null)
        {
            return layoutEntry.hasMixedVisibility();
        }

        AutoSizeLayout autoLayout = findAncestor(AutoSizeLayout.class);

        if (autoLayout != null)
        {
            return autoLayout.isAutoSize();
        }

        return false;
    }

    /**
     * Takes the line format from the first source set, in the order formatter, data point, series,
     * level, and throws InvalidOperationException when none is set.
     */
    private LineFormat resolveLineFormat()
    {
        if (labelBinding != null)
        {
            return labelBinding.resolveLineFormat();
        }
        else if (dataPoint != null)
        {
            return (LineFormat) (dataPoint.getSeries().getFormat().getLine());
        }
        else if (sourceSeries != null)
        {
            return (LineFormat) (sourceSeries.getSeries().getFormat().getLine());
        }
        else if (dataPointLevel != null)
        {
            return (LineFormat) (dataPointLevel.getFormat().getLine());
        }
        else
        {
            throw new InvalidOperationException("Any context doesn't assing");
        }
    }

    private MarkerPainter createMarker(IMarker style, SeriesRenderItem context)
    {
        // Symbol 4 means no marker is drawn.
        if (!isEffectivelyVisible() || style.getSymbol() == 4)
            return null;

        MarkerPainter markerShape = new MarkerPainter(style, context);
        registerMarker(markerShape);
        return markerShape;
    }

    /**
     * Draws a horizontal line through the node's vertical centre from its left edge to its right
     * edge. The stroke width is capped at height, which onFinish passes as a third of the node
     * height. Series renderers pass 0.75 rather than 1 to the line style factory.
     */
    private void applyLineStyle(LineFormat format, ChartContext context, Color2 workspace, float height)
    {
        LineStyle lineStyle = FillRenderer.createLineStyle(workspace.copy(), format, context, sourceSeries != null ? 0.75f : 1);

        if (lineStyle.getWidth() > height)
        {
            lineStyle.setWidth(height);
        }

        DrawingPoint start = new DrawingPoint(getAbsoluteX(), getCenter().getY());
        DrawingPoint end = new DrawingPoint(getAbsoluteX() + getWidth2(), getCenter().getY());
        DrawingPath sector = new DrawingPath();
        sector.addLine(start.toPoint(), end.toPoint());
        lineStyle.fill = FillRenderer.createFill(workspace.copy(), (LineFillFormat) (format.getFillFormat()), context, 1, sector);

        context.getRenderer().draw(sector, lineStyle, null);
    }

    /**
     * Returns false only when the series type is a line type or one of the listed codes and its
     * line fill type is non-zero; any other series, including non-line types, gives true.
     */
    private static boolean hasNoLineFill(SeriesRenderItem dataPoint)
    {
        boolean hasLineType =
            ChartTypeCharacterizer.isChartTypeLine(dataPoint.getSeries().getType())
            || dataPoint.getSeries().getType() == 54
            || dataPoint.getSeries().getType() == 55
            || dataPoint.getSeries().getType() == 56
            || dataPoint.getSeries().getType() == 57
            || dataPoint.getSeries().getType() == 70
            || dataPoint.getSeries().getType() == 71;

        if (hasLineType && dataPoint.getSeries().getFormat().getLine().getFillFormat().getFillType() != 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * True when the source series has a line-key chart type, always true for series renderers, and
     * false when no source is set. onFinish draws a line for true and a filled shape for false,
     * and createMarker makes a marker only for true.
     */
    public final boolean isEffectivelyVisible()
    {
        ChartSeries series;

        if (labelBinding != null)
        {
            series = labelBinding.getSeriesItem().getSeries();
        }
        else if (dataPoint != null)
        {
            series = dataPoint.getSeries();
        }
        else if (sourceSeries != null)
        {
            return true;
        }
        else if (dataPointLevel != null)
        {
            series = dataPointLevel.getOwner().getDataPoint().getSeries();
        }
        else
        {
            return false;
        }

        return ChartTypeCharacterizer.isLineKeyChartType(series.getType());
    }

    @Override protected void onLayout(FloatSize constraints)
    {
        float width;

        if (markDirty())
        {
            // The icon height is 45% of the smaller constraint. For 20 by 10 this is 4.5, so
            // offsetX3 is 4.5 (or 20 when getEffectiveLayerIndex is true), and the width is that
            // value plus 2.25.
            labelWidth = MathHelper.min(constraints.getWidth(), constraints.getHeight()) * 0.45f;
            float offsetX = width = getEffectiveLayerIndex() ? constraints.getWidth() : labelWidth;
            width = offsetX3 = offsetX;
            width += labelWidth / 2f;
        }
        else
        {
            width = constraints.getWidth();
        }

        setWidth(width);
        setHeight(constraints.getHeight());

        if (markerShape != null)
        {
            // The marker may use the full width and 40% of the height, for example 4 when the
            // height is 10; a marker that is not auto-sized is further capped at its own size.
            float layerWidth = constraints.getWidth();
            float layerHeight = constraints.getHeight() / 2.5f;

            if (!markerShape.isAutoSize())
            {
                layerWidth = MathHelper.min(layerWidth, markerShape.getSize2());
                layerHeight = MathHelper.min(layerHeight, markerShape.getSize2());
            }

            FloatSize markerConstraints = new FloatSize(layerWidth, layerHeight);
            markerShape.update(markerConstraints);
        }
    }

    /**
     * Empty override: this node takes no action on the bounds it is given.
     */
    @Override protected void setBounds(FloatSize bounds)
    {
    }

    public final boolean markDirty()
    {
        return fromLevel;
    }

    @Override protected void onFinish()
    {
        final DrawingRectangle bounds = new DrawingRectangle(getChart3().getAbsoluteX(), getChart3().getAbsoluteY(), getChart3().getWidth2(), getChart3().getHeight2());
        // The clip is limited to the chart's bounds and is released in the finally block even when
        // drawing throws.
        ClipScope clip = new ClipScope(context);

        clip.setClip(bounds.toRectangle());

        try
        {
            if (!isEffectivelyVisible())
            {
                // The icon is labelWidth high, vertically centred and offsetX3 wide, matching the
                // sizes chosen in onLayout.
                DrawingRectangle iconBounds = new DrawingRectangle(getAbsoluteX(), getAbsoluteY() + (getHeight2() - labelWidth) / 2f, offsetX3, labelWidth);
                DrawingPath sector = new DrawingPath();

                // Level renderers always get a rectangle, and other sources get an ellipse only
                // for bubble series. Series renderers never reach this branch, because
                // isEffectivelyVisible is true for them, so dataPoint is set whenever labelBinding
                // is null here.
                if (dataPointLevel != null || !ChartTypeCharacterizer.isChartTypeBubble((labelBinding == null ? dataPoint.getSeries() : labelBinding.getSeriesItem().getSeries()).getType()))
                {
                    sector.addRectangle(iconBounds.toRectangle());
                }
                else
                {
                    sector.addEllipse(iconBounds.toRectangle());
                }

                if (labelBinding != null)
                {
                    labelBinding.setHighlighted(false);
                    labelBinding.drawDefault(sector);
                    labelBinding.drawPicture(sector);
                    labelBinding.setHighlighted(true);
                }
                else if (dataPoint == null)
                {
                    if (dataPointLevel != null)
                    {
                        // The level is disabled while its fill format is read and refreshed, and
                        // is enabled again after the fill is drawn.
                        dataPointLevel.setEnabled(false);
                        FillFormat format = dataPointLevel.getFillFormat();

                        dataPointLevel.refresh();

                        FillRenderer.renderFill(((ColorFormat) (format.getSolidFillColor())).getResolvedColor().copy(), context, sector, format, 1, null);
                        dataPointLevel.setEnabled(true);
                    }
                }
                else
                {
                    dataPoint.setHighlighted(false);

                    // Chart type 79 takes its fill from the chart style palette.
                    if (dataPoint.getSeries().getType() == 79)
                    {
                        Chart chart = (Chart) (dataPoint.getSeries().getChart());
                        LegendEntryLayout legend = findAncestor(LegendEntryLayout.class);
                        // The palette colour is chosen by the position of this node's parent in
                        // the legend's index list, so a LegendEntryLayout ancestor must exist.
                        int index = CollectionHelper.indexOf(legend.getLegendIndex(), getParent());

                        FillRenderer.renderFill(ColorTransformer.getPalette(chart, chart.getStyle() + 1, 3)[index].copy(), context, sector, (FillFormat) dataPoint.getSeries().getFormat().getFill(), 1, null);
                    }
                    else
                    {
                        dataPoint.drawShape(sector);
                    }

                    dataPoint.drawBorder(sector);
                    dataPoint.setHighlighted(true);
                }
            }
            else
            {
                // The stroke is limited to a third of the node height; a height of 9 caps it at 3.
                float lineWidth = getHeight2() / 3f;

                if (labelBinding != null)
                {
                    labelBinding.setHighlighted(false);
                    // The formatter's line starts from a copy of Color2.DEFAULT, while the other
                    // sources start from their series or data point colour.
                    applyLineStyle(labelBinding.resolveLineFormat(), labelBinding.getSeriesItem().getContext(), Color2.DEFAULT.copy(), lineWidth);
                    labelBinding.setHighlighted(true);
                }
                else if (dataPoint == null)
                {
                    if (sourceSeries != null)
                    {
                        sourceSeries.setHighlighted(false);
                        applyLineStyle((LineFormat) (sourceSeries.getSeries().getFormat().getLine()), sourceSeries.getOwner().getContext(), sourceSeries.getColor().copy(), lineWidth);
                        sourceSeries.setHighlighted(true);
                    }
                }
                else
                {
                    dataPoint.setHighlighted(false);
                    applyLineStyle((LineFormat) (dataPoint.getSeries().getFormat().getLine()), dataPoint.getContext(), dataPoint.getColor().copy(), lineWidth);
                    dataPoint.setHighlighted(true);
                }
            }
        }
        finally
        {
            clip.close();
        }
    }

    @Override protected void onResize(FloatSize constraints)
    {
        if (markerShape != null)
        {
            // Centres the marker: a node 6.75 wide with a marker 4 wide gives an X offset of
            // 1.375.
            markerShape.setOffsetX((getWidth2() - markerShape.getWidth2()) / 2f);
            markerShape.setOffsetY((getHeight2() - markerShape.getHeight2()) / 2f);

            markerShape.markValid();
        }
    }

    /**
     * False for renderers with fromLevel set; otherwise true when the resolved line's dash style
     * is neither -1 nor 0.
     */
    public final boolean getSelfAndDescendants()
    {
        if (this.fromLevel)
        {
            return false;
        }

        byte dashStyle = resolveLineFormat().getDashStyle();

        return dashStyle != -1
            && dashStyle != 0;
    }
}
