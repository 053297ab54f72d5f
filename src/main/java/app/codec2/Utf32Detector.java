/*
 * Scores data as UTF-32, leaving the byte order to the subclass's readInt. A 4-byte unit counts as
 * valid when it is non-negative, below 1114111 and outside the surrogate range 55296 to 57343;
 * otherwise it counts as invalid. Those counts and a leading 0xFEFF unit then pick a confidence of
 * 100, 80 or 25, or no match at all.
 */
package app.codec2;

public abstract class Utf32Detector extends Token {
    @Override
    public final CharsetMatch create(CharsetDetector detector) {
        int confidence = 0;
        byte[] bytes = detector.data;
        // Trailing bytes that do not fill a unit are ignored, so 10 bytes gives 8 examined. Fewer
        // than 4 bytes returns null before anything is read.
        int length = (detector.dataLength / 4) * 4;
        if (length == 0) return null;
        int validNonNullCount = 0;
        // The leading unit is still counted in the loop, so a byte-order mark also adds one valid
        // unit.
        boolean hasBom = readInt(bytes, 0) == 0xFEFF;
        int invalidCount = 0;
        for (int offset = 0; offset < length; offset += 4) {
            int charValue = readInt(bytes, offset);
            if (charValue >= 0 && charValue < 1114111 && (charValue < 55296 || charValue > 57343)) {
                ++validNonNullCount;
                continue;
            }
            ++invalidCount;
        }
        // The first matching rule wins. With no mark, 20 valid and 1 invalid fails the earlier
        // rules, but 20 exceeds 10, giving 25. With no mark, 2 valid and none invalid gives 80.
        if (hasBom && invalidCount == 0) {
            confidence = 100;
        } else if (hasBom && validNonNullCount > invalidCount * 10) {
            confidence = 80;
        } else if (validNonNullCount > 3 && invalidCount == 0) {
            confidence = 100;
        } else if (
                validNonNullCount > 0
                        && invalidCount == 0) {
            confidence = 80;
        } else if (validNonNullCount > invalidCount * 10) {
            confidence = 25;
        }
        if (confidence == 0) {
            return null;
        }
        return new CharsetMatch(this, confidence);
    }

    public abstract int readInt(byte[] bArr, int i);
}
