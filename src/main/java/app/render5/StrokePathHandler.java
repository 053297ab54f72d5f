package app.render5;

import app.drawing3.BaseImage;
import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.BitmapRecordPlayer;
import app.geometry.model.StyledGeometry;
import emf.render.state.EmfRenderContext;
import app.image.model.ImageFrame;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;

/**
 * Draws a record's masked source bitmap onto the parallelogram given by
 * three points, clipped to the current brush.
 */
public class StrokePathHandler extends BitmapRecordPlayer {
	public final CopyHelper delegate = new CopyHelper(this);

	public StrokePathHandler() {
	}

	/**
	 * Transforms the bounds, masks the bitmaps together, clips the bounds to
	 * the masked image and draws it onto the three target points.
	 *
	 * @param record  the parsed record
	 * @param context the render context for the current pass
	 */
	@Override
	public void playBitmap(StyledGeometry record, EmfRenderContext context) {
		Graphics graphics = (Graphics) context.getSurface();

		IntRectangle recordBounds = record.bounds.getRectangle().duplicate();
		Brush brush = context.owner.leftMap.get();
		brush.setBounds(recordBounds.duplicate());
		// A compatible brush leaves nothing to draw, so the method returns before reading any
		// geometry.
		if (brush.isCompatible(graphics)) {
			return;
		}
		// Only the first three segments are used as target points; a record with fewer than three
		// throws ArrayIndexOutOfBoundsException.
		IntPoint[] point_list = new IntPoint[]{record.segments[0].toSize(), record.segments[1].toSize(), record.segments[2].toSize()};

		IntRectangle bounds = new IntRectangle(record.width, record.height, record.depth, record.layers);

		AffineMatrix gdiXForm = record.style.getMatrix();

		Brush gdiBrush = new Brush(bounds.duplicate());
		gdiBrush.setTransform(gdiXForm);

		// bounds is replaced by the style-transformed, rounded rectangle before it is clipped to
		// the image.
		IntRectangle roundedWorld = IntRectangle.ofRounded(gdiBrush.measure(graphics));
		roundedWorld.copyTo(bounds);

		BaseImage maskedImage = BitmapRecordPlayer.maskBitmap(record.fillPen.toBitmap(context.getPalette()), record.strokePen.toBitmap(context.getPalette()), new IntPoint(record
				.leftPad, record.rightPad));
		RenderState savedState = graphics.getFont();

		int tmColor = 0;
		graphics.setColorWithAlpha(context.buildTransform(), tmColor);
		graphics.clipToPathWithMode(context.owner.leftMap, 0);
		IntRectangle boundsCopy = bounds.duplicate();
		IntRectangle imageRect = new IntRectangle(0, 0, maskedImage.getWidth(), maskedImage.getHeight());
		// Clamps bounds to the masked image from (0, 0); e.g. a 64x64 image and bounds (-10, 20,
		// 50, 60) give (0, 20, 40, 44).
		IntRectangle.intersect(imageRect.duplicate(), boundsCopy.duplicate()).copyTo(bounds);
		ImageFrame frame = new ImageFrame();
		try {
			int frameMode = 3;
			frame.initialize(frameMode);
			int tcValue = 2;
			graphics.setTextContrast(tcValue);
			int rmValue = 7;
			graphics.setRenderingMode(rmValue);

			graphics.drawImagePolygon(maskedImage, point_list, bounds.duplicate(), 2, frame);
		}
		catch (Throwable e) {
			throw e;
		}
		// Puts back the state read before drawing began.
		graphics.setFont(savedState);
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
