/*
 * Lays out chart series as filled areas and attaches their data labels. layoutChildren pushes the
 * brush from builder slot 5. When style property 12 is 1 or 2, it then walks categories taken from
 * the first series; otherwise it walks the computed positions of each visible series. Each area is
 * built with buildSegment, or with buildCurve for stacked charts. buildSegment closes a row of
 * points into one filled polygon, while buildCurve emits faces and strips for each segment and
 * adds its own labels. After popNode it runs the optional highlight pass, the cached lines and the
 * trendlines.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.Color2;
import app.codec2.FontUtils;
import app.codec2.LongArray;
import app.codec2.PathNode;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * A layout phase that builds the series shapes and data labels of a chart.
 *
 */
final class ConnectorShapeData extends LayoutEngine3 {
	/**
	 * The same chart model passed to super, kept under its RangeExpression type so properties,
	 * series and stacking can be read.
	 */
	private RangeExpression context;

	/**
	 * This method creates an instance of ConnectorShapeData class and
	 * initializes it with the supplied arguments.
	 * 
	 * @param context The chart model.
	 */
	ConnectorShapeData(PlotModel context) {
		super(context);

		this.context = (RangeExpression) context;
	}

	/**
	 * Returns a Brush filled from one closed polygon. With lineStart, the row runs forward along
	 * values and then back along lineStart, so values [a,b,c] and lineStart [p,q,r] give
	 * [a,b,c,r,q,p]. Without lineStart, the row is padded at both ends with points at the
	 * base-line y, so values must not be empty.
	 */
	private static PathNode buildSegment(long[] values, long[] lineStart,
			TextLayoutEngine bounds, LayoutContext2 builder, Series series) throws Exception {

		long[] points;

		if (lineStart != null) {
			points = new long[values.length + lineStart.length];

			System.arraycopy(values, 0, points, 0, values.length);

			for (int i = 0, endIndex = values.length, len = lineStart.length - 1; i <= len; i++, endIndex++) {
				points[endIndex] = lineStart[len - i];
			}
		} else {
			points = new long[values.length + 2];

			System.arraycopy(values, 0, points, 1, values.length);

			long y0 = bounds.readPosition();
			// The padding points reuse the x held in the low 32 bits of the first and last values,
			// so the polygon drops straight down to the base line.
			points[0] = FontUtils.packPoint(Float.intBitsToFloat((int) values[0]), FontUtils.getY(y0));
			points[points.length - 1] = FontUtils.packPoint(Float.intBitsToFloat((int) values[values.length - 1]),
					FontUtils.getY(y0));
		}

		Brush image = new Brush();

		Bitmap2 polyline = Bitmap2.create(points, false, true);

		// The area takes the series format over the chart style element.
		ChartUtil.applyPointFill(polyline, image, series.getStyle(), builder.pathState.getImageLayout(), series.order);

		return image;
	}

	/**
	 * Derives one label value per point from the point, the float in its low 32 bits and the
	 * base-line y (read once before the loop), with factor 2. The result has the same length as
	 * the input.
	 */
	private static long[] scaleValues(TextLayoutEngine bounds, long[] values) throws Exception {
		long y0 = bounds.readPosition();
		long[] result = new long[values.length];

		for (int i = 0; i < values.length; i++) {
			float top = Float.intBitsToFloat((int) values[i]);
			float bottom = FontUtils.getY(y0);
			result[i] = Calculations.packLongRatio(values[i], bottom, 2f, top);
		}

		return result;
	}

