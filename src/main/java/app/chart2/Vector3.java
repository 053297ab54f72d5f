/*
 * Three floats that start as NaN until a caller sets them.
 */
package app.chart2;

public class Vector3 {

	public Vector3(){
		dimX = Float.NaN;
		dimY = Float.NaN;
		dimZ = Float.NaN;
	}

	public float dimX;
	public float dimY;
	public float dimZ;
}
