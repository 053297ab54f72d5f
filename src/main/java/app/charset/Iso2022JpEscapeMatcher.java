/*
 * Recognizes escape sequences one byte at a time: modeBeginStr holds the matchLen bytes already
 * accepted and character is the next byte. A true result means the bytes so far are still a valid
 * prefix or form a complete sequence; only a complete one sets outIsEscape[0] and outMode[0].
 * Every other combination returns false.
 */
package app.charset;

public class Iso2022JpEscapeMatcher extends CharsetModes {
	@Override
	public boolean matchEscape(byte[] modeBeginStr, int matchLen, byte character, boolean[] outIsEscape,
			CharsetMode[] outMode) {
		outIsEscape[0] = false;
		if (matchLen != 0) {
			if (matchLen == 1) {
				if (modeBeginStr[0] == 27) {
					if (character == 36 || character == 40 || character == 38)
						return true;
				}
			} else if (matchLen == 2) {
				if (modeBeginStr[0] != 27)
					return false;
				if (modeBeginStr[1] == 36) {
					if (character == 64 || character == 66 || character == 40) {
						// After 27 36, byte 40 only extends the prefix toward 27 36 40 68, while
						// 64 or 66 completes a JIS_X_0208 sequence.
						if (character != 40) {
							outIsEscape[0] = true;
							outMode[0] = CharsetMode.JIS_X_0208;
						}
						return true;
					}
				} else if (modeBeginStr[1] == 40) {
					// After 27 40, byte 73 selects JIS_X_0201, and 66, 72 or 74 select ASCII.
					if (character == 66 || character == 72 || character == 73 || character == 74) {
						outIsEscape[0] = true;
						if (character == 73)
							outMode[0] = CharsetMode.JIS_X_0201;
						else
							outMode[0] = CharsetMode.ASCII;
						return true;
					}
				} else if (modeBeginStr[1] == 38 && character == 64) {
					outIsEscape[0] = true;
					outMode[0] = CharsetMode.ASCII;
					return true;
				}
			} else if (matchLen == 3) {
				if (modeBeginStr[0] == 27 && modeBeginStr[1] == 36 && modeBeginStr[2] == 40 && character == 68) {
					outIsEscape[0] = true;
					outMode[0] = CharsetMode.JIS_X_0208;
					return true;
				}
			}
		} else if (character == 27)
			return true;
		return false;
	}
}
