/*
 * Holds three points as a value object whose equality compares each vertex in turn and whose
 * copies never share point instances with the source.
 */
package app.render.path;

import app.drawing3.FloatPoint;
import app.registry.BaseValue;
import app.wmf.math.ValueConverter;

public class ControlPoints extends BaseValue
{
	/**
	 * First vertex position.
	 */
	public FloatPoint vertexA;

	/**
	 * Second vertex position.
	 */
	public FloatPoint vertexB;

	/**
	 * Third vertex position.
	 */
	public FloatPoint vertexC;

	/**
	 * Initializes a new instance of the {@link ControlPoints} class.
	 */
	public ControlPoints()
	{
		vertexA = new FloatPoint();
		vertexB = new FloatPoint();
		vertexC = new FloatPoint();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}

		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}

		// Instances of subclasses also pass this check and are then compared by the three vertices
		// alone.
		if (!(obj instanceof ControlPoints))
		{
			return false;
		}

		ControlPoints other = (ControlPoints)obj;
		return ValueConverter.objectsEqual(other.vertexA, vertexA) && ValueConverter.objectsEqual(other.vertexB, vertexB) && ValueConverter.objectsEqual(other.vertexC, vertexC);
	}

	public ControlPoints copy()
	{
		ControlPoints copy = new ControlPoints();

		// copyTo writes into the points that the new instance's constructor created, so edits to
		// the copy leave this object untouched.
		vertexA.copyTo(copy.vertexA);
		vertexB.copyTo(copy.vertexB);
		vertexC.copyTo(copy.vertexC);
		return copy;
	}

	@Override
	public Object clone()
	{
		// Both clone and copyValue return the same copy that copy builds.
		return copy();
	}

	@Override
	public Object copyValue()
	{
		return copy();
	}
}
