/*
 * Holds a trimmed Digest challenge, a pos and length cursor that DigestAuthenticator moves, and
 * one value slot for each name in paramNames.
 */
package app.util.refs;

import app.text.StringUtils;

public class DigestChallengeParser {

    public String header;
    public String[] values;
    public int pos;
    /**
     * The constructor does not set it, so skipWhitespace stays put until the caller assigns the
     * header length.
     */
    public int length;

    public static String[] paramNames = new String[]{
        "realm",
        "opaque",
        "nonce",
        "algorithm",
        "qop"
    };

    public DigestChallengeParser(String _challenge) {
        header = StringUtils.trim(_challenge);
        values = new String[paramNames.length];
    }

    public String getAlgorithm() {
        return values[3];
    }

    // moves pos past whitespace and leaves it on the character that stopped the scan
    public final void skipWhitespace() {
        char ch = ' ';

        while (pos < length && ((ch = header.charAt(pos)) == ' ' || ch == '\t' || ch == '\r' || ch == '\n')) {
            pos++;
        }
    }
}
