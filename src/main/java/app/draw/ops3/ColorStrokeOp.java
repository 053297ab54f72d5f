/*
 * Plays a path record made of points and one type byte per point. It copies the bounded point
 * list, maps each stored type byte to a path point type, and builds a path from both arrays. The
 * path is added to the active clip region if there is one; otherwise it is stroked with the
 * current pen, and nothing is drawn without a pen.
 */
package app.draw.ops3;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.graphics.brush.GraphicsPath;
import app.graphics.core.metafile.records.ArrayDataRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.text.SystemArray;
import emf.render.EmfRenderContext;

public class ColorStrokeOp extends DrawingRecordPlayer {
    public final PlayerKeys handler = new StateHolder(this);

    @Override
    public void drawRecord(RecordHeader v, EmfRenderContext r) {
        ArrayDataRecord block = (ArrayDataRecord) v;

        // The point count is the unsigned flags value capped at the stored point count.
        IntPoint[] array = (IntPoint[]) SystemArray.getUnderlying(
                SystemArray.createArray(
                        ObjectConverter.typeOf(IntPoint.class),
                        (int) Math.min(block.flags & 0xffffffffL, block.points.length)));

        for (int i = 0; i < array.length; i++)
            block.points[i].toSize().copyTo(array[i]);

        // Converts the stored point kinds to path point types; bit 0 adds the 0x80 flag.
        byte[] arr = new byte[block.data.length];
        for (int i = 0; i < block.data.length; i++) {
            byte u;
            byte curr = block.data[i];
            // When bits 1 and 2 are both set the type is 0 and bit 0 is ignored, because the flag
            // step sits only in the else branch: 7 gives 0, 3 gives 0x81, 5 gives 0x83 and 4 gives
            // 3.
            if ((curr & 6) == 6) {
                u = 0;
            } else {
                switch (curr & 6) {
                    case 2:
                        u = 1;
                        break;
                    case 4:
                        u = 3;
                        break;
                    default:
                        u = 0;
                        break;
                }

                if ((curr & 1) == 1)
                    u = (byte) (u & 0xff | 0x80);
            }

            arr[i] = u;
        }

        GraphicsPath path = new GraphicsPath(array, arr);

        // The path goes to the clip region with false as the second argument; the pen is not
        // consulted in that branch.
        if (r.hasClipRegion())
            r.clipRegion.addPath(path, false);
        else if (r.getPen() != null)
            ((Graphics) r.getSurface()).drawPenPath(r.getPen(), path);
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader v, EmfRenderContext r) {
        return !r.hasClipRegion();
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return handler;
    }
}
