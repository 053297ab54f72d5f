/*
 * Matches a single fixed character, consuming one position on a match and none otherwise.
 */
package app.chart;

public class CharMatcher implements CharScanner {
    public char c;

    @Override
    public int offset() {
        return 1;
    }

    @Override
    public int scan(char[] input, int position) {
        return input[position] == this.c ? 1 : 0;
    }

    public CharMatcher(char c) {
        this.c = c;
    }
}
