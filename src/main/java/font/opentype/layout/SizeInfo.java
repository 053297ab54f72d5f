/*
 * Holds a minimum size value given at construction.
 */
package font.opentype.layout;

public class SizeInfo
{
	public int minSize;

	public SizeInfo(long offset, int minSize, int maxSize, int prefSize, int dummy)
	{
		this.minSize = minSize;
	}
}
