/*
 * Renders a record that holds two object-table indices. The first picks a pattern and the second a
 * Brush, and the pattern fills that Brush through graphics.fillPath. A TextureBrush pattern first
 * gets the inverse of the current graphics matrix applied to it, and any other pattern fills
 * directly.
 */
package wmf.handlers;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.TextureBrush;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.registry.ObjectConverter;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPairRecordF;

public class BitBltHandler2 extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        IntPairRecordF record = (IntPairRecordF) record0;
        int patternIndex = record.first;
        // Both indices are compared as unsigned 16-bit values, so a stored -1 reads as 65535. A
        // record with either index out of range draws nothing.
        if (((patternIndex & 0xFFFF) < state.objectTable.length) && (record.second & 0xFFFF) < state.objectTable.length) {
            Transformable image = state.getPatternAt(patternIndex);
            Brush newBrush = state.getBrushAt(record.second);
            if (image != null && newBrush != null) {
                if (ObjectConverter.isInstanceOfType(image, TextureBrush.class)) {
                    TextureBrush brush = ObjectConverter.castOrNull(image, TextureBrush.class);
                    // The current graphics matrix is copied and inverted, and the result is
                    // applied to the texture brush before the fill.
                    AffineMatrix brushColorCopy = graphics.getColor().copy();
                    brushColorCopy.invert();
                    brush.checkNotDisposed();
                    brush.applyTo(brushColorCopy);
                    graphics.fillPath(brush, newBrush);
                } else {
                    graphics.fillPath(image, newBrush);
                }
            }
        }
    }
}
