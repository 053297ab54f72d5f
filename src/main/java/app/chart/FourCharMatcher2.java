/*
 * Matches a fixed four-letter word at a position in a char array regardless of ASCII letter case,
 * reporting how many leading letters matched before the first mismatch or the end of the array.
 */
package app.chart;

public class FourCharMatcher2 implements CharScanner
{
    public char first, second, third, fourth;

    public FourCharMatcher2( char a, char b, char c, char d )
    {
        // OR-ing with 0x20 maps 'A'–'Z' onto 'a'–'z'; scan applies the same to each character
        // read, so 'Q' and 'q' compare equal.
        first = (char)(a | 0x20); second = (char)(b | 0x20); third = (char)(c | 0x20); fourth = (char)(d | 0x20);
    }

    @Override
    public int offset()
    {
        // Length of the whole word that scan can match.
        return 4;
    }

    // returns how many leading characters match, ignoring ASCII case
    @Override
    public int scan( char[] chars, int start )
    {
        int end;
        if ((start + 3) < chars.length)
        {
            if ((chars[start] | 0x20) != first)
            {
                return 0;
            }

            end = start + 1;
            if ((chars[end] | 0x20) != second)
            {
                return 1;
            }

            end = start + 2;
            if ((chars[end] | 0x20) != third)
            {
                return 2;
            }

            end = start + 3;

            if ((chars[end] | 0x20) != fourth)
            {
                return 3;
            }

            return 4;
        }

        // With fewer than four characters left, only what remains is compared: "da" at the end of
        // the array against "data" returns 2.
        end = start + 2;
        if (end < chars.length)
        {
            if ((chars[start] | 0x20) != first)
            {
                return 0;
            }

            end = start + 1;
            if ((chars[end] | 0x20) != second)
            {
                return 1;
            }

            return (chars[start + 2] | 0x20) != third ? 2 : 3;
        }

        end = start + 1;
        if (end < chars.length)
        {
            if ((chars[start] | 0x20) != first)
            {
                return 0;
            }

            return (chars[start + 1] | 0x20) != second ? 1 : 2;
        }

        // A start at or past the end of the array matches nothing.
        if (start < chars.length)
        {
            return (chars[start] | 0x20) != first ? 0 : 1;
        }

        return 0;
    }
}
