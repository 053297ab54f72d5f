/*
 * Matches a two-character sequence while ignoring ASCII case: OR-ing 32 lowercases letters. scan
 * reports how many leading characters match at a position.
 */
package app.chart;

/**
 * Builds characters to scan for while ignoring differences in casing.
 * 不区分大小写
 */
public class CaseInsensitiveCharMatcher2 implements CharScanner {
    public char first, second;

    /**
     * 默认2位
     */
    @Override
    public int offset() {
        return 2;
    }

    public CaseInsensitiveCharMatcher2(char first, char second) {
        this.first = (char) (first | 32);   //小写
        this.second = (char) (second | 32); //小写
    }

    @Override
    public int scan(char[] buffer, int pos) {
        // At the buffer's last character only the first char can match, so the result is at most
        // 1.
        if (++pos < buffer.length) {
            if ((buffer[pos - 1] | 32) == first)
                return (buffer[pos] | 32) == second ? 2 : 1;
        } else if (pos - 1 < buffer.length && (buffer[pos - 1] | 32) == first)
            return 1;
        return 0;
    }
}
