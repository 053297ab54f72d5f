/*
 * Wraps one chart data point of a series renderer. It reads the point's numbers by trying a
 * literal value, then a workbook cell entry, then the chart value, and it resolves the fill, line
 * and effect formats and the colors used to paint the point. Each format falls back from the point
 * to the series format, or to the point's inherited format, when the point's fill type is -1. The
 * drawing methods hand these resolved formats and colors, with the series context, to
 * HelperMethods. When a data point is given, the error bars, marker and data label helper are
 * built once in the constructor.
 */
package com.aspose.slides;

class ChartPointFormatter {
	private SymbolDrawer marker;

	/**
	 * This color is shared by all instances, and drawFill compares against it by ARGB to tell that
	 * no inverted fill color was resolved.
	 */
	private static app.drawing3.Color2 defaultColor = app.drawing3.Color2.getDefault().copy();
	private SeriesRenderer series;
	private ChartDataPoint dataPoint;
	/**
	 * Starts true, and setHighlighted acts only when the value changes.
	 */
	private boolean highlighted = true;
	/**
	 * NaN means nothing is cached; any non-NaN value set through the setters short-circuits the
	 * value getters, so NaN itself can never be cached.
	 */
	private double cachedYValue = Double.NaN;
	private double cachedXValue = Double.NaN;
	/**
	 * hasNoValue returns this flag only when no coordinate check has already decided the result.
	 */
	private boolean hasInvalidValue = false;
	private ErrorBarsRenderer errorBarsX;
	private ErrorBarsRenderer errorBarsY;
	private DataLabelHelper dataLabel;
	/**
	 * While ownColor is EMPTY, resolveSeriesColor computes a color instead of returning it;
	 * fallbackColor plays the same role for resolveOutlineColor.
	 */
	private app.drawing3.Color2 ownColor = app.drawing3.Color2.EMPTY.copy();
	private app.drawing3.Color2 fallbackColor = app.drawing3.Color2.EMPTY.copy();

	public final DataLabelHelper getDataLabel() {
		return dataLabel;
	}

	/**
	 * This chooses the source the value getters read: workbook entries when true, chart values
	 * otherwise.
	 */
	private boolean hasWorkbookData() {
        return app.registry.ObjectConverter.as(series.getContext().getChart().getChartData(), ChartData.class).hasWorkbookData();
	}

	final String getXValuesNumberFormat() {
		return series.getChartSeries().getNumberFormatOfXValues();
	}

	final String getBubbleSizesNumberFormat() {
		return series.getChartSeries().getNumberFormatOfBubbleSizes();
	}

	final int getPointIndex() {
		return series.getPoints().indexOf(this);
	}

	/**
	 * The plain value is checked when the series type uses a value coordinate, then the Y value
	 * when it uses a Y coordinate. A literal (source type 2) that isn't NaN returns false at once,
	 * which also skips the Y check and the hasInvalidValue flag.
	 */
	final boolean hasNoValue() {

		if (ChartTypeCharacterizer.isSeriesUsesValueCoordinate(series.getChartSeries().getType())) {
			if (dataPoint.getValue().getDataSourceType() == 2
					&& !Double.isNaN(dataPoint.getValue().getAsLiteralDouble()))
				return false;
			// With workbook data, the raw entry decides: a null entry, or one that converts to
			// NaN, counts as missing.
			if (hasWorkbookData()) {
				if (dataPoint.getValueEntry().getRawValue() == null)
					return true;
				if (Double.isNaN(app.registry.ObjectConverter.coerceToType(dataPoint.getValueEntry().getRawValue(), double.class)))
					return true;
			} else {
				// Without workbook data, a value is missing if it has source type 0 and no cell,
				// or if DoubleChartValue reports it as empty.
				if (dataPoint.getValue().getDataSourceType() == 0 && dataPoint.getValue().getAsCell() == null)
					return true;
				if (DoubleChartValue.isEmptyValue(dataPoint.getValue()))
					return true;
			}
		}

		if (ChartTypeCharacterizer.isSeriesUsesYValueCoordinate(series.getChartSeries().getType())) {
			if (dataPoint.getYValue().getDataSourceType() == 2
					&& !Double.isNaN(dataPoint.getYValue().getAsLiteralDouble()))
				return false;
			if (hasWorkbookData()) {
				if (dataPoint.getYValueEntry().getRawValue() == null)
					return true;
				if (Double.isNaN(app.registry.ObjectConverter.coerceToType(dataPoint.getYValueEntry().getRawValue(), double.class)))
					return true;
			} else {
				if (dataPoint.getYValue().getDataSourceType() == 0 && dataPoint.getYValue().getAsCell() == null)
					return true;
				if (DoubleChartValue.isEmptyValue(dataPoint.getYValue()))
					return true;
			}
		}

		// No coordinate check found a missing value, so the flag set from outside decides.
		return hasInvalidValue;
	}

