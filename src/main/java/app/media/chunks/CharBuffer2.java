/*
 * Holds a char array together with mutable start and end indices marking a range within it.
 */
package app.media.chunks;

public class CharBuffer2
{
	public int               start;
	public int               end;
	public final    char[]   chars;

	public CharBuffer2(int start, int end, char[] chars)
	{
		this.start = start;
		this.end = end;
		this.chars = chars;
	}
}
