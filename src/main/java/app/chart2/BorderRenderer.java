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
 * Draws a shape with a soft edge: the shape is drawn into an offscreen bitmap, and its alpha is
 * multiplied by a mask that fades from full inside the shape to nothing at its outline over the
 * soft-edge radius (the outline stroked away by the radius, then blurred).
 */
public class BorderRenderer {
	/** The soft edge's effective data; its radius is the width of the fade. */
	public Radius effect;

	public BorderRenderer(Radius effect) {
		this.effect = effect;
	}

	public final void draw(BaseRenderer target, GraphicsPath path, EffectList effects, MathShape line) {
		boolean hasFill = (effects != null) && (effects.size() != 0);
		boolean hasLine = (line != null) && line.hasLine();
		if ((!hasFill && !hasLine) || (path.getPointCount() == 0)) {
			return;
		}
		GraphicsPath shapePath = ObjectConverter.castOrNull(path.deepClone(), GraphicsPath.class);
		RasterImage bitmap = null;
		RasterImage mask = null;
		try {
			RectangleF bounds = shapePath.getBounds().copy();
			float lineWidth = hasLine ? (float) line.getWidth() : 0.0F;
			float margin = lineWidth + 2.0F;
			FloatPoint origin = new FloatPoint(bounds.x - margin, bounds.y - margin);
			AffineMatrix shift = new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, -origin.getX(), -origin.getY());
			shapePath.transform(shift);
			int width = ObjectConverter.toInt32(Double.valueOf(ValueConverter.ceilDouble(bounds.width + 2.0F * margin)), 14);
			int height = ObjectConverter.toInt32(Double.valueOf(ValueConverter.ceilDouble(bounds.height + 2.0F * margin)), 14);
			bitmap = new RasterImage(width, height, 2498570);
			if (target.buffer != null) {
				bitmap.setResolution(target.buffer.getDpiX(), target.buffer.getDpiY());
			}
			Graphics graphics = ShapeTextHelper.createParagraphFormat(bitmap, target);
			try {
				graphics.setTransform(Color2.fromArgb(0).copy());
				if (hasFill) {
					Transformable brush = new FillFactory(effects).createGradientPaint();
					try {
						AffineMatrix matrix = ShapeTextHelper.getTransform(brush);
						matrix.concatenate(shift, 1);
						ShapeTextHelper.applyTransform(brush, matrix);
						graphics.fillWithPen(brush, shapePath);
					} finally {
						if (brush != null) {
							brush.dispose();
						}
					}
				}
				if (hasLine) {
					Pen pen = line.createRenderer();
					try {
						AffineMatrix matrix = pen.getTransform();
						matrix.concatenate(shift, 1);
						pen.setTransform(matrix);
						graphics.drawPenPath(pen, shapePath);
					} finally {
						pen.dispose();
					}
				}
			} finally {
				graphics.dispose();
			}
			// The mask: the shape in red on black, its outline stroked in black as wide as the
			// radius, so after the blur the red (byte 2 of each pixel) runs from 0 at the outline
			// to full about a radius inside.
			float radius = (float) effect.getRadius();
			mask = new RasterImage(width, height, 2498570);
			Graphics maskGraphics = Graphics.create(mask);
			try {
				maskGraphics.setTransform(Color2.create(0xff, 0, 0, 0).copy());
				Transformable red = new SolidBrush(Color2.create(0xff, 0xff, 0, 0).copy());
				try {
					maskGraphics.fillWithPen(red, shapePath);
				} finally {
					red.dispose();
				}
				Pen edge = new Pen(Color2.create(0xff, 0, 0, 0).copy(), radius + lineWidth);
				try {
					maskGraphics.drawPenPath(edge, shapePath);
				} finally {
					edge.dispose();
				}
			} finally {
				maskGraphics.dispose();
			}
			byte[] maskBytes = ShapeTextHelper.readPixelBytes(mask);
			int[] levels = new int[width * height];
			for (int i = 0, pos = 2; (i < levels.length) && (pos < maskBytes.length); i++, pos += 4) {
				levels[i] = maskBytes[pos] & 255;
			}
			int[] blurred = new int[levels.length];
			ValueConverter.gaussianBlurPasses(levels, blurred, width, height, radius / 4.0F, 3);
			byte[] pixels = ShapeTextHelper.readPixelBytes(bitmap);
			for (int i = 0, pos = 3; (i < blurred.length) && (pos < pixels.length); i++, pos += 4) {
				int alpha = pixels[pos] & 255;
				if (alpha != 0) {
					pixels[pos] = (byte) ((alpha * Math.min(255, Math.max(0, blurred[i]))) / 255);
				}
			}
			ShapeTextHelper.writePixelBytes(bitmap, pixels);
			GeometryRenderer.drawBitmap(target, bitmap, ObjectConverter.toInt32(Math.floor(origin.getX()), 14), ObjectConverter.toInt32(Math.floor(origin.getY()), 14));
		} finally {
			if (mask != null) {
				mask.dispose();
			}
			if (bitmap != null) {
				bitmap.dispose();
			}
			shapePath.pathData.dispose();
		}
	}
}
