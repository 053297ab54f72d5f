/*
 * Wraps a Graphics source as a paint whose getSource builds a texture brush from it. A Metafile
 * source is first drawn into a new RasterImage, which is then wrapped. Any other source is read as
 * an ImageGraphics and its image is wrapped directly. In both paths kind chooses the brush
 * constructor, and matrix is applied to the finished brush. equals and hashCode compare source,
 * matrix, bounds, mode and clip, but never kind.
 */
package f.g.b.yf0.drawing;

import app.text.Callback;
import app.graphics.brush.AffineMatrix;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Transformable;
import f.g.b.yf0.metafile.Metafile;
import app.render4.MetafileRenderer;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public final class Canvas2 extends Paint2 {

	public Graphics source;

	/**
	 * Applied to every brush getSource returns, after the brush is constructed.
	 */
	public AffineMatrix matrix = new AffineMatrix();

	public RectangleF bounds = new RectangleF();

	/**
	 * Passed to the brush constructor only for kinds 1 and 3; kinds 0 and 2 pass 0 instead.
	 */
	public int mode = 0;

	/* Selects which texture brush constructor getSource uses. */
	public int kind = 0;

	/**
	 * Read only when kind is outside 0 to 3, where its state goes to the brush constructor, so it
	 * must be set for those kinds.
	 */
	public ContextState clip;

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals((Object) null, other)) {
			return false;
		} else if (ValueConverter.referenceEquals(this, other)) {
			return true;
		} else {
			// kind is left out here and in hashCode, so two canvases that differ only in kind are
			// equal and hash alike.
			return ObjectConverter.isInstanceOfType(other, Canvas2.class) ? (ValueConverter.objectsEqual(this.source, ((Canvas2) other).source) && ValueConverter.objectsEqual(this.matrix, ((Canvas2) other).matrix) && this.bounds.equals(((Canvas2) other).bounds.copy())) && this.mode == ((Canvas2) other).mode && ValueConverter.objectsEqual(this.clip, ((Canvas2) other).clip) : false;
		}
	}

	public Canvas2() {

	}

	public Canvas2(Graphics graphics) {
		this.kind = 0;
		this.source = graphics;
		// Bounds start as the source's full size, so with kind 2 or 3 a Metafile is rasterized at
		// its own size and no scaling is set.
		this.bounds = new RectangleF(0f, 0f, graphics.getWidth(), graphics.getHeight());
	}

	@Override
	public Object deepClone() {
		// The clone shares source and clip with this canvas, gets bounds written into its own new
		// RectangleF, and gets matrix through copy.
		Canvas2 r = new Canvas2();
		r.source = this.source;
		r.kind = this.kind;
		r.mode = this.mode;
		r.clip = this.clip;
		this.bounds.copyTo(r.bounds);
		r.matrix = this.matrix.copy();
		return r;
	}

	@Override
	public void dispose() {
		// The canvas disposes its source, so the source must not be disposed again elsewhere.
		this.source.dispose();
	}

	@Override
	public Transformable getSource() {
		app.drawing3.TextureBrush res;

		if (ObjectConverter.isInstanceOfType(this.source, Metafile.class)) {
			int width, height;

			// Kinds above 1 size the raster from bounds, converted to int by toInt32; kinds 0 and
			// 1 use the source's own pixel size.
			if (this.kind > 1) {
				width = ObjectConverter.toInt32(this.bounds.width, 13);
				height = ObjectConverter.toInt32(this.bounds.height, 13);
			} else {
				width = this.source.getWidth();
				height = this.source.getHeight();
			}

			RasterImage source = new RasterImage(width, height, 2498570);

			Callback graphics = app.drawing3.Graphics.create(source);

			try {
				AffineMatrix fit = new AffineMatrix();

				// The fit matrix gets the width and height ratios only when the raster size
				// differs from the source. For example, a 200x100 source with 100x50 bounds gives
				// 0.5 and 0.5.
				if (width != this.source.getWidth() || height != this.source.getHeight()) {
					fit.translateWithOrder((float) width / this.source.getWidth(), (float) height / this.source.getHeight(), 0);
				}

				MetafileRenderer.createDefault((Metafile) this.source).drawMetafile(graphics, fit);
			} finally {
				graphics.dispose();
			}

			// Kinds 0 and 1 pass only the image and a mode, kinds 2 and 3 also pass a copy of
			// bounds, and any other kind passes bounds with clip.state.
			if (this.kind == 0) {
				res = new app.drawing3.TextureBrush(source, 0);
			} else if (this.kind == 1) {
				res = new app.drawing3.TextureBrush(source, this.mode);
			} else if (this.kind == 2) {
				res = new app.drawing3.TextureBrush(source, 0, this.bounds.copy().copy());
			} else if (this.kind == 3) {
				res = new app.drawing3.TextureBrush(source, this.mode, this.bounds.copy());
			} else {
				res = new app.drawing3.TextureBrush(source, this.bounds.copy(), this.clip.state);
			}

			AffineMatrix matrix = this.matrix;
			res.checkNotDisposed();
			res.applyTo(matrix);
			return res;
		} else {
			// Without rendering, the ImageGraphics image itself goes into the brush, through the
			// same kind switch as above.
			ImageGraphics source = ObjectConverter.castOrNull(this.source, ImageGraphics.class);

			if (this.kind == 0) {
				res = new app.drawing3.TextureBrush(source.image, 0);
			} else if (this.kind == 1) {
				res = new app.drawing3.TextureBrush(source.image, this.mode);
			} else if (this.kind == 2) {
				res = new app.drawing3.TextureBrush(source.image, 0, this.bounds.copy().copy());
			} else if (this.kind == 3) {
				res = new app.drawing3.TextureBrush(source.image, this.mode, this.bounds.copy());
			} else {
				res = new app.drawing3.TextureBrush(source.image, this.bounds.copy(), this.clip.state);
			}

			AffineMatrix matrix = this.matrix;
			res.checkNotDisposed();
			res.applyTo(matrix);
			return res;
		}
	}

	@Override
	public int hashCode() {
		// Combines source, matrix, bounds, mode and clip in the same order as equals, multiplying
		// by 397 before each XOR; a null reference adds 0.
		int result = this.source != null ? this.source.hashCode() : 0;
		result = (result * 397) ^ (this.matrix != null ? this.matrix.hashCode() : 0);
		result = (result * 397) ^ (this.bounds.hashCode());
		result = (result * 397) ^ (this.mode);
		result = (result * 397) ^ (this.clip != null ? this.clip.hashCode() : 0);
		return result;
	}

}
