/*
 * Rescales the renderer's viewport extent by the two ratios in a ScaleViewportExtRecord, keeps its
 * location, then has the renderer refit and rebuild its transform.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.ScaleViewportExtRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.helpers.Calculations;

public class ScaleTransformHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        ScaleViewportExtRecord record = (ScaleViewportExtRecord) recordBase;
        // width and height are read before viewportRect is replaced, so both ratios use the old
        // extent; for example width 200 with fourth 3 and third 2 passes 300 to decodeSumValue.
        float width = renderer.viewportRect.width;
        float height = renderer.viewportRect.height;
        // scales the viewport extent by the record's numerator/denominator ratios
        new IntRectangle(renderer.viewportRect.getLocation().copy(), new Size(Calculations.decodeSumValue(record.fourth * width / record.third, 0.5, 14), Calculations.decodeSumValue(record.second * height / record.first, 0.5, 14))).copyTo(renderer.viewportRect);
        renderer.fitToAspect(); renderer.updateTransform();
        return new ClipRegion();
    }
}
