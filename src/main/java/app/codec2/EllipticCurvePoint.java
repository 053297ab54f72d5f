/*
 * Point arithmetic for an m50.e_2 point, kept as two FieldElement2 values plus a one-element array
 * holding a third. Every result is a new point on the same curve object a_4. It has three
 * coordinates, or two (a value and curve.c) in special cases. e, k and h each begin with guards on
 * m() and on a zero b value. They then skip multiplications whenever a third coordinate equals
 * one.
 */
package app.codec2;

import app.helpers.Calculations;
import app.layout.WordCalculations;
import app.codec2.m50;
import app.codec2.p50;
import app.codec2.q50;

public final class EllipticCurvePoint extends m50.e_2
{
	// Doubles this point and adds other in one step
	@Override
	public final m50 e(m50 other)
	{
		if (m())
		{
			return other;
		}
		
		if (other.m())
		{
			return k();
		}
		
		p50 curve = a_4;
		FieldElement2 thisX = b;
		if (thisX.isZero())
		{
			return other;
		}
		
		FieldElement2 otherX = other.b;
		FieldElement2 otherZ1 = other.v(0);
		// The combined path below needs other's third coordinate to be one; otherwise, or when
		// other's b is zero, it falls back to k().h(other).
		if (otherX.isZero() || !otherZ1.isOne())
		{
			return k().h(other);
		}
		
		FieldElement2 thisY = c;
		FieldElement2 thisZ1 = d[0];
		FieldElement2 otherY = other.c;
		FieldElement2 thisZ1Squared = thisX.square();
		FieldElement2 otherYSquared = thisY.square();
		FieldElement2 nonOneZ1Squared = thisZ1.square();
		FieldElement2 u1 = otherYSquared.add(thisY.multiply(thisZ1));
		FieldElement2 nonOneZ1YSquared = otherY.addOne();
		FieldElement2 u2 = nonOneZ1YSquared.multiply(nonOneZ1Squared).add(otherYSquared).multiplyPlusProduct(u1, thisZ1Squared, nonOneZ1Squared);
		FieldElement2 nonOneZ1X = otherX.multiply(nonOneZ1Squared);
		FieldElement2 v = nonOneZ1X.add(u1).square();
		// When v is zero, u2 decides: zero gives other.k(), anything else curve.g().
		if (v.isZero())
		{
			if (u2.isZero())
			{
				return other.k();
			}
			else
			{
				return curve.g();
			}
		}

		if (u2.isZero())
		{
			// A zero u2 yields the two-coordinate form with curve.c.
			return new EllipticCurvePoint(curve, u2, curve.c);
		}
		
		FieldElement2 zResult = u2.square().multiply(nonOneZ1X);
		FieldElement2 yResult = u2.multiply(v).multiply(nonOneZ1Squared);
		FieldElement2 xResult = u2.add(v).square().multiplyPlusProduct(u1, nonOneZ1YSquared, yResult);

		return new EllipticCurvePoint(curve, zResult, xResult, new FieldElement2[]{ yResult });
	}

	// Doubles this point
	@Override
	public final m50 k()
	{
		if (m())
		{
			return this;
		}

		p50 curve = a_4;
		FieldElement2 thisX = b;
		if (thisX.isZero())
		{
			return curve.g();
		}

		FieldElement2 thisY = c;
		FieldElement2 thisZ = d[0];
		
		// When the third coordinate is one, nonOneZ and nonOneZ1Squared reuse thisZ and u1
		// directly, and the last term of xResult uses thisZ without squaring.
		boolean oneZ = thisZ.isOne();

		FieldElement2 nonOneZ = oneZ ? thisZ : thisZ.square();

		FieldElement2 u1 = (oneZ)
				? thisY.square().add(thisY) 
				: thisY.add(thisZ).multiply(thisY);

		if (u1.isZero())
		{
			return new EllipticCurvePoint(curve, u1, curve.c);
		}

		FieldElement2 v = u1.square();
		FieldElement2 nonOneZ1Squared = oneZ ? u1 : u1.multiply(nonOneZ);
		FieldElement2 yResult = thisY.add(thisX).square();
		FieldElement2 xResult = yResult.add(u1).add(nonOneZ).multiply(yResult).add(oneZ ? thisZ : nonOneZ.square()).add(v).add(nonOneZ1Squared);

		return new EllipticCurvePoint(curve, v, xResult, new FieldElement2[]{ nonOneZ1Squared });
	}


