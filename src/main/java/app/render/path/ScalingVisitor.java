/*
 * Multiplies the geometry of a shape tree by one factor and writes the results back into the
 * nodes: points, rectangles and sizes are scaled about the origin, pen widths are multiplied,
 * transforms are adjusted, and font sizes change once per font object when scaleStrokes is set.
 * Nested fills, brush transforms and clips are traversed with this same visitor, so they get the
 * same factor. The scaledShapes map persists across visits, so a second pass rescales points but
 * skips fonts already recorded.
 */
package app.render.path;

import app.collections2.LookupMap;
import app.draw.text.FontMetrics;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.graphics.BrushKind;
import app.graphics.CachedBrush;
import app.graphics.Matrix2;
import app.graphics.MultiColorBrush;
import app.graphics.PathGradientBrush;
import app.graphics.Pen;
import app.registry.ObjectConverter;
import app.engine.core.internal.document.Tasks;

/**
 * Scales element sizes in a diagram.
 */
public class ScalingVisitor extends ShapeVisitor
{
	/**
	 * The scaling coefficient.
	 */
	public float scale;

	/**
	 * The fonts that have already been scaled.
	 */
	public LookupMap<FontMetrics, FontMetrics> scaledShapes = new LookupMap<>();

	/**
	 * Indicates whether font sizes must be scaled.
	 */
	public boolean scaleStrokes;

	@Override
	public void visitPicture(PathNode shape)
	{
		Matrix2 transform = shape.transform;
		if (transform != null)
		{
			scaleTransform(transform);
		}

		ShapeRef stroke = shape.stroke;
		if (stroke != null)
		{
			// scaleElement builds a new ShapeRef, so the scaled reference replaces the old one
			// instead of changing it.
			shape.stroke = scaleElement(stroke);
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
			// Each point is replaced in place by its index, so the list keeps its length and
			// order.
			shape.points.setItem(i, scalePoint(shape.points.getAt(i).duplicate()).duplicate());
		}
	}

	@Override
	public void visitText(final ShapeNode shape)
	{
		ShapeRef ref = shape.ref;
		if (ref != null)
		{
			shape.ref = scaleElement(ref);
		}

		scalePoint(shape.origin.duplicate()).duplicate().copyTo(shape.origin);
		FloatSize size = shape.matrix.copy();
		new FloatSize(size.width * scale, size.height * scale).copy().copyTo(shape.matrix);
	}

	@Override
	public void visitCurve(final CurveShape shape)
	{
		BlendFactors shape2 = new BlendFactors();
		scalePoint(shape.innerGroup.control1.duplicate()).duplicate().copyTo(shape2.control1);
		scalePoint(shape.innerGroup.control2.duplicate()).duplicate().copyTo(shape2.control2);
		scalePoint(shape.innerGroup.end.duplicate()).duplicate().copyTo(shape2.end);
		scalePoint(shape.innerGroup.start.duplicate()).duplicate().copyTo(shape2.start);
		shape2.getOwner().attach(shape.innerGroup);
	}

	@Override
	public void visitHandle(final Sheet handle)
	{
		Matrix2 matrix = handle.matrix;
		if (matrix != null)
		{
			scaleTransform(matrix);
		}

		FontMetrics font = handle.metrics;
		// A font shared by several handles is recorded the first time it is seen, so with scale 2
		// a size of 10 becomes 20 once rather than 40. The record is made even when scaleStrokes
		// is false.
		if ((font != null) && (!scaledShapes.containsKey(font)))
		{
			scaledShapes.add(font, font);

			if (scaleStrokes)
			{
				font.size *= scale;
			}
		}

		scalePoint(handle.origin.duplicate()).duplicate().copyTo(handle.origin);
		FloatSize size = handle.size.copy();
		new FloatSize(size.width * scale, size.height * scale).copy().copyTo(handle.size);
	}

	@Override
	public void leaveTextFrame(final PathGroup group)
	{
		Matrix2 transform = group.transform;
		if (transform != null)
		{
			scaleTransform(transform);
		}

		Pen stroke = group.stroke;
		if (stroke != null)
		{
			stroke.width *= scale;
		}

		BrushKind fill = group.fill;
		if (fill != null)
		{
			CachedBrush brush = ObjectConverter.castOrNull(fill, CachedBrush.class);
			if (brush != null)
			{
				scaleTransform(brush.getCache());

				switch (fill.styleId)
				{
					case 3:
						PathGradientBrush pgb = (PathGradientBrush)fill;
						scaleRect(pgb.transformSettings.copy()).copy().copyTo(pgb.transformSettings);
						break;
					case 4:
						MultiColorBrush lgb = (MultiColorBrush)fill;
						scalePoint(lgb.startState.duplicate()).duplicate().copyTo(lgb.startState);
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

	public final ShapeRef scaleElement(ShapeRef element)
	{
		return new ShapeRef(scaleRect(element.position.copy()).copy(), element.value, element.label);
	}

	public final FloatPoint scalePoint(FloatPoint point)
	{
		return new FloatPoint(point.getX() * scale, point.getY() * scale);
	}

	public final RectangleF scaleRect(RectangleF rect)
	{
		// Scaling is about the origin, so with scale 0.5 the rectangle (10, 20, 30, 40) becomes
		// (5, 10, 15, 20).
		return new RectangleF(rect.x * scale, rect.y * scale, rect.width * scale, rect.height * scale);
	}

	public final void scaleTransform(Matrix2 transform)
	{
		// Applies the scale with a last argument of 1, then its reciprocal with a last argument of
		// 0. For scale 2 the second call uses 0.5, and a scale of 0 makes the reciprocal infinite.
		transform.scaleBy(scale, scale, 1);
		float inverse = (float)(1.0 / scale);
		transform.scaleBy(inverse, inverse, 0);
	}

	/**
	 * Entering a page needs no scaling, so this stays empty like the base hook.
	 */
	@Override
	public void enterPage(PageGroup group)
	{
	}

	@Override
	public void visitSpan(final GeometryPath span)
	{
	}

	@Override
	public boolean accepts(final TextNode terminal)
	{
		return true;
	}
}
