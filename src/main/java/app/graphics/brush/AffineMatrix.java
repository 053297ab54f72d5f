/*
 * Holds a 2D affine transform in a RectangleD and provides what a drawing layer does with it:
 * building it from an android.graphics.Matrix, a translation, a rotation or a
 * rectangle-to-parallelogram mapping; converting it back; inverting, composing and classifying it;
 * and mapping arrays of points. Every mutator changes the one transform object in place. Most of
 * them dispatch on its state bits (1 translate, 2 scale, 4 shear), so each combination touches
 * only the coefficients that can be nonzero. After a change the code either sets the new state and
 * cached classification directly, stores -1 in the cache, or calls updateState. getType recomputes
 * its classification only while the cache holds -1.
 */
package app.graphics.brush;

import android.graphics.Matrix;

import app.shared.core.drawing.geometry.RectangleD;
import app.registry.ObjectConverter;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.text.Callback;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.lm.do_;

public class AffineMatrix implements Callback
{
	/**
	 * One shared instance. The mutating methods change it in place just as they change any other
	 * instance, so a caller that needs an altered version works on copy().
	 */
	public static final AffineMatrix IDENTITY = new AffineMatrix();

	/**
	 * Holds the six coefficients together with the state and cachedType values that every method
	 * below reads or updates.
	 */
	public final RectangleD transform;

	/**
	 * The argument is typed T but must be an android.graphics.Matrix; any other type fails the
	 * cast with ClassCastException. The perspective entries are dropped, and toMatrix writes the
	 * same six entries back.
	 */
	@SuppressWarnings("unchecked")
	public static <T> AffineMatrix fromMatrix(final T matrix)
	{
		// A null argument yields null rather than an exception.
		if (matrix == null)
		{
			return null;
		}

		final Matrix m = (Matrix) matrix;

		final float[] ma = new float[9];
		m.getValues(ma);

		// MSKEW_Y feeds m12 and MSKEW_X feeds m21 because the Android matrix computes y' =
		// MSKEW_Y*x + MSCALE_Y*y + MTRANS_Y, which is the role m12 and m22 play in the point loops
		// below.
		return new AffineMatrix(
			ma[Matrix.MSCALE_X], ma[Matrix.MSKEW_Y],
			ma[Matrix.MSKEW_X], ma[Matrix.MSCALE_Y],
			ma[Matrix.MTRANS_X], ma[Matrix.MTRANS_Y]
		);
	}

	public AffineMatrix()
	{
		transform = new RectangleD();
	}

	/**
	 * Arguments follow the getElements order. A point maps to x' = m11*x + m21*y + dx and y' =
	 * m12*x + m22*y + dy, as the general cases of transformFloats compute.
	 */
	public AffineMatrix(
		final float m11, final float m12,
		final float m21, final float m22,
		final float dx, final float dy)
	{
		transform = new RectangleD(m11, m12, m21, m22, dx, dy);
	}

	/**
	 * Wraps the given RectangleD itself without copying, so later changes made through either
	 * reference show in both.
	 */
	public AffineMatrix(final RectangleD matrix)
	{
		transform = matrix;
	}

	/**
	 * Builds the transform that sends the rectangle areaF onto a parallelogram: plgpts[0] receives
	 * the corner (x, y), plgpts[1] the corner (x + width, y) and plgpts[2] the corner (x, y +
	 * height). For example, area (10, 20, 100, 50) with points (0, 0), (200, 0), (0, 100) gives
	 * m11 = 2 and m22 = 2; after the translation, (10, 20) maps to (0, 0) and (110, 20) maps to
	 * (200, 0).
	 */
	public AffineMatrix(
		final RectangleF areaF,
		final FloatPoint[] plgpts)
	{
		if (plgpts == null)
		{
			throw new ArgumentNullException("Value of 'plgpts' cannot be null");
		}

		// Three points fix a parallelogram, so exactly three are required. A null element or a
		// null areaF throws NullPointerException when it is read.
		if (plgpts.length != 3)
		{
			throw new ArgumentException("Value of 'plgpts' is invalid");
		}

		final double dx1;
		final double dy1;
		final double dx2;
		final double dy2;

		dx1 = (plgpts[1].getX() - plgpts[0].getX());
		dy1 = (plgpts[1].getY() - plgpts[0].getY());
		dx2 = (plgpts[2].getX() - plgpts[0].getX());
		dy2 = (plgpts[2].getY() - plgpts[0].getY());

		// Dividing each edge vector by the side it spans gives the linear part: the first column
		// is the image of a unit step in x, the second the image of a unit step in y. A zero width
		// or height makes those entries infinite or NaN.
		transform = new RectangleD(
			dx1 / areaF.width,
			dy1 / areaF.width,
			dx2 / areaF.height,
			dy2 / areaF.height,
			plgpts[0].getX(), plgpts[0].getY()
		);

		// Shifting points by (-x, -y) first moves the rectangle's corner to the origin, and the
		// linear part plus the plgpts[0] offset then apply. translate acts on points before the
		// existing transform, just as multiply's prepend branch relies on it for keys 9 to 15.
		transform.translate(-areaF.x, -areaF.y);
	}

	/**
	 * Writes the six coefficients into a new android.graphics.Matrix using the same slot mapping
	 * as fromMatrix. The result is returned as T, so the caller's T must accept a Matrix, or a
	 * ClassCastException occurs where the result is assigned.
	 */
	@SuppressWarnings("unchecked")
	public <T> T toMatrix()
	{
		final Matrix m = new Matrix();

		final float[] tm = new float[9];
		tm[Matrix.MSCALE_X] = (float) transform.m11;
		tm[Matrix.MSKEW_Y] = (float) transform.m12;
		tm[Matrix.MSKEW_X] = (float) transform.m21;
		tm[Matrix.MSCALE_Y] = (float) transform.m22;
		tm[Matrix.MTRANS_X] = (float) transform.dx;
		tm[Matrix.MTRANS_Y] = (float) transform.dy;
		// Index 8 is the bottom-right perspective entry. It is 1, and entries 6 and 7 stay 0, so
		// the Android matrix stays affine.
		tm[8] = 1;

		m.setValues(tm);

		return (T) m;
	}

