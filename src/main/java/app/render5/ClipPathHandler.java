package app.render5;

import app.image.header.DibImage;
import app.drawing3.Color2;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.StateRecordPlayer;
import app.geometry.model.BitBltRecord;
import emf.render.state.EmfRenderContext;
import app.graphics.brush.AffineMatrix;

public class ClipPathHandler extends StateRecordPlayer {
	public final CopyHelper delegate = new CopyHelper(this);

	public ClipPathHandler() {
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
	public void playState(BitBltRecord record, EmfRenderContext context) {
		// Source and destination share cxDest and cyDest, so only their origins can differ.
		IntRectangle srcRect = new IntRectangle(record.xSrc, record.ySrc, record.cxDest, record.cyDest);
		IntRectangle destRect = new IntRectangle(record.xDest, record.yDest, record.cxDest, record.cyDest);
		long rasterOperation = record.rasterOperation;
		Color2 bkColor = record.bkColorSrc.getColor().copy();
		AffineMatrix transform = record.xformSrc.getMatrix();
		DibImage sourceBitmap = record.sourceBitmap;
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
