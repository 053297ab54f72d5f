package app.core.modules.engine.geometry;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.AffineMatrix;
import f.g.b.yf0.render.RenderContext;

import java.util.Arrays;

/**
 * A path as segment codes (0 move, 1 line, 2 quad, 3 cubic, 4 close) and their coordinates,
 * two floats per point. coordCount and typeCount are the used lengths of coords and types.
 */
public abstract class PathBase implements RenderContext
{
	private static final int[] SEGMENT_SIZES = {2, 2, 4, 6, 0};

	public float[] coords = new float[20];
	public byte[] types = new byte[10];
	public int coordCount;
	public int typeCount;
	public PathIterator.FillRule fillRule = PathIterator.FillRule.WIND_NON_ZERO;

	/** A path built segment by segment, e.g. from a flattened outline. */
	public static class Builder extends PathBase
	{
	}

	public void setFillType(final PathIterator.FillRule rule)
	{
		fillRule = rule;
	}

	public PathIterator.FillRule getFillRule()
	{
		return fillRule;
	}

	private void add(final int type, final float... points)
	{
		if (typeCount == types.length)
		{
			types = Arrays.copyOf(types, types.length * 2);
		}
		if (coordCount + points.length > coords.length)
		{
			coords = Arrays.copyOf(coords, Math.max(coords.length * 2, coordCount + points.length));
		}
		types[typeCount++] = (byte) type;
		System.arraycopy(points, 0, coords, coordCount, points.length);
		coordCount += points.length;
	}

	public synchronized void moveTo(final float x, final float y)
	{
		// A move right after a move only replaces its point.
		if (typeCount > 0 && types[typeCount - 1] == 0)
		{
			coords[coordCount - 2] = x;
			coords[coordCount - 1] = y;
			return;
		}
		add(0, x, y);
	}

	public synchronized void lineTo(final float x, final float y)
	{
		add(1, x, y);
	}

	public synchronized void quadTo(final float x1, final float y1, final float x2, final float y2)
	{
		add(2, x1, y1, x2, y2);
	}

	public synchronized void curveTo(final float x1, final float y1, final float x2, final float y2, final float x3, final float y3)
	{
		add(3, x1, y1, x2, y2, x3, y3);
	}

	public synchronized void closePath()
	{
		if (typeCount > 0 && types[typeCount - 1] != 4)
		{
			add(4);
		}
	}

	public void close()
	{
		closePath();
	}

	/** The point whose x is at the given coordinate index. */
	public FloatPoint getPoint(final int index)
	{
		return new FloatPoint(coords[index], coords[index + 1]);
	}

	/** getPoint */
	public FloatPoint pointAt(final int index)
	{
		return getPoint(index);
	}

	/** curveTo */
	public void cubicTo(final float x1, final float y1, final float x2, final float y2, final float x3, final float y3)
	{
		curveTo(x1, y1, x2, y2, x3, y3);
	}

	/** Drops the last segment with its coordinates. */
	public synchronized void removeLastSegment()
	{
		if (typeCount == 0)
		{
			return;
		}
		int type = types[--typeCount];
		coordCount -= type == 0 || type == 1 ? 2 : type == 2 ? 4 : type == 3 ? 6 : 0;
	}

	/**
	 * Adds the iterator's segments. With connect, a leading move joins the open last figure as a
	 * line (none when it is already at that point).
	 */
	public void append(final PathIterator it, boolean connect)
	{
		final float[] c = new float[6];
		for (; !it.isDone(); it.next())
		{
			final int type = it.currentSegment(c);
			if (type == 0 && connect && typeCount > 0 && types[typeCount - 1] != 4)
			{
				if (coordCount < 2 || coords[coordCount - 2] != c[0] || coords[coordCount - 1] != c[1])
				{
					lineTo(c[0], c[1]);
				}
			}
			else if (type == 4)
			{
				closePath();
			}
			else
			{
				add(type, Arrays.copyOf(c, SEGMENT_SIZES[type]));
			}
			connect = false;
		}
	}

	public void transform(final AffineMatrix matrix)
	{
		if (matrix != null)
		{
			matrix.transformFloats(coords, 0, coords, 0, coordCount / 2);
		}
	}

	/** The segments, each point mapped through transformation when it is not null. */
	public PathIterator getPathIterator(final AffineMatrix transformation)
	{
		return new PathIterator()
		{
			private int typeIndex;
			private int coordIndex;

			public FillRule getFillRule()
			{
				return fillRule;
			}

			public boolean isDone()
			{
				return typeIndex >= typeCount;
			}

			public int currentSegment(final float[] out)
			{
				final int type = types[typeIndex];
				final int size = SEGMENT_SIZES[type];
				if (transformation == null)
				{
					System.arraycopy(coords, coordIndex, out, 0, size);
				}
				else
				{
					transformation.transformFloats(coords, coordIndex, out, 0, size / 2);
				}
				return type;
			}

			public void next()
			{
				coordIndex += SEGMENT_SIZES[types[typeIndex++]];
			}
		};
	}

	@Override
	public PathIterator createPen(final AffineMatrix transform)
	{
		return getPathIterator(transform);
	}

	/** The segments with every curve replaced by lines that stay within flatness of it. */
	@Override
	public PathIterator createBrush(final AffineMatrix transform, final double flatness)
	{
		return flatten(transform, flatness).getPathIterator(null);
	}

