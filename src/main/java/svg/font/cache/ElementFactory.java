/*
 * Builder contract that turns a record, the current Graphics state and a WmfRenderer into a
 * ClipRegion.
 */
package svg.font.cache;

import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;

public abstract class ElementFactory {
    public abstract ClipRegion build(RecordBase instruction, Graphics state, WmfRenderer parser);
}
