/*
 * Holds one color's description as public, unchecked text fields, plus three DateTime states and a
 * string-keyed map of extra values, which callers read and write directly.
 */
package app.codec2;

public final class ColorSettings {
    public String name;
    public String hex;
    public String rgb;
    public String hue;
    public String tint;
    public String saturation;
    public String lightness;
    public String shade;
    public String contrast;
    public String alpha;
    public DateTime primaryState;
    public DateTime secondaryState;
    public DateTime tertiaryState;
    public StringKeyMap<Object> extras;
    /**
     * The three states start at DateTime.MinValue rather than null, and extras starts
     * empty.
     */
    public ColorSettings() {
        primaryState = secondaryState = tertiaryState = DateTime.MinValue;
        extras = new StringKeyMap<Object>(false);
    }
}
