/*
 * Builds and caches a platform gradient paint from a rectangle, two end colours and an optional
 * fixed mode, angle or multi-stop colour blend. createNativeBrush checks these in a fixed order: a
 * colour blend wins, then linearMode, then angle, and with none of them the gradient runs corner
 * to corner. The result is kept in nativeBrush and reused until setColorBlend clears it. Because
 * the fields are public, assigning them directly leaves an already built paint unchanged. copy
 * builds an independent brush whose cache starts empty.
 */
package drawing.brush;

import app.chart.Color2;
import canvas.paint.GradientPaint;
import canvas.paint.PaintSpec;
import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.graphics.core.layout.model.drawing.gradient.GradientHelper;
import app.graphics.core.layout.model.drawing.gradient.GradientSolver;

public class LinearGradientBrush extends Brush {
	public Bounds rectangle;
	public Color2 startColor;
	public Color2 endColor;
	public boolean gammaCorrection = false;

	/**
	 * Null means no fixed direction; 0 is horizontal, 1 vertical, 2 and 3 are the two diagonals,
	 * and any other value makes createNativeBrush throw.
	 */
	public Integer linearMode;

	public Gradient colorBlend;
	public int wrapMode;
	public FloatPairs blend;
	public Matrix2 transform = new Matrix2();

	public Matrix2 getTransform() {
		return transform;
	}

	/**
	 * The rectangle spans rect; the stored angle is used only when no colour blend and no
	 * linearMode are set.
	 */
	public LinearGradientBrush(Bounds rect, Color2 startColor, Color2 endColor, float angle) {
		this(rect.x, rect.y, startColor, rect.x + rect.width, rect.y + rect.height, endColor, false);
		this.angle = angle;
	}

	public LinearGradientBrush(Bounds rect, Color2 startColor, Color2 endColor, int mode) {
		this(rect.x, rect.y, startColor, rect.x + rect.width, rect.y + rect.height, endColor, false);
		this.linearMode = mode;
	}
	public LinearGradientBrush() {

	}
	/**
	 * The two points become opposite corners, so x2 < x1 or y2 < y1 gives a negative width or
	 * height.
	 */
	public LinearGradientBrush(float x1, float y1, Color2 startColor, float x2, float y2, Color2 endColor,
			boolean gammaCorrection) {
		rectangle = new Bounds(x1, y1, x2 - x1, y2 - y1);
		this.startColor = startColor;
		this.endColor = endColor;
		this.gammaCorrection = gammaCorrection;
		this.linearMode = null;
	}

	/**
	 * Cached result of createNativeBrush; null means it must be rebuilt on the next call.
	 */
	public PaintSpec nativeBrush = null;

