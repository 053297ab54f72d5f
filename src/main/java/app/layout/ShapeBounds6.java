package app.layout;

/**
 * An OpenDocument graphic style: a paragraph style that also carries the style:graphic-properties,
 * created on first use.
 */
public class ShapeBounds6 extends StyleDefinition {
    public DefaultProperties2 graphicProperties;
}
