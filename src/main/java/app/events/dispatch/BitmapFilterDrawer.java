package app.events.dispatch;

import app.draw.ops.RopBlender;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.Transformable;
import app.geometry.model.RecordHeader;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.helpers.BasicCalculations;
import app.helpers.Calculations;
import app.image.model.BitmapInfo;
import app.image.model.ImageFrame;
import app.registry.ObjectConverter;
import app.render.blend.BlendDrawStep;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import emf.render.state.EmfRenderContext;
import emf.render.state.OpHandler;
import font.charset.CharsetIndexTable;
import render.emf.players.BaseRecordPlayer;

/**
 * Player of a bitmap record: its player saves the surface transform before the record, draws the
 * record under a fresh clip through applyLayer and restores the transform after it; renderFiltered
 * applies a raster operation to a region of a stretched image.
 */
public abstract class BitmapFilterDrawer extends OpHandler {
	/**
	 * The player; subclasses give it under this name or as getHelper, getDrawer or getRecordPlayer.
	 */
	public BaseRecordPlayer getDelegate() {
		BaseRecordPlayer player = getHelper();
		if (player == null) player = getDrawer();
		return player != null ? player : getRecordPlayer();
	}

	public BaseRecordPlayer getHelper() {
		return null;
	}

	public BaseRecordPlayer getDrawer() {
		return null;
	}

	public BaseRecordPlayer getRecordPlayer() {
		return null;
	}

	/** Draws the record; the player has set up the clip and transform. */
	public abstract void applyLayer(RecordHeader record, EmfRenderContext context);

	@Override
	public void beforeExecute(RecordHeader record, EmfRenderContext context) {
		getDelegate().saveTransform(record, context);
	}

	@Override
	public final void run(RecordHeader record, EmfRenderContext context) {
		getDelegate().playPrimitive(record, context);
	}

	@Override
	public void afterExecute(RecordHeader record, EmfRenderContext context) {
		getDelegate().playObject(record, context);
	}

