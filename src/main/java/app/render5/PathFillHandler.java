package app.render5;

import app.drawing3.BaseImage;
import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.BitmapRecordPlayer;
import render.emf.players.BrushRecordPlayer;
import app.geometry.model.DrawTextRecord;
import emf.render.state.EmfRenderContext;
import app.image.model.ImageFrame;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;

/**
 * Draws a record's masked source bitmap into its destination rectangle,
 * clipped to the current brush.
 */
public class PathFillHandler extends BrushRecordPlayer {
	public final CopyHelper delegate = new CopyHelper(this);

	public PathFillHandler() {
	}

	/**
	 * Masks the source bitmap, transforms the destination rectangle, clips it
	 * to the masked image and draws the result.
	 *
	 * @param record  the parsed record
	 * @param context the render context for the current pass
	 */
	@Override
	public void playBrush(DrawTextRecord record, EmfRenderContext context) {
		Graphics graphics = (Graphics) context.getSurface();

		IntRectangle recordBounds = record.bounds.getRectangle().duplicate();
		Brush brush = context.owner.leftMap.get();
		brush.setBounds(recordBounds.duplicate());
		// When the current brush is compatible with the surface nothing is drawn; everything below
		// runs only for an incompatible brush.
		if (!brush.isCompatible(graphics)) {
			IntRectangle destRect = new IntRectangle(record.xNum, record.yDenom, record.xDenom, record.yNum);
			// Source and destination rectangles start with the same width and height, xDenom by
			// yNum; only their origins differ.
			IntRectangle srcRect = new IntRectangle(record.flags, record.mapMode, record.xDenom, record.yNum);
			BaseImage maskedImage = BitmapRecordPlayer.maskBitmap(record.clipRegion.toBitmap(context.getPalette()), record.fill.toBitmap(context.getPalette()), new IntPoint(record.xScale, record.yScale));

			AffineMatrix penMatrix = record.pen.getMatrix();
			Brush gdiBrush = new Brush(destRect.duplicate());
			gdiBrush.setTransform(penMatrix);

			// The destination is replaced by the pen-transformed bounds, rounded to integers,
			// before it is clipped to the image.
			IntRectangle.ofRounded(gdiBrush.measure(graphics)).copyTo(destRect);
			RenderState savedState = graphics.getFont();

			int tmColor = 0;
			graphics.setColorWithAlpha(context.buildTransform(), tmColor);
			graphics.clipToPathWithMode(context.owner.leftMap, 0);
			IntRectangle destCopy = destRect.duplicate();
			IntRectangle imageRect = new IntRectangle(0, 0, maskedImage.getWidth(), maskedImage.getHeight());
			// Clamps the destination to the masked image's area from (0, 0); e.g. a 100x50 image
			// and destination (80, 40, 60, 30) give (80, 40, 20, 10).
			IntRectangle.intersect(imageRect.duplicate(), destCopy.duplicate()).copyTo(destRect);
			ImageFrame frame = new ImageFrame();
			try {
				int frameMode = 3;
				frame.initialize(frameMode);
				int tcValue = 2;
				graphics.setTextContrast(tcValue);
				int rmValue = 7;
				graphics.setRenderingMode(rmValue);
				int imgCompValue = 2;
				graphics.drawImageWithAttributes(maskedImage, srcRect.duplicate(), destRect.x, destRect.y, destRect.width, destRect.height, imgCompValue, frame);
			}
			catch (Throwable e) {
				throw e;
			}
			// Puts back the state read before drawing began.
			graphics.setFont(savedState);
		}
	}

	/**
	 * Returns the inner CopyHelper.
	 *
	 * @return the CopyHelper instance
	 */
	@Override
	public BaseRecordPlayer getDelegate() {
		return this.delegate;
	}
}
