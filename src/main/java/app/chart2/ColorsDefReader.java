/*
 * Reads a part's XML for colorsDef elements: readColors calls loadVmlDrawing, walks every node,
 * and for each colorsDef element stores a DiagramParser built on the reader in
 * settings.textFormat, so the last one found wins; markIgnored runs after the walk.
 */
package app.chart2;

import app.contenttype.ContentPart;
import odf.elements.DiagramParser;

public class ColorsDefReader extends SlideShapeBase {

    public ColorsDefReader(ContentPart part, MediaCache context) {
        super(part, context);
    }

    public ColorsDefReader(ContentPart part, MediaCache2 context) {
        super(part, context);
    }

    public void readColors(ShapeSettings2 settings) {
        loadVmlDrawing();
        while (parsedTree.read()) {
            if (parsedTree.getNodeType() == 1 && parsedTree.getLocalName().equals("colorsDef")) {
                settings.textFormat = new DiagramParser(parsedTree);
            }
        }
        markIgnored();
    }
}