	final int getExplosionValue() {
		// A point explosion of -1 defers to the series: point -1 with series 20 gives 20, while
		// point 5 gives 5.
		return (dataPoint.getExplosion() == -1) ? series.getChartSeries().getExplosion() : dataPoint.getExplosion();
	}

	final boolean isNegative() {
		// A missing value comes back from getYValueNumber as 0.0, so it never counts as negative.
		return getYValueNumber() < 0;
	}

	ChartPointFormatter(ChartDataPoint dataPoint, SeriesRenderer series) {
		this.series = series;
		// With a null point only the series is kept, and the point, marker, error bars and label
		// stay null. Among the value and format methods, only getYValueNumber and the three
		// resolve*Format methods check for a null point.
		if (dataPoint == null) {
			return;
		}
		this.dataPoint = dataPoint;
        // An error bar renderer exists only when the series has a format for that axis and it is
        // visible; otherwise its getter returns null. The flag is false for X and true for Y.
        if (series.getChartSeries().getErrorBarsXFormat() != null) {
            if (series.getChartSeries().getErrorBarsXFormat().isVisible()) {
                errorBarsX = new ErrorBarsRenderer(false, this);
            }
        }
        if (series.getChartSeries().getErrorBarsYFormat() != null) {
            if (series.getChartSeries().getErrorBarsYFormat().isVisible()) {
                errorBarsY = new ErrorBarsRenderer(true, this);
            }
        }

		marker = new SymbolDrawer(series.getContext(), dataPoint.getMarker(), series);

		// A label helper is built when the point's label is visible, when its override text frame
		// has non-empty text, or for any 3D chart type; otherwise getDataLabel returns null.
		if (dataPoint.getLabel().isVisible() || (dataPoint.getLabel().getTextFrameForOverriding()!=null && !app.text.StringUtils.isNullOrEmpty(dataPoint.getLabel().getTextFrameForOverriding().getText()))
				|| ChartTypeCharacterizer.is3DChart(series.getChartSeries().getType())) {
			dataLabel = new DataLabelHelper((DataLabel) dataPoint.getLabel(), series.getContext());
		}
	}

	final void setHasInvalidValue(boolean value) {
		hasInvalidValue = value;
	}

	/**
	 * The series is updated only when its own flag differs, so repeated calls with the same value
	 * do nothing.
	 */
	final void setHighlighted(boolean value) {
		if (highlighted != value) {
			highlighted = value;
			if (getSeries() != null && getSeries().isHighlighted() != value) {
				getSeries().setHighlighted(value);
			}
		}
	}

	final boolean isHighlighted() {
		return this.highlighted;
	}

	public final ChartDataPoint getDataPoint() {
		return dataPoint;
	}

	final void setCachedXValue(double value) {
		cachedXValue = value;
	}

	final void setCachedYValue(double value) {
		cachedYValue = value;
	}

	/**
	 * The sources are tried in this order: the cache, a literal (source type 2) that isn't NaN,
	 * the workbook's raw entry (null gives NaN), and then the chart value's own conversion. Unlike
	 * getYValueNumber, this does not consult hasNoValue, so a missing X value can come back as
	 * NaN.
	 */
	final double getXValueNumber() {
		if (!Double.isNaN(cachedXValue)) {
			return cachedXValue;
		}

		if (dataPoint.getXValue().getDataSourceType() == 2
				&& !Double.isNaN(dataPoint.getXValue().getAsLiteralDouble()))
			return dataPoint.getXValue().getAsLiteralDouble();

		if (hasWorkbookData()) {
			if (dataPoint.getXValueEntry().getRawValue() == null)
				return Double.NaN;
			return app.registry.ObjectConverter.coerceToType(dataPoint.getXValueEntry().getRawValue(), double.class);
		}

		return dataPoint.getXValue().toDouble();
	}

