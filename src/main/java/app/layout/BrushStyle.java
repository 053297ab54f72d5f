/*
 * Supplies a stroke for a bitmap: read keeps what source.copy() returns with its width set to
 * 0.15, and process puts that stroke, or a new black 0.15 stroke when none was read, on the given
 * bitmap and returns the same bitmap.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Transform3D;
import app.codec2.Color2;
import app.codec2.ByteSource;
import app.codec2.FloatRect;
import app.codec2.GraphicsObject;
import app.codec2.TableRecord;

public final class BrushStyle implements RecordProcessor {
    public ByteSource brush;
    @Override
    public final void read(final ByteSource source) {
        if (source != null) {
            (this.brush = source.copy()).width = 0.15f;
        }
    }
    
    @Override
    public final void write(final GraphicsObject libBase) {
    }
    @Override
    public final Bitmap2 process(final Bitmap2 wxBitmap, final TableRecord libArea, final Transform3D desBase, final FloatRect rect) {
        wxBitmap.stroke = ((this.brush == null) ? new ByteSource(Color2.Black, 0.15f) : this.brush);
        return wxBitmap;
    }
    
}
