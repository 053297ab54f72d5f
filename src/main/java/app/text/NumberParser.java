/*
 * Parses a long starting at index[0] and reports through the same array where parsing stopped.
 */
package app.text;

import com.aspose.slides.exceptions.ArgumentNullException;

public class NumberParser
{

    static
    {
        NumberParser.class.desiredAssertionStatus();
    }

    public static long parseLong(String s, int radix, int style, int[] index)
    {
        if (s == null)
            throw new ArgumentNullException("s");
        int i = index[0];
        int start = i;
        int end;
        // Only style 0x2000 scans for the end of the digits; any other style takes the rest of the
        // string.
        if (style == 0x00002000)
        {
            // a leading minus is skipped while scanning digits but kept in the parsed text
            if (i < s.length() && s.charAt(i) == '-')
                ++i;
            for (end = i; end < s.length() && Character.digit(s.charAt(end), radix) != -1; end++);
        }
        else
        {
            end = s.length();
        }
        String substr = s.substring(start, end);
        // index is advanced before parsing, so it moves even when Long.parseLong throws. Parsing
        // "12ab" from 0 returns 12 and leaves index at 2.
        index[0] = end;
        return Long.parseLong(substr, radix);
    }
}
