/*
 * Compares a fixed four-character pattern with a char buffer and reports how many leading pattern
 * characters agree at a given position.
 */
package app.chart;

public class FourCharMatcher implements CharScanner {
    public char first;
    public char second;
    public char third;
    public char fourth;

    public FourCharMatcher(char first, char second, char third, char fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public int offset() {
        return 4;
    }

    // Returns how many leading pattern characters match at pos
    @Override
    public int scan(char[] buf, int pos) {
        int n = buf.length;
        // With fewer than four characters left, the count is capped at what remains, so no read
        // goes past the buffer. Example: buffer "abx", pattern "abcd", pos 0 skips this branch,
        // matches a and b, and returns 2 at x.
        if (pos + 3 < n) {
            if (buf[pos] != this.first) return 0;
            if (buf[pos + 1] != this.second)
                return 1;
            if (buf[pos + 2] != this.third)
                return 2;
            if (buf[pos + 3] != this.fourth)
                return 3;
            return 4;
        }
        if (pos + 2 < buf.length) {
            if (buf[pos] != this.first) return 0;
            if (buf[pos + 1] != this.second)
                return 1;
            if (buf[pos + 2] != this.third)
                return 2;
            return 3;
        }
        if (pos + 1 < buf.length) {
            if (buf[pos] != this.first) return 0;
            if (buf[pos + 1] != this.second)
                return 1;
            return 2;
        }
        // At or past the end of the buffer nothing matches.
        if (pos >= buf.length) return 0;
        if (buf[pos] != this.first) return 0;
        return 1;
    }
}
