package font.opentype.layout;

/**
 * The stem hint rows a Type 1 charstring passes through othersubrs 12 and 13: the horizontal and
 * vertical rows, how many rows of each are still to be filled, and the column being filled.
 */
public class HintState
{
	public double[][] horizontalHints;
	public double[][] verticalHints;
	public int horizontalLeft;
	public int verticalLeft;
	public int column;
}
