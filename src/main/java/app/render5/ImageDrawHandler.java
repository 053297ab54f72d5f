package app.render5;

import app.image.header.DibImage;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.FontRecordPlayer;
import app.geometry.model.ImageAttributesRecord;
import emf.render.state.EmfRenderContext;

public class ImageDrawHandler extends FontRecordPlayer {
	public final CopyHelper delegate = new CopyHelper(this);

	public ImageDrawHandler() {
	}

	/**
	 * Draws the record's bitmap scaled into its destination rectangle.
	 *
	 * @param record  the parsed record
	 * @param context the render context for the current pass
	 */
	@Override
	public void playFont(ImageAttributesRecord record, EmfRenderContext context) {
		Graphics graphics = (Graphics) context.getSurface();
		// A record whose transform is null makes the toBitmap call below throw
		// NullPointerException.
		DibImage image = record.transform;

		// The rectangle takes yOffset, xPos, yPos and cx in that order; flags and xOffset go to
		// drawImageScaled separately.
		IntRectangle destRect = new IntRectangle(record.yOffset, record.xPos, record.yPos, record.cx);
		graphics.drawImageScaled(image.toBitmap(context.getPalette()), record.flags, record.xOffset, destRect.duplicate(), 2);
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
