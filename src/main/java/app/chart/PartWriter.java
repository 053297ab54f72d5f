package app.chart;

/**
 * Writes one XML part of a saved package through an XmlWriter.
 */
public abstract class PartWriter {
    public abstract void writeTo(XmlWriter writer) throws Exception;
}
