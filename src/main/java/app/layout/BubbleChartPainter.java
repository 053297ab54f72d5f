/*
 * Lays out a bubble chart. layoutChildren derives a scale from the plot area, paints the grid
 * lines and pushes a group slot. For each series point it maps x and y to a position and sizes the
 * bubble from its size value, then adds the shape from buildBubbleShape plus a data label. Last it
 * pops the group and draws trendlines. buildBubbleShape builds an ellipse path and applies the
 * point's format. In some cases it replaces a plain color fill with a tinted bubble image, which
 * it caches in settings.buffers under the color's ARGB value.
 */
package app.layout;

import app.codec2.Color2;
import app.chart2.ByteUtil;
import app.codec2.ArcBuilder;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.BitmapSize;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.ColorMatrix;
import app.codec2.ColorTransform;
import app.codec2.DeflateFilter2;
import app.codec2.DisposableList;
import app.codec2.FloatRect;
import app.codec2.FontLoader;
import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.ImageProbe;
import app.codec2.Matrix2;
import app.codec2.PathBuilder;
import app.codec2.RasterImage;
import app.codec2.StreamUtil;
import app.codec2.ValueExpression;

public final class BubbleChartPainter extends LayoutEngine3 {
	/**
	 * The same object that is passed to the superclass, cast to ValueSeries; the cast fails at
	 * construction if the group is of another type.
	 */
	public ValueSeries chartModel;

	/**
	 * Set at the start of layoutChildren to one eighth of the plot area's shorter side; the
	 * largest size value maps to a radius of this many units before the property-19 percentage.
	 */
	public float scale;

	public BubbleChartPainter(PlotModel chartGroup) {
		super(chartGroup);
		this.chartModel = (ValueSeries) chartGroup;
	}

	/**
	 * Builds the ellipse of one bubble; for 3D bubbles the solid fill is
	 * replaced by the bubble image tinted with the fill color, cached per color.
	 */
	public static Bitmap2 buildBubbleShape(
			final int colorIndex, boolean isSolidColor, ComputedStyles style,
			FloatRect bounds, LayoutContext2 settings) throws Exception {
		Bitmap2 shape = new Bitmap2();
		ArcBuilder geom = new ArcBuilder(bounds, 0.0,
				360.0);
		PathBuilder geomPath = new PathBuilder();
		geomPath.addArc(geom);
		shape.setPath(geomPath);
		ChartUtil.applyFormat(shape, style.getFormat(), style.getFont(),
				settings.pathState.getImageLayout(), colorIndex);
		// The plain ellipse is returned only when isSolidColor is false and style property 3 is
		// false; otherwise the image fill is tried.
		if (!isSolidColor && !(Boolean) style.properties.get(3)) {
			return shape;
		} else {
			GraphicsObject fill = shape.fill;
			DisposableList imageCache = settings.buffers;
			// Only a fill with flags 0 is read as a single color; any other fill, or no fill, is
			// kept as it is.
			if (fill != null && fill.flags == 0) {
				Color2 c = ((ValueExpression) fill).value;
				int key = c.argb;
				// The tinted image is built once per ARGB value and then reused from
				// settings.buffers by every later bubble of that color.
				if (imageCache.get(key) == null) {
					ByteStream2 imgStream = FontLoader
							.loadResource("Aspose.Words.Resources.3dBubble.jpg",
									Document.class);

					byte[] imgData;
					try {
						imgData = StreamUtil.readAll(
								imgStream);
					} finally {
						// The resource stream is flushed even when reading fails.
						imgStream.flush();
					}

					RasterImage img = new RasterImage(imgData, null);

					try {
						// Each color channel is multiplied by its component divided by 127, so 127
						// keeps the channel, 0 removes it and 255 scales it by about 2.01. Alpha
						// is scaled by alpha divided by 255, and the last row keeps the matrix
						// affine.
						float[][] colorMatrixElements = new float[][] {
								new float[] { (float) c.getRed()
										/ 127.0F, 0.0F, 0.0F, 0.0F, 0.0F },
								new float[] { 0.0F,
										(float) c.getGreen() / 127.0F, 0.0F, 0.0F,
										0.0F },
								new float[] { 0.0F, 0.0F, (float) c.getBlue()
										/ 127.0F, 0.0F, 0.0F },
								new float[] { 0.0F, 0.0F, 0.0F,
										(float) c.alpha() / 255.0F, 0.0F },
								new float[] { 0.0F, 0.0F, 0.0F, 0.0F, 1.0F } };
						ColorTransform transform = new ColorTransform();
						transform.addColorMatrix(new ColorMatrix(colorMatrixElements));
						img.applyEffect(transform);
						ByteBuffer2 imgBufferHighlight = new ByteBuffer2(0);

						byte[] imgDataHighlight;
						try {
							// Encodes the tinted image into an in-memory buffer so the cache holds
							// the encoded bytes rather than a live image.
							img.save(imgBufferHighlight, 6);
							imgDataHighlight = StreamUtil.readAll(
									imgBufferHighlight);
						} finally {
							imgBufferHighlight.flush();
						}

						imageCache.put(key, imgDataHighlight, false);
					} finally {
						// The raster image is disposed even when the tint or the encoding throws.
						img.dispose();
					}
				}

				byte[] imgData = (byte[]) imageCache.get(key);
				// The pixel size comes from the cached bytes, because the image may have been
				// built during an earlier call.
				BitmapSize imgInfo = ImageProbe.readInfo(imgData);
				DeflateFilter2 fillData = new DeflateFilter2(imgData,
						4);
				float imgWidth = imgInfo.width;
				float imgHeight = imgInfo.height;
				float orgWidthPt = bounds.width;
				float orgHeightPt = bounds.height;
				// Bounds are divided by 12700 before scaling; marginL is always zero.
				float marginL = (float) (0.0F / 12700.0);
				float orgWidthPtL = (float) ((double) orgWidthPt
						/ 12700.0);
				float orgHeightPtL = (float) ((double) orgHeightPt
						/ 12700.0);
				Matrix2 mtx = new Matrix2();
				// Moves the image centre to the origin, scales it to the divided bounds size, then
				// shifts it back by half that size. Example: a 200-pixel image and a bounds width
				// of 127000 give 10 units and a scale of 0.05, so x runs from -100 to 100, then -5
				// to 5, then 0 to 10.
				mtx.translate(-(imgWidth / 2.0F + 0.0F),
						-(imgHeight / 2.0F + 0.0F));
				mtx.scale(orgWidthPtL / imgWidth, orgHeightPtL
						/ imgHeight, 1);
				mtx.translateWithOrder(orgWidthPtL / 2.0F + marginL,
						orgHeightPtL / 2.0F + marginL, 1);
				fillData.matrix = mtx;
				Matrix2 cr = fillData.getMatrix();
				// Offsets the image fill by the bounds origin so it covers the ellipse.
				cr.translateWithOrder(bounds.x, bounds.y, 1);
				fill = fillData;
			}

			// Reassigned even when the fill was not replaced, so the formatted fill is kept in
			// that case.
			shape.fill = fill;
			return shape;
		}
	}

