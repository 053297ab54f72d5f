/*
 * Draws a marker symbol centred on a point through FillRenderer calls in a chart context.
 * drawSymbol takes a style-based size when none is given. It resolves the symbol from the marker,
 * then the series marker source for a data point's marker, then an index-based default. Line, fill
 * and effect formats each fall back to the series marker. Circle, Triangle, Square and Diamond are
 * gathered into a path drawn at the end; the rest are drawn directly and return early.
 */
package com.aspose.slides;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.ArrayHelper;

class SymbolDrawer
{
	private boolean visible;

	SymbolDrawer(ChartContext context, IMarker marker, ChartSeriesView series)
	{
		visible = true;
		points = new FloatPoint();
		this.marker = marker;
		this.context = context;
		this.series = series;
	}

	private IMarker marker;

	private ChartContext context;
	private ChartSeriesView series;

	private FloatPoint points;
	private int getSymbolSize()
	{
		// With style = getStyle() + 1, values up to 8 give 5, 9 to 24 give 7, 25 to 32 give 11,
		// and larger ones 7; getStyle() 10 becomes 11 and gives 7.
		int style = context.getChart().getStyle() + 1;
		if (style <= 8)
		{
			return 5;
		}
		else if (style <= 24)
		{
			return 7;
		}
		else if (style <= 32)
		{
			return 11;
		}
		else
		{
			return 7;
		}
	}

	public final IMarker getMarker2()
	{
		return marker;
	}

