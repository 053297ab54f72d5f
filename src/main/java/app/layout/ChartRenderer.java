/*
 * Turns the bar series of a chart model into shape and label nodes. layoutChildren walks every
 * series and point, converts each x/y pair to a packed point with engine.toPoint, and passes a
 * start and an end point to drawSimpleBar for flat bars or to drawBar for 3D ones; both add a
 * shape and a data label. Stacked groupings (1 and 2) keep per-point running bases split by sign,
 * while other groupings start every bar at engine.readPosition. The 3D path keeps one
 * ShapeRenderer2 per series index in pointCache and, when stacked, fills prevValues and lastValue
 * before adjustRatios reads them. Packed points hold the x coordinate as float bits in the low 32
 * bits, and y is read with FontUtils.getY.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ArcBuilder;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.DisposableList;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.PathBuilder;
import app.helpers.Calculations;

/**
 * Lays out the bars of a chart as shapes and data labels.
 */

public final class ChartRenderer extends LayoutEngine3 {
	/**
	 * Bar thickness from engine.computeStep, assigned at the start of each layoutChildren call;
	 * barOffset, computeBarRect and computeCenter read it, so they give meaningful results only
	 * after that assignment.
	 */
	public float barWidth;
	/**
	 * Built on the first stacked 3D drawBar call, with one packed point per entry of
	 * ChartUtil.computeTotals; adjustRatios indexes it by point index.
	 */
	public long[] prevValues;
	// renderers of 3D bars, one per series
	public DisposableList<ShapeRenderer2> pointCache = new DisposableList<ShapeRenderer2>(0);
	/**
	 * Packed 3D position of engine.readPosition, rewritten by each stacked drawBar call just
	 * before adjustRatios reads it.
	 */
	public long lastValue = 0;
	/**
	 * The constructor's node cast to ValueRecord, so a node of any other type fails with
	 * ClassCastException at construction.
	 */
	public ValueRecord options;

	public ChartRenderer(PlotModel layoutNode) {
		super(layoutNode);
		this.options = (ValueRecord) layoutNode;
	}


	/**
	 * Builds a per-point baseline: every entry is the packed point at the category-axis minimum
	 * with value 0, one per point of config; with zero points the array is empty.
	 */
	public static long[] createValueArray(ValueRecord config, TextLayoutEngine engine) throws Exception {
		int count = config.getPointCount();
		long[] result = new long[count];
		long zero = engine.toPoint(config.getCategoryAxis().getLayout().getMin(), 0);
		for (int i = 0; i < count; i++) {
			result[i] = zero;
		}
		return result;
	}

	/**
	 * When this is true, computeBarRect makes the bar length run along x and barWidth along y.
	 */
	public final boolean isVertical() {
		return this.options.getDirection() == 0;
	}

	public final boolean isSingleSeries() {
		return this.options.getGrouping() == 0;
	}

	/**
	 * Groupings 1 and 2 stack; drawBar places the first stacked series at value 1 for grouping 1
	 * and at the totals from ChartUtil.computeTotals for grouping 2.
	 */
	public final boolean isCumulative() {
		return this.options.getGrouping() == 1 || this.options.getGrouping() == 2;
	}