	/**
	 * updrect is rewritten to the transformed bounds before any early return, and for blitRop 204
	 * also clipped to the source size. Other raster operations are combined per pixel, only when
	 * context.currentPath holds the target raster.
	 */
	public final void renderFiltered(long blitRop, RasterImage srcImage, IntRectangle updrect, IntRectangle rectread, AffineMatrix transform, EmfRenderContext context) {
		BaseRecordPlayer player = getDelegate();
		RasterImage dest = srcImage;
		boolean isRopWhiteness = CharsetIndexTable.isValid(blitRop);
		Transformable brush = context.getBrush();
		// A null brush falls back to a solid brush of the context's background colour.
		if (brush == null) brush = new SolidBrush(context.defaultTextColor.copy());
		boolean isSolidBrush = ObjectConverter.isInstanceOfType(brush, SolidBrush.class);

		Brush destClipPath = new Brush(updrect.duplicate());
		destClipPath.setTransform(transform);
		IntRectangle destBounds = player.transformRect(destClipPath, context);
		if (IntRectangle.notEqualRects(destBounds, IntRectangle.empty))
			destBounds.copyTo(updrect);

		// 170 leaves the destination as it is; 0, 255 and 240 fill with black, white or the brush.
		if (blitRop == 170) return;
		if (blitRop == 0) {
			player.drawText(new SolidBrush(Color2.black().copy()), rectread.duplicate(), context);
			return;
		}
		if (blitRop == 255) {
			player.drawText(new SolidBrush(Color2.white().copy()), rectread.duplicate(), context);
			return;
		}
		if (blitRop == 240) {
			player.drawText(brush, rectread.duplicate(), context);
			return;
		}
		if (blitRop == 204) {
			RenderState canvas = player.createCanvas(context);
			IntRectangle.intersect(new IntRectangle(0, 0, srcImage.getWidth(), srcImage.getHeight()), updrect.duplicate()).copyTo(updrect);
			ImageFrame frame = new ImageFrame();
			// Only an exact -1 in the x or y scale selects a flip.
			float[] m = transform.getElements();
			if (m[0] == -1f) srcImage.rotateFlip(m[3] == -1f ? 2 : 4);
			else if (m[3] == -1f) srcImage.rotateFlip(6);
			else frame.initialize(3);
			player.drawBitmapRegion(srcImage, rectread.duplicate(), updrect.duplicate(), frame, context);
			player.releaseCanvas(canvas, context);
			return;
		}
		RasterImage target = context.currentPath;
		if (target == null) return;
		Brush clip = player.createPath(context);

		// bring the source into the working pixel format first
		if (srcImage != null && srcImage.getPixelFormat() != 2498570) {
			IntRectangle fs = IntRectangle.intersect(new IntRectangle(0, 0, srcImage.getWidth(), srcImage.getHeight()), updrect.duplicate()).duplicate();
			dest = new RasterImage(updrect.width, updrect.height, 2498570);
			Graphics g = Graphics.create(dest);
			try {
				ImageFrame attributes = new ImageFrame();
				attributes.initialize(3);
				g.drawImageWithAttributes(srcImage, new IntRectangle(0, 0, updrect.width, updrect.height), fs.x, fs.y, fs.width, fs.height, 2, attributes);
			} finally {
				g.dispose();
			}
		}

		RectangleF destRect = player.createBrush(rectread.duplicate(), context).copy();
		RectangleF clip2 = RectangleF.intersect(destRect.copy(), new RectangleF(0, 0, target.getWidth(), target.getHeight())).copy();
		BitmapInfo dstImg2 = target.getPixels(new IntRectangle(0, 0, target.getWidth(), target.getHeight()), 3, 2498570);
		int w3rd = updrect.width, h3rd = updrect.height;
		int[] scanLine = null;
		BitmapInfo dstImg3 = null;
		if (dest != null) {
			w3rd = dest.getWidth();
			h3rd = dest.getHeight();
			dstImg3 = dest.getPixels(new IntRectangle(0, 0, w3rd, h3rd), 1, 2498570);
			scanLine = new int[w3rd * h3rd];
			ArrayUtil.copyToInts(dstImg3.data, scanLine, 0, w3rd * h3rd);
		}
		int w2 = dstImg2.width, h2 = dstImg2.height;
		int[] scanLine2 = new int[w2 * h2];
		ArrayUtil.copyToInts(dstImg2.data, scanLine2, 0, w2 * h2);
		// blended pixels go into this copy, which is written back at the end
		int[] scanLine2Clone = scanLine2.clone();
		int[] finalScans = new int[0];

		// A non-solid brush is rendered once to a source-sized image and sampled per pixel.
		if (isRopWhiteness && !isSolidBrush) {
			RasterImage copy = new RasterImage(w3rd, h3rd, 2498570);
			Graphics g = Graphics.create(copy);
			try {
				g.fillRectangleSize(brush, new IntRectangle(0, 0, w3rd, h3rd));
			} finally {
				g.dispose();
			}
			BitmapInfo copyInfo = copy.getPixels(new IntRectangle(0, 0, w3rd, h3rd), 1, 2498570);
			finalScans = new int[copyInfo.width * copyInfo.height];
			ArrayUtil.copyToInts(copyInfo.data, finalScans, 0, finalScans.length);
			copy.addFrame(copyInfo);
		}

		// Maps source pixels to target coordinates, and back through the inverse.
		AffineMatrix xx = new AffineMatrix(destRect.width / (float) w3rd, 0, 0, destRect.height / (float) h3rd,
				destRect.getLocation().getX(), destRect.getLocation().getY());
		AffineMatrix xxInverse = xx.copy();
		xxInverse.invert();
		float[] xf = xx.getElements();
		float[] invXf = xxInverse.getElements();

		// Walks the larger of the two grids so no pixel of it is skipped.
		for (int row = 0; row < ValueConverter.maxFloat(clip2.height, h3rd); row++) {
			int destRow, srcRow;
			if (clip2.height > h3rd) {
				if (row >= target.getHeight()) break;
				destRow = Calculations.convertToInt((float) row + clip2.y, 14);
				srcRow = Calculations.convertToInt(BlendDrawStep.transformCoords(0, destRow, invXf)[1], 14);
			} else {
				if (row >= h3rd) break;
				destRow = Calculations.convertToInt(BlendDrawStep.transformCoords(0, row, xf)[1], 14);
				srcRow = row;
			}
			for (int col = 0; col < ValueConverter.maxFloat(clip2.width, w3rd); col++) {
				int destCol, srcCol;
				if (clip2.width > w3rd) {
					if (col >= target.getWidth()) break;
					destCol = Calculations.convertToInt((float) col + clip2.x, 14);
					srcCol = Calculations.convertToInt(BlendDrawStep.transformCoords(destCol, 0, invXf)[0], 14);
				} else {
					if (col >= w3rd) break;
					destCol = Calculations.convertToInt(BlendDrawStep.transformCoords(col, 0, xf)[0], 14);
					srcCol = col;
				}
				// Pixels outside the surface clip are left untouched.
				if (clip != null && !clip.containsPoint(destCol, destRow)) continue;
				// Clamped so rounding at the far edge never indexes past the source or clip2.
				int sc = ValueConverter.minInt(srcCol, w3rd - 1);
				int sr = ValueConverter.minInt(srcRow, h3rd - 1);
				int dc = ObjectConverter.toInt32(ValueConverter.minFloat(destCol, clip2.getRight() - 1), 13);
				int dr = ObjectConverter.toInt32(ValueConverter.minFloat(destRow, clip2.getBottom() - 1), 13);
				int scanpos2 = sr * w3rd + sc;
				// Without source pixels the source colour is opaque black.
				long srcColor = scanLine == null ? 0xFF000000L : (scanLine[scanpos2] & 0xFFFFFFFFL);
				// Smoothing applies only when enlarging under blitRop 204.
				if (scanLine != null && blitRop == 204) {
					if (clip2.width > w3rd) {
						float pointX = BlendDrawStep.transformCoords(dc, 0, invXf)[0];
						int n = pointX > sc ? scanpos2 + 1 : pointX < sc ? scanpos2 - 1 : -1;
						if (n >= 0 && n < scanLine.length && pointX != sc) srcColor = mix(scanLine[n], srcColor, ValueConverter.absFloat(pointX - sc));
					}
					if (clip2.height > h3rd) {
						float pointY = BlendDrawStep.transformCoords(0, dr, invXf)[1];
						int n = pointY > sr ? BasicCalculations.sumScaleOffset(sr, 1, w3rd, sc) : BasicCalculations.sumScaleOffset(sr, -1, w3rd, sc);
						if (n >= 0 && n < scanLine.length && pointY != sr) srcColor = mix(scanLine[n], srcColor, ValueConverter.absFloat(pointY - sr));
					}
				}
				// The pattern colour stays opaque black unless isRopWhiteness holds.
				long patColor = 0xFF000000L;
				if (isRopWhiteness)
					patColor = isSolidBrush ? ObjectConverter.castOrNull(brush, SolidBrush.class).solidColor.toInt() & 0xFFFFFFFFL : finalScans[scanpos2] & 0xFFFFFFFFL;
				int scanpos3 = dstImg2.width * dr + dc;
				if (scanpos3 >= scanLine2.length || scanpos3 < 0) continue;
				long output = RopBlender.blend(srcColor, scanLine2[scanpos3] & 0xFFFFFFFFL, patColor, blitRop);
				// A pixel written twice gets the average of both results.
				if (scanLine2Clone[scanpos3] != scanLine2[scanpos3]) {
					long previous = scanLine2Clone[scanpos3] & 0xFFFFFFFFL;
					long avg = 0;
					for (int shift = 24; shift >= 0; shift -= 8)
						avg |= (long) (Calculations.packRatioByte(((previous >> shift) & 0xFF) + ((output >> shift) & 0xFF), 2f, 13) & 0xFF) << shift;
					scanLine2Clone[scanpos3] = (int) avg;
				} else
					scanLine2Clone[scanpos3] = (int) output;
			}
		}
		ArrayUtil.copyFromInts(scanLine2Clone, 0, dstImg2.data, scanLine2Clone.length);
		target.addFrame(dstImg2);
		if (dest != null && dstImg3 != null) dest.addFrame(dstImg3);
	}

	/** Blends the colour channels of neighbor (weight frac) into current; alpha stays current's. */
	private static long mix(int neighbor, long current, float frac) {
		long result = current & 0xFF000000L;
		for (int shift = 16; shift >= 0; shift -= 8)
			result |= (long) (Calculations.packScaledByte((neighbor >> shift) & 0xFF, frac, ((current >> shift) & 0xFF) * (1 - frac), 13) & 0xFF) << shift;
		return result & 0xFFFFFFFFL;
	}

	public static FloatPoint transformPoint(FloatPoint point, AffineMatrix xform) {
		return BlendDrawStep.transformPoint(point, xform);
	}
}