	/**
	 * Sources follow the same order as getXValueNumber, but the cache is read before the
	 * null-point check, and a null point or missing value gives 0.0 rather than NaN. The Y value
	 * is read when the series type uses a Y coordinate, and the plain value otherwise.
	 */
	final double getYValueNumber() {
		if (!Double.isNaN(cachedYValue)) {
			return cachedYValue;
		}

		if (dataPoint == null)
			return 0.0;
		if (hasNoValue())
			return 0.0;

		if (ChartTypeCharacterizer.isSeriesUsesYValueCoordinate(series.getChartSeries().getType())) {
			if (dataPoint.getYValue().getDataSourceType() == 2
					&& !Double.isNaN(dataPoint.getYValue().getAsLiteralDouble()))
				return dataPoint.getYValue().getAsLiteralDouble();

			if (hasWorkbookData())
				return app.registry.ObjectConverter.coerceToType(dataPoint.getYValueEntry().getRawValue(), double.class);

			return DoubleChartValue.getDoubleValue(dataPoint.getYValue());
		} else {
			if (dataPoint.getValue().getDataSourceType() == 2
					&& !Double.isNaN(dataPoint.getValue().getAsLiteralDouble()))
				return dataPoint.getValue().getAsLiteralDouble();

			if (hasWorkbookData())
				return app.registry.ObjectConverter.coerceToType(dataPoint.getValueEntry().getRawValue(), double.class);

			return DoubleChartValue.getDoubleValue(dataPoint.getValue());
		}
	}

	/**
	 * A missing point value gives 0.0. Otherwise the order is a literal that isn't NaN, then the
	 * workbook entry (null gives 0.0), then the chart value.
	 */
	final double getBubbleSizeNumber() {
		if (this.hasNoValue())
			return 0.0;

		if (dataPoint.getBubbleSize().getDataSourceType() == 2
				&& !Double.isNaN(dataPoint.getBubbleSize().getAsLiteralDouble()))
			return dataPoint.getBubbleSize().getAsLiteralDouble();

		if (hasWorkbookData()) {
			if (dataPoint.getBubbleSizeEntry().getRawValue() == null)
				return 0.0;
			return app.registry.ObjectConverter.coerceToType(dataPoint.getBubbleSizeEntry().getRawValue(), double.class);
		}

		return DoubleChartValue.getDoubleValue(dataPoint.getBubbleSize());
	}

	/**
	 * A workbook entry's own number format wins when it is non-empty; otherwise the series-level
	 * format for Y values or plain values applies.
	 */
	final String getNumberFormat() {
		if (ChartTypeCharacterizer.isSeriesUsesYValueCoordinate(series.getChartSeries().getType())) {
			if (hasWorkbookData() && !"".equals(dataPoint.getYValueEntry().getNumberFormat()))
				return dataPoint.getYValueEntry().getNumberFormat();

			return series.getChartSeries().getNumberFormatOfYValues();
		} else {
			if (hasWorkbookData() && !app.text.StringUtils.isNullOrEmpty(dataPoint.getValueEntry().getNumberFormat()))
				return dataPoint.getValueEntry().getNumberFormat();

			return series.getChartSeries().getNumberFormatOfValues();
		}
	}

    public final void drawPicture(app.graphics.brush.GraphicsPath r) {
        app.drawing3.Color2 clr;
        LineFormat lf = null;

        lf = resolveLineFormat();
        // Series type 75 strokes with the default color; every other type uses
        // resolveOutlineColor.
        clr = series.getChartSeries().getType() == 75 ? app.drawing3.Color2.getDefault() : resolveOutlineColor();
        HelperMethods.drawPath(clr.copy().copy(), series.getContext(), r, lf, null);
    }

