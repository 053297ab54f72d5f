package app.chart;

/**
 * The base of the settings a drawing object carries: the object they belong to, the format code
 * they are written with, and whether they are the object's own settings (not inherited).
 */
public class BaseSettings {
    public DrawingObject drawing;
    public String formatCode;
    public boolean own;

    public BaseSettings(DrawingObject drawing, boolean own) {
        this.drawing = drawing;
        this.own = own;
    }
}
