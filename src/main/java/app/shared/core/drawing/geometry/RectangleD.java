package app.shared.core.drawing.geometry;

import com.aspose.slides.internal.lm.do_;

/**
 * The six entries of a 2D affine transform in double precision: x' = m11*x + m21*y + dx and
 * y' = m12*x + m22*y + dy. type holds the state bits (1 translate, 2 scale, 4 shear), where a
 * shear-only state has a zero diagonal; cachedType is kept by the owner, -1 meaning not computed.
 */
public class RectangleD implements Cloneable
{
	public double m11;
	public double m12;
	public double m21;
	public double m22;
	public double dx;
	public double dy;
	public int type;
	public int cachedType = -1;

	public RectangleD()
	{
		this(1, 0, 0, 1, 0, 0);
	}

	public RectangleD(final double m11, final double m12, final double m21, final double m22, final double dx, final double dy)
	{
		this.m11 = m11;
		this.m12 = m12;
		this.m21 = m21;
		this.m22 = m22;
		this.dx = dx;
		this.dy = dy;
		updateState();
	}

	public static RectangleD fromTranslation(final double dx, final double dy)
	{
		return new RectangleD(1, 0, 0, 1, dx, dy);
	}

	public static RectangleD fromScale(final double sx, final double sy)
	{
		return new RectangleD(sx, 0, 0, sy, 0, 0);
	}

	public static RectangleD fromRotation(final double theta)
	{
		double sin = Math.sin(theta);
		double cos = Math.cos(theta);
		// Quarter turns give exact entries.
		if (sin == 1.0 || sin == -1.0)
		{
			cos = 0.0;
		}
		else if (cos == 1.0 || cos == -1.0)
		{
			sin = 0.0;
		}
		return new RectangleD(cos, sin, -sin, cos, 0, 0);
	}

	/** Recomputes the state bits from the entries and empties the cached type. */
	public void updateState()
	{
		final int translation = dx != 0.0 || dy != 0.0 ? 1 : 0;
		if (m12 == 0.0 && m21 == 0.0)
		{
			type = m11 == 1.0 && m22 == 1.0 ? translation : translation | 2;
		}
		else
		{
			type = m11 == 0.0 && m22 == 0.0 ? translation | 4 : translation | 6;
		}
		cachedType = -1;
	}

	public void throwUnknownType()
	{
		throw new IllegalStateException("Unknown transform state " + type);
	}

	public double determinant()
	{
		return m11 * m22 - m12 * m21;
	}

	/** Appends a translation: the offset is mapped through the linear part first. */
	public void translate(final double tx, final double ty)
	{
		dx += tx * m11 + ty * m21;
		dy += tx * m12 + ty * m22;
		updateState();
	}

	/** Appends a rotation by theta radians. */
	public void rotate(final double theta)
	{
		final RectangleD r = fromRotation(theta);
		final double a = m11, b = m12, c = m21, d = m22;
		m11 = a * r.m11 + c * r.m12;
		m12 = b * r.m11 + d * r.m12;
		m21 = a * r.m21 + c * r.m22;
		m22 = b * r.m21 + d * r.m22;
		updateState();
	}

	public RectangleD createInverse() throws do_
	{
		final double det = determinant();
		if (Math.abs(det) <= Double.MIN_VALUE)
		{
			throw new do_("Determinant is " + det);
		}
		return new RectangleD(m22 / det, -m12 / det, -m21 / det, m11 / det,
			(m21 * dy - m22 * dx) / det, (m12 * dx - m11 * dy) / det);
	}

	public void setTransform(final RectangleD other)
	{
		m11 = other.m11;
		m12 = other.m12;
		m21 = other.m21;
		m22 = other.m22;
		dx = other.dx;
		dy = other.dy;
		type = other.type;
		cachedType = other.cachedType;
	}

	/** Transforms count points (x, y pairs); src and dst may be the same array. */
	public void transformDoubles(final double[] src, final int srcPos, final double[] dst, final int dstPos, final int count)
	{
		final double[] in = src == dst ? src.clone() : src;
		for (int i = 0; i < count * 2; i += 2)
		{
			final double x = in[srcPos + i];
			final double y = in[srcPos + i + 1];
			dst[dstPos + i] = m11 * x + m21 * y + dx;
			dst[dstPos + i + 1] = m12 * x + m22 * y + dy;
		}
	}

	@Override
	public Object clone()
	{
		final RectangleD copy = new RectangleD();
		copy.setTransform(this);
		return copy;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (!(obj instanceof RectangleD))
		{
			return false;
		}
		final RectangleD o = (RectangleD) obj;
		return m11 == o.m11 && m12 == o.m12 && m21 == o.m21 && m22 == o.m22 && dx == o.dx && dy == o.dy;
	}

	@Override
	public int hashCode()
	{
		long bits = Double.doubleToLongBits(m11 + 0.0);
		bits = bits * 31 + Double.doubleToLongBits(m12 + 0.0);
		bits = bits * 31 + Double.doubleToLongBits(m21 + 0.0);
		bits = bits * 31 + Double.doubleToLongBits(m22 + 0.0);
		bits = bits * 31 + Double.doubleToLongBits(dx + 0.0);
		bits = bits * 31 + Double.doubleToLongBits(dy + 0.0);
		return (int) bits ^ (int) (bits >> 32);
	}
}
