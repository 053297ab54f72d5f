/*
 * Produces a new PointSet from the stored one on each convert call. The sum, when present, and
 * every left point are mapped through the ScalarMultiplier, and the right points are the negations
 * of the mapped left points.
 */
package app.codec2;

import java.util.Arrays;

public final class ShapeTransform implements Converter
{
	public ShapeTransform(PointSet original, ScalarMultiplier mapper)
	{
		this.mapper = mapper;
		this.shape = original;
		this.copyNormals = true;
	}
	@Override
	public CurveMarker convert(CurveMarker original)
	{
		PointSet transformed = new PointSet();
		// A null sum stays null in the result.
		if(this.shape.sum != null)
        {
            transformed.sum = this.mapper.scale(this.shape.sum);
        }
		ECPoint[] leftPoints = Arrays.stream(this.shape.leftPoints).map(pt -> mapper.scale(pt)).toArray(ECPoint[] :: new);
		transformed.leftPoints = leftPoints;
		if(this.copyNormals)
		{
			// copyNormals is set to true in the only constructor, so this branch always runs.
			transformed.rightPoints = Arrays.stream(leftPoints).map(pt -> pt.negate()).toArray(ECPoint[] :: new);
		}
		return transformed;
	}
	public final PointSet shape;
	public final ScalarMultiplier mapper;
	public final boolean copyNormals;
}