	// Appends the series shapes and data labels.
	@Override
	public void layoutChildren(TextLayoutEngine data, LayoutContext2 builder) throws Exception {

		Brush brush = builder.getSlot(5);
		builder.stack.push(brush);

		// Property 12 picks the layout: 1 or 2 takes the category route, and any other value takes
		// the per-series route.
		Integer style = (Integer) this.context.properties.get(12);

		if (style == 1 || style == 2) {
			double upperBound = this.context.getPrimary().getWeight();

			// Categories come only from the first series: each of its values that is neither null
			// nor NaN, kept in order.
			Series series = this.context.getSeriesList().get(0);
			ArrayList<NumericValue> cat = new ArrayList<NumericValue>();

			for (int i = 0; i < series.size(); i++) {
				NumericValue val = series.getValues().get(i);

				if (!NumericValue.isNullOrNaN(val)){
					cat.add(val);
					int index = cat.size();
				}
					
			}

			NumericValue[] categories = cat.toArray(new NumericValue[0]);
			// Holds the base line of the series being laid out. It starts at all 0L, and after
			// each series it becomes that series' points, so each series sits on the previous one.
			long[] lowerBound = new long[categories.length];

			for (Series s : this.context.getSeriesList()) {
				long[] pos = new long[categories.length];
				long[] scaledValues1 = new long[categories.length];
				NumericValue[] values = new NumericValue[categories.length];

				for (int i = 0; i < categories.length; i++) {
					NumericValue category = categories[i];

					// A slot still equal to 0L is filled with the category's point at upperBound,
					// which is what happens for the first series.
					if (FontUtils.isEqual(lowerBound[i], 0L)) {
						double value = category.toDouble();
						lowerBound[i] = data.toPoint(value, upperBound);
					}

					// category.start indexes every series, so all series are read at the first
					// series' non-empty positions. A null or NaN value is drawn at upperBound.
					NumericValue value = s.getValues().get(category.start);
					values[i] = value;
					double d1 = category.toDouble();
					double d2 = NumericValue.isNullOrNaN(value) ? upperBound : value.toDouble();

					pos[i] = data.toPoint(d1, d2);

					float topBound = Float.intBitsToFloat((int) lowerBound[i]);
					float bottomBound = FontUtils.getY(pos[i]);

					scaledValues1[i] = Calculations.packLongRatio(lowerBound[i], bottomBound, 2f, topBound);
				}

				// In the stacked branch buildCurve also emits the labels, so only the other branch
				// adds them here.
				if(this.context.isStacked()){
					Brush image = buildCurve(data, pos, lowerBound, 0, builder, s);

					// The area is appended when its first point has a smaller y than the base
					// line's first point; otherwise it goes before the existing children.
					if(FontUtils.getY(pos[0]) < FontUtils.getY(lowerBound[0])){
						builder.currentNode().addChild(image);
					} else 
						builder.currentNode().insertChild(0, image);
				}else {
					PathNode geometryNode = buildSegment(pos, lowerBound, data, builder, s);
					builder.currentNode().addChild(geometryNode);
	
					// Create data labels for the series.
					addAll(DataLabelLayout.createAllLabelsFor(this.helper, s, scaledValues1, pos, categories, values));
					
				}
				
				// Copying pos into lowerBound makes this series the base of the next one.
				System.arraycopy(pos, 0, lowerBound, 0, pos.length);
			}

		} else {
			for (Series series : this.context.getSeriesList()) {
				if (series.isVisible()) {
					long[] position = data.computeValues(series);

					if (this.context.isStacked()) {
						int index = series.order;
						// y1 is the base-line position that every point is clamped against.
						long y1 = data.readPosition();
						// Leaves room for n points plus at most n-1 crossings: 4 points give 7,
						// and no points give 0.
						int segCount = position.length == 0 ? 0 : position.length * 2 - 1;
						LongArray intTop = new LongArray(segCount);
						LongArray intBottom = new LongArray(segCount);

						for (int i = 0; i < position.length; i++) {
							long first = position[i];
							// Top keeps the smaller of the point's y and the base y, bottom keeps
							// the larger, both at the point's x. With base y 100, a point at y 120
							// gives top (x,100) and bottom (x,120); a point at y 80 gives top
							// (x,80) and bottom (x,100).
							long top1 = FontUtils.getY(first) > FontUtils.getY(y1)
									? FontUtils.packPoint(Float.intBitsToFloat((int) first), FontUtils.getY(y1))
									: first;
							long bottom1 = FontUtils.getY(first) < FontUtils.getY(y1)
									? FontUtils.packPoint(Float.intBitsToFloat((int) first), FontUtils.getY(y1))
									: first;

							intTop.add(top1);
							intBottom.add(bottom1);

							if (i < position.length - 1) {
								long second = position[i + 1];

								// When two neighbouring points lie strictly on opposite sides of
								// the base line, their crossing point is added to both arrays so
								// the top and bottom shapes meet there.
								if ((FontUtils.getY(first) > FontUtils.getY(y1) && FontUtils.getY(second) < FontUtils.getY(y1))
										|| (FontUtils.getY(first) < FontUtils.getY(y1) && FontUtils.getY(second) > FontUtils.getY(y1))) {
									// Point where the segment crosses the base line.
									float cross = Calculations.subtractBitsScaled((int) second, FontUtils.getY(first),
											FontUtils.getY(second) * Float.intBitsToFloat((int) first));

									float xvalue = cross
											- (Float.intBitsToFloat((int) first) - Float.intBitsToFloat((int) second))
													* FontUtils.getY(y1);

									// The divisor is the y difference of the two neighbours, which
									// is never zero here because they lie on opposite sides of y1.
									float f2 = -(FontUtils.getY(first) - FontUtils.getY(second));
									long r = FontUtils.packPoint( xvalue / f2, FontUtils.getY(y1));
									intTop.add(r);
									intBottom.add(r);
								}
							}
						}

						long[] intTopPoints = intTop.toArray();
						long[] intBottomPoints = intBottom.toArray();
						Brush image = buildCurve(data, intTopPoints, intBottomPoints, index, builder, series);
						// Stacked areas from this route are always placed before the existing
						// children.
						builder.currentNode().insertChild(0, image);
					} else {

						PathNode geometryNode;
						// Split the series into segments by its ranges.
						for (long[] segment : ChartUtil.splitSegments(position, data.getBreakIndices(series))) {
							// A null lineStart closes each segment down to the base line.
							geometryNode = buildSegment(segment, null, data, builder, series);
							builder.currentNode().addChild(geometryNode);
						}

						long[] scaledValues1 = scaleValues(data, position);

						// Create data labels for the series.
						addAll(DataLabelLayout.createAllLabelsFor(this.helper, series, scaledValues1, position, null, null));

					}
				}
			}
		}

		// Runs once whichever route was taken, before the highlight, cached-line and trendline
		// passes.
		builder.popNode();

		// Property 5 turns on selection highlights both here and inside buildCurve.
		boolean selectionHighlights = (Boolean) this.context.properties.get(5);

		if (selectionHighlights) {
			this.runPassB(data, builder);
		}

		getCache().paintLines(data, builder);

		TrendlineBuilder.drawTrendlines(this.context, data, builder);
	}