	/**
	 * The choice is keyed on line fill types. If the point's line fill type is -1, the series
	 * format is used when the series line fill type isn't -1 or the point has no inherited format;
	 * otherwise the inherited format's effect is returned. If the point's type isn't -1, its own
	 * format is used.
	 */
	final IEffectFormat resolveEffectFormat() {
		if (dataPoint == null) {
			return null;
		}

		IFormat f = null;

		if (dataPoint.getFormat().getLine().getFillFormat().getFillType() == -1) {

			IFormat oldFormat = dataPoint.getInheritedFormat();
			if (series.getChartSeries().getFormat().getLine().getFillFormat().getFillType() != -1
					|| oldFormat == null) {
				f = series.getChartSeries().getFormat();
			} else {
				return oldFormat.getEffect();
			}
		} else {
			f = dataPoint.getFormat();
		}

		return f.getEffect();
	}

	/**
	 * This makes the same choice as resolveEffectFormat but returns the chosen format's line. For
	 * example, point -1, series -1 and an inherited format present give the inherited line.
	 */
	final LineFormat resolveLineFormat() {
		if (this.dataPoint == null)
			return null;

		IFormat f = null;

		if (dataPoint.getFormat().getLine().getFillFormat().getFillType() == -1) {
			IFormat oldFormat = dataPoint.getInheritedFormat();
			if (series.getChartSeries().getFormat().getLine().getFillFormat()
					.getFillType() != -1 || oldFormat == null) {
				f = series.getChartSeries().getFormat();
			} else {
				f = oldFormat;
			}
		} else {
			f = dataPoint.getFormat();
		}

		return ((LineFormat) f.getLine());
	}

	public final void drawShape(app.graphics.brush.GraphicsPath r, float borderWidth) {

		FillFormat ff = this.resolveFillFormat();
		IEffectFormat ef = this.resolveEffectFormat();
		app.drawing3.Color2 color = resolveSeriesColor();
		// The series color is the base color, and the border width is passed through unchanged.
		HelperMethods.fillPath(color.copy(), series.getContext(), r, ff, borderWidth, ef);
	}

	public final void drawShapePair(app.graphics.brush.GraphicsPath r1, app.graphics.brush.GraphicsPath r2, float borderWidth) {

		FillFormat ff = this.resolveFillFormat();

		app.drawing3.Color2 color = resolveSeriesColor();
		// Both paths are filled in one call with the series color and fill format, without an
		// effect format.
		HelperMethods.fillPaths(color.copy(), series.getContext(), r1, r2, ff, borderWidth);
	}

    public final void drawFill(app.drawing3.RectangleF clip) {
        app.drawing3.Color2 transparentColor = app.drawing3.Color2.EMPTY.copy();
        LineFormat lf = resolveLineFormat();

        // When a negative column or bar inverts its fill and no inverted color is set, the
        // contrast color is drawn and the line format is dropped; otherwise an empty color goes to
        // drawRectangle with the resolved line format.
        boolean invertNegative = shouldInvertNegative();
        if (invertNegative) {
            // The comparison uses ARGB because resolveInvertedFillColor returns the shared
            // defaultColor when the series has no usable inverted solid fill.
            if (resolveInvertedFillColor().toArgb() == defaultColor.toArgb()) {
                app.drawing3.Color2.getContrastColor().copyTo(transparentColor);
                lf = null;
            }
        }

        HelperMethods.drawRectangle(transparentColor.copy(), series.getContext(), clip.copy(), lf, null);
    }

	public final void drawEffect(app.drawing3.RectangleF size) {
		FillFormat ff = null;

		app.drawing3.Color2 color = resolveSeriesColor().copy();
		ff = resolveFillFormat();

		// For an inverted negative point, the inverted color replaces the series color and the
		// fill format is dropped, so the flat color applies.
		if (shouldInvertNegative()) {
			resolveInvertedFillColor().copyTo(color);
			ff = null;
		}

		IEffectFormat ef = null;
		ef = resolveEffectFormat();

		HelperMethods.fillRectangle(color.copy(), series.getContext(), size.copy(), ff, ef);
	}

	public final void drawDefault(app.graphics.brush.GraphicsPath r) {
		this.drawShape(r, 1.0f);
	}

