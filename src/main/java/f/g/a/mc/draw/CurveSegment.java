/*
 * Reads three vertex indices and, when processed, turns them into a closed three-point path. The
 * path gets a SolidBrush of the first vertex's colour with alpha 255 and the renderer's current
 * matrix, and is added to the renderer's output.
 */
package f.g.a.mc.draw;

import java.io.DataInput;

import app.chart.Color2;
import app.layout.model.SolidBrush;

/**
 * Segment that fills the triangle between three vertices with the colour of
 * the first one.
 */
public class CurveSegment extends SegmentHandler {

    public long index1;
    public long index2;
    public long index3;
    public CanvasRenderer context;

    @Override
    public void process(PaletteEntry[] vertices) {
        float x1 = vertices[(int) index1].offsetX;
        float y1 = vertices[(int) index1].offsetY;
        float x2 = vertices[(int) index2].offsetX;
        float y2 = vertices[(int) index2].offsetY;
        float x3 = vertices[(int) index3].offsetX;
        float y3 = vertices[(int) index3].offsetY;
        ShapeNode node = new ShapeNode();
        PathBuilder op = new PathBuilder();
        op.closed = true;
        node.addChild(op);
        op.addChild(new PointList(
                new float[]{x1, y1, x2, y2, x3, y3}));
        node.shape = new SolidBrush(Color2.withAlpha(255, vertices[(int) index1].color));
        node.transform = context.writer.stateStack.getMatrix();
        context.output.addChild(node);

    }


    public CurveSegment (DataInput input, CanvasRenderer renderer) throws Exception {

        // Masking with 4294967295L keeps the int's bits as an unsigned value, so -1 becomes
        // 4294967295; process casts it back to int to index the array.
        index1 = (input.readInt()& 4294967295L);
        index2 = (input.readInt()& 4294967295L);
        index3 = (input.readInt()& 4294967295L);
        context = renderer;
    }


}
