/*
 * Scores a byte buffer by how many of its 27 bytes begin one of the given sequences. It returns 0
 * when none do. Otherwise the result is the percentage of known over all such bytes, reduced by 10
 * for each point by which known escapes plus bytes 14 and 15 fall short of 5, and floored at 0.
 */
package app.codec2;

public abstract class EscapeScorer extends Token {
    /**
     * length bounds the scan and must not exceed data.length.
     */
    public static int scoreEscapes(byte[] data, int length, byte[][] sequences) {
        int known = 0;
        int unknown = 0;
        int shifts = 0;

        for (int pos = 0; pos < length; ++pos) {
            if (data[pos] == 27) {
                int matched = 0;
                search:
                {
                    for (int seq = 0; seq < sequences.length; ++seq) {
                        byte[] sequence = sequences[seq];
                        if (length - pos >= sequence.length) {
                            matched = 0;
                            for (int k = 0; k < sequence.length; ++k) {
                                // A mismatch resets the count, and later bytes cannot make up the
                                // full length, so only a complete sequence starting at pos reaches
                                // the break.
                                if (sequence[k] == data[pos + k]) {
                                    ++matched;
                                } else {
                                    matched = 0;
                                }
                                if (matched == sequence.length) {
                                    break search;
                                }
                            }
                        }
                    }
                    // no sequence matched
                    matched = 0;
                }

                if (matched > 0) {
                    ++known;
                    // Skips the rest of the matched sequence, so the byte checked below for 14 or
                    // 15 is that sequence's last byte.
                    pos += matched - 1;
                } else {
                    ++unknown;
                }
            }

            if (data[pos] == 14 || data[pos] == 15) {
                ++shifts;
            }
        }

        if (known == 0) {
            return 0;
        } else {
            // Example: known 2, unknown 0 and shifts 1 give 100; known plus shifts is then 3, so
            // 20 is taken off, leaving 80. Known 1 with unknown 1 gives 0.
            int score = (known * 100 - unknown * 100) / (unknown + known);
            if (known + shifts < 5) {
                score -= (5 - (known + shifts)) * 10;
            }

            return score >= 0 ? score : 0;
        }
    }
}
