/*
 * Copies a background-colour record's colour into the renderer's background colour. TextOutHandler
 * fills the text box with it when the record asks for an opaque background.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetBkColorRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetBrushHandler extends ElementOp
{
    @Override
    public void apply(RecordBase entry , Graphics graphics , WmfRenderer renderer ) {
        ((SetBkColorRecord)entry).color.toColor().copy().copyTo(renderer.backgroundColor);
    }
}
