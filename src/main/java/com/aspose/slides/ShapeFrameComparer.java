/*
 * Supplies value-based hashing and equality for ShapeFrame through the shared INSTANCE.
 * getHashCode and isEqual read the same nine values in the same order: the four bounds, the
 * rotation, both flips and the derived center.
 */
package com.aspose.slides;

class ShapeFrameComparer extends ValueComparer<ShapeFrame, ShapeFrameComparer> {
	public static final ShapeFrameComparer INSTANCE = new ShapeFrameComparer();

	@Override
	protected int getHashCode(ShapeFrame obj) {
		// Seeds the hash with the x hash plus a fixed offset, then folds in each later value by
		// multiplying by 486187739 and adding; int overflow wraps around, so the result can be any
		// int.
		int hashCode = com.aspose.slides.ms.System.DoubleHelper.getHashCode(obj.getX()) - 324743029;
		hashCode = hashCode * 486187739 + com.aspose.slides.ms.System.DoubleHelper.getHashCode(obj.getY());
		hashCode = hashCode * 486187739 + com.aspose.slides.ms.System.DoubleHelper.getHashCode(obj.getWidth());
		hashCode = hashCode * 486187739 + com.aspose.slides.ms.System.DoubleHelper.getHashCode(obj.getHeight());
		hashCode = hashCode * 486187739 + app.codec2.DoubleFormatter.hashFloat(obj.getRotation());
		hashCode = hashCode * 486187739 + app.codec2.DoubleFormatter.hashInt(obj.getFlipH());
		hashCode = hashCode * 486187739 + app.codec2.DoubleFormatter.hashInt(obj.getFlipV());
		hashCode = hashCode * 486187739 + com.aspose.slides.ms.System.DoubleHelper.getHashCode(obj.getCenterX());
		hashCode = hashCode * 486187739 + com.aspose.slides.ms.System.DoubleHelper.getHashCode(obj.getCenterY());
		return hashCode;
	}

	@Override
	protected boolean isEqual(ShapeFrame left, ShapeFrame right) {
		// Stops at the first differing value; flips compare as raw bytes, so -1 (unset) differs
		// from 0 (not flipped).
		return app.media.chunks.ArrayHelper.equalsDouble(left.getX(), right.getX())
				&& app.media.chunks.ArrayHelper.equalsDouble(left.getY(), right.getY())
				&& app.media.chunks.ArrayHelper.equalsDouble(left.getWidth(), right.getWidth())
				&& app.media.chunks.ArrayHelper.equalsDouble(left.getHeight(), right.getHeight())
				&& app.media.chunks.ArrayHelper.equalsFloat(left.getRotation(), right.getRotation())
				&& left.getFlipH() == right.getFlipH() && left.getFlipV() == right.getFlipV()
				&& app.media.chunks.ArrayHelper.equalsDouble(left.getCenterX(), right.getCenterX())
				&& app.media.chunks.ArrayHelper.equalsDouble(left.getCenterY(), right.getCenterY());
	}
}
