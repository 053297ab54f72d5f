/*
 * Range built from the given double and the target's numeric default; draw hands separate copies
 * of the border rectangle to the target's position and transform.
 */
package app.chart2;

import app.drawing3.RectangleF;

public class OpacityAnimation extends BoundedRange
{
	public final TextPortionState target;

	public OpacityAnimation(TextPortionState paramTextPortionState, double paramDouble) {
		super(paramDouble, paramTextPortionState.getNumericOrDefault());
		target = paramTextPortionState;
	}

	@Override
	public void draw() {
		RectangleF rect = getBorder().copy();
		target.applyPosition(rect.copy());
		target.applyTransform(rect.copy());
	}
}