	@Override
	public final void layoutChildren(TextLayoutEngine engine, LayoutContext2 ctx) throws Exception {
		// Shapes drawn below go under this brush on ctx.stack; ctx.popNode runs once after every
		// series is laid out.
		Brush push = ctx.getSlot(6);
		ctx.stack.push(push);
		int stackMode = this.options.getGrouping();
		if (stackMode == 1 || stackMode == 2) {

			// A 3D stacked chart gives all segments one slot, so barWidth is computed for a single
			// bar; flat stacking divides the step by the number of stacked series.
			this.barWidth = engine.computeStep(this.options.is3D() ? 1 : this.options.getStackedSeriesList().size(), this.options.getGapWidth(), this.options.getOverlap());
			// Positive values stack on offsetsA and negative ones on offsetsB, so a negative
			// segment starts from the last negative end at that index instead of from a positive
			// top.
			long[] offsetsA = createValueArray(this.options, engine);
			long[] offsetsB = createValueArray(this.options, engine);
			FloatRect avail = engine.getLayoutBounds();
			for (int i = 0; i < this.options.getStackedSeriesList().size(); i++) {
				Series seriesB = this.options.getStackedSeriesList().get(i);

				for (int j = 0; j < seriesB.getPointCount(); j++) {
					NumericValue val = seriesB.getXPositions().valueAt(j);
					NumericValue sum = seriesB.getYValues().valueAt(j);

					// skip empty points and points before the visible range
					if (!NumericValue.isEmpty(val)
							&& !NumericValue.isEmpty(sum)
							&& !(this.options.getCategoryAxis().getLayout().getMin() > val.getValue())) {

						// Scanning stops at the first point past the axis maximum, so later points
						// of the series are never drawn; this assumes x positions ascend within a
						// series.
						if (this.options.getCategoryAxis().getLayout().getMax() < val.getValue()) {
							break; // stop at the first point after the visible range
						}

						long sourcePos = engine.toPoint(val.getValue(), sum.getValue());

						// use separate arrays for positive and negative values
						long[] sourcePos2 = sum.getValue() < 0 ? offsetsB : offsetsA;

						if (this.options.is3D()) {
							drawBar(1, 0, j, sourcePos2[j], sourcePos, seriesB, engine, ctx);
						} else {
							drawSimpleBar(this.options.getStackedSeriesList().size(), i, j, sourcePos2[j], sourcePos, avail, seriesB, ctx);
						}

						// The next stacked series at the same point index starts where this
						// segment ended.
						sourcePos2[j] = sourcePos;
					}
				}
			}
		} else {
			// Only 3D with grouping 3 uses one slot; otherwise each series gets its own slot in
			// the category.
			this.barWidth = engine.computeStep(this.options.is3D() && this.options.getGrouping() == 3 ? 1 : this.options.getSeriesList().size(), this.options.getGapWidth(), this.options.getOverlap());
			// Every non-stacked bar starts at this same position.
			long start = engine.readPosition();
			FloatRect available = engine.getLayoutBounds();

			for (int i = 0; i < this.options.getSeriesList().size(); i++) {
				Series series = this.options.getSeriesList().get(i);
				for (int j = 0; j < series.getPointCount(); j++) {
					NumericValue value = series.getXValues().valueAt(j);
					NumericValue base = series.getYValues().valueAt(j);
					// for log scale, skip non-positive values
					if (!this.options.is3D() && this.options.getValueAxis()
							.getLayout() instanceof LogScaleAxis && base != null && base.getValue() <= 0) {
						// A nulled value falls through to the firstPt = zero branch, giving a
						// zero-length bar that drawSimpleBar renders as a label only.
						base = null;
					}

					long zero = start, firstPt;
					if (value != null && base != null) {
						firstPt = engine.toPoint(value.getValue(), base.getValue());
					} else {
						// Missing x or y values also collapse the bar onto its start.
						firstPt = zero;
					}
					if (this.options.is3D()) {
						drawBar(this.options.getSeriesList().size(), i, j, zero, firstPt, series, engine, ctx);
					} else {
						drawSimpleBar(this.options.getSeriesList().size(), i, j, zero, firstPt, available, series, ctx);
					}
				}
			}
		}
		ctx.popNode();
		// Lines and trendlines are painted only after the bar loops and ctx.popNode.
		this.getCache().paintLines(engine, ctx);
		// draw all trendlines for all series
		TrendlineBuilder.drawTrendlines(this.options, engine, ctx);
	}

