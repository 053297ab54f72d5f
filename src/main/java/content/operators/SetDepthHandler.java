/*
 * Narrows a RestoreDcRecord's value to short before passing it to renderer.restoreDc, so only its
 * low 16 bits, read as signed, reach the renderer; e.g. 65535 arrives as -1.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.RestoreDcRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetDepthHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        renderer.restoreDc((short) ((RestoreDcRecord) recordBase).value);
        return new ClipRegion();
    }
}