	@Override
	public final GridPoint buildRenderer(int index, ComputedStyles style,
			TrendlineLabelLayout ptOrigin, LayoutContext2 settings) throws Exception {
		// Property 18 is read as a Boolean; layoutChildren also passes it to buildBubbleShape as
		// isSolidColor.
		boolean alternateColors = (Boolean) this.chartModel.properties
				.get(18);
		return app.codec2.UnplacedHelpers
				.renderWithMode(index, alternateColors, style,
						ptOrigin.labelWidth, ptOrigin.getSourceValue(),
						settings);
	}

	@Override
	public final void layoutChildren(TextLayoutEngine ci, LayoutContext2 stats)
			throws Exception {
		this.scale = Math.min(ci.getWidth(), ci.getHeight()) / 8.0F;
		getCache().paintLines(ci, stats);
		Brush bubbleGroup = stats.getSlot(15);
		// Bubbles go into the pushed group through currentNode(); the popNode at the end must
		// match this push.
		stats.stack.push(bubbleGroup);

		for (Series series : this.chartModel.getSeries()) {
			for (int i = 0; i < series.getPointCount(); i++) {
				NumericValue xValue = series.getXValues()
						.getAt(i);
				NumericValue yValue = series.getYValues()
						.getAt(i);
				NumericValue r = series.getSizeValues().getAt(i);
				// A point whose x, y or size value is null or NaN gets neither a shape nor a
				// label.
				if (!NumericValue.isNullOrNaN(xValue)
						&& !NumericValue.isNullOrNaN(yValue)
						&& !NumericValue.isNullOrNaN(r)) {
					// The position comes back packed in a long: its low 32 bits hold the x float's
					// bits, and FontUtils.getY reads y.
					long point = ci.toPoint(xValue.toDouble(),
							yValue.toDouble());
					double bw;
					// property 21 == 0 scales the bubble area, otherwise its width
					if (((Integer) this.chartModel.properties
							.get(21)).intValue() == 0) {
						bw = Math.sqrt(r.toDouble()
								* (double) (this.scale * this.scale)
								/ this.chartModel.getMax());
					} else {
						bw = r.toDouble()
								* (double) this.scale
								/ this.chartModel.getMax();
					}

					// The diameter is twice bw times property 19 over 100; bw 25 with property 19
					// at 100 gives 50, and at 50 it gives 25.
					float bubbleSize = (float) (bw * 2.0D
							* ((Integer) this.chartModel.properties
									.get(19)).intValue()
							/ 100.0D);
					// Half the diameter is taken from the position so the square bounds are
					// centred on the point.
					float dbubbleSize = bubbleSize / 2.0F;
					Bitmap2 bubbleShape = buildBubbleShape(series.colorIndex,
							(Boolean) this.chartModel.properties
									.get(18),
							series.getStyle(i),
							new FloatRect(
									Float.intBitsToFloat((int) point)
											- dbubbleSize,
									FontUtils.getY(point)
											- dbubbleSize,
									bubbleSize, bubbleSize),
							stats);
					stats.currentNode().add(bubbleShape);

					// The label gets the bubble's square bounds, and the same packed position for
					// all three of its position arguments.
					this.addItem(DataLabelLayout.createSimpleLabel(this.helper, series, i,
							new FloatRect(
									Float.intBitsToFloat((int) point)
											- dbubbleSize,
									FontUtils.getY(point)
											- dbubbleSize,
									bubbleSize, bubbleSize),
							point, point, point));
				}
			}
		}

		stats.popNode();
		// Trendlines are drawn after the pop, so they sit outside the bubble group.
		TrendlineBuilder.drawTrendlines(this.chartModel,
				ci, stats);
	}
}