	// quad for main bar, facing viewer
	public final ShapeBounds5 makeFrontQuad(FloatRect completeRect, FloatRect value) {
		// Vertical joins the left edge of value to the left edge of completeRect, corners listed
		// top, bottom, bottom, top; otherwise it joins their bottom edges from left to right.
		if (isVertical()) {
			return new ShapeBounds5(FontUtils.packPoint(value.x, value.y),
					FontUtils.packPoint(value.x, value.bottom()), FontUtils.packPoint(completeRect.x, completeRect.bottom()),
					FontUtils.packPoint(completeRect.x, completeRect.y));
		} else {
			return new ShapeBounds5(FontUtils.packPoint(completeRect.x, completeRect.bottom()),
					FontUtils.packPoint(value.x, value.bottom()), FontUtils.packPoint(value.right(), value.bottom()),
					FontUtils.packPoint(completeRect.right(), completeRect.bottom()));
		}
	}

	// quad for the other side of the bar
	public final ShapeBounds5 makeBackQuad(FloatRect completeRect, FloatRect value) {
		// Mirrors makeFrontQuad: vertical joins the two right edges, otherwise the two top edges.
		if (isVertical()) {
			return new ShapeBounds5(FontUtils.packPoint(value.right(), value.y),
					FontUtils.packPoint(value.right(), value.bottom()), FontUtils.packPoint(completeRect.right(), completeRect.bottom()),
					FontUtils.packPoint(completeRect.right(), completeRect.y));
		} else {
			return new ShapeBounds5(FontUtils.packPoint(completeRect.x, completeRect.y),
					FontUtils.packPoint(value.x, value.y), FontUtils.packPoint(value.right(), value.y),
					FontUtils.packPoint(completeRect.right(), completeRect.y));
		}
	}

	public final long barOffset(int noSeries, int seriesIndex, long secondPt) {
		// Returns the label anchor: the value-axis coordinate of secondPt stays and the other one
		// moves to this series' slot. Example, vertical with barWidth 10, noSeries 2, offset 0: y
		// becomes 5 + 10 + y - 10, that is y + 5.
		float offset = computeCenter(this.barWidth, noSeries, seriesIndex, this.options.getOverlap(), this.options.getCategoryAxis().isReversed());
		float x = isVertical() ? Float.intBitsToFloat((int) secondPt) :
					Float.intBitsToFloat((int) secondPt) - noSeries * this.barWidth / 2 + offset + this.barWidth / 2;
		float y = isVertical() ? this.barWidth / 2 + (noSeries * this.barWidth / 2 + FontUtils.getY(secondPt) - this.barWidth - offset)
					: FontUtils.getY(secondPt);
		return FontUtils.packPoint(x, y);
	}

	public final FloatRect computeBarRect(int width, int height, long firstPt, long secondPt) {
		// width is the slot count and height the slot index given to computeCenter. Vertical: the
		// rect starts at firstPt's x, spans secondPt.x minus firstPt.x, negative for bars pointing
		// left, and is barWidth tall. Example: barWidth 10, width 2, offset 0, firstPt x 0,
		// secondPt (50, 100) gives x 0, y 100, width 50, height 10. Otherwise height is firstPt.y
		// minus secondPt.y and the top is secondPt.y.
		float offset = computeCenter(this.barWidth, width, height, this.options.getOverlap(), this.options.getCategoryAxis().isReversed());
		float x = isVertical() ? Float.intBitsToFloat((int) firstPt) :
					Calculations.subtractQuotientProduct(this.barWidth, width, 2, Float.intBitsToFloat((int) secondPt));
		float y = isVertical() ? FontUtils.getY(secondPt) + width * this.barWidth / 2 - this.barWidth : FontUtils.getY(firstPt);
		float width_r = isVertical() ? Float.intBitsToFloat((int) secondPt) - Float.intBitsToFloat((int) firstPt) : this.barWidth;
		float height_r = isVertical() ? this.barWidth : FontUtils.getY(firstPt) - FontUtils.getY(secondPt);

		return new FloatRect(isVertical() ? x : x + offset, isVertical() ? y - offset : FontUtils.getY(secondPt),
				width_r, height_r);
	}

