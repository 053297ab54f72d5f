/*
 * Matches one character regardless of ASCII letter case by setting bit 32 on both the expected and
 * scanned chars; a match reports 1.
 */
package app.chart;

public class CaseInsensitiveCharMatcher implements CharScanner {
    public char expected;

    @Override
    public int offset() {
        return 1;
    }

    @Override
    public int scan(char[] buffer, int pos) {
        return (buffer[pos] | 32) == this.expected ? 1 : 0;
    }

    public CaseInsensitiveCharMatcher(char c) {
        this.expected = (char) (c | 32);
    }
}