	final void drawSymbol(float x, float y, float size0)
	{
		// A size of 0 means use the style-based default.
		float size = size0 == 0 ? getSymbolSize() : size0;

		// Half the size as an int, used as the radius of the square around the point.
		int symbolSizeF = NumberUtils.toInt((double)(size / 2));
		GraphicsPath brush = new GraphicsPath();

		int symbol = marker.getSymbol();

		// Only a marker whose immediate parent is a ChartDataPoint inherits the source symbol; if
		// still -1, the index-based default is used.
		if (symbol == -1 && ObjectConverter.isInstance(ObjectConverter.coerceToType(marker, ILayoutHost.class).getParent_Immediate(), ChartDataPoint.class))
			symbol = series.getMarkerSource().getMarker().getSymbol();

		if (symbol == -1)
			symbol = getDefaultSymbol();

		LineFormat lineFormat = (LineFormat)marker.getFormat().getLine();

		// Line, fill and effect are resolved separately: each falls back to the series marker when
		// NotDefined or without effects.
		if (lineFormat.getFillFormat().getFillType() == FillType.NotDefined)
			lineFormat = (LineFormat)series.getSeries().getMarker().getFormat().getLine();

		FillFormat fillFormat = (FillFormat)marker.getFormat().getFill();

		if (fillFormat.getFillType() == FillType.NotDefined)
			fillFormat = (FillFormat)series.getSeries().getMarker().getFormat().getFill();

		IEffectFormat effectFormat = marker.getFormat().getEffect();

		if (effectFormat.isNoEffects())
			effectFormat = series.getSeries().getMarker().getFormat().getEffect();

		ChartSeries chartSeries = series.getSeries();

		switch (symbol)
		{
			case MarkerStyleType.Circle:
				brush.addEllipse(x - symbolSizeF, y - symbolSizeF, symbolSizeF * 2, symbolSizeF * 2);
				break;

			case MarkerStyleType.Dash:
				// Dash is a full-width, quarter-height rectangle centred on the point; integer
				// division halves the sizes, so width 7 offsets x by 3.
				int rhombusIntWidth = NumberUtils.toInt(size);
				int rhombusIntHeight = NumberUtils.toInt(size / 4);

				float rhombusRectX = x - rhombusIntWidth / 2;
				float rhombusRectY = y - rhombusIntHeight / 2;

				FillRenderer.drawRectangle(series.getLineColor().copy(), chartSeries.getFillColor().copy(), context, 
					new RectangleF(rhombusRectX, rhombusRectY, rhombusIntWidth, rhombusIntHeight), lineFormat, fillFormat, effectFormat);
				return;

			case MarkerStyleType.Triangle:
				// Apex at y minus half, base along y plus half.
				FloatPoint[] triPoints = (FloatPoint[])ArrayHelper.toJavaArray(ArrayHelper.createInstance(ObjectConverter.typeOf(FloatPoint.class), 3));
				triPoints[0].setX(x - symbolSizeF); triPoints[0].setY(y + symbolSizeF);
				triPoints[1].setX(x); triPoints[1].setY(y - symbolSizeF);
				triPoints[2].setX(x + symbolSizeF); triPoints[2].setY(y + symbolSizeF);

				brush.addPolygon(triPoints);

				break;

			case MarkerStyleType.Dot:
				// Dot is a half-width, quarter-height bar starting at x, so it lies to the right
				// of the point.
				int starIntWidth = NumberUtils.toInt((double)(size / 2));

				int starIntHeight = NumberUtils.toInt(size / 4);
				float starRectY = y - starIntHeight / 2;

				// Bars under 2 high get their top shifted by 0.5 and converted to an integer.
				if (starIntHeight < 2)
				{
					starRectY = ObjectConverter.toInt32(Double.valueOf(starRectY + 0.5), 14);
				}

				FillRenderer.drawRectangle(series.getLineColor().copy(), chartSeries.getFillColor().copy(), context,
					new RectangleF(x, starRectY, starIntWidth, starIntHeight), lineFormat, fillFormat, effectFormat);
				return;

			case MarkerStyleType.Square:
				brush.addRectangle(new RectangleF(x - symbolSizeF, y - symbolSizeF, symbolSizeF * 2, symbolSizeF * 2));
				break;

			case MarkerStyleType.Diamond:
				// Diamond uses the four edge midpoints of the square around the point.
				FloatPoint[] crossPoints = (FloatPoint[])ArrayHelper.toJavaArray(ArrayHelper.createInstance(ObjectConverter.typeOf(FloatPoint.class), 4));
				crossPoints[0].setX(x - symbolSizeF); crossPoints[0].setY(y);
				crossPoints[1].setX(x); crossPoints[1].setY(y - symbolSizeF);
				crossPoints[2].setX(x + symbolSizeF); crossPoints[2].setY(y);
				crossPoints[3].setX(x); crossPoints[3].setY(y + symbolSizeF);

				brush.addPolygon(crossPoints);
				break;

			case MarkerStyleType.Star:
				// Star fills the square with the marker's format, then strokes both diagonals and
				// a vertical through the centre.
				FillRenderer.fillRectangle(Color2.EMPTY.copy(), 
					Color2.EMPTY.copy(), context, 
					new RectangleF(x - symbolSizeF, y - symbolSizeF, symbolSizeF * 2, symbolSizeF * 2), (Format)marker.getFormat());

				FillRenderer.drawLine(new FloatPoint(x - symbolSizeF, y - symbolSizeF), 
					new FloatPoint(x + symbolSizeF, y + symbolSizeF), 
					series.getLineColor().copy(), lineFormat, context);

				FillRenderer.drawLine(new FloatPoint(x - symbolSizeF, y + symbolSizeF), 
					new FloatPoint(x + symbolSizeF, y - symbolSizeF), 
					series.getLineColor().copy(), lineFormat, context);

				FillRenderer.drawLine(new FloatPoint(x, y - symbolSizeF), 
					new FloatPoint(x, y + symbolSizeF), 
					series.getLineColor().copy(), lineFormat, context);

				return;

			case MarkerStyleType.X:
				// X fills the square with the series colours, then strokes both diagonals.
				FillRenderer.fillRectangle(series.getLineColor().copy(), 
					chartSeries.getFillColor().copy(), context, new RectangleF(x - symbolSizeF, y - symbolSizeF, symbolSizeF * 2, symbolSizeF * 2), (Format)marker.getFormat());

				FillRenderer.drawLine(new FloatPoint(x - symbolSizeF, y - symbolSizeF), 
					new FloatPoint(x + symbolSizeF, y + symbolSizeF), series.getLineColor().copy(), lineFormat, context);

				FillRenderer.drawLine(new FloatPoint(x - symbolSizeF, y + symbolSizeF), 
					new FloatPoint(x + symbolSizeF, y - symbolSizeF), series.getLineColor().copy(), lineFormat, context);
				return;

			// Symbols without a case, such as Plus or None, draw nothing.
			default:
				return;
		}

		// Only Circle, Triangle, Square and Diamond reach here; the path is stroked and filled
		// with the resolved formats.
		FillRenderer.drawPath(series.getLineColor().copy(), chartSeries.getFillColor().copy(), context, brush, lineFormat, fillFormat, effectFormat);
	}

	/**
	 * Gets the default symbol.
	 * 
	 * @return the default marker symbol
	 */
	final int getDefaultSymbol()
	{
		ChartSeries series = this.series.getSeries();
		int idx = (int)series.getIndexInfo().getIndex();

		// Without an index the raw value 7 is returned.
		if (idx == -1)
			return 7;

		// A series of type 68 gets Circle at every index.
		if (series.getType() == 68)
			return MarkerStyleType.Circle;

		// Uses the same idx % 9 + 2 cycle as MarkerPainter.mapSymbolType, but case 8 gives X
		// rather than Plus; a negative index other than -1 yields a remainder below 2 and None, as
		// -2 gives 0.
		switch (idx % 9 + 2)
		{
			case 3:
				return MarkerStyleType.Square;
			case 7:
				return MarkerStyleType.Circle;
			case 10:
				return MarkerStyleType.Dash;
			case 5:
				return MarkerStyleType.X;
			case 9:
				return MarkerStyleType.Dot;
			case 2:
				return MarkerStyleType.Diamond;
			case 4:
				return MarkerStyleType.Triangle;
			case 6:
				return MarkerStyleType.Star;
			case 8:
				return MarkerStyleType.X;
			default:
				return MarkerStyleType.None;
		}
	}
}