	// Adds other to this point
	@Override
	public final m50 h(m50 other)
	{
		if (m())
		{
			return other;
		}
		
		if (other.m())
		{
			return this;
		}
		
		p50 curve = a_4;
		FieldElement2 thisX = b;
		FieldElement2 otherX = other.b;
		
		if (thisX.isZero())
		{
			if (otherX.isZero())
			{
				return curve.g();
			}
			// If only this point's b is zero, the addition is redone with the operands swapped, so
			// the code below always sees a nonzero b on this side.
			return other.h(this);
		}
		
		FieldElement2 thisY = c;
		FieldElement2 thisZ1 = d[0];
		FieldElement2 otherY = other.c;
		FieldElement2 otherZ1 = other.v(0);
		
		boolean oneZ1 = thisZ1.isOne();
		FieldElement2 scaledOtherX;
		FieldElement2 scaledOtherY;
		// Each side is scaled by the other's third coordinate, skipping the step when that is one,
		// so the sums u1 and u2 compare both points on a common scale.
		if (!oneZ1)
		{
			scaledOtherX = otherX.multiply(thisZ1);
			scaledOtherY = otherY.multiply(thisZ1);
		}
		else
		{
			scaledOtherX = otherX;
			scaledOtherY = otherY;
		}
		
		boolean oneZ = otherZ1.isOne();
		FieldElement2 scaledThisY;
		if (!oneZ)
		{
			thisX = thisX.multiply(otherZ1);
			scaledThisY = thisY.multiply(otherZ1);
		}
		else
		{
			scaledThisY = thisY;
		}
		
		FieldElement2 u1 = scaledThisY.add(scaledOtherY);
		FieldElement2 u2 = thisX.add(scaledOtherX);
		// When u2 is zero, a zero u1 means the scaled values match and k() is returned; a nonzero
		// u1 gives curve.g().
		if (u2.isZero())
		{
			if (u1.isZero())
			{
				return k();
			}

			return curve.g();
		}

		FieldElement2 wResult;
		FieldElement2 yResult;
		FieldElement2 zResult;
		if (otherX.isZero())
		{
			// Other has a zero x-coordinate: work from this point's normalized coordinates
			m50 normalized = n();
			FieldElement2 normalizedX = normalized.b;
			FieldElement2 normalizedY = normalized.p();
			FieldElement2 slope = normalizedY.add(otherY).divide(normalizedX);
			wResult = WordCalculations.squareAndAdd(slope, slope, normalizedX);
			if (wResult.isZero())
			{
				return new EllipticCurvePoint(curve, wResult, curve.c);
			}

			yResult = slope.multiply(normalizedX.add(wResult)).add(wResult).add(normalizedY).divide(wResult).add(wResult);
			// This branch takes its third coordinate from curve.b(q50.b) rather than from a
			// product.
			zResult = curve.b(q50.b);
		}
		else
		{
			FieldElement2 v1 = u2.square();
			FieldElement2 u1Xu2 = u1.multiply(thisX);
			FieldElement2 u1SqXu2 = u1.multiply(scaledOtherX);
			wResult = u1Xu2.multiply(u1SqXu2);
			if (wResult.isZero())
			{
				return new EllipticCurvePoint(curve, wResult, curve.c);
			}

			FieldElement2 v = u1.multiply(v1);
			if (!oneZ)
			{
				v = v.multiply(otherZ1);
			}

			FieldElement2 vSqxWResult = u1SqXu2.add(v1);
			// Uses the unscaled thisY and thisZ1, even though thisX was rescaled above.
			yResult = vSqxWResult.squarePlusProduct(v, thisY.add(thisZ1));
			zResult = !oneZ1 ? v.multiply(thisZ1) : v;
		}
		return new EllipticCurvePoint(curve, wResult, yResult, new FieldElement2[]{ zResult });
	}

	@Override
	public final FieldElement2 p()
	{
		FieldElement2 thisX = b;
		FieldElement2 thisY = c;
		// Returns c unchanged when m() holds or b is zero; otherwise it returns (c + b)·b, divided
		// by the third coordinate unless that is one.
		if (m() || thisX.isZero())
		{
			return thisY;
		}
		
		FieldElement2 thisZ1 = d[0];
		FieldElement2 t = thisY.add(thisX).multiply(thisX);
		if (!thisZ1.isOne())
		{
			t = t.divide(thisZ1);
		}
		return t;
	}

	@Override
	public final m50 l()
	{
		if (m())
		{
			return this;
		}
		p50 curve = a_4;
		FieldElement2 thisX = b;
		if (thisX.isZero())
		{
			return this;
		}
		FieldElement2 thisY = c;
		FieldElement2 thisZ1 = d[0];
		// Keeps b and the third coordinate and replaces c with c + d[0]; points where m() holds or
		// b is zero come back as this same object.
		return new EllipticCurvePoint(curve, thisX, thisY.add(thisZ1), new FieldElement2[]{ thisZ1 });
	}

	public EllipticCurvePoint(p50 curve, FieldElement2 x, FieldElement2 y)
	{
		super(curve, x, y);
	}

	public EllipticCurvePoint(p50 curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs)
	{
		super(curve, x, y, zs);
	}
}
