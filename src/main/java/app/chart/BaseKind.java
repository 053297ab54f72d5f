package app.chart;

/**
 * An entry of a text style that answers with a kind code: a font entry (the typeface of one script
 * slot with its pitch family, PANOSE string and character set) or a bullet's size and style.
 */
public class BaseKind {
    public int kind;
    public String typeface;
    public int pitchFamily;
    public String panose;
    public int charSet;
    public int style;
    public float size;
    public int flags;

    public int getKind() {
        return kind;
    }
}
