/*
 * Builds the drawing for a chart shape and returns the node on top of the layout context. Each
 * plot's series data is prepared first: gaps are interpolated or zero-filled depending on the
 * display mode, and stacked plots get running sums. A renderer is then picked from the plot's
 * chart type. Next the outline and a clipped group are drawn. A TextFlowBuilder then shrinks its
 * line offsets as the title and label layer claim space, places boxes and fragments, and rescales
 * embedded shapes into the chart. The clip group, theme engine and frame are undone in reverse
 * order before returning.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ArcBuilder;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GlyphList;
import app.codec2.Matrix2;
import app.codec2.MathUtil2;
import app.codec2.PathBuilder;
import app.codec2.PathNode;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

public final class ChartRenderer2 implements ElementFactory {

	public ShapeNode host;

	public ChartRenderer2(ShapeNode host) {
		this.host = host;
	}

	/**
	 * Returns the host's container when it is a Label2, otherwise null.
	 */
	public final Label2 getLabel() {
		Object container = this.host.container;
		return (Label2) (Label2.class.isInstance(container) ? container : null);
	}

	@Override
	public final PathNode create(DocumentPart buffer) throws Exception {
		// The chart frame is pushed here and popped just before the return.
		buffer.buffer.pushElement(this.host.container.getFrame());

		// While the chart has its own theme (the theme override part), it stands in for the
		// document theme. The previous theme is put back near the end of this method.
		boolean shadowScopeActive = getLabel().document != null;
		// Captured before the swap below so the same engine can be put back at the end.
		Marker8 previousEngine = ((SheetContext2) buffer.stream).getFormulaEngine();
		if (shadowScopeActive) {
			((SheetContext2) buffer.stream).formulaEngine = this.getLabel().document;
		}

		LayoutContext2 context = new LayoutContext2(this.getLabel(), buffer);
		TextFlowBuilder flow = new TextFlowBuilder(host, context);
		// layoutCtx and context name the same object.
		LayoutContext2 layoutCtx = context;

		for (PlotModel node : flow.currentDocument().series) {

			// Data preparation runs only for plots that have series, but every plot still gets a
			// renderer in the switch further down.
			if (node.getSeries().size() != 0) {

				// Mode 1 interpolates between known points and mode 2 writes zero for each null
				// value. Any other mode leaves gaps as they are.
				switch(node.owner.context.displayMode){

					case 1: {

						for (Series series : node.getSeries()) {

							SeriesData values = series.getValues();
							SeriesData categories = series.getCategories();

							// Keys are the point indices whose value is not null, kept in index
							// order.
							GlyphList segments = new GlyphList<>();
							for (int i = 0; i < series.getCount(); i++) {
								NumericValue segment = series.getValues().getItem(i);
								if (segment != null)
									segments.add(i, segment);
							}

							// Fill unspecified points between two known points by linear interpolation.
							int p = 0;
							// Walks each pair of neighbouring known points. For example, known
							// points 2 and 5 give points 3 and 4 a y value taken from the line
							// through (cat[2], val[2]) and (cat[5], val[5]), evaluated at each
							// point's own category. p is advanced before the continue, so a
							// skipped pair cannot loop forever.
							while (p < segments.count - 1) {
								int x1 = segments.keyAt(p);
								p++;
								int x2 = segments.keyAt(p);

								NumericValue rawA = categories.getItem(x1);
								NumericValue rawB = values.getItem(x1);
								NumericValue rawC = categories.getItem(x2);
								NumericValue rawD = values.getItem(x2);

								if (NumericValue.isNullOrNaN(rawA) || NumericValue.isNullOrNaN(rawB) || NumericValue.isNullOrNaN(rawC) || NumericValue.isNullOrNaN(rawD))
									continue;

								// Each endpoint packs its category as x and its value as y into
								// one long.
								long a = FontUtils.packPoint(rawA.toFloat(), rawB.toFloat());
								long b = FontUtils.packPoint(rawC.toFloat(), rawD.toFloat());
								SeriesData data = series.getValues();
								while (true)
								{
									if (!(x1 + 1 < x2))
										break;

									x1 = x1 + 1;
									rawA = categories.getItem(x1);
									// A point with no category gets no interpolated value.
									if (rawA != null) {
										long point = ChartUtil.interpolate(a, b, rawA.toFloat());
										float y = FontUtils.getY(point);
										data.resolveSource().addItem(new RtfNumber(x1, y, false));

									}
								}
							}
						}
						break;
					}

					case 2: {
						for (Series series : node.getSeries()) {
							SeriesData data = series.getValues();
							for (int i = 0; i < series.getCount(); i++) {
								NumericValue value = data.getItem(i);
								if (value == null) {
									// The zero item carries the point index i, so it fills that
									// exact slot.
									data.resolveSource().addItem(new RtfNumber(i, 0.0, false));
								}
							}
						}
						break;
					}
				}

				// Stacking replaces each series' values with running sums across the series in
				// list order. For example, values 3 and then 2 at point 0 become 3 and 5. In
				// percent mode with totalSum[0] = 5, they become 0.6 and 1.0.
				if (ChartUtil.isAggregated(node)) {

					// Sum up the values of each series
					node.maxOrder = -1;
					double[] positiveSum;
					double[] negativeSum;
					double[] totalSum = ChartUtil.computeTotals(node);
					positiveSum = new double[node.getMaxDepth()];
					negativeSum = new double[node.getMaxDepth()];

					for (Series series : node.getSeries()) {

						// Series whose value source capacity is not 2 are neither changed nor
						// added to the sums.
						if (series.getValues().resolveSource().capacity != 2) {
							continue;
						}

						SeriesData raw = series.getDisplayValues();
						SeriesData values = series.getValues();

						for (int i = 0; i < node.getMaxDepth(); i++) {

							NumericValue item = raw.getItem(i);
							// Items that are missing, whose length is not 2, or that are NaN add
							// 0. They still get a stacked entry, so each index up to getMaxDepth
							// is written.
							boolean rawValid = item != null && item.length == 2;
							String format = rawValid ? ((NumberValue4) item).normalizedFormat : null;
							double value = rawValid && !Double.isNaN(item.toDouble()) ? item.toDouble() : 0;
							double[] sums;
							// Negative values keep a separate running sum only when
							// isNegativeStacked holds. Otherwise they reduce the positive sum.
							if (value < 0 && ChartUtil.isNegativeStacked(node)) {
								sums = negativeSum;
							} else {
								sums = positiveSum;
							}
							sums[i] += value;

							value = ChartUtil.isPercentMode(node) ? sums[i] / totalSum[i] : sums[i];
							values.resolveSource().addItem(new NumberValue4(i, value, format));
						}

						// Matches the cached count to the getMaxDepth items just written.
						series.getValues().resolveSource().cachedCount = node.getMaxDepth();
					}
				}
			}

			// Maps the chart type to a renderer. For example, ValueSeries reports 15 and gets
			// BubbleChartPainter. An unlisted type throws.
			switch (node.getChartType()) {

				case 0:
				case 1: {
					node.scheme = new ConnectorShapeData(node);
					break;
				}

				case 2:
				case 3: {
					node.scheme = new SeriesRenderer(node);
					break;
				}

				case 4: {
					node.scheme = new StockChartRenderer(node);
					break;
				}

				case 5: {
					node.scheme = new TableLineLayout(node);
					break;
				}

				case 6: {
					node.scheme = new TreeExtractor(node);
					break;
				}

				case 7:
				case 8:
				case 9: {
					node.scheme = new PieSeriesRenderer(node);
					break;
				}

				case 10:
				case 11: {
					node.scheme = new ChartRenderer(node);
					break;
				}

				case 12: {
					node.scheme = new EnclosureLayout(node);
					break;
				}

				case 13:
				case 14: {
					node.scheme = new SurfaceLayout(node);
					break;
				}

				case 15: {
					node.scheme = new BubbleChartPainter(node);
					break;
				}

				default:
					throw new IllegalArgumentException("Unexpected chart type.");
			}
		}

		FloatRect parentBounds2 = flow.currentBounds();

		// Chart area outline: a plain rectangle, or one with rounded corners made of four quarter arcs.
		Bitmap2 rect;
		if (!flow.sourceRun.roundedCorners) {
			rect = Bitmap2.fromRect(parentBounds2);
		} else {
			// The corner size is the smallest of 254000, the height and the width. For example,
			// bounds of 1,000,000 by 100,000 give corner squares of 100,000.
			float min = Math.min(Math.min(254000.0F, parentBounds2.height), parentBounds2.width);
			rect = new Bitmap2();
			PathBuilder path = Bitmap2.createPathBuilder(rect);
			// The start angles 180, 270, 0 and 90, each with a 90-degree sweep, trace the corners
			// in the order top-left, top-right, bottom-right, bottom-left. Closing the path joins
			// them with straight edges.
			ArcBuilder topLeft = new ArcBuilder(new FloatRect(parentBounds2.x, parentBounds2.y, min, min), 180.0, 90.0);
			ArcBuilder topRight = new ArcBuilder(new FloatRect(parentBounds2.right() - min, parentBounds2.y, min, min), 270.0, 90.0);
			ArcBuilder bottomRight = new ArcBuilder(new FloatRect(parentBounds2.right() - min, parentBounds2.bottom() - min, min, min), 0.0, 90.0);
			ArcBuilder bottomLeft = new ArcBuilder(new FloatRect(parentBounds2.x, parentBounds2.bottom() - min, min, min), 90.0, 90.0);
			path.addArc(topLeft);
			path.addArc(topRight);
			path.addArc(bottomRight);
			path.addArc(bottomLeft);
			path.closed = true;
		}

		PartFactory s = layoutCtx.pathState;
		// Created once and then reused through the shared path state.
		if (s.chartStyleSelector == null) {
			s.chartStyleSelector = new ChartStyleSelector(s.context);
		}
		ChartUtil.applyFormat(rect, flow.sourceRun.getFormat(), null,
			s.chartStyleSelector, 0);

		layoutCtx.currentNode().add(rect);
		Brush node = new Brush();
		node.clip = Bitmap2.fromRect(flow.currentBounds());
		// The group is clipped to the chart bounds and pushed, so everything added until the pop
		// near the end lands inside the clip.
		layoutCtx.currentNode().add(node);
		layoutCtx.stack.push(node);

		// All four line offsets grow by the same scale factor before the title and label layer
		// take their own space.
		flow.lineLeft += flow.scaleFactor();
		flow.lineTop += flow.scaleFactor();
		flow.lineRight += flow.scaleFactor();
		flow.lineBottom += flow.scaleFactor();

		ChartTitleBlock tb = flow.sourceRun.parent;
		// A visible title is laid out at the current bounds, consumes its space through
		// advanceCursor, and is kept in fragments for positioning later.
		if (tb.isVisible()) {
			ColumnLayout cc = new ColumnLayout(tb, layoutCtx, flow.currentBounds());
			flow.advanceCursor(cc);
			ByteUtil.addItem(flow.fragments, cc);
		}

		TrendlineLabelLayout frames = new TrendlineLabelLayout(flow.sourceRun, layoutCtx, flow.currentBounds());
		// No space is reserved when the label layer's series has flagD set. Types 1 and 4 take
		// contentWidth at the bottom or top; types 2, 3 and 5 take the measured width at the left
		// or right. Any other type reserves nothing.
		if (frames.series == null || !frames.series.flagD) {
			switch (frames.getLayoutType()) {

				case 1: {
					flow.lineBottom += frames.contentWidth;
					break;
				}

				case 2: {
					flow.lineLeft += flow.measureWidth(frames);
					break;
				}

				case 3: {
					flow.lineRight += flow.measureWidth(frames);
					break;
				}

				case 4: {
					flow.lineTop += frames.contentWidth;
					break;
				}

				case 5: {
					flow.lineRight += flow.measureWidth(frames);
					break;
				}
			}
		}

		flow.fontHolder = frames;
		ArrayList<LayoutBox4> lines = new ArrayList<>();
		// The first pass collects anchored boxes and the second pass non-anchored ones. Within a
		// pass, enabled boxes are inserted at the front in reverse iteration order. For example,
		// enabled A, enabled B and disabled C give [B, A, C].
		boolean[] anchorMode = {true, false};
		for (boolean value : anchorMode) {

			ArrayList<LayoutBox4> hidden = new ArrayList<>();
			Iterator iterator = flow.currentDocument().elements.values().iterator();

			while (iterator.hasNext()) {
				LayoutBox4 layoutBox = (LayoutBox4) iterator.next();
				if (layoutBox.isAnchored() != value) {
					continue;
				}

				if (layoutBox.isEnabled()) {
					hidden.add(0, layoutBox);
				} else {
					hidden.add(layoutBox);
				}
			}

			ByteUtil.addAll(lines, hidden);
		}

		// Each box is added twice, first with false and then with true.
		for (LayoutBox4 line : lines) {
			flow.addLine(line, false);
			flow.addLine(line, true);
		}

		BlockLayout styleLayer = new BlockLayout(tb, layoutCtx, flow.currentBounds());
		flow.textStyle = styleLayer;
		Brush node8 = flow.textStyle.buildLayout();

		// With a layout set, the label layer is rebuilt inside the bounds the first layer ended
		// with.
		if (tb.chart.hasLayout()) {
			flow.fontHolder = new TrendlineLabelLayout(flow.sourceRun, layoutCtx, flow.fontHolder.bounds);
		}

		final TrendlineLabelLayout labelsLayer = flow.fontHolder;
		// Labels are positioned only when there is a series, and the graphics group is added only
		// if it holds something.
		if (labelsLayer.series != null) {
			labelsLayer.positionLabels();
			if (labelsLayer.graphics.size() > 0)
				labelsLayer.context.currentNode().add(labelsLayer.graphics);
		}

		FloatRect node11;
		// With a manual plot-area layout, the page area is shifted by the page bounds origin.
		if (flow.currentDocument().isAutoLayout()) {
			node11 = flow.textStyle.pageBounds;
		} else {
			BlockLayout textStyle = flow.textStyle;
			Matrix2 offset = new Matrix2();
			FloatRect pageBounds = textStyle.pageBounds;
			offset.translate(pageBounds.x, pageBounds.y);
			node11 = FontUtils.boundsAfterTransform(textStyle.pageBounds, offset);
		}

		FloatRect node13 = WordCalculations.computeBounds(node8);
		// Each fragment gets a fresh transform, so moves never build up over earlier ones.
		// Fragments with a title model are placed directly. The others are laid out against the
		// built layout's bounds and the page area.
		for (ChartElement fragment : flow.fragments) {

			fragment.drawing.transform = new Matrix2();

			if (fragment.getTitleModel() != null) {
				// x2 is the base advance minus the fragment width minus half the scale factor. The
				// if below then keeps the smaller of x2 and the fragment's own x; y2 is handled
				// the same way.
				float x2 = Float.intBitsToFloat((int) fragment.context.baseAdvance) - fragment.getWidth();
				LayoutContext2 fragmentContext = fragment.context;
				x2 = x2 - fragmentContext.pathState.scaleFactor / 2.0F;

				float y2 = ByteUtil.toScaledFloat(fragmentContext.baseAdvance) - fragment.getHeight();
				y2 = Calculations.scaledQuotientOffset(fragment.context.pathState.scaleFactor, 4.0F, 3.0F, y2);
				float x = fragment.bounds.x;
				if (!(x > x2)) {
					x2 = x;
				}
				float y = fragment.bounds.y;
				if (!(y > y2)) {
					y2 = y;
				}
				fragment.drawing.transform.translate(x2, y2);
			} else {
				fragment.layoutContent(node13, node11);
			}

			if (fragment.drawing.size() > 0)
				fragment.context.currentNode().add(fragment.drawing);
		}

		// A single part is shared by every embedded shape wrapper created below.
		DocumentPart part = new DocumentPart(layoutCtx.mode);

		// Scale and move the embedded shapes to the chart's own scale.
		ElementIterator<ShapeNode> shapes = new ElementIterator<>(flow.sourceNode.descendantIterator());
		while (shapes.hasNext()) {

			ShapeNode child = shapes.next();

			// The packed start point is scaled axis by axis by the packed base advance. For
			// example, x 0.5 with an advance x of 2000 gives 1000. The end point is scaled the
			// same way unless sortIndex is 0, in which case it is used as stored.
			float startX = Float.intBitsToFloat((int) child.cacheStamp) * Float.intBitsToFloat((int) layoutCtx.baseAdvance);
			float startY = FontUtils.getY(child.cacheStamp) * ByteUtil.toScaledFloat(layoutCtx.baseAdvance);
			long startPoint = FontUtils.packPoint(startX, startY);

			long endPoint;
			if (child.sortIndex == 0) {
				endPoint = child.cacheStampAlt;
			} else {
				float endX = Float.intBitsToFloat((int) child.cacheStampAlt) * Float.intBitsToFloat((int) layoutCtx.baseAdvance);
				float endY = FontUtils.getY(child.cacheStampAlt) * ByteUtil.toScaledFloat(layoutCtx.baseAdvance);
				endPoint = FontUtils.packPoint(endX, endY);
			}

			LayoutBox box = child.container.getLayoutBox();
			// A vertical rotation swaps width and height, so the size is compared in the rotated
			// orientation.
			boolean r = Transform3.isVertical(box.matrix);
			float currentWidth = (float) (r ? box.height : box.width);
			float currentHeight = (float) (r ? box.width : box.height);
			float targetWidth = Math.abs(Float.intBitsToFloat((int) endPoint) - Float.intBitsToFloat((int) startPoint));
			float targetHeight = Math.abs(FontUtils.getY(endPoint) - FontUtils.getY(startPoint));
			// A shape whose target is near zero in both directions is neither resized nor drawn. A
			// near-zero current size gives a factor of 1, which avoids dividing by zero. For
			// example, current 100 by 50 with target 200 by 50 gives factors 2 and 1.
			if (!MathUtil2.isNearZero(targetWidth) || !MathUtil2.isNearZero(targetHeight)) {

				double xFactor = MathUtil2.isNearZero(currentWidth) ? 1.0 : (double) (targetWidth / currentWidth);
				double yFactor = MathUtil2.isNearZero(currentHeight) ? 1.0 : (double) (targetHeight / currentHeight);

				// The box is changed in place, so this copy is handed back through setNumberFormat
				// after the wrapper is drawn.
				LayoutBox previous = box.copy();

				box.width *= xFactor;
				box.height *= yFactor;

				FloatRect rotated = FontUtils.boundsOfRotated(box.getRect(), (float) box.matrix.toDouble());

				// compute the translation needed to place the shape at the start point
				float translateX = r ?
					Float.intBitsToFloat((int) startPoint) - rotated.x
					: Float.intBitsToFloat((int) startPoint) - (float) box.x;

				if (r) {

					// vertical shapes are positioned by their rotated bounds
					float translateY = FontUtils.getY(startPoint) - rotated.y;

					box.translate(translateX, translateY);

				} else {

					float translateY = FontUtils.getY(startPoint) - (float) box.y;

					box.translate(translateX, translateY);
				}

				Object container = child.container;
				DmlShape dmlShape = DmlShape.class.isInstance(container) ? (DmlShape) container : null;

				if (dmlShape != null) {
					flow.applyFonts(dmlShape.transform3);
				} else if (GroupShape2.class.isInstance(child.container)) {
					flow.collectRuns(child);
				}

				ElementFactory factory = app.codec2.UnplacedHelpers.createWrapper(child);
				layoutCtx.currentNode().add(factory.create(part));
				child.container.setNumberFormat(previous);
			}
		}

		// Pops the clip group pushed above, so the current node below is the one that holds both
		// the outline and the clip group.
		layoutCtx.popNode();

		Brush drawing = context.currentNode();
		if (shadowScopeActive) {
			((SheetContext2) buffer.stream).formulaEngine = previousEngine;
		}

		// Pops the frame pushed at the start of this method.
		buffer.buffer.pop();
		return drawing;
	}
}