	public final void drawSegment(ShapeBounds5 complete, ShapeBounds5 filled,
			ShapeRenderer2 context, int shadeCount) throws Exception {
		// Draws a body spanning both quads, then a full ellipse as the end cap.
		FloatRect completeRect = complete.toRect(), filledRect = filled.toRect();
		boolean vertical = isVertical();
		// first rectangle - entire bar
		FloatRect include = FloatRect.union(completeRect, filledRect);
		// do not draw empty elements
		if (!MathUtil2.isZero(include.width) && !MathUtil2.isZero(include.height)) {
			Bitmap2 bm = new Bitmap2();
			PathBuilder createPath;

			if (ShapeRenderer2.hasVisibleOutline(completeRect) || ShapeRenderer2.hasVisibleOutline(filledRect)) {
				// one of the rectangles has an outline, use the plain rectangle
				createPath = PathBuilder.fromRect(include);
			} else {

				// normal case (no outline on any points)
				float angleOffset = vertical ? -90 : -180;
				PathBuilder path = new PathBuilder();
				// a1 sweeps half of completeRect's ellipse from the offset and a2 the opposite
				// half of filledRect's ellipse; with the joining line they outline the body.
				ArcBuilder a1 = new ArcBuilder(completeRect, angleOffset, 180);
				ArcBuilder a2 = new ArcBuilder(filledRect, angleOffset + 180, 180);
				if (!MathUtil2.isNegligible(a1.getRadius())) {
					path.addArc(a1);
				}
				// An arc with negligible radius is skipped and its center becomes the line end, so
				// a flat end still yields a closed path.
				path.addLine(MathUtil2.isNegligible(a1.getRadius()) ?
						a1.centerPoint() : a1.getEndPoint(),
						MathUtil2.isNegligible(a2.getRadius()) ? a2.centerPoint() : a2.getStartPoint());
				if (!MathUtil2.isNegligible(a2.getRadius())) {
					path.addArc(a2);
				}
				path.closed = true;
				createPath = path;
			}
			bm.addPath(createPath);
			// Format and font come from data point shadeCount of the renderer's series.
			ChartUtil.applyFormat(bm, context.series.dataPoints.get(shadeCount).getFormat(), context.series.dataPoints.get(shadeCount).getFont(), context.getRasterizer(), context.series.index);

			bm.fill = ShapeRenderer2.createGradientFill(bm.fill, !vertical, include);
			context.source.currentNode().add(bm);
		}

		// ellipse at the end of the bar
		FloatRect drawFill = (isVertical() ? (Float.intBitsToFloat((int) complete.left) < Float.intBitsToFloat((int) complete.bottom))
				|| (Float.intBitsToFloat((int) filled.left) < Float.intBitsToFloat((int) filled.bottom)) :
					(FontUtils.getY(complete.left) < FontUtils.getY(complete.top))
				|| (FontUtils.getY(filled.left) < FontUtils.getY(filled.top))) ?
				completeRect : filledRect;
		// The cap uses completeRect when either quad's left corner lies before its reference
		// corner (x when vertical, y otherwise), else filledRect; its fill is scaled to 50.
		if (!MathUtil2.isZero(drawFill.width) && !MathUtil2.isZero(drawFill.height)) {
			Bitmap2 bm = new Bitmap2();
			PathBuilder createPath = new PathBuilder();
			ArcBuilder sudivision = new ArcBuilder(drawFill, 0, 360);
			createPath.addArc(sudivision);
			bm.addPath(createPath);

			ChartUtil.applyFormat(bm, context.series.dataPoints.get(shadeCount).getFormat(), context.series.dataPoints.get(shadeCount).getFont(), context.getRasterizer(), context.series.index);

			bm.fill = ShapeRenderer2.applyPercentScale(bm.fill, 50);
			context.source.currentNode().add(bm);
		}
	}

