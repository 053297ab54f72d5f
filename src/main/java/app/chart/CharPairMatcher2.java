/*
 * Counts how many characters of an array, starting at index i and up to four, match in a row,
 * where each position accepts either of a pair of fields (a or b, then c or d, then e or f, then g
 * or h). Counting stops at the first mismatch or at the end of the array, and offset reports the
 * full length of four.
 */
package app.chart;

public class CharPairMatcher2 implements CharScanner
{

	@Override
	public int offset()
	{
		return 4;
	}

	@Override
	public int scan(char ac[], int i)
	{
		int j;
		// The branches differ only in how many characters remain; with two characters left and
		// both matching, the result is 2 even if all four pairs would match.
		if (i + 3 < ac.length)
		{
			if (a == ac[i] || b == ac[i])
				if (c == ac[i + 1] || d == ac[i + 1])
					if (e == ac[i + 2] || f == ac[i + 2])
						if (g == ac[i + 3] || h == ac[i + 3])
							j = 4;
						else
							j = 3;
					else
						j = 2;
				else
					j = 1;
			else
				j = 0;
		} else
		if (i + 2 < ac.length)
		{
			if (a == ac[i] || b == ac[i])
				if (c == ac[i + 1] || d == ac[i + 1])
					if (e == ac[i + 2] || f == ac[i + 2])
						j = 3;
					else
						j = 2;
				else
					j = 1;
			else
				j = 0;
		} else
		if (i + 1 < ac.length)
		{
			if (a == ac[i] || b == ac[i])
				if (c == ac[i + 1] || d == ac[i + 1])
					j = 2;
				else
					j = 1;
			else
				j = 0;
		} else
		if (i < ac.length)
			if (a == ac[i] || b == ac[i])
				j = 1;
			else
				j = 0;
		else
			j = 0;
		return j;
	}

	public char a;
	public char b;
	public char c;
	public char d;
	public char e;
	public char f;
	public char g;
	public char h;

	public CharPairMatcher2(char c1, char c2, char c3, char c4, char c5, char c6, 
			char c7, char c8)
	{
		a = c1;
		b = c2;
		c = c3;
		d = c4;
		e = c5;
		f = c6;
		g = c7;
		h = c8;
	}
}
