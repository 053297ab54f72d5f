package app.render5;

import app.image.header.DibImage;
import app.drawing3.Color2;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.PathRecordPlayer;
import app.geometry.model.ExtendedInfoRecord;
import emf.render.state.EmfRenderContext;
import app.graphics.brush.AffineMatrix;

public class TextClipHandler extends PathRecordPlayer {
	public final CopyHelper delegate = new CopyHelper(this);

	public TextClipHandler() {
	}

	/**
	 * Extracts the source and destination rectangles, the raster operation,
	 * the transform and the optional source bitmap, then delegates to
	 * renderFiltered.
	 *
	 * @param record  the parsed record
	 * @param context the render context for the current pass
	 */
	@Override
	public void playRecord(ExtendedInfoRecord record, EmfRenderContext context) {
		// Source and destination take all four values from separate fields, so their sizes may
		// differ.
		IntRectangle srcRect = new IntRectangle(record.countA, record.indexA, record.typeA, record.typeB);
		IntRectangle destRect = new IntRectangle(record.widthA, record.heightA, record.xA, record.yA);
		long rasterOperation = record.longA;
		Color2 bkColor = record.stringRef.getColor().copy();
		AffineMatrix transform = record.regionRef.getMatrix();
		DibImage sourceBitmap = record.imageRef;
		// The source bitmap is optional; when the record has none, renderFiltered receives a null
		// image rather than being skipped.
		RasterImage sourceImage = sourceBitmap != null ? sourceBitmap.toBitmap(context.getPalette()) : null;
		IntRectangle srcCopy = srcRect.duplicate();
		IntRectangle destCopy = destRect.duplicate();
		bkColor.copy();
		this.renderFiltered(rasterOperation, sourceImage, srcCopy, destCopy, transform, context);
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
