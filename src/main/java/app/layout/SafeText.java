/*
 * Holds a string that passes StringUtil.isValidNumber, with "0" in place of any string that fails.
 */
package app.layout;

import app.codec2.StringUtil;

public final class SafeText {
    public String value;

    public SafeText(String s) {
        if (!StringUtil.isValidNumber(s))
            value = "0";
        else
            value = s;
    }
}
