package com.aspose.slides;

/**
 * The comparer holds no state, so the shared INSTANCE serves all callers.
 */
class ShapeFrameComparer extends EqualityComparerBase<ShapeFrame, ShapeFrameComparer> {
	public static final ShapeFrameComparer INSTANCE = new ShapeFrameComparer();

	@Override
	protected int hashCode(ShapeFrame obj) {
		int hashCode = com.aspose.slides.ms.System.DoubleHelper.getHashCode(obj.getX()) - 324743029;
		hashCode = hashCode * 486187739 + com.aspose.slides.ms.System.DoubleHelper.getHashCode(obj.getY());
		hashCode = hashCode * 486187739 + com.aspose.slides.ms.System.DoubleHelper.getHashCode(obj.getWidth());
		hashCode = hashCode * 486187739 + com.aspose.slides.ms.System.DoubleHelper.getHashCode(obj.getHeight());
		hashCode = hashCode * 486187739 + com.aspose.slides.ms.System.FloatHelper.getHashCode(obj.getRotation());
		hashCode = hashCode * 486187739 + com.aspose.slides.ms.System.ByteHelper.getHashCode(obj.getFlipH());
		hashCode = hashCode * 486187739 + com.aspose.slides.ms.System.ByteHelper.getHashCode(obj.getFlipV());
		hashCode = hashCode * 486187739 + com.aspose.slides.ms.System.DoubleHelper.getHashCode(obj.getCenterX());
		hashCode = hashCode * 486187739 + com.aspose.slides.ms.System.DoubleHelper.getHashCode(obj.getCenterY());
		return hashCode;
	}

	@Override
	protected boolean equals(ShapeFrame left, ShapeFrame right) {
		return com.aspose.slides.internal.numerics.FloatingPoint.equalsDouble(left.getX(), right.getX())
				&& com.aspose.slides.internal.numerics.FloatingPoint.equalsDouble(left.getY(), right.getY())
				&& com.aspose.slides.internal.numerics.FloatingPoint.equalsDouble(left.getWidth(), right.getWidth())
				&& com.aspose.slides.internal.numerics.FloatingPoint.equalsDouble(left.getHeight(), right.getHeight())
				&& com.aspose.slides.internal.numerics.FloatingPoint.equalsFloat(left.getRotation(), right.getRotation())
				&& left.getFlipH() == right.getFlipH() && left.getFlipV() == right.getFlipV()
				&& com.aspose.slides.internal.numerics.FloatingPoint.equalsDouble(left.getCenterX(), right.getCenterX())
				&& com.aspose.slides.internal.numerics.FloatingPoint.equalsDouble(left.getCenterY(), right.getCenterY());
	}
}
