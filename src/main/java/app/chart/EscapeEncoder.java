/*
 * Swaps a small set of characters one at a time, writing the result to the StringBuilder and a tag
 * value to the ByteFlag; every other character goes through FormulaEvaluator.copyToken. encodeChar
 * turns 't' into 'h' and 'å' into 'y', and escapes 'H', 'Y', 'h' and 'y' with a backslash.
 * decodeChar maps 'H' and 'h' to 't' and 'Y' and 'y' to 'å', and escapes 't' and 'å'.
 */
package app.chart;

public class EscapeEncoder extends BaseEncoder {
    @Override
    public int encodeChar(char[] charArray_, int index, int end, StringBuilder stringBuilder_, ByteFlag byteFlag_) {
        // Each handled character consumes exactly one input char, so the method returns index + 1.
        // The default branch returns whatever index copyToken reports.
        switch(charArray_[index]) {
            case 'H':
            case 'Y':
            case 'h':
                stringBuilder_.append('\\');
                stringBuilder_.append(charArray_[index]);
                byteFlag_.value = (byte)48;
                break;
            case 't':
                stringBuilder_.append('h');
                byteFlag_.value = (byte)25;
                break;
            case 'y':
                stringBuilder_.append('\\');
                stringBuilder_.append(charArray_[index]);
                byteFlag_.value = (byte)48;
                break;
            case 'å':
                stringBuilder_.append('y');
                byteFlag_.value = (byte)17;
                break;
            default:
                return FormulaEvaluator.copyToken(charArray_, index, end, stringBuilder_);
        }

        return index + 1;
    }

    @Override
    public int decodeChar(char[] charArray_, int index, int end, StringBuilder stringBuilder_, ByteFlag byteFlag_) {
        // These cases reverse encodeChar's swaps: encoding 't' yields 'h', and decoding that 'h'
        // gives 't' back.
        switch(charArray_[index]) {
            case 'H':
                stringBuilder_.append('t');
                byteFlag_.value = (byte)25;
                break;
            case 'Y':
                stringBuilder_.append('å');
                byteFlag_.value = (byte)17;
                break;
            case 'h':
                stringBuilder_.append('t');
                byteFlag_.value = (byte)25;
                break;
            case 't':
                stringBuilder_.append('\\');
                stringBuilder_.append(charArray_[index]);
                byteFlag_.value = (byte)48;
                break;
            case 'y':
                stringBuilder_.append('å');
                byteFlag_.value = (byte)17;
                break;
            case 'å':
                stringBuilder_.append('\\');
                stringBuilder_.append(charArray_[index]);
                byteFlag_.value = (byte)48;
                break;
            default:
                return FormulaEvaluator.copyToken(charArray_, index, end, stringBuilder_);
        }

        return index + 1;
    }
}
