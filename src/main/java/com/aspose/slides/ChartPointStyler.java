/*
 * Picks a fill color for a chart target from the chart's style number. It hands that color, with
 * an empty default color, a brush style and the format, to FillRenderer.applyFill. Only plot-area
 * targets with high style numbers get a theme-based color, and every other case gets an empty
 * color.
 */
package com.aspose.slides;

class ChartPointStyler {
    /// <summary>
    /// The format.
    /// </summary>
    private Format format;

    /**
     * Brush state created once per styler: finalHolderA serves default-style charts, and
     * constHolder seeds a new BrushStyle otherwise.
     */
    com.aspose.slides.internal.drawing.BrushDescriptor constHolder = new com.aspose.slides.internal.drawing.BrushDescriptor(); 
    com.aspose.slides.internal.drawing.BrushStyle finalHolderA = new com.aspose.slides.internal.drawing.BrushStyle(); 
    com.aspose.slides.internal.drawing.BrushStyle finalHolderB = new com.aspose.slides.internal.drawing.BrushStyle();
    com.aspose.slides.internal.drawing.BrushStyle finalHolderC = new com.aspose.slides.internal.drawing.BrushStyle();
    
    /// <summary>
    /// Sets the format.
    /// </summary>
    private void setFormat(final Format value) {
        format = value;
    }

    private Object target;
    /// <summary>
    /// The chart context.
    /// </summary>
    private final ChartContext context;

    /// <summary>
    /// Initializes a new instance of the class.
    /// </summary>
    /// <param name="format">The format.</param>
    /// <param name="context">The chart context.</param>
    ChartPointStyler(Format format, ChartContext context, Object target) {
        setFormat(format);
        this.context = context;
        this.target = target;
    }

    /**
     * Works from num, the style plus one. Non-plot-area targets and num up to 32 get an empty
     * color. 33 and 34 lighten theme color 0 by 0.5, 35 to 40 lighten theme colors 1 to 6 by 0.2,
     * and above 40 theme color 0 is lightened by 0.95. Example: style 36 gives num 37 and theme
     * color 3 lightened by 0.2.
     */
    private app.drawing3.Color2 createStyleColor() {
        int num = context.getChart().getStyle() + 1;
        if (!(app.registry.ObjectConverter.is(target, ChartPlotArea.class) || app.registry.ObjectConverter.is(target, IChartPlotArea.class))) {
            return app.drawing3.Color2.EMPTY.copy();
        }
        if (num <= 32) {
            return app.drawing3.Color2.EMPTY.copy();
        }
        if (num <= 34) {
            app.drawing3.Color2 ccolor = context.getChart().getThemeColor((byte) 0).copy();
            // Writes the lightened result back into ccolor, which is then returned with alpha 255.
            FillRenderer.lighten(ccolor.copy(), 0.5).copyTo(ccolor);
            return app.drawing3.Color2.fromArgb(255, ccolor.copy());
        }
        if (num <= 40) {
            app.drawing3.Color2 ccolor = context.getChart().getThemeColor(
                    (byte) (num - 34)).copy();
            FillRenderer.lighten(ccolor.copy(), 0.2).copyTo(ccolor);
            return app.drawing3.Color2.fromArgb(255, ccolor.copy());
        }
        app.drawing3.Color2 ccolor = context.getChart()
                .getThemeColor((byte) 0).copy();
        FillRenderer.lighten(ccolor.copy(), 0.95).copyTo(ccolor);
        return app.drawing3.Color2.fromArgb(255, ccolor.copy());
    }

    /// <summary>
    /// Gets the format.
    /// </summary>
    private Format getFormat() {
        return format;
    }

    /// <summary>
    /// Gets the default color.
    /// </summary>
    private app.drawing3.Color2 getDefaultColor() {
        return app.drawing3.Color2.EMPTY;
    }

    /// <summary>
    /// Applies the style.
    /// </summary>
    void applyStyle() {
        // Both colors are copied before use; the style color depends on the target and the style
        // number as in createStyleColor.
        app.drawing3.Color2 ccolor = getDefaultColor().copy();
        app.drawing3.Color2 ccolor2 = createStyleColor().copy();
        boolean defaultStyle = context.getChart().isDefaultStyle();
        app.drawing3.Color2 ccolorCopy = ccolor.copy();
        app.drawing3.Color2 ccolor2Copy = ccolor2.copy();
        ChartContext chartContext;
        com.aspose.slides.internal.drawing.BrushStyle brushStyle;
        // Both branches pass the same context, and only the brush style differs.
        if (defaultStyle) {
            chartContext = context;
            brushStyle = finalHolderA;
        } else {
            chartContext = context;
            brushStyle = com.aspose.slides.internal.drawing.BrushStyle.fromDescriptor(constHolder);
        }
        FillRenderer.applyFill(ccolorCopy, ccolor2Copy, chartContext, brushStyle.getBrush(), getFormat());
    }
}
