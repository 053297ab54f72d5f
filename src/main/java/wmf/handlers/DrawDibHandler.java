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

        DibImage dib = record.image;
        IntRectangle sourceRect = new IntRectangle(record.x & 0xFFFF, record.y & 0xFFFF,
                record.width & 0xFFFF, record.height & 0xFFFF);

        graphics.drawImageScaled(dib.toBitmap(state.brush), record.destX & 0xFFFF, record.destY & 0xFFFF,
                sourceRect.duplicate(), 2);
    }
}
