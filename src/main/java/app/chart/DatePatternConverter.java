/*
 * Translates one letter of a date pattern per call between two letter sets and reports the
 * letter's kind through flag. encodeChar maps A to y and G to d, and escapes D and Y with a
 * backslash. decodeChar maps D to g, G to x and Y to a, and escapes A. Both match letters in
 * either case, and other characters go to FormulaEvaluator.copyToken.
 */
package app.chart;

public class DatePatternConverter extends BaseEncoder {
    @Override
    public int encodeChar(char[] data, int i, int end, StringBuilder out, ByteFlag flag) {
        char ch = data[i];
        int kind;
        if (ch == 'A' || ch == 'a') {
            out.append('y');
            kind = 17;
        } else if (ch == 'G' || ch == 'g') {
            out.append('d');
            kind = 19;
        } else if (ch == 'D' || ch == 'Y' || ch == 'd' || ch == 'y') {
            out.append('\\');
            out.append(data[i]);
            kind = 48;
        } else {
            return FormulaEvaluator.copyToken(data, i, end, out);
        }
        flag.value = (byte) kind;
        // A mapped letter consumes exactly one character, so the next position is i + 1.
        return i + 1;
    }

    @Override
    public int decodeChar(char[] data, int i, int end, StringBuilder out, ByteFlag flag) {
        char ch = data[i];
        int kind;
        if (ch == 'A' || ch == 'a') {
            out.append('\\');
            out.append(data[i]);
            kind = 48;
        } else if (ch == 'D' || ch == 'd') {
            out.append('g');
            kind = 19;
        } else if (ch == 'G' || ch == 'g') {
            out.append('x');
            kind = 20;
        } else if (ch == 'Y' || ch == 'y') {
            out.append('a');
            kind = 17;
        } else {
            return FormulaEvaluator.copyToken(data, i, end, out);
        }
        flag.value = (byte) kind;
        return i + 1;
    }
}
