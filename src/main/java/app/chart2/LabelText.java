package app.chart2;

/**
 * No constructor sets label or text, so both stay null until assigned.
 */
public class LabelText extends GeometryBase {
    public String label;
    public String text;
    /** The media's content type, e.g. "audio/mpeg". */
    public String mimeType;
    /** The media's file extension without the dot, e.g. "mp3". */
    public String extension;
}
