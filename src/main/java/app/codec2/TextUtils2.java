package app.codec2;

public class TextUtils2 {

    /**
     * Always two characters: 5 gives "05", and 0x1AB gives "ab" because padLeft keeps the
     * rightmost digits.
     */
    public static String toHexPadded(int code) {
        return padLeft(Integer.toHexString(code), 2);
    }

    public static boolean isDigits(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!(StringUtil.isWhitespace(str.charAt(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares parts split at '.' or '_', numerically when both parts parse and as strings
     * otherwise. The first differing part decides. Equal versions, or running out of parts, give
     * false. Current "1.8.0_292" against target "9" is true, while "17.0.1" against "1.8" is
     * false.
     */
    public static boolean isJavaVersionBefore(final String target) {

        final String current = System.getProperty("java.version").toUpperCase();
        int targetIndex = 0;
        int currentIndex = 0;
        boolean isBefore = false;
        while (targetIndex < target.length() &&
                currentIndex < current.length()) {
        // find version number
            int targetEnd = target.indexOf('.', targetIndex);
            if (targetEnd < 0) {
                targetEnd = target.indexOf('_', targetIndex);
                if (targetEnd < 0) {
                    targetEnd = target.length();
                }
            }
            int currentEnd = current.indexOf('.', currentIndex);
            if (currentEnd < 0) {
                currentEnd = current.indexOf('_', currentIndex);
                if (currentEnd < 0) {
                    currentEnd = current.length();
                }
            }
            // extract version numbers
            String txt = target.substring(targetIndex, targetEnd++);
            targetIndex = targetEnd;
            final String cur = current.substring(currentIndex, currentEnd++);
            currentIndex = currentEnd;
            // parse version numbers
            Integer i_txt = null;
            Integer i_cur = null;

            try {
                i_cur = Integer.parseInt(cur);
            } catch (final NumberFormatException e) {
            }

            try {
                i_txt = Integer.parseInt(txt);
            } catch (final NumberFormatException e) {
            }

            if ((i_cur != null) && (i_txt != null)) {
                if (i_cur < i_txt) {
                    isBefore = true;
                    break;
                }
                if (i_cur > i_txt) {
                    break;
                }
            } else {
                if (cur.compareTo(txt) < 0) {
                    isBefore = true;
                    break;
                }
                if (cur.compareTo(txt) > 0) {
                    break;
                }
            }

        }
            
        return isBefore;
    }

    public static boolean isNotEmpty(String str) {
        return (str != null && str.length() > 0);
    }

    public static String toPaddedDecimal(int value, int numChars) {
        assert (numChars > 0);

        String s = Integer.toString(value);
        return padLeft(s, numChars);
    }

    /**
     * Pads with zeros, or keeps the last numChars characters: "12345" with 3 gives "345".
     */
    public static String padLeft(String s, int numChars) {
        int len = s.length();
        if (len == numChars) {
            return s;
        } else if (len < numChars) {
            StringBuilder sb = new StringBuilder(numChars);
            sb.append(StringUtils2.repeat('0', numChars - len));
            sb.append(s);
            return sb.toString();
        } else {
            // truncate significant digits
            return s.substring(len - numChars, len);
        }
    }

    /**
     * Depends only on the runtime name starting with "Android".
     */
    public static boolean isAndroid() {
        return System.getProperty("java.runtime.name").startsWith("Android");
    }

    /**
     * Case-insensitive check for "WINDOWS" anywhere in the OS name.
     */
    public static boolean isWindows() {
        return System.getProperty("os.name")
          .toUpperCase().indexOf("WINDOWS") >= 0;
    }

    /** Whether the field type is a form field: FORMTEXT (70), FORMCHECKBOX (71) or FORMDROPDOWN (83). */
    public static boolean isFormField(int fieldType) {
        return fieldType == 70 || fieldType == 71 || fieldType == 83;
    }

    public static boolean isCheckBoxType(int fieldType) {
        return fieldType == 71;
    }

    /** Whether the field type shows no result (kind 1: XE, TC, RD, TA, PRIVATE, SET, the merge rules, PRINT). */
    public static boolean hasNoResult(int fieldType) {
        switch (fieldType) {
            case 4:
            case 6:
            case 9:
            case 11:
            case 40:
            case 41:
            case 42:
            case 43:
            case 48:
            case 74:
            case 77:
                return true;
            default:
                return false;
        }
    }

    /** Whether a field nested in a field code is passed over when the code's own text is read: one that shows no result. */
    public static boolean isOuter(int fieldType) {
        return hasNoResult(fieldType);
    }
}
