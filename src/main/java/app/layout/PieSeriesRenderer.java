/*
 * Lays out pie-style series by computing a sweep angle per value, building each slice's shape, and
 * registering a rotated data label for each non-null value. For the 3-D type, slices are split at
 * quadrant borders into top, side and front faces; otherwise a flat sector is drawn.
 * layoutChildren drives the work: it pushes slot 4, runs layoutSlices, and repeats the slice
 * layout when the unlaid label shapes fit the context. It then groups neighbouring labels by track
 * and direction and aligns each group outward from its centre. Fields such as origin, the outer
 * sizes and the bounds are written by layoutSlices for later steps.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ArcBuilder;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.PathBuilder;
import app.helpers.Calculations;
import static app.layout.LineIndex.differs;
import static app.layout.LineIndex.directionFor;
import java.util.ArrayList;

public class PieSeriesRenderer extends LayoutEngine3 {
	/**
	 * Assigned at the start of layoutChildren; getStartAngle and layoutSlices read it, so they
	 * must not run before that.
	 */
	public TextLayoutEngine context;
	public float outerWidth;
	public float outerHeight;
	/**
	 * Scaled depth that shifts the bottom arcs of 3-D slices downward.
	 */
	public float offsetSize;
	public FloatRect baseBounds;
	/**
	 * Holds the inner bounds: a zero-size rect at the origin for most types, or the inner ellipse
	 * for chart type 9.
	 */
	public FloatRect explodedBounds;
	public FilledShapeType plot;
	/**
	 * Cached by getFirstSeries on first use.
	 */
	public Series firstSeries;
	/**
	 * Packed point: the low 32 bits hold the x float's bits, and FontUtils.getY reads y.
	 */
	public long origin = 0L;

	public PieSeriesRenderer(final PlotModel r) {
		super(r);
		this.plot = (FilledShapeType) r;
	}

	@Override
	public final void emitHeaders(final TrendlineLabelLayout labelLayout, final LayoutContext2 ctx) throws Exception {
		// One label is emitted per column text, each styled by the first series' style at the same
		// index.
		final String[] columnTexts = readColumnTexts(this.getFirstSeries());
		for (int i = 0; i < columnTexts.length; ++i) {
			final ComputedStyles style = this.getFirstSeries().styles.getAt(i);
			final String header = columnTexts[i];
			labelLayout.addLabel(this.buildRenderer(i, style, labelLayout, ctx), header, null);
		}
	}

	@Override
	public void layoutChildren(final TextLayoutEngine context, final LayoutContext2 ctx) throws Exception {
		this.context = context;
		// The pushed node receives every shape layoutSlices adds; popNode at the end balances this
		// push.
		ctx.stack.push(ctx.getSlot(4));
		layoutSlices(ctx);
		final Brush defaultCanvas = new Brush();
		// Only labels that have a shape but no layout yet contribute to the union.
		for (final DataLabelLayout dataLabelLayout : this.pending) {
			if (dataLabelLayout != null && !dataLabelLayout.label.hasLayout() && dataLabelLayout.shape != null) {
				defaultCanvas.append(dataLabelLayout.shape);
			}
		}
		final FloatRect union = WordCalculations.computeBounds(defaultCanvas);
		// Both the pending labels and the node's children are cleared first, so the second pass
		// does not add duplicate slices or labels.
		if (this.context.containsRect(union)) {
			this.pending.clear();
			ctx.currentNode().children.clear();
			this.layoutSlices(ctx);
		}
		if (this.pending != null && this.pending.size() != 0) {
			final LineIndex lineIndex = new LineIndex(this.pending);
			ArrayList<LineIndex.IndexPair> pairs = null;
			if (lineIndex.points.count != 0) {
				int firstNonEmpty = 0;
				// firstNonEmpty ends as the first index whose track does not differ from its
				// predecessor's, or 0 when every neighbouring pair differs.
				for (int i = 1; i < lineIndex.points.count; ++i) {
					if (!differs(lineIndex.getTrackAt(i - 1), lineIndex.getTrackAt(i))) {
						firstNonEmpty = i;
						break;
					}
				}
				final ArrayList<LineIndex.IndexPair> list = new ArrayList<LineIndex.IndexPair>();
				int groupStart;
				// With no such index, the walk starts at the first index whose direction differs
				// from index 0's, or at 0 when all share a direction.
				if (firstNonEmpty == 0) {
					final int directionFor = directionFor(lineIndex.getDistanceAt(0), true);
					groupStart = 0;
					for (int i = 0; i < lineIndex.points.count; ++i) {
						if (directionFor(lineIndex.getDistanceAt(i), true) != directionFor) {
							groupStart = i;
							break;
						}
					}
				} else {
					groupStart = firstNonEmpty;
				}
				int direction = directionFor(lineIndex.getDistanceAt(groupStart), true);
				DataLabelLayout previousLabel = lineIndex.points.get(lineIndex.wrapIndex(firstNonEmpty));
				int groupLength = 0;
				// collect runs of neighbouring labels that share a track and a direction
				for (int j = 1; j < lineIndex.points.count; ++j) {
					// The walk starts at firstNonEmpty and goes once around, using wrapIndex to
					// map indices past the end.
					final int wrapIndex = lineIndex.wrapIndex(firstNonEmpty + j);
					final int nextDirection = directionFor(lineIndex.getDistanceAt(wrapIndex), true);
					final DataLabelLayout currentLabel = lineIndex.getTrackAt(wrapIndex);
					if (differs(previousLabel, currentLabel) && nextDirection == direction) {
						++groupLength;
					} else {
						if (groupLength > 0) {
							// The stored length is groupLength + 1 because the run includes its
							// first label; three neighbouring labels that pass the test give
							// groupLength 2 and a pair (start, 3).
							list.add(new LineIndex.IndexPair(groupStart, ++groupLength));
						}
						groupStart = wrapIndex;
						groupLength = 0;
					}
					direction = nextDirection;
					previousLabel = currentLabel;
				}
				// This closes the run that is still open when the walk ends.
				if (groupLength > 0) {
					list.add(new LineIndex.IndexPair(groupStart, groupLength + 1));
				}
				if (list.size() > 0) {
					pairs = list;
				}
			}
			if (pairs != null) {
				for (final LineIndex.IndexPair indexPair : pairs) {
					int center;
					// For a pair (4, 5), center and mirror are both 6; the loop below then aligns
					// 7 and 5, then 8 and 4. For a pair (4, 4), center is 6 and mirror is 5, and
					// the loop aligns 7 and 4.
					if (indexPair.isEven()) {
						center = indexPair.first + indexPair.second / 2;
					} else {
						center = indexPair.first + (int) Math.floor(indexPair.second / 2.0);
					}
					int mirror = center - (indexPair.isEven() ? 1 : 0);
					FloatRect groupBounds;
					if (!indexPair.isEven()) {
						groupBounds = lineIndex.points.get(lineIndex.wrapIndex(center)).bounds;
					} else {
						final DataLabelLayout centerLabel = lineIndex.points.get(lineIndex.wrapIndex(center));
						final DataLabelLayout mirrorLabel = lineIndex.points.get(lineIndex.wrapIndex(mirror));
						// When both middle labels are dropped, they are aligned to opposite sides
						// of the midpoint of their overlap. When only one is dropped, it is
						// aligned against the other's bounds.
						if (centerLabel.dropped && mirrorLabel.dropped) {
							final FloatRect intersection = FloatRect.intersection(centerLabel.bounds,
									mirrorLabel.bounds);
							final FloatRect midPoint = new FloatRect(intersection.x + intersection.width / 2.0f,
									intersection.y + intersection.height / 2.0f, 0.0f, 0.0f);
							lineIndex.alignToEdge(center, midPoint, true);
							lineIndex.alignToEdge(mirror, midPoint, false);
						} else if (centerLabel.dropped) {
							lineIndex.alignToEdge(center, mirrorLabel.bounds, true);
						} else if (mirrorLabel.dropped) {
							lineIndex.alignToEdge(mirror, centerLabel.bounds, false);
						}
						groupBounds = FloatRect.union(centerLabel.bounds, mirrorLabel.bounds);
					}
					// Each step moves one label outward on each side and aligns it against the
					// union built so far, so outer labels stack beyond inner ones.
					for (int k = 1; k <= (indexPair.second - 1) / 2; ++k) {
						groupBounds = FloatRect.union(lineIndex.alignToEdge(++center, groupBounds, true),
								lineIndex.alignToEdge(--mirror, groupBounds, false));
					}
					// The outermost labels reached by the loop get the final extension against the
					// whole group's bounds.
					lineIndex.extendAligned(center, groupBounds, true);
					lineIndex.extendAligned(mirror, groupBounds, false);
				}
			}
		}
		ctx.popNode();
	}

	/**
	 * Reads this.context, so it needs layoutChildren to have assigned it.
	 */
	public final double getStartAngle() {
		// The state offset wins when the plot is 3-D and the state is enabled. Chart types 8
		// and 12 use 0, and the rest read property 22. The result is shifted by -90, so 0 yields
		// -90.
		final int angle = (this.plot.isSpecialType() && this.context.getState().enabled)
				? this.context.getState().offset
				: (this.plot.getChartType() == 8 || this.plot.getChartType() == 12)
						? 0
						: (Integer) this.plot.properties.get(22);
		return angle - 90;
	}

	public final void layoutSlices(final LayoutContext2 layoutContext) throws Exception {
		// With no series the method returns at once, and the size and bounds fields keep their
		// previous values.
		if (this.getSeriesCount() == 0) {
			return;
		}
		this.origin = this.context.readPosition();
		// Sizes are divided by scaleValue so that exploded slices still fit in the unscaled area.
		this.outerWidth = this.scaleValue(this.context.getDescent());
		this.outerHeight = this.scaleValue(this.context.getHeight());
		this.offsetSize = this.scaleValue(this.context.getOffsetValue());
		this.baseBounds = boundsAround(this.origin, this.outerWidth, this.outerHeight);
		// A zero-size rect at the origin makes sectors meet at the centre.
		FloatRect innerBounds = new FloatRect(this.origin, 0L);
		if (this.plot.getChartType() == 9) {
			final PlotModel doughnut = (FixedNineType) this.plot;
			// Property 23 is applied as a percentage of the outer sizes; with outerWidth 40 and a
			// value of 50, innerWidth is 20.
			final float innerWidth = this.outerWidth
					* ((Integer) doughnut.properties.get(23)).intValue()
					/ 100.0f;
			final float innerHeight = this.outerHeight
					* ((Integer) doughnut.properties.get(23)).intValue()
					/ 100.0f;
			innerBounds = boundsAround(this.origin, innerWidth, innerHeight);
		}
		this.explodedBounds = innerBounds;
		double startAngle = this.getStartAngle();
		final float ringWidth;
		int ringCount;
		if (this.plot.getChartType() == 9) {
			// explodedBounds.height is twice innerWidth, so this gives (outer - inner) / series
			// count; for 40, 20 and two series the result is 10. Other types lay out only the
			// first series as a single ring.
			ringWidth = (this.outerWidth - this.explodedBounds.height / 2.0f) / this.getSeriesCount();
			ringCount = this.getSeriesCount();
		} else {
			ringWidth = 0.0f;
			ringCount = 1;
		}
		for (int i = 0; i < ringCount; ++i) {
			final Series s = this.plot.getSeriesList().get(i);
			final ArcPathBuilder arcPathBuilder = new ArcPathBuilder(s, layoutContext);
			double initialAngle = this.getStartAngle();
			double[] sliceAngles = computeSliceAngles(initialAngle, s.getValues().getItems(),
					s.getValues().sumAbsolute(), this.baseBounds);
			final NumericValue[] values = s.getValues().getItems();
			// Ring i shrinks the outer rect by (n - 1 - i) rings and grows the inner rect by i
			// rings. With n = 2 and ringWidth 10, ring 0 gets outer -10 and inner 0, and ring 1
			// gets outer 0 and inner +10.
			final float innerInset = i * ringWidth;
			final float outerInset = (i + 1 - this.getSeriesCount()) * ringWidth;
			final FloatRect outerRect = FloatRect.inflate(this.baseBounds, outerInset, outerInset);
			final FloatRect innerRect = FloatRect.inflate(this.explodedBounds, innerInset, innerInset);
			for (int j = 0; j < sliceAngles.length; ++j) {
				// Null or NaN values get no shape or label and do not advance startAngle.
				if (!NumericValue.isNullOrNaN(values[j])) {
					// The value's start field selects its style and is passed on as the point
					// index to the path and label builders.
					final int start = values[j].start;
					final ComputedStyles style = s.styles.getAt(start);
					// The explosion translation is applied to both the outer and the inner rect,
					// so a slice moves as a whole.
					final Matrix2 shift = sliceLabelPosition(startAngle, sliceAngles[j],
							this.outerWidth, this.outerHeight, style.getExplosion(), this.context);
					final FloatRect sliceBounds = shift.transformRect(outerRect);
					final FloatRect innerSliceBounds = shift.transformRect(innerRect);
					if (!MathUtil2.isValidNumber(sliceAngles[j])) {
						if (this.plot.isSpecialType()) {
							final float offsetSize = this.offsetSize;
							// With a start of 60 and a sweep of 60, the range spans quadrants 0
							// and 1 and yields ranges (60, 30) and (90, 30), where minValue is the
							// start and maxValue the sweep.
							double rangeStart = startAngle % 360.0;
							double end = rangeStart + sliceAngles[j];
							final int firstQuadrant = (int) Math.floor(rangeStart / 90.0);
							final int lastQuadrant = (int) Math.floor(end / 90.0);
							// split the slice at every quadrant border
							Range[] ranges;
							if (firstQuadrant == lastQuadrant) {
								ranges = new Range[] { new Range(rangeStart, sliceAngles[j]) };
							} else {
								ranges = new Range[lastQuadrant - firstQuadrant + 1];
								for (int k = firstQuadrant; k <= lastQuadrant; ++k) {
									double quadrantEnd;
									if ((quadrantEnd = (k + 1) * 90) > end) {
										quadrantEnd = end;
									}
									ranges[k - firstQuadrant] = new Range(rangeStart, (quadrantEnd - rangeStart) % 360);
									rangeStart = quadrantEnd % 360.0;
								}
							}
							final Matrix2 setTranslation = new Matrix2();
							// The bottom face is the top face moved down by offsetSize.
							setTranslation.setTranslation(0.0f, offsetSize);
							final ArcBuilder[] arcs = new ArcBuilder[ranges.length];
							double frontStart = Double.NaN;
							double frontSweep = 0.0;
							for (int l = 0; l < ranges.length; ++l) {
								final Range range = ranges[l];
								final FloatRect trimArcEnds = ArcPathBuilder.trimArcEnds(sliceBounds, range.minValue);
								final FloatRect transformBounds = setTranslation.transformRect(trimArcEnds);
								final ArcBuilder topArc = new ArcBuilder(trimArcEnds, range.minValue, range.maxValue);
								// The bottom arc runs backward from the range end, so top and
								// bottom join into one closed outline.
								final ArcBuilder bottomArc = new ArcBuilder(transformBounds, range.minValue + range.maxValue,
										-range.maxValue);
								final ArrayList list = new ArrayList(2);
								final long[] startEdge = { topArc.getStartPoint(), topArc.getControlPoint(),
										bottomArc.getControlPoint(), bottomArc.getEndPoint() };
								final long[] endEdge = { topArc.getEndPoint(), topArc.getControlPoint(),
										bottomArc.getControlPoint(), bottomArc.getStartPoint() };
								final Bitmap2 startSide = arcPathBuilder.buildPath(startEdge, start, 50.0f);
								final Bitmap2 endSide = arcPathBuilder.buildPath(endEdge, start, 75.0f);
								// For ranges starting between 90 and 270 the end side is placed
								// first, so the two side faces are stacked in the opposite order.
								if (range.minValue >= 90.0 && range.minValue < 270.0) {
									list.add(endSide);
									list.add(startSide);
								} else {
									list.add(startSide);
									list.add(endSide);
								}
								if (!MathUtil2.isValidNumber(range.maxValue)) {
									int pointCount;
									// The insertion index depends on where the range starts: from
									// -90 to 90 it is pointCount; from 90 to 270 it is pointCount
									// minus both counters; from 270 up it is pointCount minus
									// startIndex; otherwise it is 0. The matching counter and
									// pointCount each grow by 2 for the two faces added.
									if (range.minValue >= -90.0 && range.minValue < 90.0) {
										pointCount = arcPathBuilder.pointCount;
										arcPathBuilder.startIndex += 2;
									} else if (range.minValue >= 90.0 && range.minValue < 270.0) {
										pointCount = arcPathBuilder.pointCount
												- (arcPathBuilder.startIndex + arcPathBuilder.endIndex);
										arcPathBuilder.endIndex += 2;
									} else if (range.minValue >= 270.0) {
										pointCount = arcPathBuilder.pointCount - arcPathBuilder.startIndex;
									} else {
										pointCount = 0;
									}
									arcPathBuilder.pointCount += 2;
									arcPathBuilder.renderer.currentNode().insertChildren(pointCount, list);
								}
								// Ranges starting in [0, 180) merge into a single front face; in
								// the 60..120 example, frontStart is 60 and frontSweep is 60.
								if (range.minValue >= 0.0 && range.minValue < 180.0) {
									frontSweep += range.maxValue;
									if (Double.isNaN(frontStart)) {
										frontStart = range.minValue;
									}
								}
								arcs[l] = topArc;
							}
							if (!Double.isNaN(frontStart)) {
								final FloatRect shiftedBounds = setTranslation.transformRect(sliceBounds);
								final ArcBuilder frontTop = new ArcBuilder(sliceBounds, frontStart, frontSweep);
								final ArcBuilder frontBottom = new ArcBuilder(shiftedBounds, frontStart + frontSweep,
										-frontSweep);
								final Bitmap2 frontSide = new Bitmap2();
								final PathBuilder path = new PathBuilder();
								path.addArc(frontTop);
								// The outline follows the top arc forward, drops to the bottom
								// arc, follows it back, and closes upward. The gradient spans both
								// arcs' bounds.
								path.addLine(frontTop.getEndPoint(), frontBottom.getStartPoint());
								path.addArc(frontBottom);
								path.addLine(frontBottom.getEndPoint(), frontTop.getStartPoint());
								path.closed = true;
								frontSide.setPath(path);
								ChartUtil.applyFormat(frontSide, arcPathBuilder.drawingContext.styles.getAt(start).getFormat(),
										arcPathBuilder.drawingContext.styles.getAt(start).getFont(), arcPathBuilder.getCache(), start);
								frontSide.fill = ShapeRenderer2.createGradientFill(frontSide.fill, true,
										FloatRect.union(sliceBounds, shiftedBounds));
								arcPathBuilder.renderer.currentNode().add(frontSide);
							}
							// The top face is added after the sides and the front face. Its path
							// joins every range's arc and closes through the first arc's control
							// and start points.
							final Bitmap2 top = new Bitmap2();
							final PathBuilder topPath = new PathBuilder();
							topPath.closed = true;
							top.setPath(topPath);
							for (final ArcBuilder arc : arcs) {
								topPath.addArc(arc);
							}
							topPath.closeWith(new long[] { arcs[arcs.length - 1].getEndPoint(),
									arcs[0].getControlPoint(), arcs[0].getStartPoint() }, false);
							ChartUtil.applyFormat(top, arcPathBuilder.drawingContext.styles.getAt(start).getFormat(),
									arcPathBuilder.drawingContext.styles.getAt(start).getFont(), arcPathBuilder.getCache(), start);
							ChartUtil.finalizeBitmap(top);
							top.stroke.lineJoin = 1;
							arcPathBuilder.renderer.currentNode().add(top);
						}
						else {
							arcPathBuilder.drawSector(startAngle, sliceAngles[j], sliceBounds, innerSliceBounds, start);
						}
					}
					// A label is registered for every non-null value, whichever shape branch ran.
					this.addItem(DataLabelLayout.createRotatedLabel(this.helper, start, s, sliceBounds,
							innerSliceBounds, this.offsetSize, startAngle, sliceAngles[j]));
					startAngle += sliceAngles[j];
				}
			}
		}
	}

	public final int getSeriesCount() {
		return this.plot.getSeriesList().size();
	}

	public final Series getFirstSeries() {
		if (this.firstSeries == null && this.plot.getSeriesList().size() > 0) {
			this.firstSeries = this.plot.getSeriesList().get(0);
		}
		return this.firstSeries;
	}

	/**
	 * The first radius is applied vertically. A center (100, 50) with radiusY 40 and radiusX 60
	 * gives the rect (40, 10, 120, 80).
	 */
	public static FloatRect boundsAround(final long center, final float radiusY, final float radiusX) {
		return new FloatRect(Float.intBitsToFloat((int) center) - radiusX, FontUtils.getY(center) - radiusY,
				radiusX * 2.0f, radiusY * 2.0f);
	}

	/**
	 * Divides by one plus the first series' explosion percentage, so adding the explosion back
	 * restores the input: 100 with 25 gives 80, and 80 * 1.25 = 100. A zero explosion divides by
	 * 1.
	 */
	public final float scaleValue(final float value) {
		if (this.getFirstSeries().getStyle().getExplosion() >= 0) {
			return value / (1.0f + this.getFirstSeries().getStyle().getExplosion() / 100.0f);
		}
		return value;
	}

	/**
	 * Returns the translation for an exploded slice, along the slice's middle angle after the +90
	 * shift. A non-positive explosion yields a new, untransformed Matrix2. With explosion 20,
	 * offsetX is 0.2 * radiusX * sin(middle) and offsetY is -0.2 * radiusY * cos(middle).
	 */
	public static Matrix2 sliceLabelPosition(final double startAngle, final double sweep, final float radiusY,
			final float radiusX, final int explosion, final TextLayoutEngine textLayoutEngine) {
		if (explosion <= 0) {
			return new Matrix2();
		}
		double from = startAngle + 90.0;
		final double middle = sweep / 2.0 + from;
		final double middleRadians = middle * 0.017453292519943295;
		final float scale = explosion / 100.0f;
		float offsetX = radiusX * scale * (float) Math.sin(middleRadians);
		float offsetY = -(scale * radiusY) * (float) Math.cos(middleRadians);
		double to = from + sweep;
		// limit the arc to the quadrant that holds the middle of the slice
		if (middle >= 0.0 && middle <= 90.0) {
			if (from < 0.0) {
				from = 0.0;
			}
			if (to > 90.0) {
				to = 90.0;
			}
		} else if (middle > 90.0 && middle <= 180.0) {
			if (from < 90.0) {
				from = 90.0;
			}
			if (to > 180.0) {
				to = 180.0;
			}
		} else if (middle > 180.0 && middle <= 270.0) {
			if (from < 180.0) {
				from = 180.0;
			}
			if (to > 270.0) {
				to = 270.0;
			}
		} else if (middle > 270.0 && middle <= 360.0) {
			if (from < 270.0) {
				from = 270.0;
			}
			if (to > 360.0) {
				to = 360.0;
			}
		}
		final double fromRadians = from * 0.017453292519943295;
		final double toRadians = to * 0.017453292519943295;
		final float sinFrom = (float) Math.sin(fromRadians) * radiusX;
		final float sinTo = (float) Math.sin(toRadians) * radiusX;
		// extent packs the largest horizontal and vertical reach of the clipped arc's end points,
		// scaled by the radii.
		final float maxX = Math.max(Math.abs(sinFrom), Math.abs(sinTo));
		final float cosFrom = (float) Math.cos(fromRadians) * radiusY;
		final float cosTo = (float) Math.cos(toRadians) * radiusY;
		final long extent = ByteUtil.packPair(maxX, Math.max(Math.abs(cosFrom), Math.abs(cosTo)));
		final long measure = textLayoutEngine.getPackedBounds();
		// keep the exploded slice inside the available area
		if (Math.abs(offsetX) + Float.intBitsToFloat((int) extent) > Float.intBitsToFloat((int) measure) / 2.0f) {
			// When the shifted slice would cross half the measured size, the offset on that axis
			// is cut to fit. The other axis is recomputed from the tangent, which keeps the offset
			// on the same middle-angle line.
			offsetX = (Float.intBitsToFloat((int) measure) / 2.0f - Float.intBitsToFloat((int) extent))
					* (offsetX < 0.0f ? -1 : 1);
			offsetY = -offsetX / (float) Math.tan(middleRadians);
		}
		if (Math.abs(offsetY) + ByteUtil.unpackFloat(extent) > ByteUtil.unpackFloat(measure) / 2.0f) {
			offsetY = (offsetY < 0.0f ? -1 : 1)
					* (ByteUtil.unpackFloat(measure) / 2.0f - ByteUtil.unpackFloat(extent));
			offsetX = -offsetY * (float) Math.tan(middleRadians);
		}
		final Matrix2 matrix2 = new Matrix2();
		matrix2.setTranslation(offsetX, offsetY);
		return matrix2;
	}

	/**
	 * Converts values into sweeps so that each slice's share of the summed per-degree weight
	 * equals its share of total. When all weights are equal the sweeps are plain proportions:
	 * values 1 and 3 give 90 and 270.
	 */
	public static double[] computeSliceAngles(double angle, final NumericValue[] array, final double total,
			final FloatRect floatRect) {
		final double[] sweeps = new double[array.length];
		if (array.length == 0) {
			return sweeps;
		}
		// weight of every degree: area of the triangle spanned by its arc (Heron's formula)
		final double[] weights = new double[360];
		for (int i = 0; i < weights.length; ++i) {
			final ArcBuilder arcSegment = new ArcBuilder(floatRect, angle, 1.0);
			final long startPoint = arcSegment.getStartPoint();
			final long endPoint = arcSegment.getEndPoint();
			final long controlPoint = arcSegment.getControlPoint();
			final double endStartSquared = Math.pow(
					Float.intBitsToFloat((int) endPoint) - Float.intBitsToFloat((int) startPoint), 2.0);
			final double value2a = FontUtils.getY(endPoint) - FontUtils.getY(startPoint);
			final double sideA = Calculations.powerSqrtOffset(value2a, 2.0, endStartSquared);
			final double endControlSquared = Math.pow(
					Float.intBitsToFloat((int) endPoint) - Float.intBitsToFloat((int) controlPoint), 2.0);
			final double value2b = FontUtils.getY(endPoint) - FontUtils.getY(controlPoint);
			final double sideB = Calculations.powerSqrtOffset(value2b, 2.0, endControlSquared);
			final double controlStartSquared = Math.pow(
					Float.intBitsToFloat((int) controlPoint) - Float.intBitsToFloat((int) startPoint), 2.0);
			final double value2c = FontUtils.getY(controlPoint) - FontUtils.getY(startPoint);
			final double sideC = Calculations.powerSqrtOffset(value2c, 2.0, controlStartSquared);
			final double halfPerimeter = (sideA + sideB + sideC) / 2.0;
			weights[i] = Math.sqrt((halfPerimeter - sideC)
					* ((halfPerimeter - sideB) * ((halfPerimeter - sideA) * halfPerimeter)));
			angle += 1.0;
		}
		double weightSum = 0.0;
		for (int i = 0; i < weights.length; ++i) {
			weightSum += weights[i];
		}
		float accumulated = 0.0f;
		int degree = 0;
		double covered = 0.0;
		double previousOverrun = 0.0;
		for (int j = 0; j < array.length; ++j) {
			// Values skipped here get a zero sweep and leave the running total and the degree
			// cursor unchanged.
			if (NumericValue.isNullOrNaN(array[j]) || MathUtil2.isValidNumber(array[j].toDouble())) {
				sweeps[j] = 0.0;
			} else {
				// Magnitudes are used, in line with the sumAbsolute total passed by layoutSlices.
				accumulated = Math.abs(array[j].toFloat()) + accumulated;
				final double target = accumulated / total * weightSum;
				int k;
				// Whole degrees are consumed from the cursor until the cumulative target is
				// reached, and the loop stops at the 360th degree.
				for (k = 0; k + degree < weights.length && covered < target; ++k) {
					covered += weights[k + degree];
				}
				final int nextDegree = k + degree;
				// overrun is the fraction of the last whole degree beyond the target. With total 7
				// and value 1, the target is 51.43 degrees' worth, so k is 52, overrun is 0.571
				// and the sweep is 51.43. The next slice gets the 0.571 back through
				// previousOverrun.
				final double overrun = (covered - target) / weights[k + degree - 1];
				double sweep = k - overrun + previousOverrun;
				if (j == array.length - 1) {
					// The last slice keeps its overrun, so the sweeps add up to every degree
					// walked.
					sweep += overrun;
				}
				sweeps[j] = sweep;
				previousOverrun = overrun;
				degree = nextDegree;
			}
		}
		return sweeps;
	}
}
