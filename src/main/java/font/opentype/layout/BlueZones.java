package font.opentype.layout;

/**
 * The alignment zones of a Type 1 font's Private dictionary (BlueValues, OtherBlues, BlueScale,
 * BlueShift), with the defaults the Type 1 format gives when the font leaves them out.
 */
public class BlueZones
{
	public double[] blueValues;
	public double[] otherBlues;
	public double blueScale = 0.039625;
	public double blueShift = 7;
}
