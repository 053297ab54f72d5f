package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.image.model.ImageFormat;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

/**
 * Draws the outer shadow of a shape: the shape's outline is scaled and skewed about the aligned
 * point of its bounds, moved by the shadow distance along the shadow direction, filled (and
 * stroked where the shape has a line) in the shadow colour into an offscreen bitmap, blurred by
 * the shadow's blur radius and drawn back under the shape.
 */
public class GeometryRenderer {
	/** The outer shadow's effective data. */
	public ShadowEffect effect;

	public GeometryRenderer(ShadowEffect effect) {
		this.effect = effect;
	}

	/**
	 * The transform that carries the shape's outline to its shadow. bounds are the outline's
	 * bounds; rotation is the frame's rotation, taken off the direction when the shadow does not
	 * rotate with the shape.
	 */
	public final AffineMatrix computeTransform(RectangleF bounds, float rotation) {
		double sx = percent(effect.scaleX);
		double sy = percent(effect.scaleY);
		double kx = skew(effect.offsetX);
		double ky = skew(effect.offsetY);
		double distance = Double.isNaN(effect.distance) ? 0.0 : effect.distance;
		double direction = effect.angle;
		if (!effect.rotateWithShape && !ValueConverter.isFloatNaN(rotation)) {
			direction -= rotation;
		}
		double radians = Math.toRadians(direction);
		double ddx = distance * Math.cos(radians);
		double ddy = distance * Math.sin(radians);
		// The alignment (tl, t, tr, l, ctr, r, bl, b, br) picks the point the scale and skew keep
		// in place.
		int align = effect.alpha;
		double ox = bounds.x + ((align % 3) == 0 ? 0.0 : (align % 3) == 1 ? bounds.width / 2.0 : bounds.width);
		double oy = bounds.y + ((align / 3) == 0 ? 0.0 : (align / 3) == 1 ? bounds.height / 2.0 : bounds.height);
		if ((align < 0) || (align > 8)) {
			ox = bounds.x + bounds.width / 2.0;
			oy = bounds.y + bounds.height;
		}
		return new AffineMatrix((float) sx, (float) (ky * sx), (float) (kx * sy), (float) sy,
				(float) (ox - sx * ox - kx * sy * oy + ddx), (float) (oy - ky * sx * ox - sy * oy + ddy));
	}

	public final void draw(BaseRenderer target, GraphicsPath path, EffectList effects, MathShape line, PointStyle box) {
		boolean hasFill = (effects != null) && (effects.size() != 0);
		boolean hasLine = (line != null) && line.hasLine();
		if ((!hasFill && !hasLine) || (path.getPointCount() == 0)) {
			return;
		}
		GraphicsPath shadowPath = ObjectConverter.castOrNull(path.deepClone(), GraphicsPath.class);
		RasterImage bitmap = null;
		try {
			float rotation = box != null ? box.getRotation() : 0.0F;
			shadowPath.transform(computeTransform(shadowPath.getBounds().copy(), rotation));
			float lineWidth = hasLine ? (float) line.getWidth() : 0.0F;
			double blur = Double.isNaN(effect.blur) ? 0.0 : effect.blur;
			RectangleF bounds = shadowPath.getBounds().copy();
			// The bitmap leaves room for the line, the blur and two pixels on each side.
			float margin = (float) (lineWidth + blur + 2.0);
			FloatPoint origin = new FloatPoint(bounds.x - margin, bounds.y - margin);
			shadowPath.transform(new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, -origin.getX(), -origin.getY()));
			bitmap = new RasterImage(ObjectConverter.toInt32(Double.valueOf(ValueConverter.ceilDouble(bounds.width + 2.0F * margin)), 14),
					ObjectConverter.toInt32(Double.valueOf(ValueConverter.ceilDouble(bounds.height + 2.0F * margin)), 14), 2498570);
			if (target.buffer != null) {
				bitmap.setResolution(target.buffer.getDpiX(), target.buffer.getDpiY());
			}
			Color2 color = effect.getFillFormat().copy();
			Graphics graphics = ShapeTextHelper.createParagraphFormat(bitmap, target);
			try {
				graphics.setTransform(Color2.fromArgb(0).copy());
				if (hasFill) {
					Transformable brush = new SolidBrush(color.copy());
					try {
						graphics.fillWithPen(brush, shadowPath);
					} finally {
						brush.dispose();
					}
				}
				if (hasLine) {
					Pen pen = line.createRenderer();
					try {
						pen.ensureModifiable();
						pen.brush = new SolidBrush(color.copy());
						graphics.drawPenPath(pen, shadowPath);
					} finally {
						pen.dispose();
					}
				}
			} finally {
				graphics.dispose();
			}
			// As for the reflection: blurs of 1 or less are skipped, larger ones use a deviation
			// of a third of the radius.
			if (blur > 1.0) {
				ValueConverter.gaussianBlurBitmap(bitmap, blur / 3.0, 4);
			}
			drawBitmap(target, bitmap, ObjectConverter.toInt32(Math.floor(origin.getX()), 14), ObjectConverter.toInt32(Math.floor(origin.getY()), 14));
		} finally {
			if (bitmap != null) {
				bitmap.dispose();
			}
			shadowPath.pathData.dispose();
		}
	}

	/** The vector canvas takes the bitmap as PNG data with its bounds, the others as a bitmap. */
	public static void drawBitmap(BaseRenderer renderer, RasterImage bitmap, int x, int y) {
		if (ObjectConverter.isInstanceOfType(renderer, ShapeCanvas.class)) {
			MemoryStream stream = new MemoryStream(0);
			try {
				bitmap.saveAs(stream, ImageFormat.getPng());
				renderer.drawWithBounds(new ImageFile(stream.toArray()), new RectangleF(x, y, bitmap.getWidth(), bitmap.getHeight()), new Item());
			} finally {
				stream.dispose(true);
			}
		} else {
			renderer.setSize(bitmap, x, y);
		}
	}

	/** A scale in percent as a factor; unset (NaN) is 100 %. */
	private static double percent(double value) {
		return Double.isNaN(value) ? 1.0 : value / 100.0;
	}

	/** A skew angle in degrees as the shear factor; unset (NaN) is none. */
	private static double skew(double degrees) {
		return Double.isNaN(degrees) ? 0.0 : Math.tan(Math.toRadians(degrees));
	}
}
