/*
 * CSS value of type 6 holding a URL; getValue returns the raw text, and appendTo formats it into
 * the url('{0}') pattern and appends nothing if formatting yields null.
 */
package app.layout;

import app.codec2.StringUtil;

public class UrlValue extends CssValue {
    public String url;

    public UrlValue(String str) {
        super(6, str);
        this.url = str;
    }

    @Override
    public final Object getValue() {
        return this.url;
    }

    @Override
    public final void appendTo(StringBuilder sb) {
        String format = StringUtil.format("url('{0}')", this.url);
        if (format != null) {
            sb.append(format);
        }
    }
}
