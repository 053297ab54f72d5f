package f.g.a.mc.draw;

/**
 * The PDF being written: it numbers its objects in the order they are made, from 1, keeps the
 * resources shared by its pages and the operator writer of the content being drawn.
 */
public class PdfDocument {
    public ObjectCounts counts = new ObjectCounts();
    public ResourceRegistry resources = new ResourceRegistry(this);
    public OperatorWriter graphics;
    /** The settings it is written with; a file writer gives its own. */
    public PdfSettings settings = new PdfSettings(null);
    /** The state of the file writer writing it. */
    public FillType state;

    public int nextObjectId() {
        return ++this.counts.objectCount;
    }

    public ResourceRegistry getResources() {
        return this.resources;
    }
}