	/**
	 * This uses the same fallback as the line format but compares fill types: a point fill of -1
	 * with a series fill other than -1 gives the series fill.
	 */
	private FillFormat resolveFillFormat() {
		if (this.dataPoint == null) {
			return null;
		}
		IFormat f = null;

		if (dataPoint.getFormat().getFill().getFillType() == -1) {

			IFormat oldFormat = dataPoint.getInheritedFormat();
			if (series.getChartSeries().getFormat().getFill().getFillType() != -1
					|| oldFormat == null) {
				f = series.getChartSeries().getFormat();
			} else {
				f = oldFormat;
			}
		} else {
			f = dataPoint.getFormat();
		}

		return ((FillFormat) f.getFill());
	}

	private boolean shouldInvertNegative() {
		boolean should = false;

		int type = series.getChartSeries().getType();

		// Only column and bar types qualify, and only when the Y value is negative and the point's
		// invert flag is set. The point's fill type must then be none of 0, 2, 3 or 4, and
		// getStyle()+1 must be at most 16: a style of 15 gives 16 and passes, while 16 gives 17
		// and fails.
		if ((ChartTypeCharacterizer.isChartTypeColumn(type) || ChartTypeCharacterizer.isChartTypeBar(type))
				&& isNegative() && getDataPoint().getInvertIfNegative()) {
			byte fillType = getDataPoint().getFormat().getFill()
					.getFillType();

			should = (fillType != 2
					&& fillType != 3 && fillType != 4 && fillType != 0)
					&& (series.getContext().getChart().getStyle() + 1 <= 16);
		}

		return should;
	}

	private app.drawing3.Color2 resolveInvertedFillColor() {
		app.drawing3.Color2 c = defaultColor;

		// The series' inverted solid fill color is used only when the series fill type is 1 and
		// that color's type isn't -1.
		if (series.getChartSeries().getFormat().getFill().getFillType() == 1
				&& series.getChartSeries().getInvertedSolidFillColor()
						.getColorType() != -1) {
			c = ((ColorFormat) series.getChartSeries().getInvertedSolidFillColor()).getResolvedColor();
		}

		return c;
	}

	final app.drawing3.Color2 resolveSeriesColor() {
		if (app.drawing3.Color2.notEquals(ownColor, app.drawing3.Color2.EMPTY))
			return ownColor;

		Chart chart = (Chart) series.getChartSeries().getChart();
		int style = chart.getStyle() + 1;

		// varied colors: each point takes its own color from the chart style palette
        if (series.getChartSeries().isColorVaried() &&
				(ChartTypeCharacterizer.isChartTypePie(series.getChartSeries().getType())
                || ChartTypeCharacterizer.isChartTypeDoughnut(series.getChartSeries().getType())
                || series.getContext().getSeriesList().size() == 1))
        {
            int pointIndex = series.getPoints().indexOf(this);
			return ChartColorHelper.getVariedColors(chart, style, series.getPoints().size())
					[pointIndex];
        }

		return series.getChartSeries().getDefaultColor();
	}

	final app.drawing3.Color2 resolveOutlineColor() {
		if (app.drawing3.Color2.notEquals(fallbackColor, app.drawing3.Color2.EMPTY))
			return fallbackColor;

		// Colors are chosen by getStyle()+1. Styles 9–16 derive the color from theme color 1, 33
		// shades theme color 1 by 0.925, 34 tints the series color by 0.5, and 35–40 tint theme
		// color style−30 by 0.5 (style 37 uses theme color 7). Types outlined by series color skip
		// all of this.
		int style = ((Chart)series.getChartSeries().getChart()).getStyle() + 1;
		if (ChartTypeCharacterizer.isOutlinedBySeriesColor(series.getChartSeries().getType()))
			return resolveSeriesColor();

		app.drawing3.Color2 transparentColor = app.drawing3.Color2.EMPTY;

        if (style >= 9 && style <= 16) {
			app.drawing3.Color2 color = HelperMethods.
					getOutlineColor(((Chart)series.getChartSeries().getChart()).getThemeColor((byte)1).copy().copy());
			transparentColor = color;
        } else if (style == 33) {
            app.drawing3.Color2 color = ChartColorHelper.shade(((Chart)series.getChartSeries().getChart()).getThemeColor((byte)1).copy().copy(), 0.925);
			transparentColor = color.copy();
		} else if (style == 34) {
	        app.drawing3.Color2 color = ChartColorHelper.tint(resolveSeriesColor().copy(), 0.5);
	        transparentColor = color.copy();
		} else if (style >= 35 && style <= 40) {
			app.drawing3.Color2 color = ((Chart)series.getChartSeries().getChart()).getThemeColor((byte)(style - 30)).copy();
			// tint returns a new color, and copying it back into color is what applies the tint.
			ChartColorHelper.tint(color.copy(), 0.5).copyTo(color);
			transparentColor = color;
		}  else {
			// Any other style returns EMPTY directly, without the alpha step applied to the other
			// cases.
			return transparentColor;
		}
		return app.drawing3.Color2.fromArgb(255, transparentColor.copy());
	}