	public final void drawBar(int width, int height, int seriesIdx, long firstPt, long secondPt, Series point, TextLayoutEngine engine, LayoutContext2 ctx) throws Exception {
		// Grouping 0 keeps the caller's slot count and index and uses series 0 for the renderer;
		// other groupings use one slot at index 0 and pass height as the renderer's series.
		// Example: drawBar(3, 1, ...) gives rotation 3, series 0, height 1 under grouping 0, and
		// rotation 1, series 1, height 0 under grouping 3.
		int rotation = isSingleSeries() ? width : 1;
		int series = isSingleSeries() ? 0 : height;
		height = isSingleSeries() ? height : 0;
		// A renderer is created on first use for each point.index and reused for later points of
		// that series.
		ShapeRenderer2 cached = this.pointCache.get(point.index);
		if (cached == null) {
			cached = new ShapeRenderer2(engine, point, ctx, series, (Integer) this.options.properties.getValue(10));
			this.pointCache.put(point.index, cached, false);
		}

		// transform rectangle into abstract object coordinates
		FloatRect complete = computeBarRect(rotation, height, firstPt, secondPt);

		// map the bar into the 3D view
		FloatRect rect = cached.horizontalMap.mapRect(complete);
		// horizontalMap yields the front rect; verticalMap applied to it yields the depth rect
		// used as the back of the bar.
		FloatRect depthRect = cached.verticalMap.mapRect(rect);

		// True when the bar runs in the negative direction along the value axis.
		boolean doesNotMatch = isVertical() ? complete.width < 0 : complete.height < 0;
		// Positive stacked bars get a new brush pushed as the current node; other bars get a brush
		// inserted among existing children, at an index from sumScaleOffset, or at 0 for grouping
		// 3 and for negative bars outside grouping 0.
		if (isCumulative() && !doesNotMatch) {
			Brush brush = new Brush();
			ctx.currentNode().add(brush);
			ctx.stack.push(brush);
		} else {
			boolean match = this.options.getGrouping() == 3;
			if (!match && (!doesNotMatch || isSingleSeries())) {
				int prodVal = Calculations.sumScaleOffset(seriesIdx, 1, height, seriesIdx);
				ctx.insertChild(prodVal, new Brush());
			} else {
				ctx.insertChild(0, new Brush());
			}
		}

		if (isCumulative()) {

			// Built from the first stacked series: each non-empty x position is placed at its
			// stacked value, mapped to the front and depth views, and the two are combined with
			// divisor 2; empty positions stay 0.
			if (this.prevValues == null) {
				double[] proportions = ChartUtil.computeTotals(this.options);
				this.prevValues = new long[proportions.length];

				// get points of the first stacked series
				Series prev = this.options.getStackedSeriesList().get(0);
				for (int a = 0; a < proportions.length; a++) {
					NumericValue pt = prev.getXPositions().valueAt(a);
					if (!NumericValue.isEmpty(pt)) {

						double scaleValue = this.options.getGrouping() == 1 ? 1 : proportions[a];

						// map the position into the 3D view
						long absolute = cached.mapCoordinate(engine.toPoint(pt.getValue(), scaleValue));
						long cached1 = cached.verticalMap.mapPoint(absolute);
						float midX = Calculations.bitsToFloatScaled((int) cached1, Float.intBitsToFloat((int) absolute), 2);
						this.prevValues[a] = Calculations.packLongRatio(cached1, FontUtils.getY(absolute), 2, midX);
					}
				}
			}
			// lastValue goes through the same mapping, starting from engine.readPosition.
			long absolute = cached.mapCoordinate(engine.readPosition());
			long cached1 = cached.verticalMap.mapPoint(absolute);
			float midX = Calculations.bitsToFloatScaled((int) cached1, Float.intBitsToFloat((int) absolute), 2);
			this.lastValue = Calculations.packLongRatio(cached1, FontUtils.getY(absolute), 2, midX);
		}

		ShapeBounds5 mainQuad = makeFrontQuad(depthRect, rect);
		ShapeBounds5 backQuad = makeBackQuad(depthRect, rect);

		// Shapes 1 and 2 rescale the quads and draw a rounded segment; 3 draws it unscaled; 4 and
		// 5 rescale and draw flat faces; any other value draws flat faces unscaled.
		int barShape = (Integer) this.options.properties.getValue(16);
		switch (barShape) {
		case 1:
		case 2:
			adjustRatios(seriesIdx, doesNotMatch, backQuad, mainQuad);
			drawSegment(backQuad, mainQuad, cached, seriesIdx);
			break;
		case 3:
			drawSegment(backQuad, mainQuad, cached, seriesIdx);
			break;
		case 4:
		case 5:
			adjustRatios(seriesIdx, doesNotMatch, backQuad, mainQuad);
			drawBorders(backQuad, mainQuad, cached, seriesIdx);
			break;
		default:
			// draw borders instead of the shape
			drawBorders(backQuad, mainQuad, cached, seriesIdx);
			break;
		}
		ctx.popNode();

		// draw labels, use correct coordinates along X axis
		long labelSize = cached.mapCoordinate(barOffset(rotation, height, secondPt));

		addItem(DataLabelLayout.createLabel(this.helper, seriesIdx, point, rect, cached.horizontalMap.mapPoint(firstPt), cached.horizontalMap.mapPoint(secondPt), labelSize));
	}

