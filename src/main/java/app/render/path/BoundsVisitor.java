/*
 * Tracks one running minimum and maximum over every number a shape traversal reports: point
 * coordinates, rectangle edges, sizes and pen widths all feed the same range, so x and y values
 * are not kept apart. Each visit hook pulls values from its node and passes them through
 * includeValue. Nested groups such as picture fills, brush transforms and clips are re-entered
 * with this same visitor, so their values join the range. The fields keep their values after a
 * traversal, so initialized must be cleared before an instance is reused.
 */
package app.render.path;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.graphics.BrushKind;
import app.graphics.CachedBrush;
import app.graphics.MultiColorBrush;
import app.graphics.PathGradientBrush;
import app.graphics.Pen;
import app.registry.ObjectConverter;
import app.engine.core.internal.document.Tasks;

/**
 * Collects the smallest and largest coordinate values of the visited shapes.
 */
public class BoundsVisitor extends ShapeVisitor
{
	/**
	 * Indicates whether the visitor is in the initialized state.
	 */
	public boolean initialized;

	/**
	 * The minimum value.
	 */
	public float minValue;

	/**
	 * The maximum value.
	 */
	public float maxValue;

	@Override
	public void visitPicture(PathNode shape)
	{
		ShapeRef stroke = shape.stroke;
		if (stroke != null)
		{
			// Only the rectangle of the stroke reference is counted, not its value or label.
			includeRect(stroke.position.copy());
		}

		GroupShape fill = shape.fill;
		if (fill != null)
		{
			fill.acceptWithContext(this, Tasks.NO_OP_TASK);
		}
	}

	@Override
	public void visitPolyline(PolyNode shape)
	{
		for (int i = 0; i < shape.points.size; i++)
		{
			includePoint(shape.points.getAt(i).duplicate());
		}
	}

	@Override
	public void visitText(final ShapeNode shape)
	{
		ShapeRef ref = shape.ref;
		if (ref != null)
		{
			includeRect(ref.position.copy());
		}

		includePoint(shape.origin.duplicate());
		FloatSize size = shape.matrix.copy();
		// Width and height are added as plain values, not as an offset from the origin.
		includeValue(size.width);
		includeValue(size.height);
	}

	@Override
	public void visitCurve(final CurveShape shape)
	{
		includePoint(shape.innerGroup.control1.duplicate());
		includePoint(shape.innerGroup.control2.duplicate());
		includePoint(shape.innerGroup.end.duplicate());
		includePoint(shape.innerGroup.start.duplicate());
	}

	@Override
	public void visitHandle(final Sheet handle)
	{
		includePoint(handle.origin.duplicate());
		FloatSize size = handle.size.copy();
		includeValue(size.width);
		includeValue(size.height);
	}

	@Override
	public void leaveTextFrame(final PathGroup group)
	{
		Pen stroke = group.stroke;
		if (stroke != null)
		{
			includeValue(stroke.width);
		}

		BrushKind fill = group.fill;
		if (fill != null)
		{
			CachedBrush brush = ObjectConverter.castOrNull(fill, CachedBrush.class);
			if (brush != null)
			{
				brush.getCache();

				// The casts below rely on styleId matching the brush class: 3 reads a rectangle
				// from a path gradient, and 4 reads a start point and then traverses the brush's
				// transform group.
				switch (fill.styleId)
				{
					case 3:
						PathGradientBrush pgb = (PathGradientBrush)fill;
						includeRect(pgb.transformSettings.copy());
						break;
					case 4:
						MultiColorBrush lgb = (MultiColorBrush)fill;
						includePoint(lgb.startState.duplicate());
						lgb.transform.acceptWithContext(this, Tasks.NO_OP_TASK);
				}
			}
		}

		GroupShape shape = group.clip;
		if (shape != null)
		{
			shape.acceptWithContext(this, Tasks.NO_OP_TASK);
		}
	}

	/**
	 * Widens the collected range so that it includes the value.
	 */
	public final void includeValue(final float value)
	{
		// The first value sets both ends: it skips the minimum check and falls through to the
		// maximum assignment, so a single value 3 gives minimum 3 and maximum 3.
		if (!initialized)
		{
			initialized = true;
			minValue = value;
		}
		else
		{
			if (value < minValue)
			{
				minValue = value;
			}

			// Later values raise the maximum only when strictly larger; with a range of 1 to 8,
			// the value 5 returns here and the value 9 reaches the assignment below.
			if (!(value > maxValue))
			{
				return;
			}
		}

		maxValue = value;
	}

	public final void includeRect(final RectangleF value)
	{
		includeValue(value.y);
		includeValue(value.x);
		includeValue(value.getRight());
		includeValue(value.getBottom());
	}

	@Override
	public boolean accepts(final TextNode terminal)
	{
		return true;
	}

	public final void includePoint(final FloatPoint value)
	{
		includeValue(value.getX());
		includeValue(value.getY());
	}
}
