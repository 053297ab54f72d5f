/*
 * Holds a segment's byte data plus glyph offsets, where an offset of 0 marks an empty slot.
 */
package font.opentype.layout;

public class SegmentData
{
	public byte[] data;

	public int[] offsets;

	public int glyphCount;

	public byte format;

	public long start;

	public long end;

	/**
	 * Skips following zero offsets up to glyphCount. With offsets [1,0,0,9], index 0 gives count 8
	 * and result 0, so offsets needs glyphCount+1 entries.
	 */
	public final void computeRange(int index, int[] result, int[] count)
	{
		int r = index + 1;
		while (r < this.glyphCount && this.offsets[r] == 0)
			r++;
		count[0] = this.offsets[r] - this.offsets[index];
		result[0] = this.offsets[index] - 1;
	}
}
