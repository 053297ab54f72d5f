package app.layout;

/**
 * An OpenDocument graphic style: a paragraph style that also carries the style:graphic-properties,
 * created on first use.
 */
public class ShapeBounds6 extends StyleDefinition {
    public DefaultProperties2 graphicProperties;
    /** fo:clip in points, as the frame reader turns it into crop attributes 259, 256, 258 and 257. */
    public double offsetLeft;
    public double offsetTop;
    public double offsetRight;
    public double depth3;
}