	public final void drawSimpleBar(int width, int height, int seriesIdx, long firstPt, long secondPt, FloatRect available, Series point, LayoutContext2 ctx) throws Exception {

		FloatRect rect = computeBarRect(width, height, firstPt, secondPt);

		// if we have no length, do not draw a shape, just the label
		if (isVertical() ? MathUtil2.nearlyEqual(Float.intBitsToFloat((int) firstPt), Float.intBitsToFloat((int) secondPt)) : MathUtil2.nearlyEqual(FontUtils.getY(firstPt), FontUtils.getY(secondPt))) {
		} else {
			// A bar with no length along the value axis adds no shape, but its label is still
			// added below.
			Bitmap2 shape = Bitmap2.ofRect(rect);
			ChartUtil.applyFormat(shape, point.dataPoints.get(seriesIdx).getFormat(), point.dataPoints.get(seriesIdx).getFont(),
					ctx.pathState.getImageLayout(), point.index);
			ctx.currentNode().add(shape);
		}
		// label bounds limited to the available area
		FloatRect labelRect = FloatRect.intersection(rect, available);
		// When the bar lies wholly outside the available area the intersection is empty and the
		// label falls back to the full bar rect.
		if (labelRect.isEmpty()) {
			labelRect = rect;
		}
		long firstPt2 = firstPt; // from
		long secondPt2 = secondPt; // to
		long labelSize = barOffset(width, height, secondPt);
		addItem(DataLabelLayout.createLabel(this.helper, seriesIdx, point, labelRect, firstPt2, secondPt2, labelSize));
	}

	public final void adjustRatios(int seriesIdx, boolean doesNotMatch, ShapeBounds5 backQuad, ShapeBounds5 mainQuad) {
		// Stacked charts measure from this point's stored base and lastValue, so prevValues must
		// already be built by drawBar; otherwise the two quad pivots serve, swapped for negative
		// bars.
		long mainZero = isCumulative() ? this.prevValues[seriesIdx] : doesNotMatch ? mainQuad.pivot : backQuad.pivot;
		long mainMax = isCumulative() ? this.lastValue : doesNotMatch ? backQuad.pivot : mainQuad.pivot;
		// Each quad scale is (pivot - max) / (zero - max) along the value axis. Example, vertical:
		// max x 100, zero x 0, pivot x 60 gives (60 - 100) / (0 - 100) = 0.4.
		float backQuad_w = isVertical() ?
				(Float.intBitsToFloat((int) backQuad.pivot) - Float.intBitsToFloat((int) mainMax))
					/ (Float.intBitsToFloat((int) mainZero) - Float.intBitsToFloat((int) mainMax)) :
				(FontUtils.getY(backQuad.pivot) - FontUtils.getY(mainMax))
					/ (FontUtils.getY(mainZero) - FontUtils.getY(mainMax));
		float mainQuad_w = isVertical() ?
				(Float.intBitsToFloat((int) mainQuad.pivot) - Float.intBitsToFloat((int) mainMax))
				/ (Float.intBitsToFloat((int) mainZero) - Float.intBitsToFloat((int) mainMax)) :
				(FontUtils.getY(mainQuad.pivot) - FontUtils.getY(mainMax))
					/ (FontUtils.getY(mainZero) - FontUtils.getY(mainMax));
		backQuad.scale(backQuad_w);
		mainQuad.scale(mainQuad_w);
	}

