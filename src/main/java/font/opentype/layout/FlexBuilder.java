package font.opentype.layout;

/**
 * Collects the seven points of a Type 1 flex (othersubrs 1, 2 and 0): the reference point and
 * the six points of the two curves. The reference offset is folded into the first control point,
 * so coordsB/coordsA hold the x/y offsets of the first curve and coordsD/coordsC those of the
 * second.
 */
public class FlexBuilder
{
	public Type1CharStringInterpreter context;
	public boolean active;
	public int index;
	public CurveCommand[] points;
	public double[] coordsA;
	public double[] coordsB;
	public double[] coordsC;
	public double[] coordsD;

	public FlexBuilder(Type1CharStringInterpreter context)
	{
		this.context = context;
	}

	/** Adds the offset of the next flex point (rmoveto/hmoveto while a flex is active). */
	public final void addPoint(double dx, double dy)
	{
		int slot = index == 0 ? 0 : index - 1;
		if (slot < 3)
		{
			coordsB[slot] += dx;
			coordsA[slot] += dy;
		}
		else if (slot < 6)
		{
			coordsD[slot - 3] += dx;
			coordsC[slot - 3] += dy;
		}
		index++;
	}
}
