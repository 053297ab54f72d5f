package app.chart;

/**
 * Writes one XML part of a saved package through an XmlWriter.
 */
public abstract class PartWriter {
    /** Path of the part inside the package. */
    public String path;

    public abstract void writeTo(XmlWriter writer) throws Exception;
}
