/*
 * Scores how likely a byte buffer is UTF-7 text by walking it once. Each byte is sorted as direct,
 * optional, disallowed or invalid, and each base64 run opened by '+' is sorted as terminated or
 * broken. Those counts and the leading signature select a confidence, which then loses ten points
 * per disallowed or optional byte. create returns a CharsetMatch named by getKind, or null when
 * nothing positive remains.
 */
package app.codec2;

public final class Utf7Recognizer
        extends Token {

    @Override
    public final String getKind() {
        return "UTF-7";
    }



    @Override
    public final CharsetMatch create(final CharsetDetector context) {
        // The signature test reads data and dataLength, while the scan below reads buffer and
        // length.
        final byte[] ab = context.data;
        // "+/v" is the UTF-7 signature
        boolean hasSignature = context.dataLength >= 3 && ab[0] == 43 && ab[1] == 47 && ab[2] == 118;
        int position = 0;
        int byteCount = 0;
        int shiftedRuns = 0;
        int directChars = 0;
        int invalidChars = 0;
        int badRuns = 0;
        int disallowedChars = 0;
        int optionalChars = 0;
        while (true) {
            int next;
            int value;
            if (position >= context.length) {
                next = position;
                value = -1;
            }
            else {
                byteCount++;
                next = position + 1;
                value = context.buffer[position] & 0xFF;
            }
            if (value < 0) {
                break;
            }
            // Byte 61 is in both this set and the optional set, but this check runs first, so it
            // is counted only here.
            if (isDisallowedChar(value)) {
                disallowedChars++;
                position = next;
                continue;
            }
            if (value == 43) {
                boolean terminated;
                // scan the base64 run opened by '+'
                while (true) {
                    int c;
                    if (next >= context.length) {
                        c = -1;
                    }
                    else {
                        byteCount++;
                        c = context.buffer[next++] & 0xFF;
                    }
                    // The byte that ends the run ('-', CR, LF or a non-base64 byte) has already
                    // been consumed, so the outer loop resumes after it. Reaching the end of input
                    // also counts as a proper close.
                    if (c < 0 || c == 45 || c == '\n' || c == '\r') {
                        terminated = true;
                        break;
                    }
                    if (!isBase64Char(c)) {
                        terminated = false;
                        break;
                    }
                }
                if (terminated) {
                    shiftedRuns++;
                }
                else {
                    badRuns++;
                }
            }
            else if (!isDirectChar(value)) {
                // Whitespace (CR, TAB, LF, space) falls outside isDirectChar but is still counted
                // as direct.
                if (isOptionalDirectChar(value)) {
                    optionalChars++;
                }
                else if (!isWhitespace(value)) {
                    invalidChars++;
                }
                else {
                    directChars++;
                }
            }
            else {
                directChars++;
            }
            position = next;
        }

        int good = shiftedRuns + directChars;
        int bad = invalidChars + badRuns;
        // Gives the truncated percentage of bad items per byte read. On empty input this is 0/0,
        // and the int cast of NaN is 0.
        int badPercent = (int) ((float) bad / byteCount * 100.0F);
        int confidence;
        // A signature with no bad items scores 100 outright. For example, "Hi +AGE-" has no
        // signature and gives three direct chars and one run: good 4, bad 0. Neither shiftedRuns
        // nor directChars exceeds 3, so confidence is 0 and null is returned.
        if (!hasSignature || bad != 0) {
            if (hasSignature && good > bad * 10) {
                confidence = 80;
            } else if (hasSignature || shiftedRuns != 0) {
                // This 100 can only be reached without a signature, because a signature with bad
                // == 0 already took the outer else.
                if (good > 3 && shiftedRuns > 3 && bad == 0) {
                    confidence = 100;
                } else if (badPercent > 30) {
                    confidence = 10;
                } else if (directChars > 3 && shiftedRuns > 3) {
                    confidence = 80 - badPercent;
                } else {
                    confidence = 0;
                }
            } else {
                confidence = 0;
            }
        } else {
            confidence = 100;
        }
        // Each disallowed or optional byte costs ten points, so two of them turn an 80 into 60.
        if ((confidence = confidence - disallowedChars * 10 - optionalChars * 10) <= 0) {
            return null;
        }
        return new CharsetMatch(this, confidence);
    }


    boolean isWhitespace(final int _b) {
        return _b == 13 || _b == 9 || _b == 10 || _b == 32;
    }


    boolean isDirectChar(final int _bb) {
        boolean flag = true;
        if ((_bb < 65 || _bb > 90) && (_bb < 97 || _bb > 122) && (_bb < 48 || _bb > 57) && _bb != 39 && _bb != 40 && _bb != 41 && _bb != ',' && _bb != '-' && _bb != '.' && _bb != 47 && _bb != 58 && _bb != 63) {
            flag = false;
        }
        return flag;
    }

    boolean isBase64Char(final int _b) {
        boolean flag = true;
        // Besides letters, digits, '+' and '/', this also accepts '\\', '~' and the control bytes
        // 0-8, 11, 12, 14-31 and 127.
        if ((_b < 65 || _b > 90) && (_b < 97 || _b > 122) && (_b < 48 || _b > 57) && _b != '+' && _b != '/' && _b != '\\' && _b != '~' && (_b > 8 || _b < 0) && _b != '\013' && _b != '\f' && _b != 127 && (_b < 14 || _b > 31)) {
            flag = false;
        }
        return flag;
    }

    boolean isDisallowedChar(int _b) {
        return _b == 61 || _b == 92 || _b == 126;
    }

    boolean isOptionalDirectChar(int _b) {
        return _b == 33 || _b == 34 || _b == 35 || _b == 36 || _b == 37 || _b == 38 || _b == 42 || _b == 59
                || _b == 60 || _b == 61 || _b == 62 || _b == 64 || _b == 91 || _b == 93 || _b == 94 || _b == 95
                || _b == 39 || _b == 123 || _b == 124 || _b == 125;
    }
}
