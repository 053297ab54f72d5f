/*
 * Turns a bitmap record into a texture brush: the record's pixel bytes become the bitmap's bits,
 * the bitmap is rasterized, wrapped in a TextureBrush and appended to the state's object table.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.drawing3.TextureBrush;
import app.image.header.BitmapObject;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ByteBlockRecord;

public class BitmapDrawHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState s) {
        ByteBlockRecord r = (ByteBlockRecord) rec;
        BitmapObject bm1 = r.bitmap;
        // This changes the record's own BitmapObject, and toBitmap must run after it to see the
        // pixels.
        bm1.bits = r.pixelBytes;
        RasterImage rs = bm1.toBitmap();
        TextureBrush tb = new TextureBrush(rs, 0);
        s.addObject(tb);
    }
}
