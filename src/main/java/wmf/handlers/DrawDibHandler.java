/*
 * Draws the DIB held in the record at the record's destination point, using a source rectangle
 * from the record. The DIB is turned into a bitmap with state.brush first.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.image.header.DibImage;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.SetDibToDevRecord;

public class DrawDibHandler extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        SetDibToDevRecord record = (SetDibToDevRecord) record0;

        DibImage dib = record.dib;
        // Source fields are masked with 0xFFFF so they read as unsigned 16-bit values, e.g. -2
        // becomes 65534. The destination coordinates are cast to short, so they keep their sign.
        IntRectangle sourceRect = new IntRectangle(record.srcX & 0xFFFF, record.srcY & 0xFFFF,
                record.srcWidth & 0xFFFF, record.srcHeight & 0xFFFF);

        graphics.drawImageScaled(dib.toBitmap(state.brush), (short) record.destX, (short) record.destY,
                sourceRect.duplicate(), 2);
    }
}
