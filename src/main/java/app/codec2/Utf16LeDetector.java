/*
 * Scores how likely the detector's data is UTF-16LE by reading up to its first 30 bytes as
 * little-endian code units. The score starts at 10. A leading byte-order mark sets it to 100, and
 * otherwise each unit adjusts it until it reaches 0 or 100. A match is returned only when the
 * score ends above 0.
 */
package app.codec2;

public final class Utf16LeDetector
    extends Token
{
    @Override
    public final CharsetMatch create(CharsetDetector detector)
    {
        byte[] input = detector.data;
        byte b1;
        byte b2;
        int confidence = 0;
        byte[] rawInput = input;
        int rawLength = Math.min(rawInput.length, 30);

        int bookmark = 10;
        // The variable named confidence is the byte index here, and bookmark holds the score. A
        // trailing odd byte is never read.
        while (confidence < rawLength - 1)
        {
            b1 = rawInput[confidence++];
            b2 = rawInput[confidence++];

            int uChar = ((b2 & 0xff) << 8) | ((b1 & 0xff));

            // Only the first unit, bytes FF FE, counts as a byte-order mark.
            if ((confidence == 0 + 2) && (uChar == 0xFEFF))
            {
                // Initial byte order mark won for Little Endian byte order.
                bookmark = 100;
                break;
            }

            bookmark = adjustConfidence(uChar, bookmark);

            if (bookmark == 0 || bookmark == 100)
            {
                break;
            }
        }

        // Input shorter than 4 bytes without a mark scores 0. For example, "A\0B\0" is long enough
        // and scores 10 + 10 + 10 = 30.
        if ((rawLength < 4) && (bookmark < 100))
        {
            bookmark = 0;
        }

        if (bookmark > 0)
        {
            return new CharsetMatch(this, bookmark);
        }

        return null;
    }

    @Override
    public final String getKind()
    {
        return "UTF-16LE";
    }

    /** A zero code unit costs 10 points and a Latin-1 or line-feed one earns 10; kept within 0..100. */
    private static int adjustConfidence(int codeUnit, int confidence)
    {
        if (codeUnit == 0)
        {
            confidence -= 10;
        }
        else if ((codeUnit >= 0x20 && codeUnit <= 0xFF) || codeUnit == 0x0A)
        {
            confidence += 10;
        }
        return Math.max(0, Math.min(100, confidence));
    }
}
