/*
 * Inverts the colors of the window image inside the region of a selected brush. The record's value
 * indexes the object table, and the brush at that index sets the clip. The window pixels are then
 * read as a frame, and each 4-byte pixel inside the clip is replaced by its inverted color made
 * opaque. Finally the frame is written back to the window.
 */
package wmf.handlers;

import f.g.b.yf0.color.ArgbColor;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.image.model.BitmapInfo;
import app.render.state.ColorMath;
import app.render.state.WmfRenderState;
import app.text.Guid;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordQ;

public class BitmapRecordHandler extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord record, Graphics graphics, WmfRenderState renderState) {
        IntRecordQ itemInfo = (IntRecordQ) record;
        // The index is read as unsigned 16 bits; an index past the end of the object table ends
        // the record with no drawing.
        if ((itemInfo.value & 65535)
                >= renderState.objectTable.length) {
            return;
        }
        Brush presetPurple = renderState
                .getBrushAt(itemInfo.value);
        if (presetPurple != null) {
            // The clip is set from the brush with mode 1 before the pixel loop, which tests each
            // pixel position against it.
            graphics.clipToPathWithMode(presetPurple, 1);

            IntRectangle newW = new IntRectangle(0, 0, renderState.windowExtent.getWidth(), renderState.windowExtent.getHeight());
            BitmapInfo frame = renderState.windowExtent.getPixels(newW.duplicate(), 3, 2498570);
            Guid imgRect = frame.data;
            // Rows are counted up to frame.width, with plusy as the y coordinate passed to the
            // clip test.
            for (int y = 0, plusy = 0; y < frame.width; y++) {
                // Each row spans the absolute value of colorCount in bytes, so a negative value
                // still gives a positive stride.
                int stride = ValueConverter.absInt(frame.colorCount);
                byte[] ba = new byte[stride];
                ArrayUtil.readBytes(imgRect, ba, 0, stride);
                int row = 0;
                int col = 0;
                // Pixels are 4 bytes in blue, green, red, alpha order; col advances by one pixel
                // while row advances by four bytes.
                while (row < stride) {

                    if (graphics.getClip().contains(col, plusy)) {
                        // The color is built with alpha from ba[row+3], then red, green and blue
                        // from the bytes below it.
                        Color2 cx = Color2.fromArgb((ba[row + 3] & 255), (ba[row + 2] & 255), (ba[row + 1] & 255), (ba[row] & 255)).copy();
                        final ArgbColor argbColor = new ArgbColor(cx.copy());

                        Color2 copy = ColorMath.invert(argbColor).toArgb().copy();
                        ba[row] = copy.getBlue();
                        ba[row + 1] = copy.getGreen();
                        ba[row + 2] = copy.getRed();
                        // Alpha is forced to 255, so every inverted pixel becomes fully opaque.
                        ba[row + 3] = (byte) 255;
                    }
                    col++;
                    row += 4;
                }
                // The edited row is copied back into the frame data, and the data pointer then
                // advances by one stride to the next row.
                ArrayUtil.writeBytes(ba, 0, imgRect, stride);
                imgRect = new Guid(imgRect.toLong() + stride);

                plusy++;
            }
            // The frame is added back to the window image only after every row has been processed.
            renderState.windowExtent.addFrame(frame);
        }
    }
}