	/**
	 * Replaces this transform with its inverse in place, so every holder of this object or of its
	 * transform sees the change. A do_ thrown by createInverse is rethrown as ArgumentException
	 * with the same message and cause.
	 */
	public void invert()
	{
		try
		{
			transform.setTransform(transform.createInverse());
		}
		catch (final do_ e)
		{
			throw new ArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * Both factories wrap a RectangleD built for the purpose. fromRotation takes radians, unlike
	 * rotate and rotateWithOrder, which take degrees.
	 */
	public static AffineMatrix fromTranslation(final float dx, final float dy)
	{
		return new AffineMatrix(RectangleD.fromTranslation(dx, dy));
	}

	public static AffineMatrix fromRotation(final double angleInRadians)
	{
		return new AffineMatrix(RectangleD.fromRotation(angleInRadians));
	}

	/** copy */
	public AffineMatrix duplicate()
	{
		return copy();
	}

	/**
	 * Wraps the result of transform.clone() instead of the transform itself. duplicate and toValue
	 * return this same result.
	 */
	public AffineMatrix copy()
	{
		return new AffineMatrix((RectangleD) transform.clone());
	}

	/**
	 * Holds nothing that needs releasing, so the Callback method has an empty body.
	 */
	@Override
	public void dispose()
	{
	}

	/**
	 * Compares the six entries after narrowing them to float, exactly with ==. Matrices that
	 * differ only beyond float precision are therefore equal, and any NaN entry makes the result
	 * false. When castOrNull yields null, the result is false.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		final AffineMatrix matrix = ObjectConverter.castOrNull(obj, AffineMatrix.class);
		if (matrix == null)
		{
			return false;
		}

		final float[] tm1 = matrix.getElements();
		final float[] tm2 = getElements();

		boolean result = true;

		// Both arrays always have six entries, and the loop compares every pair without stopping
		// early.
		for (int i = 0; i < tm1.length; ++i)
		{
			result &= tm1[i] == tm2[i];
		}

		return result;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same float-rounded entries that equals compares; adding 0.0f maps -0.0f to
		// 0.0f, since the two compare equal under ==.
		final float[] tm = getElements();

		int result = 1;

		for (int i = 0; i < tm.length; ++i)
		{
			result = 31 * result + Float.floatToIntBits(tm[i] + 0.0f);
		}

		return result;
	}

	public boolean isIdentity()
	{
		// This is a tolerant check on the float-rounded entries. The diagonal must lie in the
		// narrow band around 1 given below, and the other four entries, translation included, must
		// be near zero, within the same 1e-4 as the diagonal band.
		final float[] tm = getElements();

		boolean result = true;

		result = result && 0.9998999834060669f <= tm[0] && tm[0] <= 1.0001f;
		result = result && isNearZero(tm[1]);
		result = result && isNearZero(tm[2]);
		result = result && 0.9998999834060669f <= tm[3] && tm[3] <= 1.0001f;
		result = result && isNearZero(tm[4]);
		result = result && isNearZero(tm[5]);

		return result;
	}

	/**
	 * The bounds are inclusive, so exactly ±1e-4 still counts as zero. NaN fails both comparisons
	 * and is never near zero.
	 */
	private static boolean isNearZero(final float value)
	{
		return -1.0E-4f <= value && value <= 1.0E-4f;
	}

	/**
	 * Double.MIN_VALUE is the smallest positive double, so any nonzero determinant passes, however
	 * tiny, while zero or NaN fails.
	 */
	public boolean isInvertible()
	{
		return Math.abs(transform.determinant()) > Double.MIN_VALUE;
	}

	public double getDeterminant()
	{
		return transform.determinant();
	}

	/**
	 * Classifies the transform and caches the result in the transform.
	 *
	 * @return the cached classification flags.
	 */
	public int getType()
	{
		// The value -1 in cachedType marks the classification as stale; mutators store it when
		// they change coefficients without working out a new value. updateState runs first so that
		// the switch sees a current state.
		final RectangleD t = this.transform;

		if (t.cachedType == -1)
		{
			t.updateState();

			final int type;

			// Each case keeps the translate bit of the state as bit 0 of the result, which is why
			// states 2 and 3, 4 and 5, and 6 and 7 share branches. The comparisons are exact, so
			// rounding in the coefficients can change which flags come out.
			switch (t.type)
			{
				case 0:
					type = 0;
					break;
				case 1:
					type = 1;
					break;
				case 2:
				case 3:
				{
					final int translation = t.type & 1;
					final double m11 = t.m11;
					final boolean positive = m11 >= 0.0;
					final double m22 = t.m22;
					// Only the signs and values of the diagonal decide this branch. For example,
					// m11 = 2 and m22 = -2 have opposite signs with m11 == -m22 and |m11| not 1,
					// so state 2 yields 0x42; m11 = m22 = -1 yields 8.
					if (positive != (m22 >= 0.0))
					{
						if (m11 == -m22)
						{
							type = m11 != 1.0 && m11 != -1.0 ? translation | 0x42 : translation | 0x40;
						}
						else
						{
							type = translation | 0x44;
						}
					}
					else if (positive)
					{
						type = m11 == m22 ? translation | 2 : translation | 4;
					}
					else if (m11 == m22)
					{
						type = m11 != -1.0 ? translation | 0xa : translation | 8;
					}
					else
					{
						type = translation | 0xc;
					}
					break;
				}
				case 4:
				case 5:
				{
					final int translation = t.type & 1;
					final double m21 = t.m21;
					final boolean positive = m21 >= 0.0;
					final double m12 = t.m12;
					// The same tests run on the off-diagonal pair when only shear is present. For
					// m21 = 1 and m12 = -1, the signs differ, m21 == -m12 and m21 is 1, giving 8
					// plus the translate bit.
					if (positive != (m12 >= 0.0))
					{
						if (m21 != -m12)
						{
							type = translation | 0xc;
						}
						else if (m21 != 1.0 && m21 != -1.0)
						{
							type = translation | 0xa;
						}
						else
						{
							type = translation | 8;
						}
					}
					else
					{
						type = m21 == m12 ? translation | 0x4a : translation | 0x4c;
					}
					break;
				}
				case 6:
				case 7:
				{
					final int translation = t.type & 1;
					final double m11 = t.m11;
					final double m21 = t.m21;
					final double m12 = t.m12;
					final double m22 = t.m22;
					// This is the dot product of the columns (m11, m12) and (m21, m22). When it is
					// nonzero, the result is 32 alone, without the translate bit, and it is cached
					// and returned at once. For m11 = 1, m21 = 1, m12 = 0, m22 = 1 the product is
					// 1, so the result is 32.
					if (m12 * m22 + m11 * m21 != 0.0)
					{
						t.cachedType = 32;
						return t.cachedType;
					}
					if ((m11 >= 0.0) == (m22 >= 0.0))
					{
						if (m11 == m22 && m21 == -m12)
						{
							// m11*m22 - m21*m12 is the determinant. For m11 = m22 = 2, m21 = -1,
							// m12 = 1 the columns are perpendicular and the determinant is 5, not
							// 1, so the result is 0x12 plus the translate bit.
							type = m11 * m22 - m21 * m12 != 1.0 ? translation | 0x12 : translation | 0x10;
						}
						else
						{
							type = translation | 0x14;
						}
					}
					else
					{
						if (m11 == -m22 && m21 == m12)
						{
							type = m11 * m22 - m21 * m12 != 1.0 ? translation | 0x52 : translation | 0x50;
						}
						else
						{
							type = translation | 0x54;
						}
					}
					break;
				}
				// State values outside 0 to 7 go to throwUnknownType.
				default:
					t.throwUnknownType();
					return t.cachedType;
			}

			t.cachedType = type;
		}

		return t.cachedType;
	}

	/**
	 * Composes this transform with the shear (x, y) -> (x + shx*y, shy*x + y) applied to points
	 * first, so this becomes this*S. Each branch updates only the coefficients its state allows to
	 * be nonzero.
	 */
	public void skew(final float x, final float y)
	{
		final RectangleD t = this.transform;
		final double shx = x;
		final double shy = y;
		final int state = t.type;

		switch (state)
		{
			case 0:
			case 1:
				t.m21 = shx;
				t.m12 = shy;
				// A zero shear leaves the state and cache untouched. Otherwise both the scale and
				// shear bits are set, because the result has nonzero diagonal and off-diagonal
				// entries.
				if (shx == 0.0 && shy == 0.0)
				{
					return;
				}
				t.type = state | 2 | 4;
				break;
			case 2:
			case 3:
			{
				// With only a diagonal present, the product's off-diagonal terms are m11*shx and
				// m22*shy, and the diagonal is unchanged. For scale (2, 3) and skew(0.5, 0), m21
				// becomes 1, so (0, 1) maps to (1, 3). If both products are zero, no shear bit is
				// set, but the cache is still reset below.
				final double m21 = t.m21 = t.m11 * shx;
				final double m12 = t.m12 = t.m22 * shy;
				if (m21 == 0.0 && m12 == 0.0)
				{
					break;
				}
				t.type = state | 4;
				break;
			}
			case 4:
			case 5:
			{
				// With only shear present, the product gains a diagonal of m21*shy and m12*shx
				// while m21 and m12 keep their values. The scale bit is added unless both new
				// diagonal entries are zero.
				final double m11 = t.m11 = t.m21 * shy;
				final double m22 = t.m22 = t.m12 * shx;
				if (m11 == 0.0 && m22 == 0.0)
				{
					break;
				}
				t.type = state | 2;
				break;
			}
			case 6:
			case 7:
			{
				// The general case computes all four entries from saved old values, because each
				// new entry reads one that is overwritten earlier. updateState then recomputes the
				// state, and the method returns without reaching the cache reset below.
				final double m11 = t.m11;
				final double m21 = t.m21;
				t.m11 = m21 * shy + m11;
				t.m21 = m11 * shx + m21;
				final double m12 = t.m12;
				final double m22 = t.m22;
				t.m12 = shy * m22 + m12;
				t.m22 = m12 * shx + m22;
				t.updateState();
				return;
			}
			default:
				t.throwUnknownType();
				return;
		}

		// Reached by the state 0 to 5 branches that changed entries, so getType will reclassify.
		t.cachedType = -1;
	}

	/**
	 * translateWithOrder, rotateWithOrder and scaleWithOrder each build a single-purpose
	 * RectangleD and pass it to multiply with the caller's order: 0 applies it to points before
	 * this transform, 1 after. rotateWithOrder converts degrees to radians first, and any other
	 * order throws ArgumentException.
	 */
	public void translateWithOrder(final float x, final float y, final int order)
	{
		multiply(RectangleD.fromTranslation(x, y), order);
	}

	public void rotateWithOrder(final float angle, final int order)
	{
		multiply(RectangleD.fromRotation(Math.toRadians(angle)), order);
	}

	/**
	 * scale and rotateAt only forward to scaleWithOrder and rotateAround.
	 */
	public void scale(final float x, final float y, final int order)
	{
		scaleWithOrder(x, y, order);
	}

	public void rotateAt(final float angle, final FloatPoint p)
	{
		rotateAround(angle, p);
	}

	public void scaleWithOrder(final float x, final float y, final int order)
	{
		multiply(RectangleD.fromScale(x, y), order);
	}

	/**
	 * Matrix transformation. Rotate <b>this</b> matrix an <b>angle</b> around the <b>point</b> <b>p</b>
	 *
	 * @param angle Angle of the rotation in degrees.
	 * @param p {@link FloatPoint} Point which is taken to be the center of rotation.
	 */
	public void rotateAround(final float angle, final FloatPoint p)
	{
		final RectangleD m = this.transform;
		final double radians = Math.toRadians(angle);
		final double cx = p.getX();
		final double cy = p.getY();

		// Read from the last call to the first, points are moved by (-cx, -cy), rotated about the
		// origin and moved back, which keeps p fixed. Reordering these calls would rotate about a
		// different point.
		m.translate(cx, cy);
		m.rotate(radians);
		m.translate(-cx, -cy);
	}

	/**
	 * Sets the transform of <b>mtrx</b> from <b>this</b> matrix.
	 *
	 * @param mtrx {@link AffineMatrix}
	 */
	public void concatenateInto(final AffineMatrix mtrx)
	{
		// Overwrites mtrx's coefficients and state with this one's instead of multiplying them.
		// This matrix is unchanged, and a null mtrx throws NullPointerException.
		mtrx.transform.setTransform(this.transform);
	}

	/**
	 * Apply the affine transformation contained in <b>this</b> matrix to <b>remaining</b> points
	 * of <b>src</b> (two coordinates per point), writing them to <b>dst</b>.
	 */
	public void transformFloats(
			final float[] src, int srcPos,
			final float[] dst, int dstPos,
			int remaining)
	{
		// Positions count array elements, not points. Each point uses two floats, so dst needs
		// room for dstPos + 2*remaining. Arithmetic runs in double and is rounded to float once
		// per coordinate, and a remaining of zero writes nothing in the loop cases.
		final RectangleD m = this.transform;

		// Overlapping ranges: move the source into place first.
		if (dst == src && dstPos > srcPos)
		{
			final int len = remaining * 2;

			// A pre-copy is needed only when the dst range starts inside the unread source.
			// Copying the whole block first lets the loops run in place, reading each point just
			// before overwriting it; without it, writes ahead of srcPos would clobber coordinates
			// not yet read. A dst range before srcPos needs no copy, because the loops write only
			// where they have already read.
			if (dstPos < srcPos + len)
			{
				System.arraycopy(src, srcPos, dst, dstPos, len);
				srcPos = dstPos;
			}
		}

		switch (m.type)
		{
			case 0: // identity
				// In place with the identity there is nothing to do; otherwise a plain copy
				// suffices.
				if (src == dst && srcPos == dstPos)
				{
					return;
				}
				System.arraycopy(src, srcPos, dst, dstPos, remaining * 2);
				return;
			case 1: // translate
			{
				final double tx = m.dx, ty = m.dy;
				while (--remaining >= 0)
				{
					dst[dstPos++] = (float)(src[srcPos++] + tx);
					dst[dstPos++] = (float)(src[srcPos++] + ty);
				}
				return;
			}
			case 2: // scale
			{
				final double sx = m.m11, sy = m.m22;
				while (--remaining >= 0)
				{
					dst[dstPos++] = (float)(src[srcPos++] * sx);
					dst[dstPos++] = (float)(src[srcPos++] * sy);
				}
				return;
			}
			case 3: // scale and translate
			{
				final double sx = m.m11, sy = m.m22;
				final double tx = m.dx;
				final double ty = m.dy;
				while (--remaining >= 0)
				{
					dst[dstPos++] = (float)(src[srcPos++] * sx + tx);
					dst[dstPos++] = (float)(src[srcPos++] * sy + ty);
				}
				return;
			}
			case 4: // shear
			{
				final double sx = m.m21, sy = m.m12;
				while (--remaining >= 0)
				{
					// x is saved before the first write because in an in-place call the new x
					// lands on the old x slot, and the new y still needs the old x. For m21 = 2
					// and m12 = 3, the point (1, 4) becomes (8, 3).
					final float x = src[srcPos++];
					dst[dstPos++] = (float)(src[srcPos++] * sx);
					dst[dstPos++] = (float)(x * sy);
				}
				return;
			}
			case 5: // shear and translate
			{
				final double shx = m.m21, shy = m.m12;
				final double tx = m.dx;
				final double ty = m.dy;
				while (--remaining >= 0)
				{
					final float x = src[srcPos++];
					dst[dstPos++] = (float)(src[srcPos++] * shx + tx);
					dst[dstPos++] = (float)(x * shy + ty);
				}
				return;
			}
			case 6: // shear and scale
			{
				// Both coordinates are read before either is written, so in-place calls still see
				// the old pair.
				final double m00 = m.m11, m01 = m.m21;
				final double m10 = m.m12, m11 = m.m22;
				while (--remaining >= 0)
				{
					final float x = src[srcPos++];
					final float y = src[srcPos++];
					dst[dstPos++] = (float)(x * m00 + y * m01);
					dst[dstPos++] = (float)(x * m10 + y * m11);
				}
				return;
			}
			case 7: // shear, scale and translate
			{
				final double m00 = m.m11, m01 = m.m21;
				final double m10 = m.m12, m11 = m.m22;
				final double tx = m.dx;
				final double ty = m.dy;
				while (--remaining >= 0)
				{
					final float x = src[srcPos++];
					final float y = src[srcPos++];
					dst[dstPos++] = (float)(x * m00 + y * m01 + tx);
					dst[dstPos++] = (float)(x * m10 + y * m11 + ty);
				}
				return;
			}
			default:
				m.throwUnknownType();
				return;
		}
	}

	/**
	 * Apply the affine transformation contained in <b>this</b> matrix to <b>remaining</b> points
	 * of <b>src</b> (two coordinates per point), writing them to <b>dst</b>.
	 */
	public void transformFloatsToDoubles(
			final float[] src, int srcPos,
			final double[] dst, int dstPos,
			int remaining)
	{
		// Source and destination are different array types, so they cannot overlap and no pre-copy
		// is needed. Floats widen to double exactly, and results are stored without rounding to
		// float.
		final RectangleD m = this.transform;
		switch (m.type)
		{
			case 0: // identity
				while (--remaining >= 0)
				{
					dst[dstPos++] = src[srcPos++];
					dst[dstPos++] = src[srcPos++];
				}
				return;
			case 1: // translate
			{
				final double tx = m.dx, ty = m.dy;
				while (--remaining >= 0)
				{
					dst[dstPos++] = src[srcPos++] + tx;
					dst[dstPos++] = src[srcPos++] + ty;
				}
				return;
			}
			case 2: // scale
			{
				final double sx = m.m11, sy = m.m22;
				while (--remaining >= 0)
				{
					dst[dstPos++] = src[srcPos++] * sx;
					dst[dstPos++] = src[srcPos++] * sy;
				}
				return;
			}
			case 3: // scale and translate
			{
				final double sx = m.m11, sy = m.m22;
				final double tx = m.dx;
				final double ty = m.dy;
				while (--remaining >= 0)
				{
					dst[dstPos++] = src[srcPos++] * sx + tx;
					dst[dstPos++] = src[srcPos++] * sy + ty;
				}
				return;
			}
			case 4: // shear
			{
				final double sx = m.m21, sy = m.m12;
				while (--remaining >= 0)
				{
					final float x = src[srcPos++];
					dst[dstPos++] = src[srcPos++] * sx;
					dst[dstPos++] = x * sy;
				}
				return;
			}
			case 5: // shear and translate
			{
				final double shx = m.m21, shy = m.m12;
				final double tx = m.dx;
				final double ty = m.dy;
				while (--remaining >= 0)
				{
					final float x = src[srcPos++];
					dst[dstPos++] = src[srcPos++] * shx + tx;
					dst[dstPos++] = x * shy + ty;
				}
				return;
			}
			case 6: // shear and scale
			{
				final double m00 = m.m11, m01 = m.m21;
				final double m10 = m.m12, m11 = m.m22;
				while (--remaining >= 0)
				{
					final float x = src[srcPos++];
					final float y = src[srcPos++];
					dst[dstPos++] = x * m00 + y * m01;
					dst[dstPos++] = x * m10 + y * m11;
				}
				return;
			}
			case 7: // shear, scale and translate
			{
				final double m00 = m.m11, m01 = m.m21;
				final double m10 = m.m12, m11 = m.m22;
				final double tx = m.dx;
				final double ty = m.dy;
				while (--remaining >= 0)
				{
					final float x = src[srcPos++];
					final float y = src[srcPos++];
					dst[dstPos++] = x * m00 + y * m01 + tx;
					dst[dstPos++] = x * m10 + y * m11 + ty;
				}
				return;
			}
			default:
				m.throwUnknownType();
				return;
		}
	}

	/**
	 * Apply the affine transformation contained in <b>this</b> matrix to <b>remaining</b> points
	 * of <b>src</b> (two coordinates per point), writing them to <b>dst</b>.
	 */
	public void transformDoublesToFloats(
			final double[] src, int srcPos,
			final float[] dst, int dstPos,
			int remaining)
	{
		// Coordinates stay in double through the arithmetic and are rounded to float only when
		// stored.
		final RectangleD m = this.transform;
		switch (m.type)
		{
			case 0: // identity
				while (--remaining >= 0)
				{
					dst[dstPos++] = (float) src[srcPos++];
					dst[dstPos++] = (float) src[srcPos++];
				}
				return;
			case 1: // translate
			{
				final double tx = m.dx, ty = m.dy;
				while (--remaining >= 0)
				{
					dst[dstPos++] = (float)(src[srcPos++] + tx);
					dst[dstPos++] = (float)(src[srcPos++] + ty);
				}
				return;
			}
			case 2: // scale
			{
				final double sx = m.m11, sy = m.m22;
				while (--remaining >= 0)
				{
					dst[dstPos++] = (float)(src[srcPos++] * sx);
					dst[dstPos++] = (float)(src[srcPos++] * sy);
				}
				return;
			}
			case 3: // scale and translate
			{
				final double sx = m.m11, sy = m.m22;
				final double tx = m.dx;
				final double ty = m.dy;
				while (--remaining >= 0)
				{
					dst[dstPos++] = (float)(src[srcPos++] * sx + tx);
					dst[dstPos++] = (float)(src[srcPos++] * sy + ty);
				}
				return;
			}
			case 4: // shear
			{
				final double sx = m.m21, sy = m.m12;
				while (--remaining >= 0)
				{
					// The old x is kept because the y result is written after the x result, yet
					// still depends on the old x.
					final double x = src[srcPos++];
					dst[dstPos++] = (float)(src[srcPos++] * sx);
					dst[dstPos++] = (float)(x * sy);
				}
				return;
			}
			case 5: // shear and translate
			{
				final double shx = m.m21, shy = m.m12;
				final double tx = m.dx;
				final double ty = m.dy;
				while (--remaining >= 0)
				{
					final double x = src[srcPos++];
					dst[dstPos++] = (float)(src[srcPos++] * shx + tx);
					dst[dstPos++] = (float)(x * shy + ty);
				}
				return;
			}
			case 6: // shear and scale
			{
				final double m00 = m.m11, m01 = m.m21;
				final double m10 = m.m12, m11 = m.m22;
				while (--remaining >= 0)
				{
					final double x = src[srcPos++];
					final double y = src[srcPos++];
					dst[dstPos++] = (float)(x * m00 + y * m01);
					dst[dstPos++] = (float)(x * m10 + y * m11);
				}
				return;
			}
			case 7: // shear, scale and translate
			{
				final double m00 = m.m11, m01 = m.m21;
				final double m10 = m.m12, m11 = m.m22;
				final double tx = m.dx;
				final double ty = m.dy;
				while (--remaining >= 0)
				{
					final double x = src[srcPos++];
					final double y = src[srcPos++];
					dst[dstPos++] = (float)(x * m00 + y * m01 + tx);
					dst[dstPos++] = (float)(x * m10 + y * m11 + ty);
				}
				return;
			}
			default:
				m.throwUnknownType();
				return;
		}
	}

	/**
	 * Delegates to RectangleD.transformDoubles with the same two-entries-per-point layout.
	 * transformPoints uses it for each point.
	 */
	public void transformDoubles(
			final double[] src, int srcPos,
			final double[] dst, int dstPos,
			int remaining)
	{
		transform.transformDoubles(src, srcPos, dst, dstPos, remaining);
	}

	/**
	 * Apply the affine transformation contained in <b>this</b> matrix to the <b>specified
	 * pts</b>.
	 *
	 * @param pts Points to transform in place.
	 */
	public void transformPoints(final FloatPoint[] pts)
	{
		// A null array throws ArgumentNullException and an empty one throws ArgumentException. A
		// null element throws NullPointerException when it is read.
		if (pts == null)
		{
			throw new ArgumentNullException("Value of 'pts' cannot be null");
		}

		if (pts.length < 1)
		{
			throw new ArgumentException("Argument 'pts' is invalid");
		}

		// One two-entry buffer is reused for every point and passed as both source and destination
		// of a one-point transformDoubles call. Each point is therefore mapped in double and
		// rounded to float only when written back; a translation by (5, 0) turns (1, 2) into (6,
		// 2).
		final double[] transPts = new double[2];

		for (int i = 0; i < pts.length; i++)
		{
			transPts[0] = pts[i].getX();
			transPts[1] = pts[i].getY();

			transformDoubles(transPts, 0, transPts, 0, 1);

			pts[i].setX((float) transPts[0]);
			pts[i].setY((float) transPts[1]);
		}
	}

	/**
	 * Returns a new six-entry array on each call, in the order m11, m12, m21, m22, dx, dy, each
	 * narrowed to float. equals, hashCode and isIdentity all work on these narrowed values.
	 */
	public float[] getElements()
	{
		final float[] tm = new float[6];

		tm[0] = (float)transform.m11;
		tm[1] = (float)transform.m12;
		tm[2] = (float)transform.m21;
		tm[3] = (float)transform.m22;
		tm[4] = (float)transform.dx;
		tm[5] = (float)transform.dy;

		return tm;
	}

	/**
	 * Shifts points before the existing transform is applied, which is the same result as multiply
	 * with order 0.
	 */
	public void translate(final float offsetX, final float offsetY)
	{
		transform.translate(offsetX, offsetY);
	}

	/**
	 * Takes degrees and passes radians on to RectangleD.rotate.
	 */
	public void rotate(final float angle)
	{
		transform.rotate(Math.toRadians(angle));
	}

	/**
	 * Incorporates the matrix <b>mtrx</b> with <b>this</b> matrix.
	 *
	 * @param mtrx {@link AffineMatrix} Matrix to multiply by.
	 * @param order 0 to prepend <b>mtrx</b>, 1 to append it.
	 */
	public void concatenate(final AffineMatrix mtrx, final int order)
	{
		// The null check lives here, so both this method and multiply(AffineMatrix, int), which
		// only forwards to it, reject a null matrix with ArgumentNullException before any state
		// changes.
		if (mtrx == null)
		{
			throw new ArgumentNullException("Value of 'matrix' cannot be null");
		}

		multiply(mtrx.transform, order);
	}

	/**
	 * Incorporates the matrix <b>m</b> with <b>this</b> matrix.
	 * The switches below key on (m.type &lt;&lt; 3 | this.type), where the state bits are
	 * 1 = translate, 2 = scale, 4 = shear.
	 *
	 * @param m Matrix to multiply by.
	 * @param order 0 to prepend <b>m</b>, 1 to append it.
	 */
	public void multiply(final AffineMatrix mtrx, final int order)
	{
		concatenate(mtrx, order);
	}

	/**
	 * Composes m with this transform in place. Order 0 gives this*m, so m acts on points first;
	 * order 1 gives m*this, so m acts last, as the general branches below compute. Only m's
	 * coefficients are read. m.type drives the dispatch, so m's state must be current.
	 */
	public final void multiply(final RectangleD m, final int order)
	{
		final RectangleD t = this.transform;

		switch (order)
		{
			case 0: // prepend
			{
				final int tState = t.type;
				final int mState = m.type;

				// The key packs m's state into bits 3 to 5 and this state into bits 0 to 2, so
				// each of the 64 pairs has its own label. For example, m as a pure translation (1)
				// with this as a pure scale (2) gives 1 << 3 | 2 = 10.
				switch (mState << 3 | tState)
				{
					// m's state of 0 means the identity, so the product equals this transform and
					// nothing changes.
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						return;
					// When this is the identity, m's entries that can be nonzero, its state and
					// its cached classification are copied over directly. Keys 16, 24, 32, 40, 48
					// and 56 do the same.
					case 8:
						t.dx = m.dx;
						t.dy = m.dy;
						t.type = mState;
						t.cachedType = m.cachedType;
						return;
					// A translation m applied first is folded in with translate, which handles
					// every state of this transform.
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
						t.translate(m.dx, m.dy);
						return;
					case 16:
						t.m11 = m.m11;
						t.m22 = m.m22;
						t.type = mState;
						t.cachedType = m.cachedType;
						return;
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
					{
						final double sx = m.m11;
						final double sy = m.m22;
						// State 0 never reaches this switch, because key 16 is handled above.
						switch (tState)
						{
							// Without a linear part yet, the scale factors become the diagonal. A
							// (1, 1) scale changes nothing and leaves the state and cache alone.
							case 0:
							case 1:
								t.m11 = sx;
								t.m22 = sy;
								if (sx == 1.0 && sy == 1.0)
								{
									return;
								}
								t.type = tState | 2;
								break;
							case 2:
							case 3:
							{
								// The diagonal factors multiply. If they land exactly on 1 and 1,
								// the scale bit is dropped and the classification is set to 0 or 1
								// from the translate bit; for example, scale 2 followed by a
								// prepended 0.5 returns to 1.
								final double m11 = t.m11 *= sx;
								final double m22 = t.m22 *= sy;
								if (m11 == 1.0 && m22 == 1.0)
								{
									t.type = tState & 1;
									t.cachedType = t.type == 0 ? 0 : 1;
									return;
								}
								break;
							}
							// A general linear part scales its diagonal here and then shares the
							// shear scaling below. this*S multiplies the first column (m11, m12)
							// by sx and the second column (m21, m22) by sy.
							case 6:
							case 7:
								t.m11 *= sx;
								t.m22 *= sy;
								// fall through
							case 4:
							case 5:
							{
								final double m21 = t.m21 *= sy;
								final double m12 = t.m12 *= sx;
								// If a zero factor wipes out the shear pair, the shear bit goes.
								// The scale bit stays unless the diagonal is exactly 1 and 1, in
								// which case the classification is known at once; otherwise the
								// cache is reset.
								if (m21 == 0.0 && m12 == 0.0)
								{
									int state = tState & 1;
									if (t.m11 == 1.0 && t.m22 == 1.0)
									{
										t.cachedType = state == 0 ? 0 : 1;
									}
									else
									{
										state |= 2;
										t.cachedType = -1;
									}
									t.type = state;
								}
								return;
							}
							default:
								t.throwUnknownType();
								return;
						}
						// Reached from the state 0 to 3 branches that changed entries, so the
						// classification must be recomputed.
						t.cachedType = -1;
						return;
					}
					case 24:
						t.m11 = m.m11;
						t.m22 = m.m22;
						t.dx = m.dx;
						t.dy = m.dy;
						t.type = mState;
						t.cachedType = m.cachedType;
						return;
					// A pure shear keeps a zero diagonal, so copying m's shear pair also clears
					// this diagonal explicitly.
					case 32:
						t.m21 = m.m21;
						t.m12 = m.m12;
						t.m22 = 0.0;
						t.m11 = 0.0;
						t.type = mState;
						t.cachedType = m.cachedType;
						return;
					// Here this is a pure translation. The product keeps that translation and
					// takes m's shear as its linear part, giving state 5.
					case 33:
						t.m11 = 0.0;
						t.m21 = m.m21;
						t.m12 = m.m12;
						t.m22 = 0.0;
						t.type = 5;
						t.cachedType = -1;
						return;
					// Diagonal times shear: m21 becomes this.m11*m.m21 and m12 becomes
					// this.m22*m.m12. XOR with 6 swaps the scale bit for the shear bit and keeps
					// the translate bit, so 2 becomes 4 and 3 becomes 5.
					case 34:
					case 35:
						t.m21 = t.m11 * m.m21;
						t.m11 = 0.0;
						t.m12 = t.m22 * m.m12;
						t.m22 = 0.0;
						t.type = tState ^ 6;
						t.cachedType = -1;
						return;
					// Shear times shear is diagonal: m11 = this.m21*m.m12 and m22 =
					// this.m12*m.m21, and XOR with 6 turns 4 into 2 and 5 into 3. For shears (2,
					// 3) in this and (5, 7) in m, the result has m11 = 14 and m22 = 15.
					case 36:
					case 37:
						t.m11 = t.m21 * m.m12;
						t.m21 = 0.0;
						t.m22 = t.m12 * m.m21;
						t.m12 = 0.0;
						t.type = tState ^ 6;
						t.cachedType = -1;
						return;
					// A general linear part times a shear swaps its columns: the new first column
					// is the old second times shy, and the new second is the old first times shx.
					// The state bits stay the same.
					case 38:
					case 39:
					{
						final double shx = m.m21;
						final double shy = m.m12;
						final double m11 = t.m11;
						t.m11 = t.m21 * shy;
						t.m21 = m11 * shx;
						final double m12 = t.m12;
						t.m12 = t.m22 * shy;
						t.m22 = m12 * shx;
						t.cachedType = -1;
						return;
					}
					case 40:
						t.dx = m.dx;
						t.dy = m.dy;
						t.m21 = m.m21;
						t.m12 = m.m12;
						t.m22 = 0.0;
						t.m11 = 0.0;
						t.type = mState;
						t.cachedType = m.cachedType;
						return;
					case 48:
						t.m21 = m.m21;
						t.m12 = m.m12;
						t.m11 = m.m11;
						t.m22 = m.m22;
						t.type = mState;
						t.cachedType = m.cachedType;
						return;
					case 56:
						t.m21 = m.m21;
						t.m12 = m.m12;
						t.m11 = m.m11;
						t.m22 = m.m22;
						t.dx = m.dx;
						t.dy = m.dy;
						t.type = mState;
						t.cachedType = m.cachedType;
						return;
					// The remaining keys pair a non-identity this with an m that has several bits.
					// Each row of the product combines a row of this with m, and the translation
					// gains this linear part applied to m's translation.
					default:
					{
						final double m11 = m.m11, m21 = m.m21, dx = m.dx;
						final double m12 = m.m12, m22 = m.m22, dy = m.dy;
						switch (tState)
						{
							// Here this is only a translation, so the linear part becomes m's and
							// the two translations add.
							case 1:
								t.m11 = m11;
								t.m21 = m21;
								t.dx += dx;
								t.m12 = m12;
								t.m22 = m22;
								t.dy += dy;
								t.type = mState | 1;
								t.cachedType = -1;
								return;
							// A diagonal this scales m's first row by sx and its second row by sy,
							// translation included. updateState then derives the new state from
							// the entries.
							case 2:
							case 3:
							{
								final double sx = t.m11;
								t.m11 = m11 * sx;
								t.m21 = m21 * sx;
								t.dx = dx * sx + t.dx;
								final double sy = t.m22;
								t.m12 = m12 * sy;
								t.m22 = m22 * sy;
								t.dy = sy * dy + t.dy;
								t.updateState();
								return;
							}
							// A shear-only this swaps m's rows: the new first row is m's second
							// row times shx, and the new second row is m's first row times shy.
							case 4:
							case 5:
							{
								final double shx = t.m21;
								t.m11 = m12 * shx;
								t.m21 = m22 * shx;
								t.dx = shx * dy + t.dx;
								final double shy = t.m12;
								t.m12 = m11 * shy;
								t.m22 = m21 * shy;
								t.dy = dx * shy + t.dy;
								t.updateState();
								return;
							}
							// State 6 first takes m's bits, so a translate bit from m is recorded.
							// It then shares the full 2x2 product with state 7, which already has
							// every bit.
							case 6:
								t.type = tState | mState;
								// fall through
							case 7:
							{
								final double tm11 = t.m11;
								final double tm21 = t.m21;
								t.m11 = m12 * tm21 + m11 * tm11;
								t.m21 = m22 * tm21 + m21 * tm11;
								t.dx = tm21 * dy + tm11 * dx + t.dx;
								final double tm12 = t.m12;
								final double tm22 = t.m22;
								t.m12 = m12 * tm22 + m11 * tm12;
								t.m22 = m22 * tm22 + m21 * tm12;
								t.dy = tm22 * dy + tm12 * dx + t.dy;
								t.cachedType = -1;
								return;
							}
							default:
								t.throwUnknownType();
								return;
						}
					}
				}
			}
			// Append computes m*this, so m acts on points after this transform. The local
			// cachedType defaults to -1 and is stored at the end by every path that breaks out of
			// the switch.
			case 1: // append
			{
				int tState = t.type;
				final int mState = m.type;
				int cachedType = -1;

				switch (mState << 3 | tState)
				{
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						return;
					// this has no translation and m is a pure translation, so the translation
					// becomes m's and the translate bit is set. OR-ing 1 into a stale cache of -1
					// keeps -1, so an unknown classification stays unknown.
					case 8:
					case 10:
					case 12:
					case 14:
						t.dx = m.dx;
						t.dy = m.dy;
						t.type = tState | 1;
						cachedType = t.cachedType | 1;
						break;
					// Both have translations. The translations add, and the linear part, state and
					// cache stay as they were.
					case 9:
					case 11:
					case 13:
					case 15:
						t.dx += m.dx;
						t.dy += m.dy;
						return;
					// From identity or pure translation, a scale first adds the scale bit. Every
					// scale case then multiplies this's first row by sx and its second row by sy.
					// Entries that the state bits mark as zero are skipped, since a shear-only
					// state holds a zero diagonal.
					case 16:
					case 17:
						t.type = tState | 2;
						// fall through
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
					{
						final double sx = m.m11;
						final double sy = m.m22;
						if ((tState & 4) != 0)
						{
							t.m21 *= sx;
							t.m12 *= sy;
							if ((tState & 2) != 0)
							{
								t.m11 *= sx;
								t.m22 *= sy;
							}
						}
						else
						{
							t.m11 *= sx;
							t.m22 *= sy;
						}
						// An existing translation scales with the rows: translation (3, 4) under
						// scale (2, 5) becomes (6, 20).
						if ((tState & 1) != 0)
						{
							t.dx *= sx;
							t.dy *= sy;
						}
						break;
					}
					// A shear after a shear yields a diagonal. The scale bit is added here and the
					// XOR below removes the shear bit, so 4 becomes 2 and 5 becomes 3.
					case 36:
					case 37:
						tState |= 2;
						// fall through
					case 32:
					case 33:
					case 34:
					case 35:
						// Toggling bit 4 adds the shear bit for states 0 to 3 and, after the step
						// above, clears it for states 4 and 5. States 6 and 7 skip this and keep
						// their bits.
						t.type = tState ^ 4;
						// fall through
					case 38:
					case 39:
					{
						// m's shear swaps this's rows, translation included: the new first row is
						// the old second times shx, and the new second row is the old first times
						// shy. For an identity this and shear (2, 3), the result has m21 = 2, m12
						// = 3 and a zero diagonal.
						final double shx = m.m21;
						final double shy = m.m12;
						final double m11 = t.m11;
						t.m11 = t.m12 * shx;
						t.m12 = m11 * shy;
						final double m21 = t.m21;
						t.m21 = t.m22 * shx;
						t.m22 = m21 * shy;
						final double dx = t.dx;
						t.dx = t.dy * shx;
						t.dy = dx * shy;
						break;
					}
					default:
					{
						final double m11 = m.m11, m21 = m.m21, m12 = m.m12, m22 = m.m22;
						double dx = m.dx;
						double dy = m.dy;
						// For the remaining m, the new translation is m applied to this
						// translation plus m's own, and the new linear part is m times this linear
						// part. Branches that return use updateState for the state and do not
						// reach the cache assignment at the end.
						switch (tState)
						{
							// An identity this takes m's entries unchanged through the copy after
							// the switch.
							case 0:
								break;
							case 1:
							{
								final double tx = t.dx;
								final double ty = t.dy;
								dx = ty * m21 + tx * m11 + dx;
								dy = ty * m22 + tx * m12 + dy;
								break;
							}
							// States with a translate bit first map this translation through m and
							// add m's own, then fall into the branch for the same state without
							// that bit. For translation (1, 0) and an m of scale 2 plus
							// translation (3, 0), the new translation is (5, 0).
							case 3:
							{
								final double tx = t.dx;
								final double ty = t.dy;
								dx = ty * m21 + tx * m11 + dx;
								dy = ty * m22 + tx * m12 + dy;
							}
							// fall through
							case 2:
							{
								t.dx = dx;
								t.dy = dy;
								// m times a diagonal scales m's first column by sx and its second
								// column by sy.
								final double sx = t.m11;
								t.m11 = m11 * sx;
								t.m12 = sx * m12;
								final double sy = t.m22;
								t.m21 = m21 * sy;
								t.m22 = sy * m22;
								t.updateState();
								return;
							}
							case 5:
							{
								final double tx = t.dx;
								final double ty = t.dy;
								dx = ty * m21 + tx * m11 + dx;
								dy = ty * m22 + tx * m12 + dy;
							}
							// fall through
							case 4:
							{
								t.dx = dx;
								t.dy = dy;
								// m times a shear-only this: the new first column is m's second
								// column times shy, and the new second column is m's first column
								// times shx.
								final double shy = t.m12;
								t.m11 = m21 * shy;
								t.m12 = shy * m22;
								final double shx = t.m21;
								t.m21 = m11 * shx;
								t.m22 = shx * m12;
								t.updateState();
								return;
							}
							case 7:
							{
								final double tx = t.dx;
								final double ty = t.dy;
								dx = ty * m21 + tx * m11 + dx;
								dy = ty * m22 + tx * m12 + dy;
							}
							// fall through
							case 6:
							{
								t.dx = dx;
								t.dy = dy;
								// The full product reads each old entry of this before overwriting
								// it, pairing this's columns with m's rows.
								final double tm11 = t.m11;
								final double tm12 = t.m12;
								t.m11 = tm12 * m21 + tm11 * m11;
								t.m12 = tm12 * m22 + tm11 * m12;
								final double tm21 = t.m21;
								final double tm22 = t.m22;
								t.m21 = m21 * tm22 + m11 * tm21;
								t.m22 = tm22 * m22 + tm21 * m12;
								t.updateState();
								return;
							}
							default:
								t.throwUnknownType();
								return;
						}
						// Identity and translation-only this end here: the linear part becomes
						// m's, and the state becomes the union of both.
						t.dx = dx;
						t.dy = dy;
						t.m11 = m11;
						t.m12 = m12;
						t.m21 = m21;
						t.m22 = m22;
						t.type = tState | mState;
						break;
					}
				}

				// Stores -1 for the paths above that changed entries, or the value worked out for
				// keys 8, 10, 12 and 14.
				t.cachedType = cachedType;
				return;
			}
			// Any order other than 0 or 1 is rejected before anything changes.
			default:
				throw new ArgumentException("Value of 'order' is invalid");
		}
	}

	/** copy */
	public AffineMatrix toValue() { return copy(); }
}
