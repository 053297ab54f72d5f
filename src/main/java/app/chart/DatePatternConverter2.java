package app.chart;

// Converts date pattern letters between the J/T and y/d forms;
// letters without a counterpart are escaped with a backslash.
public class DatePatternConverter2 extends BaseEncoder {

    @Override
    public int encodeChar(char[] chars, int pos, int len, StringBuilder buf, ByteFlag catMap) {
        // The standard letters are escaped so they stay literal after conversion. J becomes y and
        // T becomes d.
        switch (chars[pos]) {
            case 'D':
            case 'Y':
            case 'd':
            case 'y':
                buf.append('\\');
                buf.append(chars[pos]);
                catMap.value = (byte) 48;
                break;
            case 'J':
            case 'j':
                buf.append('y');
                catMap.value = (byte) 17;
                break;
            case 'T':
            case 't':
                buf.append('d');
                catMap.value = (byte) 19;
                break;
            default:
                return FormulaEvaluator.copyToken(chars, pos, len, buf);
        }
        // Exactly one character is consumed here. For other characters, the position returned by
        // copyToken is passed through.
        return pos + 1;
    }

    @Override
    public int decodeChar(char[] chars, int pos, int len, StringBuilder buf, ByteFlag catMap) {
        // This is the reverse of encodeChar: Y becomes J and D becomes T, and J and T are
        // escaped.
        switch (chars[pos]) {
            case 'Y':
            case 'y':
                buf.append('J');
                catMap.value = (byte) 17;
                break;
            case 'D':
            case 'd':
                buf.append('T');
                catMap.value = (byte) 19;
                break;
            case 'J':
            case 'T':
            case 'j':
            case 't':
                buf.append('\\');
                buf.append(chars[pos]);
                catMap.value = (byte) 48;
                break;
            default:
                return FormulaEvaluator.copyToken(chars, pos, len, buf);
        }
        return pos + 1;
    }
}
