/*
 * Checks for a one- or two-character match at a buffer offset and returns the matched length: 0, 1
 * or 2.
 */
package app.chart;

public class CharPairMatcher implements CharScanner
{
	public char first;
	public char second;
	public char third;
	public char fourth;
	
	public CharPairMatcher(char first, char second, char third, char fourth)
	{
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}
	
	@Override
	public int scan(char[] buf, int off)
	{
		// When a next character exists, a first-character hit returns 2 if that next character
		// equals third or fourth, and 1 otherwise.
		if((off + 1) < buf.length)
		{
			if((first == buf[off]) || (second == buf[off]))
			{
				if((third == buf[off + 1]) || (fourth == buf[off + 1]))
					return 2;
				else
					return 1;
			}
		}
		else if((off < buf.length))
		{
			if((first == buf[off]) || (second == buf[off]))
				return 1;
		}
		return 0;
	}
	
	@Override
	public int offset()
	{
		return 2;
	}
}
