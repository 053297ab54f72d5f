/*
 * Draws one chart marker symbol as a chart node. The constructor takes size and symbol from the
 * marker, falling back to the series marker source when they are unset. setBounds then fixes the
 * square size, computing it from the series line width when it is zero, and sets the outline cap.
 * onFinish resolves line and fill formats with series fallbacks, picks a draw method by symbol
 * type and renders within a clip on the chart area. Each draw method builds a GraphicsPath from
 * the bounds or position and symbolSize and passes it to renderSymbol.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.MathHelper;

class MarkerPainter extends ChartNode
{
	public MarkerPainter(IMarker marker, ChartSeriesView series)
	{
		this.marker = marker;
		this.series = series;
		// A marker size of 0 means unset, so the series marker source supplies it; that may still
		// be 0, which isAutoSize treats as auto.
		symbolSize = (marker.getSize() != 0 ? marker : this.series.getMarkerSource().getMarker()).getSize();
		// Symbol -1 means unset; the source symbol may also be -1, and getSymbolType then derives
		// one from the series index.
		symbolType = (this.marker.getSymbol() != -1 ? marker : this.series.getMarkerSource().getMarker()).getSymbol();

		// When not hosted by a SeriesRenderer and the series line has no fill, the flag makes
		// getLayerIndex return layer 5.
		if (!ObjectConverter.isInstance(getParent(), SeriesRenderer.class) && this.series != null && this.series.getSeries().getFormat().getLine().getFillFormat().getFillType() == FillType.NoFill)
		{
			useDefaultFill = true;
		}
	}

	// Upper limit for the width of the marker outline.
	private float maxLineWidth;

	/**
	 * Set only in the constructor and read only by getLayerIndex.
	 */
	private boolean useDefaultFill = false;

	private IMarker marker;

	private final ChartSeriesView series;
	/**
	 * Zero means auto size until setBounds replaces it with a computed, clamped value.
	 */
	private int symbolSize;

	/**
	 * May be -1, which getSymbolType resolves from the series index.
	 */
	private int symbolType;

	private void drawDiamond(FillFormat fillFormat, LineFormat lineFormat)
	{
		GraphicsPath brushes = new GraphicsPath();
		// Inflating by minus height/2.5 vertically shrinks the bounds to a flat horizontal bar;
		// onFinish uses this for Dash.
		brushes.addRectangle(RectangleF.inflate(getBounds().copy(), 0, -getBounds().getHeight() / 2.5f).copy().copy());
		renderSymbol(fillFormat, lineFormat, brushes);
	}

	private void drawStar(FillFormat fillFormat, LineFormat lineFormat)
	{
		GraphicsPath brushes = new GraphicsPath();

		// Same flat bar as drawDiamond, then moved to start at the centre with half the width, so
		// only the right half is drawn; onFinish uses this for Dot.
		RectangleF rect = RectangleF.inflate(getBounds().copy(), 0, -getBounds().getHeight() / 2.5f).copy();
		rect.setX(getCenter().getX());
		rect.setWidth(getWidth2() / 2.0f);

		brushes.addRectangle(rect.copy());
		renderSymbol(fillFormat, lineFormat, brushes);
	}

	private void drawOutlined(FillFormat fillFormat, LineFormat lineFormat)
	{
		// prepareLine paints the bounding rectangle first, then both diagonals and a vertical
		// centre line are stroked over it for Star.
		prepareLine(fillFormat, lineFormat);
		GraphicsPath brushes = new GraphicsPath();

		brushes.addLine(new FloatPoint(getAbsoluteX(), getAbsoluteY()), new FloatPoint(getAbsoluteX() + symbolSize, getAbsoluteY() + symbolSize));
		// startFigure keeps each stroke an open figure of its own so the segments are not joined
		// into one outline.
		brushes.startFigure();
		brushes.addLine(new FloatPoint(getAbsoluteX() + getWidth2(), getAbsoluteY()), new FloatPoint(getAbsoluteX(), getAbsoluteY() + symbolSize));
		brushes.startFigure();
		brushes.addLine(new FloatPoint(getCenter().getX(), getAbsoluteY()), new FloatPoint(getCenter().getX(), getAbsoluteY() + symbolSize));
		
		renderSymbol(fillFormat, lineFormat, brushes);
	}

	/**
	 * Maps a series index onto nine symbols in a repeating cycle: remainder mod 9 plus 2 picks the
	 * case, so key 4 gives 6, Star, and key 9 gives 2, Diamond; -1 is read as 4294967295,
	 * remainder 3, case 5, X.
	 */
	static int mapSymbolType(long key)
	{
		// The key is taken as an unsigned 32-bit value.
		switch ((int) (((key & 0xffffffffL) % 9L & 0xffffffffL) + 2L & 0xffffffffL))
		{
			case 2:
				return MarkerStyleType.Diamond;
			case 3:
				return MarkerStyleType.Square;
			case 4:
				return MarkerStyleType.Triangle;
			case 5:
				return MarkerStyleType.X;
			case 6:
				return MarkerStyleType.Star;
			case 7:
				return MarkerStyleType.Circle;
			case 8:
				return MarkerStyleType.Plus;
			case 9:
				return MarkerStyleType.Dot;
			case 10:
				return MarkerStyleType.Dash;
			default:
				return MarkerStyleType.None;
		}
	}

	private void drawCross(FillFormat fillFormat, LineFormat lineFormat)
	{
		GraphicsPath brushes = new GraphicsPath();
		// The four edge midpoints of the square, closed by appendPath, form the diamond outline
		// onFinish uses for Diamond.
		appendPath(brushes, new FloatPoint[]{
				new FloatPoint(getAbsoluteX(), getCenter().getY()),
				new FloatPoint(getCenter().getX(), getAbsoluteY()),
				new FloatPoint(getAbsoluteX() + symbolSize, getCenter().getY()),
				new FloatPoint(getCenter().getX(), getAbsoluteY() + symbolSize)});
		
		renderSymbol(fillFormat, lineFormat, brushes);
	}

	private void renderSymbol(FillFormat fillFormat, LineFormat lineFormat, GraphicsPath brushes)
	{
		// The stroke uses the line format's effective width and the series line colour, and its
		// fill is built over the same path.
		LineStyle lineStyle = FillRenderer.createLineStyle(
			series.getLineColor().copy(),
			lineFormat,
			series.getRenderContext(),
			(float)lineFormat.getEffective().getWidth());
		lineStyle.fill = FillRenderer.createLineFill(
			series.getLineColor().copy(),
			(LineFillFormat)lineFormat.getFillFormat(),
			series.getRenderContext(),
			1.0f,
			brushes);
		
		// maxLineWidth is set in setBounds, so that must run first; before it the cap is 0 and the
		// stroke would get zero width.
		if (lineStyle.getWidth() > maxLineWidth)
		{
			lineStyle.setWidth(maxLineWidth);
		}

		FillContext brush = FillRenderer.createFill(
			series.getSeries().getFillColor().copy(),
			fillFormat,
			series.getRenderContext(),
			1.0f,
			brushes);
		
		// Stroke and fill are drawn in one call over the same path.
		series.getRenderContext().getGraphics().drawPath(brushes, lineStyle, brush);
	}

	private static void appendPath(GraphicsPath brushes, FloatPoint[] points)
	{
		// Joins each point to the next and the last back to the first, so n points give n segments
		// and a closed outline; for four square corners i runs 1 to 4 and i = 4 closes to
		// points[0]. The array must not be empty.
		FloatPoint startPoint = points[0].copy();
		int i;
		for (i = 1; i < points.length + 1; i++)
		{
			FloatPoint endPoint = (i == points.length ? points[0] : points[i]).copy();
			brushes.addLine(startPoint.copy(), endPoint.copy());
			// Copying the end into startPoint makes the next segment begin where this one ended.
			endPoint.copyTo(startPoint);
		}
	}

	private void prepareLine(FillFormat fillFormat, LineFormat lineFormat)
	{
		// These setters act on the passed format object itself, so the change stays on that marker
		// or series line format.
		lineFormat.setCapStyle((byte) 2);
		lineFormat.setJoinStyle((byte) 0);

		// The width cap is applied to a new LineFormat built from the passed one rather than to
		// the passed format.
		LineFormat lineFormatEx = new LineFormat(lineFormat);
		Color2 brush = Color2.EMPTY.copy();
		lineFormatEx.setWidth(lineFormat.getEffective().getWidth());
		if (lineFormatEx.getWidth() > maxLineWidth)
		{
			lineFormatEx.setWidth(maxLineWidth);
		}
		// For a pattern fill the rectangle colour comes from the pattern foreground; otherwise it
		// stays empty.
		if (fillFormat.getFillType() == FillType.Pattern)
		{
			ColorFormat colorFormat = (ColorFormat)fillFormat.getPatternFormat().getForeColor();
			colorFormat.getColorData().applyTo(brush);
		}
		// Paints the marker's bounding rectangle before the caller strokes its path over it.
		FillRenderer.drawRectangle(
			brush.copy(), 
			Color2.EMPTY.copy(),
			getChart3().getChartContext(), 
			new RectangleF(getAbsoluteX(), getAbsoluteY(), getWidth2(), getHeight2()), 
			lineFormatEx, fillFormat, null);
	}

	private void drawSquare(FillFormat fillFormat, LineFormat lineFormat)
	{
		GraphicsPath brushes = new GraphicsPath();

		appendPath(brushes, new FloatPoint[]{
				new FloatPoint(getAbsoluteX() + symbolSize, getAbsoluteY()),
				new FloatPoint(getAbsoluteX() + symbolSize, getAbsoluteY() + symbolSize),
				new FloatPoint(getAbsoluteX(), getAbsoluteY() + symbolSize),
				new FloatPoint(getAbsoluteX(), getAbsoluteY())});
		
		renderSymbol(fillFormat, lineFormat, brushes);
	}

	private void drawTriangle(FillFormat fillFormat, LineFormat lineFormat)
	{
		GraphicsPath brushes = new GraphicsPath();

		appendPath(brushes, new FloatPoint[]{
				new FloatPoint(getCenter().getX(), getAbsoluteY()),
				new FloatPoint(getAbsoluteX() + symbolSize, getAbsoluteY() + symbolSize),
				new FloatPoint(getAbsoluteX(), getAbsoluteY() + symbolSize)});
		
		renderSymbol(fillFormat, lineFormat, brushes);
	}

	private void drawFilled(FillFormat fillFormat, LineFormat lineFormat)
	{
		GraphicsPath brushes = new GraphicsPath();
		brushes.addEllipse(getBounds().copy());
		renderSymbol(fillFormat, lineFormat, brushes);
	}

	private void drawFrame(FillFormat fillFormat, LineFormat lineFormat)
	{
		prepareLine(fillFormat, lineFormat);
		GraphicsPath brushes = new GraphicsPath();

		brushes.addLine(new FloatPoint(getAbsoluteX(), getAbsoluteY()), new FloatPoint(getAbsoluteX() + symbolSize, getAbsoluteY() + symbolSize));
		brushes.startFigure();
		brushes.addLine(new FloatPoint(getAbsoluteX() + symbolSize, getAbsoluteY()), new FloatPoint(getAbsoluteX(), getAbsoluteY() + symbolSize));
		
		renderSymbol(fillFormat, lineFormat, brushes);
	}

	private void drawCrossFrame(FillFormat fillFormat, LineFormat lineFormat)
	{
		prepareLine(fillFormat, lineFormat);
		GraphicsPath brushes = new GraphicsPath();
		brushes.addLine(new FloatPoint(getCenter().getX(), getAbsoluteY()), new FloatPoint(getCenter().getX(), getAbsoluteY() + symbolSize));
		brushes.startFigure();
		brushes.addLine(new FloatPoint(getAbsoluteX(), getCenter().getY()), new FloatPoint(getAbsoluteX() + symbolSize, getCenter().getY()));
		
		renderSymbol(fillFormat, lineFormat, brushes);
	}

	@Override
	public int getLayerIndex()
	{
		// Flagged markers go to layer 5; all others share their parent's layer.
		if (useDefaultFill)
			return 5;
		return getParent().getLayerIndex();
	}

	@Override
	public boolean isVisible2()
	{
		// Checks the marker's own symbol, so None hides the marker whatever the base visibility
		// says.
		return marker.getSymbol() != MarkerStyleType.None && super.isVisible2();
	}

	public final int getSymbolType()
	{
		// An unset symbol falls back to the index cycle, so adjacent series get different symbols.
		return symbolType == -1 ? mapSymbolType(series.getSeries().getIndexInfo().getIndex()) : symbolType;
	}

	@Override
	protected void setBounds(FloatSize availableSize)
	{
		// The largest allowed size is the smaller side of the available area, converted to an int.
		int maxSize = ObjectConverter.toInt32(MathHelper.min(availableSize.getWidth(), availableSize.getHeight()), 13);

		if (isAutoSize())
		{
			// Auto size is twice the series line width, or the chart default when the width is
			// NaN, plus 3; a width of 2.0 gives 4 + 3 = 7.
			double lineWidth = series.getSeries().getFormat().getLine().getWidth();
			symbolSize = ObjectConverter.toInt32((Double.isNaN(lineWidth)
				? FillRenderer.getDefaultLineWidth(series.getSeries().getChart())
				: lineWidth) * 2.0, 14) + 3;
		}
		// The clamped value is stored back, so symbolSize, width and height agree and later draws
		// use it.
		setWidth(symbolSize = MathHelper.min(symbolSize, maxSize));
		setHeight(symbolSize);
		// Inside a SeriesRenderer the outline may be at most three quarters of the height, so
		// height 8 gives 6; elsewhere the cap is 1584.
		maxLineWidth = ObjectConverter.isInstance(getParent(), SeriesRenderer.class) 
			? getHeight2() - getHeight2() / 4.0f 
			: 1584f;
	}

	public final boolean isAutoSize()
	{
		// Once setBounds has run this is false unless the clamp limit itself was 0.
		return symbolSize == 0;
	}

	@Override
	protected void onFinish()
	{
		// Clipping to the whole chart area keeps a marker at the chart edge from painting outside
		// it.
		RectangleF clipRectangle = new RectangleF(getChart3().getAbsoluteX(), getChart3().getAbsoluteY(), getChart3().getWidth2(), getChart3().getHeight2());

		FillScope fillScope = new FillScope(series.getRenderContext());
		fillScope.setClip(clipRectangle.copy());
		
		// The finally block disposes the clip scope even when drawing throws.
		try
		{
			LineFormat lineFormat = (LineFormat)marker.getFormat().getLine();
			FillFormat fillFormat = (FillFormat)marker.getFormat().getFill();
			// Line and fill each fall back separately to the series marker format when NotDefined.
			if (lineFormat.getFillFormat().getFillType() == FillType.NotDefined)
				lineFormat = (LineFormat)series.getSeries().getMarker().getFormat().getLine();
			if (fillFormat.getFillType() == FillType.NotDefined)
				fillFormat = (FillFormat)series.getSeries().getMarker().getFormat().getFill();
			
			// Symbol and method names do not match one to one: Diamond uses drawCross, Dash
			// drawDiamond, Dot drawStar, Star drawOutlined, X drawFrame, Plus drawCrossFrame,
			// Circle drawFilled, and Picture is drawn like Square.
			switch (getSymbolType())
			{
				case MarkerStyleType.Triangle:
					drawTriangle(fillFormat, lineFormat);
					break;

				case MarkerStyleType.Plus:
					drawCrossFrame(fillFormat, lineFormat);
					break;

				case MarkerStyleType.Star:
					drawOutlined(fillFormat, lineFormat);
					break;

				case MarkerStyleType.X:
					drawFrame(fillFormat, lineFormat);
					break;

				case MarkerStyleType.Square:
					drawSquare(fillFormat, lineFormat);
					break;

				case MarkerStyleType.Picture:
					drawSquare(fillFormat, lineFormat);
					break;

				case MarkerStyleType.Dash:
					drawDiamond(fillFormat, lineFormat);
					break;

				case MarkerStyleType.Diamond:
					drawCross(fillFormat, lineFormat);
					break;

				case MarkerStyleType.Dot:
					drawStar(fillFormat, lineFormat);
					break;

				case MarkerStyleType.Circle:
					drawFilled(fillFormat, lineFormat);
					break;

				// Symbols without a case, such as None, draw nothing.
				default:
					break;
			}
		}
		finally
		{
			fillScope.dispose();
		}
	}

	@Override
	public void setVisible(boolean value)
	{
		super.setVisible(value);
	}

	/**
	 * Returns the size clamped by setBounds once that has run.
	 */
	public final int getSize2()
	{
		return symbolSize;
	}

}