    /**
     * The line is drawn with an empty color and the resolved line format.
     */
    public final void drawSeriesLine(app.drawing3.FloatPoint from, app.drawing3.FloatPoint to) {
        LineFormat lf = resolveLineFormat();
        HelperMethods.drawLine(from.copy(), to.copy(), app.drawing3.Color2.EMPTY.copy(), lf, series.getContext());
    }

	public final SymbolDrawer getMarker() {
		return marker;
	}

	public final void drawBorder(app.graphics.brush.GraphicsPath r) {
		FillFormat ff = null;
		LineFormat lf = null;

		ff = resolveFillFormat();
		lf = resolveLineFormat();

		IEffectFormat ef = null;
		ef = resolveEffectFormat();

		// resolveLineFormat returns null when there is no point, so this method needs a point. A
		// NaN width fills the path only; otherwise the path is filled with the series color and
		// stroked with the outline color.
		if (Double.isNaN(lf.getWidth())) {
			app.drawing3.Color2 isColor = resolveSeriesColor();
			HelperMethods.fillPath(isColor.copy(), series.getContext(), r, ff, 1.0f, ef);
		} else {
			app.drawing3.Color2 strokeColor = resolveOutlineColor();
			app.drawing3.Color2 fillColor = resolveSeriesColor();
			HelperMethods.fillAndDrawPath(strokeColor.copy(), fillColor.copy(), series.getContext(), r, lf, ff, ef, 1f);
		}
	}

	public final boolean hasNoEffects() {
		IEffectFormat ef = resolveEffectFormat();

		// A formatter without a point has no effect format, and this counts as having no effects.
		if (ef == null) {
			return true;
		}

		return ef.isNoEffects();
	}

	public final ErrorBarsRenderer getErrorBarsX() {
		return errorBarsX;
	}

	public final ErrorBarsRenderer getErrorBarsY() {
		return errorBarsY;
	}

	public final SeriesRenderer getSeries() {
		return series;
	}

	/**
	 * With workbook data, this returns the entry's number format string, trying the Y entry first
	 * when the type uses Y and its source type is 0. Without workbook data, it returns the
	 * formatted text of a non-empty source-type-0 cell. Every other case falls back to
	 * getNumberFormat.
	 */
	final String getDisplayText() {
		if (hasWorkbookData()) {
			if (getDataPoint().getYValue().getDataSourceType() == 0 &&
				ChartTypeCharacterizer.isSeriesUsesYValueCoordinate(series.getChartSeries().getType()) &&
				!app.text.StringUtils.isNullOrEmpty(getDataPoint().getYValueEntry().getNumberFormat())) {
				return getDataPoint().getYValueEntry().getNumberFormat();
			} else if (getDataPoint().getValue().getDataSourceType() == 0 &&
				!app.text.StringUtils.isNullOrEmpty(getDataPoint().getValueEntry().getNumberFormat())) {
				return getDataPoint().getValueEntry().getNumberFormat();
			}
		} else {
			ChartDataCell cell = null;

			if (getDataPoint().getYValue().getDataSourceType() == 0 &&
				ChartTypeCharacterizer.isSeriesUsesYValueCoordinate(series.getChartSeries().getType())) {
				cell = app.registry.ObjectConverter.as(getDataPoint().getYValue().getAsCell(), ChartDataCell.class);
			} else if (getDataPoint().getValue().getDataSourceType() == 0) {
				cell = app.registry.ObjectConverter.as(getDataPoint().getValue().getAsCell(), ChartDataCell.class);
			}
			if (cell != null && !cell.isEmpty()) {
				return cell.getFormattedValue(true);
			}
		}
		return getNumberFormat();
	}

}
