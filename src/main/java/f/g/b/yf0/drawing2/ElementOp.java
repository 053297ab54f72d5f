/*
 * Base type for handlers that apply one record to a canvas and renderer.
 */
package f.g.b.yf0.drawing2;

import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;

public abstract class ElementOp {
    public abstract void apply(RecordBase rec, Graphics canvas, WmfRenderer ctx);
}
