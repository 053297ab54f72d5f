/*
 * Holds two point arrays and one sum point, all null at first.
 */
package app.codec2;

public final class PointSet  implements CurveMarker {

	public ECPoint[] leftPoints = null;
	public ECPoint[] rightPoints = null;
	public ECPoint sum = null;
}