	private PathBase flatten(final AffineMatrix transform, final double flatness)
	{
		final PathBase flat = new Builder();
		flat.fillRule = fillRule;
		final float[] c = new float[6];
		float x = 0, y = 0;
		for (final PathIterator it = getPathIterator(transform); !it.isDone(); it.next())
		{
			final int type = it.currentSegment(c);
			if (type == 2 || type == 3)
			{
				// Control points as a cubic: a quad's control point is raised to two.
				final float[] p = type == 3
					? new float[] {x, y, c[0], c[1], c[2], c[3], c[4], c[5]}
					: new float[] {x, y, x + 2 * (c[0] - x) / 3, y + 2 * (c[1] - y) / 3,
						c[2] + 2 * (c[0] - c[2]) / 3, c[3] + 2 * (c[1] - c[3]) / 3, c[2], c[3]};
				final double deviation = Math.max(
					Math.hypot(p[2] - (p[0] + p[6]) / 2, p[3] - (p[1] + p[7]) / 2),
					Math.hypot(p[4] - (p[0] + p[6]) / 2, p[5] - (p[1] + p[7]) / 2));
				final int n = (int) Math.min(256, Math.max(1, Math.ceil(Math.sqrt(deviation / Math.max(flatness, 1e-3)))));
				for (int i = 1; i <= n; i++)
				{
					final float t = (float) i / n, u = 1 - t;
					final float a = u * u * u, b = 3 * u * u * t, d = 3 * u * t * t, e = t * t * t;
					flat.lineTo(a * p[0] + b * p[2] + d * p[4] + e * p[6], a * p[1] + b * p[3] + d * p[5] + e * p[7]);
				}
				x = p[6];
				y = p[7];
			}
			else if (type == 4)
			{
				flat.closePath();
			}
			else
			{
				flat.add(type, c[0], c[1]);
				x = c[0];
				y = c[1];
			}
		}
		return flat;
	}

	/** Bounds of all coordinates, control points included. */
	@Override
	public RectangleF getTextStyle()
	{
		if (coordCount == 0)
		{
			return new RectangleF();
		}
		float left = coords[0], top = coords[1], right = left, bottom = top;
		for (int i = 2; i < coordCount; i += 2)
		{
			left = Math.min(left, coords[i]);
			right = Math.max(right, coords[i]);
			top = Math.min(top, coords[i + 1]);
			bottom = Math.max(bottom, coords[i + 1]);
		}
		return RectangleF.fromLTRB(left, top, right, bottom);
	}

	/** Edges of the flattened path, each figure closed: x1, y1, x2, y2 per edge. */
	private float[] edges()
	{
		final PathBase flat = flatten(null, 0.25);
		float[] e = new float[16];
		int n = 0;
		float sx = 0, sy = 0, x = 0, y = 0;
		for (int t = 0, ci = 0; t <= flat.typeCount; t++)
		{
			final int type = t < flat.typeCount ? flat.types[t] : 0;
			final float nx, ny;
			if (type == 1)
			{
				nx = flat.coords[ci++];
				ny = flat.coords[ci++];
			}
			else
			{
				// move, close or the end: close the current figure
				nx = sx;
				ny = sy;
			}
			if (n + 4 > e.length)
			{
				e = Arrays.copyOf(e, e.length * 2);
			}
			if (nx != x || ny != y)
			{
				e[n++] = x;
				e[n++] = y;
				e[n++] = nx;
				e[n++] = ny;
			}
			x = nx;
			y = ny;
			if (type == 0 && t < flat.typeCount)
			{
				x = sx = flat.coords[ci++];
				y = sy = flat.coords[ci++];
			}
		}
		return Arrays.copyOf(e, n);
	}

	@Override
	public boolean containsPoint(final double px, final double py)
	{
		final float[] e = edges();
		int winding = 0;
		for (int i = 0; i < e.length; i += 4)
		{
			final float y1 = e[i + 1], y2 = e[i + 3];
			if ((y1 <= py) != (y2 <= py))
			{
				final double x = e[i] + (py - y1) * (e[i + 2] - e[i]) / (y2 - y1);
				if (x > px)
				{
					winding += y2 > y1 ? 1 : -1;
				}
			}
		}
		return fillRule == PathIterator.FillRule.WIND_EVEN_ODD ? (winding & 1) != 0 : winding != 0;
	}

	@Override
	public boolean intersectsRect(final double x, final double y, final double w, final double h)
	{
		if (w <= 0 || h <= 0)
		{
			return false;
		}
		if (containsPoint(x + w / 2, y + h / 2))
		{
			return true;
		}
		final float[] e = edges();
		for (int i = 0; i < e.length; i += 4)
		{
			// Liang-Barsky: the edge meets the rectangle when a part of it survives clipping.
			final double ddx = e[i + 2] - e[i], ddy = e[i + 3] - e[i + 1];
			final double[] p = {-ddx, ddx, -ddy, ddy};
			final double[] q = {e[i] - x, x + w - e[i], e[i + 1] - y, y + h - e[i + 1]};
			double t0 = 0, t1 = 1;
			boolean inside = true;
			for (int k = 0; k < 4 && inside; k++)
			{
				if (p[k] == 0)
				{
					inside = q[k] >= 0;
				}
				else if (p[k] < 0)
				{
					t0 = Math.max(t0, q[k] / p[k]);
				}
				else
				{
					t1 = Math.min(t1, q[k] / p[k]);
				}
			}
			if (inside && t0 <= t1)
			{
				return true;
			}
		}
		return false;
	}
}
