package app.metafile.header;

import app.draw.ops4.BaseOperator;
import app.draw.ops4.DocumentState;
import app.draw.ops4.RecordVisitor;
import app.draw.text.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.graphics.BrushKind;
import app.graphics.Matrix2;
import app.graphics.Pen;

/** Collects the device-space bounds of everything a metafile draws. */
public class BoundsState extends RecordVisitor
{
	public final BaseOperator operator;
	public float left = Float.MAX_VALUE;
	public float top = Float.MAX_VALUE;
	public float right = -Float.MAX_VALUE;
	public float bottom = -Float.MAX_VALUE;

	public BoundsState(BaseOperator operator)
	{
		this.operator = operator;
	}

	/** Widens the bounds by the points, taken through the current world and page transform. */
	public final void include(FloatPoint... points)
	{
		Matrix2 m = operator.context.getWorldTransform();
		FloatPoint[] copy = new FloatPoint[points.length];
		for (int i = 0; i < points.length; i++)
		{
			copy[i] = points[i].copy();
		}
		m.transformPoints(copy);
		for (FloatPoint p : copy)
		{
			left = Math.min(left, p.getX());
			top = Math.min(top, p.getY());
			right = Math.max(right, p.getX());
			bottom = Math.max(bottom, p.getY());
		}
	}

	public final void include(RectangleF r)
	{
		include(new FloatPoint(r.x, r.y), new FloatPoint(r.x + r.width, r.y), new FloatPoint(r.x, r.y + r.height),
				new FloatPoint(r.x + r.width, r.y + r.height));
	}

	public final void include(FloatPoint[][] groups)
	{
		for (FloatPoint[] points : groups)
		{
			include(points);
		}
	}

	@Override
	public void onStartDocument()
	{
		operator.setViewport(operator.targetRect.getSize());
	}

	@Override
	public void onEndDocument()
	{
	}

	@Override
	public void onCreateObject(DocumentState state, Pen pen, BrushKind brush)
	{
		for (int i = 0; i < state.matrices.size(); i++)
		{
			include(state.matrices.get(i));
		}
	}

	@Override
	public void onSelectObject(int index)
	{
	}

	@Override
	public void onSaveState()
	{
	}

	@Override
	public void onRestoreState()
	{
	}

	@Override
	public void onSetMapMode(int value)
	{
	}

	@Override
	public void onSetWindowExt(FloatPoint point)
	{
		include(operator.position, point);
	}

	@Override
	public void onSetSize(RectangleF rect, FloatSize size)
	{
		include(rect);
	}

	@Override
	public void onSetWindowOrg(RectangleF rect)
	{
		include(rect);
	}

	@Override
	public void onSetViewportExt(RectangleF rect, FloatPoint start, FloatPoint end)
	{
		include(rect);
	}

	@Override
	public void onSetViewportOrg(RectangleF rect, FloatPoint start, FloatPoint end)
	{
		include(rect);
	}

	@Override
	public void onDrawText(FloatPoint origin, String text)
	{
		include(origin);
	}

	@Override
	public void onPolyText(FloatPoint origin, String text, short[] spacing)
	{
		include(origin);
	}

	@Override
	public void onPolygon(FloatPoint[] points)
	{
		include(points);
	}

	@Override
	public void onPolyPolygon(FloatPoint[][] points)
	{
		include(points);
	}

	@Override
	public void onPolyline(FloatPoint[] points)
	{
		include(points);
	}

	@Override
	public void onPolyPolylines(FloatPoint[][] points)
	{
		include(points);
	}

	@Override
	public void onSetPixel(RectangleF rect)
	{
		include(rect);
	}

	@Override
	public void onArc(RectangleF rect, FloatPoint start, FloatPoint end)
	{
		include(rect);
	}

	@Override
	public void onSetTextColor(FloatPoint point, Color2 color)
	{
		include(point);
	}

	@Override
	public void onFillPath()
	{
	}

	@Override
	public void onStrokePath()
	{
	}

	@Override
	public void onDrawBitmap(RectangleF source, RectangleF dest, Matrix2 transform, Color2 color, int mode, byte[] bytes)
	{
		include(dest);
	}

	@Override
	public void onStretchDib(RectangleF source, RectangleF dest, byte[] bytes)
	{
		include(dest);
	}

	@Override
	public void onLines(FloatPoint[] points)
	{
		include(points);
	}

	@Override
	public void onMoveTo(RectangleF rect)
	{
		include(rect);
	}

	@Override
	public void onSetMatrix(RectangleF rect)
	{
		include(rect);
	}

	@Override
	public void onSetClip(boolean closed)
	{
	}

	@Override
	public void onClose()
	{
	}
}