	// Builds the shapes between a series curve and its base line.
	private Brush buildCurve(TextLayoutEngine bounds, long[] shape,
			long[] baseLine, int seriesIndex, LayoutContext2 builder, Series series) throws Exception {

		// The renderer also takes property 10 from the model.
		ShapeRenderer2 ctx = new ShapeRenderer2(bounds, series, builder, seriesIndex, 
				(Integer)context.properties.get(10));
		// transformY is applied to the output of transformX, so the two calls must stay in this
		// order; the base line goes through the same pair.
		long[] xCoordinates = ctx.transformX(shape);
		long[] yCoordinates = ctx.transformY(xCoordinates);
		long[] xCoordinates2 = ctx.transformX(baseLine);
		long[] yCoordinates2 = ctx.transformY(xCoordinates2);

		float[] angles = ShapeRenderer2.computeSegmentAngles(xCoordinates);
		float[] angles2 = ShapeRenderer2.computeSegmentAngles(xCoordinates2);
		Brush image = new Brush();

		// Each pass covers the segment from index to index+1, so baseLine needs at least as many
		// points as shape. Fewer than two points build no faces.
		for (int index = 0; index < shape.length - 1; index++) {
			ShapeBounds5 curBase = new ShapeBounds5(yCoordinates[index], xCoordinates[index], xCoordinates[index + 1], yCoordinates[index + 1]);
			ShapeBounds5 curBase2 = new ShapeBounds5(yCoordinates2[index], xCoordinates2[index], xCoordinates2[index + 1], yCoordinates2[index + 1]);
			
			long[] currentStrip = new long[] { curBase.top, curBase.left,
					curBase2.left, curBase2.top };

			long[] lastStrip = new long[] { curBase.right, curBase.bottom, curBase2.bottom,
							curBase2.right };

			long[] edgeStrip = new long[] { curBase.right, curBase.top, curBase2.top,
							curBase2.right };
			
			// Four pieces go into the Brush for each segment, in a set order: the base face, the
			// curve face, one side strip and the edge strip. The two strips use the fixed angles
			// 25 and 100.
			long[] poly = curBase2.toLongArray();
			Bitmap2 poly3 = ctx.buildImage(poly, true, series.order, angles2[index]);
			image.add(poly3);
			
			long[] poly2 = curBase.toLongArray();
			poly3 = ctx.buildImage(poly2, true, series.order, angles[index]);
		    image.add(poly3);
			
		    // The side strip is chosen by comparing the base segment's left and top fields, read
		    // as floats.
		    boolean highstart = Float.intBitsToFloat((int)curBase2.left) < Float.intBitsToFloat((int)curBase2.top);
		    long[] strip = highstart ? currentStrip : lastStrip;
			
			poly3 = ctx.buildImage(strip, false, series.order, 25f);
		    image.add(poly3);
		    poly3 = ctx.buildImage(edgeStrip, false, series.order, 100f);
		    image.add(poly3);
		}

		boolean selectionHighlights = (Boolean) this.context.properties.get(5);

		if (selectionHighlights) {
			// The base-line position is mapped through the renderer before the selected marks are
			// emitted.
			long y0 = ctx.mapCoordinate(bounds.readPosition());

			this.emitSelected(xCoordinates, y0, builder, image);
		}

		// Labels use the transformed curve points, not the raw input.
		long[] scaledValues1 = scaleValues(bounds, xCoordinates);
		addAll(DataLabelLayout.createAllLabelsFor(this.helper, series, scaledValues1, xCoordinates, null, null));

		return image;
	}
}
