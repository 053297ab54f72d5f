/*
 * Counts how many leading characters at a text position match a stored pattern, ignoring case by
 * OR-ing 0x20 into each character on both sides. The constructor lowers the pattern once; scan
 * then compares up to the shorter of the pattern and the remaining text.
 */
package app.chart;

public class CaseInsensitivePrefixMatcher
  implements CharScanner
{
  public char[] pattern;

  public CaseInsensitivePrefixMatcher(char[] pattern)
  {
    // The caller's array itself is stored and changed in place, not copied.
    this.pattern = pattern;
    for (int i = 0; i < this.pattern.length; i++) {
      this.pattern[i] = ((char)(this.pattern[i] | 0x20));
    }
  }

  @Override
  public int offset()
  {
    return this.pattern.length;
  }

  // Returns how many characters from start match the lower-cased pattern.
  @Override
  public int scan(char[] chars, int start)
  {
    int i = chars.length;

    // Branches on how many characters remain from start (4 or more, 3, 2, 1); each returns the
    // matching prefix length, stopping at the first mismatch. With 4 or more left the pattern
    // needs at least 3 characters.
    if (start + 3 < i)
    {
      int j;
      if ((chars[start] | 0x20) == this.pattern[0])
      {
        if ((chars[(start + 1)] | 0x20) == this.pattern[1])
        {
          if ((chars[(start + 2)] | 0x20) == this.pattern[2])
          {
            // Bounds the loop by the shorter length: pattern length 5 with 4 characters left
            // compares 4.
            if (this.pattern.length < chars.length - start) {
              j = this.pattern.length;
            } else {
              j = chars.length - start;
            }
            for (int k = 3; k < j; k++) {
              if (this.pattern[k] != (chars[(start + k)] | 0x20)) {
                return k;
              }
            }
            return j;
          }
          return 2;
        }
        return 1;
      }
    }
    else if (start + 2 < chars.length)
    {
      if ((chars[start] | 0x20) == this.pattern[0]) {
        if ((chars[(start + 1)] | 0x20) == this.pattern[1]) {
          // E.g. pattern "sum" and text "SUX" at start 0 match two characters, returning 2.
          return (chars[(start + 2)] | 0x20) != this.pattern[2] ? 2 : 3;
        }
        return 1;
      }
    }
    else if (start + 1 < chars.length)
    {
      if ((chars[start] | 0x20) == this.pattern[0]) {
        return (chars[(start + 1)] | 0x20) != this.pattern[1] ? 1 : 2;
      }
    }
    else if ((start < chars.length) && ((chars[start] | 0x20) == this.pattern[0])) {
      return 1;
    }
    return 0;
  }
}
