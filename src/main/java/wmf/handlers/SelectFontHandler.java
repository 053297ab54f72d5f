/*
 * Turns the bitmap carried by the record into a TextureBrush and adds it to the state with
 * addObject. A DibImage node is converted using the palette in state.brush. Any other node is cast
 * to BitmapObject and converted without a palette.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.drawing3.TextureBrush;
import app.image.header.BitmapObject;
import app.image.header.DibImage;
import app.registry.ObjectConverter;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPairBaseRecord;

public class SelectFontHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        IntPairBaseRecord record = (IntPairBaseRecord) record0;
        TextureBrush font;
        if (ObjectConverter.isInstanceOfType(record.node, DibImage.class)) {
            DibImage dibImage = ObjectConverter.castOrNull(record.node, DibImage.class);
            RasterImage bmp = dibImage.toBitmap(state.brush);
            // Both branches build the TextureBrush with the same second argument, 0, so they
            // differ only in how the bitmap is produced.
            font = new TextureBrush(bmp, 0);
        } else {
            BitmapObject bmpObj = ObjectConverter.castOrNull(record.node, BitmapObject.class);
            RasterImage bmp2 = bmpObj.toBitmap();
            font = new TextureBrush(bmp2, 0);
        }
        state.addObject(font);
    }
}
