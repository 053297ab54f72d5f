/*
 * Keeps a stack of Transform3 entries, each built from a LayoutBox relative to the entry below it.
 * pushElement composes the new entry's offsets, X and Y matrices, rotation and flip scales from
 * its parent. When the stack is empty, a default entry built from an empty LayoutBox serves as the
 * parent. buildTransformPair then turns the top entry into a pair of matrices. pop removes the top
 * entry, so pushes and pops bracket nested boxes.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.Matrix2;
import app.codec2.ReverseStack;

public final class TransformStack
{
	/**
	 * The top entry is the transform of the box currently being processed.
	 */
	public ReverseStack<Transform3> stack = new ReverseStack<>();

		public final void pushElement(LayoutBox box)
		{
			// With an empty stack the parent is a fresh default entry, so the first push composes
			// against default values.
			Transform3 parent = peekTop();
			Transform3 current = new Transform3(box);

			// Move the secondary box by the offset that the parent's Y matrix applies to its location.
			long location = current.getSecondary().getBounds();
			// Packed locations keep X as float bits in the low 32 bits, and FontUtils.getY
			// extracts Y; the difference between the mapped and original points is the translation
			// applied.
			long adjustedLocation = parent.yMatrix.transform(location);
			float offsetToParentX = Float.intBitsToFloat((int) adjustedLocation) - Float.intBitsToFloat((int) location);
			float offsetToParentY = FontUtils.getY(adjustedLocation) - FontUtils.getY(location);
			current.getSecondary().translate(offsetToParentX, offsetToParentY);

			// Scale by the parent's offsets, swapped when the primary box is vertical.
			if (Transform3.isVertical(current.getPrimary().matrix))
				current.getSecondary().scale(parent.offsetY, parent.offsetX);
			else
				current.getSecondary().scale(parent.offsetX, parent.offsetY);

			// A vertical primary swaps which parent offset feeds each axis, and each offset is
			// multiplied by the primary's scale.
			if (Transform3.isVertical(current.getPrimary().matrix))
			{
				current.offsetX = parent.offsetY * current.getPrimary().getScaleY();
				current.offsetY = parent.offsetX * current.getPrimary().getScaleX();
			}
			else
			{
				current.offsetX = parent.offsetX * current.getPrimary().getScaleY();
				current.offsetY = parent.offsetY * current.getPrimary().getScaleX();
			}

			if (current.getSecondary() instanceof BoundedShape2)
			{
				BoundedShape2 textualEssence = (BoundedShape2)current.getSecondary();
				BoundedShape2 rasterVista = (BoundedShape2)current.getPrimary();
				float deltaXPosition = Float.intBitsToFloat((int) textualEssence.getCenter()) - Float.intBitsToFloat((int) rasterVista.getCenter());
				float deltaYPosition = FontUtils.getY(textualEssence.getCenter()) - FontUtils.getY(rasterVista.getCenter());
				double currentOffsetX = current.offsetX;
				double currentOffsetY = current.offsetY;

				// Move to the center, scale, then move to the bounds location.
				Matrix2 base = new Matrix2();
				long center = textualEssence.getCenter();
				long bounds = textualEssence.getBounds();
				base.translateBy(-Float.intBitsToFloat((int) center), -FontUtils.getY(center), 1);
				base.scaleBy((float)currentOffsetX, (float)currentOffsetY, 1);
				base.translateBy(Float.intBitsToFloat((int) bounds), FontUtils.getY(bounds), 1);

				// yMatrix refers to the same Matrix2 object as base, so the center-delta
				// translation that follows also lands in yMatrix, which children read in their own
				// pushElement.
				current.yMatrix = base;

				base.translateBy(deltaXPosition, deltaYPosition, 0);
				textualEssence.height4 = textualEssence.width;
				textualEssence.width5 = textualEssence.height;
				textualEssence.offsetX = textualEssence.x;
				textualEssence.offsetY = textualEssence.y;
			}

			// Flip and rotate the secondary box around its location.
			LayoutBox s = current.getSecondary();

			Matrix2 drawingSurfaceXyTranslation = new Matrix2();
			long anchor = s.getBounds();

			drawingSurfaceXyTranslation.translateBy(-Float.intBitsToFloat((int) anchor), -FontUtils.getY(anchor), 1);

			// flags 1 flips X, 2 flips Y and 3 flips both, so for flags 3 the scale is (-1, -1).
			float workingOffsetX = s.flags == 1 || s.flags == 3 ? -1f : 1f;
			float workingOffsetY = s.flags == 2 || s.flags == 3 ? -1f : 1f;
			drawingSurfaceXyTranslation.scaleBy(workingOffsetX, workingOffsetY, 1);

			float rotationalShift = (float)s.matrix.getAngle();
			// The steps run in this order: translate to the origin, flip, rotate by the matrix
			// angle, translate back, so the flip and the rotation pivot on the box location.
			drawingSurfaceXyTranslation.rotateBy(rotationalShift, 1);

			drawingSurfaceXyTranslation.translateBy(Float.intBitsToFloat((int) anchor), FontUtils.getY(anchor), 1);

			// Combine with the parent's X matrix.
			current.xMatrix = parent.xMatrix.copy();
			// The local flip-and-rotate matrix is multiplied into the result of the parent's
			// copy().
			current.xMatrix.multiplyBy(drawingSurfaceXyTranslation, 0);

			boolean proposedFlipX = current.getPrimary().flags == 1 || current.getPrimary().flags == 3;
			boolean proposedFlipY = current.getPrimary().flags == 2 || current.getPrimary().flags == 3;

			// Rotation accumulates this product of the primary's scale factor and both parent
			// scales, while flip signs multiply, so two flipped ancestors cancel: -1 times -1
			// gives 1.
			double chargeLevelFactor = current.getPrimary().matrix.getScaleFactor() * parent.scaleX * parent.scaleY;

			// Accumulate rotation and flipped scales from the parent.
			current.rotation = parent.rotation + chargeLevelFactor;
			current.scaleX = parent.scaleX * (proposedFlipX ? -1.0 : 1.0);
			current.scaleY = parent.scaleY * (proposedFlipY ? -1.0 : 1.0);

			stack.push(current);
		}
		/**
		 * Composes the pair of transformation matrices for the top entry.
		 */
		public final PointPair buildTransformPair(float primWidth, float primHeight, boolean forXorY)
		{
			Transform3 top = peekTop();

			Matrix2 translation = new Matrix2();
			float tX = Float.intBitsToFloat((int) top.getPrimary().getBoxKey());
			float tY = FontUtils.getY(top.getPrimary().getBoxKey());
			// The key point is scaled down by the primary size, then scaling by offset times size
			// and by the flip scales is applied, then an optional rotation, then the translation
			// back to the key point.
			translation.translateBy(-tX / primWidth, -tY / primHeight, 1);
			translation.scaleBy((float)(top.offsetX * primWidth), (float)(top.offsetY * primHeight), 1);
			translation.scaleBy((float)top.scaleX, (float)top.scaleY, 1);
			// rotation is converted from radians to degrees, and it is applied only when forXorY
			// is true.
			if (forXorY) translation.rotateBy((float)(top.rotation * 57.29577951308232), 1);
			translation.translateBy(tX, tY, 1);

			long primRect = top.getPrimary().getBounds();
			long secRect = top.getSecondary().getBounds();
			// The secondary bounds are mapped through xMatrix and measured against the primary
			// bounds to find the offset between them.
			long secMapped = top.xMatrix.transform(secRect);
			Matrix2 newRTlb = new Matrix2();
			newRTlb.setOffset(Float.intBitsToFloat((int) secMapped) - Float.intBitsToFloat((int) primRect), FontUtils.getY(secMapped) - FontUtils.getY(primRect));

			Matrix2 xTranslation = newRTlb;
			tX = Float.intBitsToFloat((int) top.getPrimary().getBoxKey());
			tY = FontUtils.getY(top.getPrimary().getBoxKey());
			xTranslation.setOffset(Float.intBitsToFloat((int) primRect) - tX, FontUtils.getY(primRect) - tY);

			return new PointPair(translation, xTranslation);
		}

		/**
		 * Returns the top item without removing it, or a new default item when the stack is empty.
		 */
		public final Transform3 peekTop()
		{
			// The default entry is not pushed, so each call on an empty stack returns a new
			// instance and any change made to it is not kept.
			return stack.size() == 0 ? new Transform3(new LayoutBox()) : stack.peek();
		}

		public final Transform3 peek()
		{
			return peekTop();
		}

		public final void pop()
		{
			// Popping an empty stack does nothing.
			if (stack.size() > 0)
				stack.pop();
		}
}
