/*
 * Reports how many of three expected characters match in sequence from a position, stopping at the
 * first mismatch or at the end of the buffer, so scan returns 0 to 3 while offset gives the full
 * length 3.
 */
package app.chart;

/**
 * Matches up to three characters in sequence and reports how many matched.
 */
public class TripleCharMatcher implements CharScanner {

    public char first;
    public char second;
    public char third;

    public TripleCharMatcher(char first, char second, char third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public int offset() { return 3; }

    @Override
    public int scan(char[] buffer, int index) {
        // Near the end only the characters that fit are compared: with first a and second b,
        // scanning xab at 1 returns 2.
        if(index + 2 < buffer.length) {
            if(buffer[index] == first) {
                if(buffer[index + 1] == second) return (buffer[index + 2] == third) ? 3 : 2;
                return 1;
            }
        }
        else if(index + 1 < buffer.length) {
            if(buffer[index] == first) return (buffer[index + 1] != second) ? 1 : 2;
        }
        else if((index < buffer.length) && (buffer[index] == first)) {
            return 1;
        }
        return 0;
    }
}
