/*
 * Settings for a drawing object holding text and display text, with a fixed format code.
 */
package app.chart;

public class FormatSettings extends BaseSettings
{
    public String text;
    public String displayText;

    public FormatSettings(DrawingObject drawing) {
        super(drawing, true);
        this.drawing = drawing;
        this.formatCode = "#\0t75";
    }
}
