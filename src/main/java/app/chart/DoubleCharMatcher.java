/*
 * Matches the character pair first, second at a position in a char array.
 */
package app.chart;

public class DoubleCharMatcher implements CharScanner
{
    public char first;
    public char second;
    public DoubleCharMatcher(char f,char s)
    {
        first = f;
        second = s;
    }
    public int offset()
    {
        return 2;
    }
    /**
     * Returns 2 when both characters match, 1 when only first matches (also at the last position),
     * else 0; e.g. first 'a' and second 'b' on "ab" give 2 at position 0.
     */
    public int scan(char[] chars,int position)
    {
        if(position + 1 < chars.length)
        {
            if(chars[position] == first)
            {
                if(chars[position+1] == second)
                {return 2;}
                else {return 1;}
            }
            else
            {return 0;}
        }
        else if(position < chars.length)
        {
            if(chars[position] == first)
            {return 1;}
            else
            {return 0;}
        }
        return 0;
    }
}
