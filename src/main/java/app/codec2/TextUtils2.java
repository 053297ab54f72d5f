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

    /** The field type's result category: 0 for a type that shows no result (nothing to carry onto a new result), else 1. */
    public static int getCategory(int fieldType) {
        return hasNoResult(fieldType) ? 0 : 1;
    }

    /** Whether a field nested in a field code is passed over when the code's own text is read: one that shows no result. */
    public static boolean isOuter(int fieldType) {
        return hasNoResult(fieldType);
    }

    /** Whether the field is a form field (FORMTEXT, FORMCHECKBOX, FORMDROPDOWN), which updates keep as a content control. */
    public static boolean isSdtField(app.layout.FieldInstruction2 field) {
        return field != null && isFormField(field.getFieldType());
    }

    /** Whether the field type is the text form field (FORMTEXT). */
    public static boolean isTextType(int fieldType) {
        return fieldType == 70;
    }

    /** Whether the field type's result depends on the pages (PAGE, NUMPAGES, PAGEREF, SECTIONPAGES). */
    public static boolean isHiddenType(int fieldType) {
        switch (fieldType) {
            case 26:
            case 33:
            case 37:
            case 66:
                return true;
            default:
                return false;
        }
    }

    /** Whether the field type needs the page layout to be evaluated: the page-dependent types. */
    public static boolean isNestedType(int fieldType) {
        return isHiddenType(fieldType);
    }

    /** Whether the field type builds a result of whole paragraphs (TOC, INDEX, TOA). */
    public static boolean isStructuredType(int fieldType) {
        return fieldType == 13 || fieldType == 8 || fieldType == 73;
    }

    /** Whether the field type's result is a block of paragraphs: the structured types. */
    public static boolean isBlockType(int fieldType) {
        return isStructuredType(fieldType);
    }

    /** Whether the field gets a result range when updated: a known type that shows a result. */
    public static boolean isRangeField(app.layout.FieldInstruction2 field) {
        int type = field.getFieldType();
        return type > 0 && type <= 95 && !hasNoResult(type);
    }

    /** Whether the field type is one whose continued items belong to the group it starts: the structured types. */
    public static boolean isGroupKind(int fieldType) {
        return isStructuredType(fieldType);
    }

    /** Whether the kind decides by itself whether a field is simple: the types that show no result. */
    public static boolean hasTypeRule(int fieldType) {
        return hasNoResult(fieldType);
    }

    /** The rule of a kind that has one: a field that shows no result is simple. */
    public static boolean typeRule(int fieldType) {
        return hasNoResult(fieldType);
    }

    /** Whether the field is missing or its result (between separator and end mark) has no text. */
    public static boolean isEmptyField(app.layout.FieldInstruction2 field) {
        if (field == null) {
            return true;
        }
        String result = field.getResultText();
        return result == null || result.length() == 0;
    }

    /** Whether the field is simple: by its kind's rule where the kind has one, else when its result is empty (as EnclosingField.isSimple). */
    public static boolean isSimpleField(app.layout.FieldInstruction2 field) {
        int type = field.getFieldType();
        if (hasTypeRule(type)) {
            return typeRule(type);
        }
        return isEmptyField(field);
    }

    /** Whether the range is missing or holds nothing. */
    public static boolean isBlank(app.layout.ElementRange range) {
        return range == null || range.isEmpty();
    }
}
