/*
 * Plain holder for color, font and gradient settings stored as strings. The constructor sets the
 * stroke and shadow colors to white ("#ffffff"), and every other field starts null.
 */
package app.layout;

public class ColorSettings extends KeyValuePair
{
    public ColorSettings()
    {
        this.strokeColor = "#ffffff";
        this.shadowColor = "#ffffff";
    }

    public String name;
    public String fontName;
    public String lineColor;
    public String strokeColor;
    public String fontColor;
    public String fontSize;
    public String fillColor;
    public String shadowColor;
    public String fontStyle;
    /** The gradient's draw:style and draw:end-intensity. */
    public String style;
    public String endIntensity;
}
