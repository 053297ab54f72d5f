/*
 * Turns a fill description into a brush for a given outline path, choosing the brush kind by
 * fillType. Type 0 builds a multi-stop gradient from the shared ShapeGeometry. Type 1 draws or
 * tiles a picture from the StringFormatter. Type 2 builds a Transform from the colors field. Any
 * other type gives a plain white brush. Both fill sources are created lazily by their getters, so
 * a fill can be asked for before any setup. Every branch that uses colors multiplies red, green
 * and blue by the caller's ratio and leaves alpha as it is.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.FramedBox;
import drawing.brush.PathGradientBrush;
import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.RasterCanvas;
import app.layout.model.RasterImage;
import app.layout.model.SolidBrush;
import app.helpers.Calculations;
import drawing.brush.Gradient;
import drawing.brush.LinearGradientBrush;
import drawing.brush.Path2;
import drawing.brush.Transform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FillBuilder {
    public Transform hatch;
	/**
	 * Selects the branch in createFill: 0 gradient, 1 picture, 2 colors with a hatch style,
	 * anything else solid white.
	 */
	public int fillType;

	public ShapeGeometry imageFill;
	public StringFormatter gradientFill;
	public Transform colors = null;

	/** createFill in the form the label layout calls it (the second argument is unused). */
	public Brush create(Path2 path, Object target, boolean fromPlot, float ratio) throws Exception {
		return createFill(path, fromPlot, ratio);
	}

	/**
	 * Example of the ratio: with ratio 0.5, a stop of red 200 becomes red 100, while alpha 255
	 * stays 255.
	 */
	public Brush createFill(Path2 path, boolean fromPlot, float ratio) throws Exception {
		switch (fillType) {
		case 0:
			ShapeGeometry builder = getImageFill();

			if (builder == null) {
				throw null;
			} else {
				Bounds bounds = path.getBounds();

				// A path whose bounds are empty or negative in either direction gets a solid brush
				// of a default Color2 instead of a gradient.
				if (!(bounds.width <= 0.0F) && !(bounds.height <= 0.0F)) {
					Gradient colorBlend = null;

					// With no stops, colorBlend stays null and the result falls back to solid
					// white.
					if (builder.padding.getCount() != 0) {
						List arr = new ArrayList();
						int i;

						for (i = 0; i < builder.padding.getCount(); ++i) {
							arr.add(builder.padding.getItem(i));
						}

						// Stops are ordered by StopComparator before they are turned into colors
						// and positions.
						Collections.sort(arr, new StopComparator());
						i = arr.size();
						ArrayList stopColors = new ArrayList();
						List stopPositions = new ArrayList();

						for (int j = 0; j < i; ++j) {
							ScaleRef stop = (ScaleRef) arr.get(j);
							Color2 color = Color2.fromArgb(stop.scale.alpha() & 255,
									(int) ((float) (stop.scale.redComponent() & 255) * ratio),
									(int) ((float) (stop.scale.greenComponent() & 255) * ratio),
									(int) ((float) (stop.scale.blueComponent() & 255) * ratio));
							// Offsets are percentages, so an offset of 25 becomes the position
							// 0.25.
							float position = stop.offset / 100.0F;

							stopColors.add(color);
							stopPositions.add(Float.valueOf(position));

							// Extend the first and last stops to the ends of the gradient.
							if (j == 0 && position != 0.0F) {
								stopColors.add(0, color);
								stopPositions.add(0, Integer.valueOf(0));
							}

							if (j == i - 1 && position != 1.0F) {
								stopColors.add(color);
								stopPositions.add(Integer.valueOf(1));
							}
						}

						Color2[] colorArray = new Color2[stopColors.size()];
						float[] positionArray = new float[stopPositions.size()];
						boolean reversed = false;

						// For any path mode other than 0, positions are mirrored as 1 - p, and the
						// source index comes from Calculations.sizeMinusTwo instead of n.
						if (builder.pathMode != 0) {
							reversed = true;
						}

						for (int n = 0; n < stopColors.size(); ++n) {
							int sourceIndex;

							if (reversed) {
								sourceIndex = Calculations.sizeMinusTwo(stopColors, 1, n);
							} else {
								sourceIndex = n;
							}

							Color2 stopColor = (Color2) stopColors.get(sourceIndex);

							float stopPosition = (float) ByteUtil.toDouble(stopPositions.get(sourceIndex));
							stopPosition = reversed ? 1.0F - stopPosition : stopPosition;
							colorArray[n] = stopColor;
							positionArray[n] = stopPosition;
						}

						colorBlend = new Gradient();
						colorBlend.colors = colorArray;
						colorBlend.positions = positionArray;
					}

					// Mode 0 gives a linear gradient at builder.angle over the bounds. Modes 1 and
					// 2 build a new path from the bounds with createPath. Every other mode uses
					// the caller's own path.
					if (colorBlend == null) {
						return new SolidBrush(Color2.white());
					} else if (builder.pathMode == 0) {
						LinearGradientBrush brush = new LinearGradientBrush(bounds, Color2.red(), Color2.green(),
								builder.angle);

						brush.setColorBlend(colorBlend);
						return (Brush) brush;
					} else if (builder.pathMode == 1) {
						Path2 graphicspath = builder.createPath(bounds);
						PathGradientBrush brush1 = new PathGradientBrush(graphicspath, 1);

						brush1.colorBlend = colorBlend;
						return brush1;
					} else if (builder.pathMode == 2) {
						Path2 graphicspath1 = builder.createPath(bounds);
						PathGradientBrush brush2 = new PathGradientBrush(graphicspath1, 2);

						brush2.colorBlend = colorBlend;
						return brush2;
					} else {
						PathGradientBrush brush3 = new PathGradientBrush(path, 3);

						brush3.colorBlend = colorBlend;
						return (Brush) brush3;
					}
				} else {
					return new SolidBrush(new Color2());
				}
			}
		case 1:
			StringFormatter fill = getGradientFill();

			if (fill == null) {
				throw null;
			} else {
				Bounds rect = path.getBounds();

				// An empty or negative rectangle gives a solid brush of a default Color2, the same
				// as in the gradient branch.
				if (!(rect.width <= 0.0F) && !(rect.height <= 0.0F)) {
					// Sizes below 1 are raised to 1, so the (int) casts used for the bitmap never
					// produce a zero width or height.
					if (rect.width < 1.0F) {
						rect.width = 1.0F;
					}

					if (rect.height < 1.0F) {
						rect.height = 1.0F;
					}

					RasterImage image;
					RasterImage bitmap;
					Brush brush4;

					// A cached image is used as it is; otherwise the source is loaded at the
					// rectangle's size.
					if (fill.cachedImage != null) {
						image = fill.cachedImage;
					} else {
						image = MathUtil2.loadImage(fill.source, rect.toSize());
					}

					if (fill.tiled) {
						brush4 = new FramedBox(image, 0, rect.x, rect.y, rect.width, rect.height);
						return brush4;
					} else {
						// The four offsets are percentages of the bitmap cut from the matching
						// edges. Example: width 200, left 10 and right 20 give x1 = 20, x2 = 160,
						// and a target width of 140.
						bitmap = new Bitmap2((int) rect.width, (int) rect.height, 2498570);
						RasterCanvas graphics = RasterCanvas.fromImage(bitmap);
						float x1 = (float) ((double) bitmap.getWidth() * fill.offsetLeft / 100.0D);
						float y1 = (float) ((double) bitmap.getHeight() * fill.offsetTop / 100.0D);
						float x2 = (float) bitmap.getWidth()
								- (float) ((double) bitmap.getWidth() * fill.offsetRight / 100.0D);
						float y2 = (float) bitmap.getHeight()
								- (float) ((double) bitmap.getHeight() * fill.offsetBottom / 100.0D);

						graphics.drawImage(image, new Bounds(x1, y1, x2 - x1, y2 - y1),
								new Bounds(0.0F, 0.0F, (float) image.getWidth(), (float) image.getHeight()));
						// When all four offsets are zero, the original image is framed and the
						// drawn bitmap is not used.
						if (fill.offsetLeft == 0.0D && fill.offsetTop == 0.0D && fill.offsetBottom == 0.0D
								&& fill.offsetRight == 0.0D) {
							brush4 = new FramedBox(image, rect);
							return brush4;
						} else {
							brush4 = new FramedBox(bitmap, rect);
							return brush4;
						}
					}
				} else {
					return new SolidBrush(new Color2());
				}
			}
		case 2:
			// The center color comes from the foreground and the edge color from the background.
			// Both are scaled by ratio and combined with colors.hatchStyle.
			Color2 centerColor = Color2.fromArgb(this.colors.foregroundColor.alpha() & 255,
					(int) ((float) (this.colors.foregroundColor.redComponent() & 255) * ratio),
					(int) ((float) (this.colors.foregroundColor.greenComponent() & 255) * ratio),
					(int) ((float) (this.colors.foregroundColor.blueComponent() & 255) * ratio));

			Color2 edgeColor = Color2.fromArgb(this.colors.backgroundColor.alpha() & 255,
					(int) ((float) (this.colors.backgroundColor.redComponent() & 255) * ratio),
					(int) ((float) (this.colors.backgroundColor.greenComponent() & 255) * ratio),
					(int) ((float) (this.colors.backgroundColor.blueComponent() & 255) * ratio));

			return new Transform(this.colors.hatchStyle, centerColor, edgeColor);
		default:
			return new SolidBrush(Color2.white());
		}
	}

	/**
	 * Created on first use, so this never returns null. getGradient, getColor, getPen and
	 * getOutline all share this one instance.
	 */
	public ShapeGeometry getImageFill() {
		if (imageFill == null) {
			imageFill = new ShapeGeometry();
		}

		return imageFill;
	}

	/** The gradient geometry under the name the renderer reads its angle by. */
	public ShapeGeometry getColor() {
		return getGradient();
	}

	public ShapeGeometry getPen() {
		return getGradient();
	}

	public ShapeGeometry getOutline() {
		return getGradient();
	}

	/** The gradient geometry, which fill type 0 draws with. */
	public ShapeGeometry getGradient() {
		return getImageFill();
	}

	/** The picture data, which fill type 1 draws with. */
	public StringFormatter getPicture() {
		return getGradientFill();
	}

	/**
	 * Created on first use in the same way, and shared with getPicture.
	 */
	public StringFormatter getGradientFill() {
		if (gradientFill == null) {
			gradientFill = new StringFormatter();
		}

		return gradientFill;
	}
}
