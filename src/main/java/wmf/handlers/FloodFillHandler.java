/*
 * Flood-fills the bitmap held in st.windowExtent from the record's seed point with the current
 * solid brush colour. Pixels are copied into an int array and filled breadth-first, with a
 * RingBuffer of pending points and a list of already filled points. The array is then written back
 * and the bitmap added again as a frame.
 */
package wmf.handlers;

import app.collections2.ResizableArray;
import app.collections2.RingBuffer;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.SolidBrush;
import app.helpers.Calculations;
import app.image.model.BitmapInfo;
import app.registry.ObjectConverter;
import app.render.state.WmfRenderState;
import app.util.refs.ArrayUtil;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRecordY;

public class FloodFillHandler extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        ResourceRecordY r = (ResourceRecordY)rec;
        int mode = r.value;
        SolidBrush s = ObjectConverter.castOrNull(st.currentImage, SolidBrush.class);
        // Only a SolidBrush supplies a fill colour; with any other brush, or none, nothing is
        // drawn.
        if (s == null) return;
        
        int newCol = s.solidColor.toInt();
        int tgtCol = r.color.toColor().toInt();
        // The record holds y in first and x in second; the seed is mapped through the graphics
        // matrix before it is converted to integer pixel coordinates.
        FloatPoint[] pts = new FloatPoint[] { new FloatPoint(r.second, r.first) };
        g.getColor().transformPoints(pts);
        int sx = Calculations.decodeNumericValue(pts[0].getX(), 14);
        int sy = Calculations.decodeNumericValue(pts[0].getY(), 14);
        
        // This rectangle covers the whole bitmap, and enqueueNeighbor uses it to drop points that
        // fall off the image.
        IntRectangle b = new IntRectangle(0, 0, st.windowExtent.getWidth(), st.windowExtent.getHeight());
        BitmapInfo bi = st.windowExtent.getPixels(b.duplicate(), 3, 2498570);
        int[] pix = new int[bi.colorCount / 4 * bi.width];
        ArrayUtil.copyToInts(bi.data, pix, 0, pix.length);
        int px = pix[Calculations.quotientOffset(bi.colorCount, sy, 4, sx)];
        
        // Mode 0 needs a seed pixel that differs from the target colour, and mode 1 needs one
        // equal to it; otherwise, and for any other mode value, the bitmap is re-added unchanged.
        if ((mode != 0 || px == tgtCol) && (mode != 1 || px != tgtCol)) {
            st.windowExtent.addFrame(bi);
            return;
        }
        
        // q keeps every point already recoloured, and vis holds the points still waiting to be
        // tested.
        ResizableArray<IntPoint> q = new ResizableArray<IntPoint>();
        RingBuffer<IntPoint> vis = new RingBuffer<IntPoint>();
        vis.enqueue(new IntPoint(sx, sy));
        
        // Each dequeued point is recoloured only if it still passes the mode test; its four
        // neighbours are then queued, subject to the checks in enqueueNeighbor.
        while (vis.count > 0) {
            IntPoint pt = vis.dequeue();
            pt = pt.duplicate();
            // mode 0 fills everything up to the given colour, mode 1 fills the area of that colour
            if (mode == 0 && tgtCol != pix[Calculations.quotientOffset(pt.getY(), bi.colorCount, 4, pt.getX())]
                    || mode == 1 && pix[Calculations.quotientOffset(pt.getY(), bi.colorCount, 4, pt.getX())] == tgtCol) {
                pix[Calculations.quotientOffset(pt.getY(), bi.colorCount, 4, pt.getX())] = newCol;
                q.appendItem(pt.duplicate());
                IntPoint l = new IntPoint(pt.getX() - 1, pt.getY());
                IntPoint r2 = new IntPoint(pt.getX() + 1, pt.getY());
                IntPoint u = new IntPoint(pt.getX(), pt.getY() - 1);
                IntPoint d = new IntPoint(pt.getX(), pt.getY() + 1);
                enqueueNeighbor(l.duplicate(), b.duplicate(), vis, q);
                enqueueNeighbor(r2.duplicate(), b.duplicate(), vis, q);
                enqueueNeighbor(u.duplicate(), b.duplicate(), vis, q);
                enqueueNeighbor(d.duplicate(), b.duplicate(), vis, q);
            }
        }
        
        // The filled pixels have to be copied back into bi.data before the frame is added, or the
        // fill would be lost.
        ArrayUtil.copyFromInts(pix, 0, bi.data, pix.length);
        st.windowExtent.addFrame(bi);
    }
    
    /**
     * A neighbour is queued only if it lies inside the bounds and is neither pending nor already
     * filled, so no pixel is processed twice.
     */
    public static void enqueueNeighbor(IntPoint p, IntRectangle b, RingBuffer<IntPoint> vis, ResizableArray<IntPoint> q) {
        if (!b.containsPoint(p.duplicate())) return;
        if (vis.contains(p.duplicate())) return;
        if (q.containsItem(p.duplicate())) return;
        vis.enqueue(p.duplicate());
    }
}
