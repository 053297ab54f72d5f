package app.layout;

/**
 * Plain holder of style name fields, with no logic.
 */
public class TextStyleNames extends StyleBase
{
    public String styleName;
    public String displayName;
    public String parentStyle;
    public String headerStyle;
    public String footerStyle;
    public String nextStyle;
    /** The line cap of the shape a dash style was made for. */
    public String lineCap;
}
