/*
 * Holds transform state with defaults: zeroed coefficients, three separate Vector22 instances each
 * normalized from (1, 0), two identity interpolators, ready set and the mode and step counters at
 * 1. The axis copiers start null and the remaining counts at zero.
 */
package font.opentype.layout;

import app.collections.ObjectHashtable;

public class TransformState
{
	public TransformState()
	{
		Vector22 identity;

		this.stats = new DoubleStack();
		this.accumulator = new ObjectHashtable();
		this.coeffs = new double[4];

		for (int i = 0; i < this.coeffs.length; i++)
			this.coeffs[i] = 0;

		// Each vector is its own instance, so changing one leaves the others as they were.
		identity = new Vector22();
		identity.normalize(1, 0);
		this.matrixI = identity;

		identity = new Vector22();
		identity.normalize(1, 0);
		this.matrixJ = identity;

		identity = new Vector22();
		identity.normalize(1, 0);
		this.matrixM = identity;

		this.kernelK = new IdentityInterpolator();
		this.kernelL = new IdentityInterpolator();

		this.lastX = 0;
		this.lastY = 0;

		this.ready = true;

		this.modeQ = 1;
		this.stepC = 1;
		this.stepA = 1;
	}

	public boolean dirty;

	public TableCopier axisU;
	public TableCopier axisV;
	public TableCopier axisW;
	public TableCopier axisX;

	public DoubleStack stats;
	public double[] coeffs;
	public double scale;

	public ObjectHashtable accumulator;

	public Vector22 matrixI;
	public Vector22 matrixJ;
	public Vector22 matrixM;

	public Interpolator kernelK;
	public Interpolator kernelL;

	public double lastX;
	public double lastY;
	public boolean ready;

	public int colCount;
	public int rowCount;
	public int depth;
	public int count;

	public int modeQ;
	public int stepC;
	public int stepA;
};
