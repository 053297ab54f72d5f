/*
 * Holds two default pens for the settings' workbook, each made with setTypeAndValue type 2 and
 * weight 1, and converts the red one to an RGB colour against that workbook on request.
 */
package app.chart;

public class StrokeStyles
{
    public StrokeStyles(DocumentSettings2 settings)
    {
        this.owner = settings.workbook;
        Attribute defaultStyle = new Attribute(false);
        defaultStyle.setTypeAndValue(2, 0);
        this.blackPen = defaultStyle;
        this.blackWeight=1;
        defaultStyle = new Attribute(false);
        defaultStyle.setTypeAndValue(2, 0xFF0000);
        this.redPen = defaultStyle;
        this.redWeight=1;
    }

    public Workbook owner;

    public Attribute blackPen;
    public int blackWeight;
    public Attribute redPen;
    public int redWeight;

    public Color2 createRedBrush() {
        return redPen.toRgb(this.owner);
    }
}