	public final void drawBorders(ShapeBounds5 backQuad, ShapeBounds5 mainQuad, ShapeRenderer2 cached, int seriesIdx) throws Exception {
		long[] backFace;
		long[] leftFace;
		long[] topFace;
		// Each face pairs matching corners of the back and main quads; which corners depends on
		// orientation.
		if (isVertical()) {
			backFace = new long[] { backQuad.bottom, backQuad.left, mainQuad.left, mainQuad.bottom };
			leftFace = new long[] { backQuad.right, backQuad.top, mainQuad.top, mainQuad.right };
			topFace = new long[] { backQuad.top, backQuad.left, mainQuad.left, mainQuad.top };
		} else {
			backFace = new long[] { backQuad.top, backQuad.left, mainQuad.left, mainQuad.top };
			leftFace = new long[] { backQuad.right, backQuad.bottom, mainQuad.bottom, mainQuad.right };
			topFace = new long[] { backQuad.right, backQuad.top, mainQuad.top, mainQuad.right };
		}
		// The end face is whichever quad has its left corner before its reference corner, built
		// with true and shade 50; the side face (shade 25) and top face (shade 100) follow, added
		// to the node in that order.
		long[] mainFace = (isVertical() ? (Float.intBitsToFloat((int) backQuad.left) < Float.intBitsToFloat((int) backQuad.bottom))
				|| (Float.intBitsToFloat((int) mainQuad.left) < Float.intBitsToFloat((int) mainQuad.bottom)) : (FontUtils.getY(backQuad.left) < FontUtils.getY(backQuad.top))
				|| (FontUtils.getY(mainQuad.left) < FontUtils.getY(mainQuad.top))) ? backQuad.toLongArray() : mainQuad.toLongArray();
		Bitmap2 bmp = cached.buildImage(mainFace, true, seriesIdx, 50);
		cached.source.currentNode().add(bmp);
		long[] sideFace = (isVertical() ? (FontUtils.getY(backQuad.left) > FontUtils.getY(backQuad.bottom))
				|| (FontUtils.getY(mainQuad.left) > FontUtils.getY(mainQuad.bottom)) : (Float.intBitsToFloat((int) backQuad.left) < Float.intBitsToFloat((int) backQuad.top))
				|| (Float.intBitsToFloat((int) mainQuad.left) < Float.intBitsToFloat((int) mainQuad.top))) ? backFace : leftFace;
		bmp = cached.buildImage(sideFace, false, seriesIdx, 25);
		cached.source.currentNode().add(bmp);

		bmp = cached.buildImage(topFace, false, seriesIdx, 100);
		cached.source.currentNode().add(bmp);
	}

	/** The offset of series index among count bars of a category, as computeCenter. */
	public static float getSeriesOffset(float barWidth, int count, int index, int overlap, boolean reversed) {
		return computeCenter(barWidth, count, index, overlap, reversed);
	}

	// offset of the bar of one series within its group, scaled by the overlap percentage
	public static float computeCenter(float barWdt, int width, int height, int percent, boolean reversed) {
		// signum is barWdt when reversed and -barWdt otherwise. Example, width 3, height 0, barWdt
		// 10: not reversed passes 10 and 0, reversed passes -10 and 20, each with percent and 100
		// to scaledQuotientOffset.
		float signum = (reversed ? 1 : -1) * barWdt;
		float overlap = Calculations.scaledQuotientOffset(percent, 100f, (height - (width - 1) / 2f) * signum,
				reversed ? (width * barWdt - (height + 1) * barWdt)
						: height * barWdt);
		return overlap;
	}
}