	@Override
	public PaintSpec createNativeBrush() {
		// Built once; later changes are seen only after something resets this field to null.
		if (nativeBrush == null) {

			if (GradientHelper.instance == null)
				GradientHelper.instance = new GradientHelper();
			if (GradientHelper.instance == null)
				throw null;
			GradientSolver solver = new GradientSolver();
			float left = rectangle.x;
			float top = rectangle.y;
			float right = left + rectangle.width;
			float bottom = rectangle.height + top;
			GradientPaint paint;
			// A blend takes priority over linearMode, which takes priority over angle.
			if (colorBlend == null) {
				if (linearMode != null) {
					int mode = linearMode;
					if (mode == 0) {
						// horizontal
						paint = new GradientPaint(left, top, startColor.toColorValue(), right, top,
								endColor.toColorValue());
					} else if (mode == 1) {
						// vertical
						paint = new GradientPaint(left, top, startColor.toColorValue(), left, bottom,
								endColor.toColorValue());
					} else if (mode == 2) {
						// Mode 2 passes true to computeDiagonalPoints and keeps startColor at the
						// first returned point.
						FloatPoint[] points = solver.computeDiagonalPoints(left, top, right, bottom, true);
						paint = new GradientPaint(points[0].x, points[0].y, startColor.toColorValue(), points[1].x,
								points[1].y, endColor.toColorValue());
					} else if (mode == 3) {
						// Mode 3 passes false and swaps the colours, so endColor sits at the first
						// returned point.
						FloatPoint[] points = solver.computeDiagonalPoints(left, top, right, bottom, false);
						paint = new GradientPaint(points[0].x, points[0].y, endColor.toColorValue(), points[1].x,
								points[1].y, startColor.toColorValue());
					} else {
						throw new IllegalArgumentException("LinearGradientMode");
					}
					// All four fixed modes ignore the gammaCorrection field.
					paint.gammaCorrection = false;
				} else if (angle == null) {
					// With no mode and no angle, the gradient runs from the top-left to the
					// bottom-right corner.
					paint = new GradientPaint(left, top, startColor.toColorValue(), right, bottom,
							endColor.toColorValue());
					paint.gammaCorrection = gammaCorrection;
				} else {
					// Positions 0 and 1 ask for the full span of the rectangle along the angle.
					FloatPoint[] points = solver.computeEndpoints(left, top, 0.0F, right, bottom, 1.0F, angle);
					paint = new GradientPaint(points[0].x, points[0].y, startColor.toColorValue(), points[1].x,
							points[1].y, endColor.toColorValue());
					paint.gammaCorrection = gammaCorrection;
				}
			} else {
				if (angle != null) {
					angle.floatValue();
				}
				// the gradient runs between the blend's outer colours and their positions
				Color2[] colors = colorBlend.colors;
				int length = colors.length;
				float endPosition = 1.0F;
				Color2 firstColor;
				Color2 lastColor;
				float startPosition;
				// Lengths 3 and 4 are reduced differently. With 3 colours, lastColor is colors[2].
				// If colors[0] equals colors[1], only the start moves: positions {0, 0.3, 1} give
				// 0.3 to 1.0. Otherwise positions {0, 0.6, 1} give 0 to 0.6. With 4 colours,
				// lastColor is still colors[2] and positions[1] to positions[2] are used. Any
				// other length takes the outer entries, so a single colour gives the same first
				// and last colour. Positions must be at least as long as the indexes read here.
				if (length != 3 && length != 4) {
					firstColor = colors[0];
					lastColor = colors[length - 1];
					startPosition = colorBlend.positions[0];
					endPosition = colorBlend.positions[length - 1];
				} else {
					firstColor = colors[0];
					lastColor = colors[2];
					if (length == 3) {
						if (colors[0].equals(colors[1])) {
							startPosition = colorBlend.positions[1];
						} else {
							endPosition = colorBlend.positions[1];
							startPosition = colorBlend.positions[0];
						}
					} else {
						startPosition = colorBlend.positions[1];
						endPosition = colorBlend.positions[2];
					}
				}
				// The angle may be null here and is passed on unchanged.
				FloatPoint[] points = solver.computeEndpoints(left, top, startPosition, right, bottom, endPosition,
						angle);
				paint = new GradientPaint(points[0].x, points[0].y, firstColor.toColorValue(), points[1].x,
						points[1].y, lastColor.toColorValue());
				paint.gammaCorrection = gammaCorrection;
			}
			nativeBrush = paint;
		}

		return nativeBrush;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void reset() {

	}

	/**
	 * Rejects a null blend or one with no colours, then drops the cached paint so the next
	 * createNativeBrush uses the new blend.
	 */
	public void setColorBlend(Gradient b) {
		if (b == null) {
			throw new IllegalArgumentException("ColorBlend");
		}
		if (b.colors == null || b.colors.length == 0) {
			throw new IllegalArgumentException("ColorBlend");
		}
		this.colorBlend = b;
		this.nativeBrush = null;
	}

	@Override
	public Object duplicate() {
		return this.copy();
	}

	/**
	 * The start and end colours are copied with copy(). A blend gets new colour and position
	 * arrays, but the blend's colour entries are the same objects. Blend float arrays are copied
	 * element by element.
	 */
	public LinearGradientBrush copy() {
		LinearGradientBrush brush = new LinearGradientBrush();
		if (rectangle != null) {
			brush.rectangle = new Bounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		}
		brush.endColor = endColor.copy();
		brush.startColor = startColor.copy();
		brush.angle = angle;
		brush.wrapMode = wrapMode;

		brush.linearMode = linearMode;
		this.getTransform();
		// copyTo overwrites the new brush's own transform in place, so the two brushes never share
		// a matrix.
		this.getTransform().copy().copyTo(brush.transform);
		brush.nativeBrush = null;
		if (colorBlend != null) {
			brush.colorBlend = new Gradient();

			if (this.colorBlend.colors != null) {
				Color2[] colors1 = new Color2[this.colorBlend.colors.length];
				for (int i = 0; i < this.colorBlend.colors.length; i++)
					colors1[i] = this.colorBlend.colors[i];

				brush.colorBlend.colors = colors1;
			}

			if (this.colorBlend.positions != null)
				brush.colorBlend.positions = (ByteUtil.copyFloatArray(this.colorBlend.positions));
		}

		if (blend != null) {
			FloatPairs b = brush.blend = new FloatPairs();
			if (blend.first != null) {
				b.first = new float[blend.first.length];
				for (int i = 0; i < b.first.length; i++) {
					b.first[i] = blend.first[i];
				}
			}
			if (blend.second != null) {
				b.second = new float[blend.second.length];
				for (int i = 0; i < b.second.length; i++) {
					b.second[i] = blend.second[i];
				}
			}
		}

		return brush;
	}

	public Float angle = null;

	/**
	 * Ignores null or arrays shorter than two; only the first two entries are used, and the cached
	 * paint is not cleared.
	 */
	public void setEndpointColors(Color2[] colors) {
		if (colors != null && colors.length >= 2) {
			this.startColor = colors[0];
			this.endColor = colors[1];
		}
	}

	/**
	 * A new array on each call, holding the brush's own colour objects rather than copies.
	 */
	public Color2[] getEndpointColors() {
		return new Color2[] { startColor, endColor };
	}
}
