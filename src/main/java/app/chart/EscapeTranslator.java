/*
 * Rewrites a pattern one character per call, in two directions. encodeChar and decodeChar each map
 * a few letters to another letter or to a backslash-escaped copy, store a state code in flag, and
 * return the next index. Any other character is handed to FormulaEvaluator.copyToken, which
 * supplies the next index, and flag is not set here.
 */
package app.chart;

public class EscapeTranslator extends BaseEncoder
{
    public EscapeTranslator() {
    }

    /**
     * Encoding: A and a become y with state 17, J and j become d with state 19, and D, d, Y and y
     * are kept behind a backslash with state 48.
     */
    public int encodeChar(char[] chars, int index, int length, StringBuilder buffer, ByteFlag flag) {
        byte state = 0;
        switch(chars[index]) {
            case 'A':
                buffer.append('y');
                state = 17;
                break;
            case 'D':
                buffer.append('\\');
                buffer.append(chars[index]);
                state = 48;
                break;
            case 'J':
                buffer.append('d');
                state = 19;
                break;
            case 'Y':
            case 'y':
                buffer.append('\\');
                buffer.append(chars[index]);
                state = 48;
                break;
            case 'a':
                buffer.append('y');
                state = 17;
                break;
            case 'd':
                buffer.append('\\');
                buffer.append(chars[index]);
                state = 48;
                break;
            case 'j':
                buffer.append('d');
                state = 19;
                break;
            default:
                return FormulaEvaluator.copyToken(chars, index, length, buffer);
        }

        flag.value = state;
        return index + 1;
    }

    /**
     * Decoding: Y and y become a (state 17), D and d become j (19), and A, a, J and j are kept
     * behind a backslash (48); so decoding y and then encoding the result gives y again.
     */
    public int decodeChar(char[] chars, int index, int length, StringBuilder buffer, ByteFlag flag) {
        byte state = 0;
        switch(chars[index]) {
            case 'A':
                buffer.append('\\');
                buffer.append(chars[index]);
                state = 48;
                break;
            case 'D':
                buffer.append('j');
                state = 19;
                break;
            case 'J':
                buffer.append('\\');
                buffer.append(chars[index]);
                state = 48;
                break;
            case 'Y':
                buffer.append('a');
                state = 17;
                break;
            case 'a':
            case 'j':
                buffer.append('\\');
                buffer.append(chars[index]);
                state = 48;
                break;
            case 'd':
                buffer.append('j');
                state = 19;
                break;
            case 'y':
                buffer.append('a');
                state = 17;
                break;
            default:
                return FormulaEvaluator.copyToken(chars, index, length, buffer);
        }

        flag.value = state;
        return index + 1;
    }

    /**
     * Only the plain space and the no-break space U+00A0 count as spaces.
     */
    public boolean isSpace(char ch) {
        return ch == ' ' || ch == '\u00a0';
    }
}
