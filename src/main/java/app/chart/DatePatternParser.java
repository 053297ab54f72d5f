/*
 * Rewrites one token of a pattern per call and returns the position after it; decodeChar copies
 * tokens unchanged.
 */
package app.chart;

public class DatePatternParser extends BaseEncoder {
    @Override
    public int encodeChar(char[] input, int start, int count, StringBuilder builder, ByteFlag index) {
        int onLeft = start;
        // The '!' itself becomes a backslash; the character it escapes is left for the next call.
        // start must be below count.
        if (input[onLeft] == '!') {
            builder.append('\\');
            onLeft++;
        } else if (input[onLeft] == 'R' || input[onLeft] == 'r') {
            builder.append("yyyy");
            while (true) {
                onLeft++;
                // A run of R or r letters becomes one yyyy: for "rrr" at 0 with count 3, the loop
                // stops at 3 and returns 3.
                if (onLeft >= count || (input[onLeft] != 'r' && input[onLeft] != 'R')) {
                    index.value = 17;
                    break;
                }
            }
        } else {
            onLeft = FormulaEvaluator.copyToken(input, onLeft, count, builder);
        }
        return onLeft;
    }

    @Override
    public int decodeChar(char[] input, int start, int count, StringBuilder builder, ByteFlag index) {
        return FormulaEvaluator.copyToken(input, start, count, builder);
    }
}
