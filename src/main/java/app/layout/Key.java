package app.layout;

import app.codec2.StringUtil;

/**
 * A CSS selector as the rest of the engine sees it, with the factories for element and class
 * selectors and the rule for which attribute values compare ignoring case.
 */
public abstract class Key {
    /** HTML attributes whose values compare ignoring case. */
    public static final String[] CASE_INSENSITIVE_ATTRIBUTES = {
        "accept", "accept-charset", "align", "alink", "axis", "bgcolor", "charset", "checked", "clear",
        "codetype", "color", "compact", "declare", "defer", "dir", "direction", "disabled", "enctype",
        "face", "frame", "hreflang", "http-equiv", "lang", "language", "link", "media", "method",
        "multiple", "nohref", "noresize", "noshade", "nowrap", "readonly", "rel", "rev", "rules",
        "scope", "scrolling", "selected", "shape", "target", "text", "type", "valign", "valuetype",
        "vlink"};

    public static TextRun4 forElement(String name) {
        return new TextRun4(WildcardPrefixer.INSTANCE, name);
    }

    public static TextRun4 elementSelector(String name) {
        return forElement(name);
    }

    public static ClassSelector forClass(String name) {
        return new ClassSelector(name);
    }

    public static ClassSelector classSelector(String name) {
        return forClass(name);
    }

    public static boolean isCaseInsensitive(String attributeName) {
        for (String name : CASE_INSENSITIVE_ATTRIBUTES) {
            if (StringUtil.equalsIgnoreCase(name, attributeName))
                return true;
        }
        return false;
    }

    public static boolean isCaseSensitive(String attributeName) {
        return !isCaseInsensitive(attributeName);
    }
}
