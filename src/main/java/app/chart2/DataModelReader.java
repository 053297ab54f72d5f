/*
 * Scans a content part's parsed tree for a dataModel node and stores a DataModelElement built from
 * it, along with the part's relationships, in the given settings.
 */
package app.chart2;

public class DataModelReader extends SlideShapeBase {
    public void readContent(ShapeSettings2 settings) {
        // beginRead and endRead bracket the scan, which ends when read() returns false.
        beginRead();

        while (parsedTree.read()) {
            // If several dataModel nodes match, the last one wins. If none match, settings is left
            // unchanged.
            if (parsedTree.getNodeType() == 1 && parsedTree.getLocalName().equals("dataModel")) {
                settings.bulletFormat = new odf.elements.DataModelElement(parsedTree);
                // this.part must be a ContentPart, or the cast throws.
                settings.hyperlinkInfo = ((app.contenttype.ContentPart) this.part).relationships;
            }
        }

        endRead();
    }

    public DataModelReader(app.contenttype.ContentPart part, MediaCache cache) {
        super(part, cache);
    }

    public DataModelReader(app.contenttype.ContentPart part, MediaCache2 cache) {
        super(part, cache);
    }
}
