/*
 * Measures how long a run of characters at a position matches a pattern in which each place
 * accepts the character from either of two parallel arrays; offset reports the full pattern
 * length.
 */
package app.chart;

public class DualCharMatcher implements CharScanner {

    /**
     * Both arrays are read at the same index, so secondChars must be at least as long as
     * firstChars, and both need three characters whenever three or more remain in the buffer.
     */
    public char[] firstChars, secondChars;

    public DualCharMatcher(char[] chars, char[] chars2) {
        firstChars = chars;
        secondChars = chars2;
    }

    @Override
    public int offset() {
        return firstChars.length;
    }

    // Returns how many leading characters at index match either pattern.
    @Override
    public int scan(char[] buffer, int index) {

        // With four or more characters left, the first three places are checked one by one and the
        // rest in a loop; shorter tails fall to branches that check only what remains. For
        // patterns true and TRUE, TrUe returns 4 and Trux returns 3.
        if (buffer.length > index + 3) {
            if (firstChars[0] == buffer[index] || secondChars[0] == buffer[index]) {
                if (firstChars[1] == buffer[index + 1] || secondChars[1] == buffer[index + 1]) {
                    if (firstChars[2] == buffer[index + 2] || secondChars[2] == buffer[index + 2]) {

                        int len = Math.min(firstChars.length, buffer.length - index);
                        for (int i = 3; i < len; i++) {
                            if (firstChars[i] == buffer[index + i] || secondChars[i] == buffer[index + i])
                                continue;
                            return i;
                        }
                        return firstChars.length;
                    }
                    return 2;
                }
                return 1;
            }
        } else if (index + 2 < buffer.length) {
            if (firstChars[0] == buffer[index] || secondChars[0] == buffer[index]) {
                if (firstChars[1] == buffer[index + 1] || secondChars[1] == buffer[index + 1]) {
                    return (firstChars[2] == buffer[index + 2]
                            || secondChars[2] == buffer[index + 2]) ? 3 : 2;
                }
                return 1;
            }
        } else if (index + 1 < buffer.length) {
            if (firstChars[0] == buffer[index] || secondChars[0] == buffer[index]) {
                return (firstChars[1] == buffer[index + 1]
                        || secondChars[1] == buffer[index + 1]) ? 2 : 1;
            }
        } else if (index < buffer.length) {
            if (firstChars[0] == buffer[index] || secondChars[0] == buffer[index])
                return 1;
        }
        return 0;
    }
}
