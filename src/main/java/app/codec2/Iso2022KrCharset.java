/*
 * Detects ISO-2022-KR by scoring its one escape pattern in the detector's buffer; a score of 0
 * returns null instead of a match.
 */
package app.codec2;

public final class Iso2022KrCharset extends EscapeScorer {
    public byte[][] patterns = {new byte[]{27, 36, 41, 67}};

    @Override
    public final CharsetMatch create(CharsetDetector detector) {
        int confidence = EscapeScorer.scoreEscapes(detector.buffer, detector.length, this.patterns);
        if (confidence == 0) {
            return null;
        }
        return new CharsetMatch(this, confidence);
    }

    @Override
    public final String getKind() {
        return "ISO-2022-KR";
    }
}
