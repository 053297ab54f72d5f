/*
 * Recognizes escape sequences one byte at a time. The caller passes the bytes matched so far,
 * their count and the next byte. The method returns false as soon as that byte cannot extend a
 * known sequence and true while it still can. When a sequence is complete, it sets newMode[0] and
 * stores the selected mode in activeMode[0]; the one-element arrays act as out-parameters.
 */
package app.charset;

public class Iso2022JpEscapeMatcher2 extends CharsetModes {
    @Override
    public boolean matchEscape(byte[] escapeBuffer,
                               int escapeBufferIndex,
                               byte b,
                               boolean[] newMode,
                               CharsetMode[] activeMode) {
        // Cleared up front so that every rejection and every partial match reports no mode change.
        newMode[0] = false;

        switch (escapeBufferIndex)  {
        case 0:
            if (b != 27) // ESC
                return false;
            break;

        case 1:
            if (escapeBuffer[0] != 27
                || (b != '$' && b != '(' && b != '&'))
                return false;
            break;

        case 2:
            if (escapeBuffer[0] != 27)
                return false;
            if (escapeBuffer[1] == '$') {
                if (b != '@' && b != 'B' && b != '(')
                    return false;
                // ESC $ ( is only a prefix waiting for a fourth byte, so it selects no mode yet.
                // ESC $ @ and ESC $ B both select JIS_X_0208.
                if (b != '(') {
                    newMode[0] = true;
                    activeMode[0] = CharsetMode.JIS_X_0208;
                }
            } else if (escapeBuffer[1] == '(') {
                if (b != 'B' && b != 'H' && b != 'I' && b != 'J')
                    return false;
                newMode[0] = true;
                if (b == 'I') {
                    activeMode[0] = CharsetMode.JIS_X_0201;
                } else {
                    activeMode[0] = CharsetMode.ASCII;
                }
            } else if (escapeBuffer[1] == '&') {
                if (b != '@')
                    return false;
                newMode[0] = true;
                activeMode[0] = CharsetMode.ASCII;
            } else {
                return false;
            }
            break;

        case 3:
            if (escapeBuffer[0] != 27
                || escapeBuffer[1] != '$'
                || escapeBuffer[2] != '('
                || b != 'D') {
                return false;
            }
            newMode[0] = true;
            activeMode[0] = CharsetMode.JIS_X_0208;
            break;

        // No accepted sequence is longer than four bytes, so any later index fails.
        default:
            return false;
        }
        return true;
    }
}
