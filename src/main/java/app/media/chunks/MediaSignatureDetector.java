/*
 * Matches the leading bytes of a buffer against a fixed list of media signatures and records the
 * index of the first one that fits. The constructor does all the work. It compares the signatures
 * byte by byte in table order, under a per-byte mask. The resulting matchIndex picks the MIME type
 * at matchIndex * 2 and the extension at matchIndex * 2 + 1 in mediaTypeTable, so the two tables
 * must stay in the same order.
 */
package app.media.chunks;

public class MediaSignatureDetector
{
    // MIME type and file extension pairs, one pair per signature
    public static final String[] mediaTypeTable =
            {
                    "video/mpeg", "mpg",
                    "video/avi", "avi",
                    "video/x-ms-wmv", "wmv",
                    "video/unknown", "3gp",
                    "video/unknown", "3g2",
                    "video/mp4", "mp4",
                    "video/unknown", "mkv",
            };

    // The high byte of a pattern value masks out bits of the data byte; 0xFF00 matches any byte.
    public static final int[][] signatures = new int[][]
            {
                    //MPEG format
                    new int[] { 0x00, 0x00, 0x01, 0x0FB0 },

                    //AVI format
                    new int[] { 'R', 'I', 'F', 'F', 0xFF00,0xFF00, 0xFF00,0xFF00, 'A', 'V', 'I', ' ', 'L', 'I', 'S', 'T' },

                    //ASF format (WMV)
                    new int[] { 0x30, 0x26, 0xB2, 0x75, 0x8E, 0x66, 0xCF, 0x11, 0xA6, 0xD9, 0x00, 0xAA, 0x00, 0x62, 0xCE, 0x6C },

                    //3GP and 3G2 formats
                    new int[] { 0x00, 0x00, 0x00, 0x14, 'f', 't', 'y', 'p', '3', 'g', 'p' },
                    new int[] { 0x00, 0x00, 0x00, 0x20, 'f', 't', 'y', 'p', '3', 'g', 'p' },

                    //MP4 format
		            new int[] { 0x00, 0x00, 0x00, 0xFF00, 'f', 't', 'y', 'p' },

                    //MKV format
                   new int[] { 0x1a, 0x45, 0xdf, 0xa3, 0x93, 0x42, 0x82, 0x88, 0x6d, 0x61, 0x74, 0x72, 0x6f, 0x73, 0x6b, 0x61},
            };

    // Maximum length of signatures; shorter data is not matched.
    public static int maxSignatureLength = 0;
    public final byte[] data;
    /**
     * Index into signatures of the first matching pattern, or -1 when nothing matched or the
     * buffer was too short.
     */
    public final int matchIndex;

    public MediaSignatureDetector(final byte[] initialData)
    {
        data = initialData;

        int sLen = data.length;

        // Zero means not yet computed, so the first instance computes the value into this shared
        // static and later instances reuse it.
        if (maxSignatureLength == 0)
        {
            int maxLength = 0;
            for (final int[] pattern : signatures)
            {
                if (pattern.length > maxLength)
                    maxLength = pattern.length;
            }
            maxSignatureLength = maxLength;
        }

        // Each pattern is read up to its own length, so requiring the longest length keeps
        // data[tIdx] in bounds for all of them.
        if (sLen >= maxSignatureLength)
        {
            boolean found = true;
            int foundPatternIndex = -1;
            int actualValue;
            int mask;
            int patternValue;

            // The first match wins, so the two 3GP/3G2 entries are tried before the MP4 entry,
            // whose fourth byte is a wildcard.
            for (int pIdx = 0; pIdx < signatures.length; pIdx++)
            {
                found = true;
                final int[] pattern = signatures[pIdx];

                for (int tIdx = 0; tIdx < pattern.length; tIdx++)
                {
                    patternValue = pattern[tIdx] & 0xFFFF;

                    // Example: 0x0FB0 has high byte 0x0F, giving mask 0xF0, so the pattern becomes
                    // 0xB0 and any data byte from 0xB0 to 0xBF matches; 0xFF00 gives mask 0 and
                    // matches every byte.
                    mask = (~(patternValue >> 8)) & 0xFF;

                    patternValue &= mask;

                    actualValue = (data[tIdx] & mask & 0x000000FF);

                    if (patternValue != actualValue)
                    {
                        found = false;
                        break;
                    }
                }

                if (found)
                {
                    foundPatternIndex = pIdx;
                    break;
                }
            }

            // found is true here only after breaking out on a match, so a full pass with no match
            // yields -1.
            matchIndex = found ? foundPatternIndex : -1;
        }
        else
            matchIndex = -1;
    }

    public final boolean isMatched()
    {
        return matchIndex != -1;
    }
}
