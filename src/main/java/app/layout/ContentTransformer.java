/*
 * Visitor that rebuilds a Brush's shapes while passing every geometry value through the subclass's
 * mapOffset. visitShapeEnd starts a Bitmap2 that keeps only the paint and fill mode. visitLineEnd
 * opens a PathBuilder inside that bitmap, path and vertex visits add mapped geometry to it, and
 * visitShape appends the bitmap to results. The code needs visitShapeEnd before visitLineEnd, and
 * visitLineEnd before any path or vertex visit, since each uses the field the earlier call set.
 */
package app.layout;

import java.util.ArrayList;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.CurveSegment2;
import app.codec2.ElementVisitor;
import app.codec2.FloatRect;
import app.codec2.PathBuilder;
import app.codec2.Polyline;
import app.codec2.Brush;

public abstract class ContentTransformer extends ElementVisitor {
    public ArrayList<Bitmap2> results;
    public Bitmap2 currentDoc;
    public PathBuilder[] inputs;
    public abstract long mapOffset(long s) throws Exception;
    public FloatRect mode = FloatRect.EMPTY;
    public abstract void process() throws Exception;
    public boolean keepOrder;
    public PathBuilder outputDoc;
    public PathLengthMeasurer state;

    /**
     * process runs before accept, so anything it prepares is ready when mapOffset is first called.
     * The returned array lists bitmaps in the order visitShape appended them.
     */
    public final Bitmap2[] runWith(Brush content, FloatRect mode, PathBuilder[] inputs, boolean keepOrder) throws Exception {
        this.keepOrder = keepOrder;
        this.results = new ArrayList<>();
        this.inputs = inputs;
        this.state = new PathLengthMeasurer();
        this.mode = mode;

        this.process();
        content.accept(this);
        return this.results.toArray(new Bitmap2[0]);
    }

    @Override
    public final void visitPath(CurveSegment2 n) throws Exception {
        // Start, both control points and end are each mapped separately.
        var seg = new CurveSegment2(this.mapOffset(n.start), this.mapOffset(n.control1), this.mapOffset(n.control2), this.mapOffset(n.end));
        this.outputDoc.add(seg);
    }

    @Override
    public final void visitShape(Bitmap2 s) {
        // Appends the rebuilt currentDoc, not the visited shape s.
        ByteUtil.appendItem(this.results,this.currentDoc);
    }

    @Override
    public final void visitVertex(Polyline n) throws Exception {
        var line = new Polyline();

        for (int i = 0; i < n.points.size; i++)
            line.points.add(this.mapOffset(n.points.get(i)));

        this.outputDoc.add(line);
    }

    @Override
    public final void visitLineEnd(PathBuilder ln) throws Exception {
        var line = new PathBuilder();
        line.closed = ln.closed;
        this.outputDoc = line;
        this.currentDoc.add(line);
    }

    @Override
    public void visitShapeEnd(Bitmap2 s) throws Exception {
        // Only the paint (stroke and fill) and the fill mode are taken over; lines are rebuilt by
        // later visits.
        this.currentDoc = new Bitmap2(s.stroke);
        this.currentDoc.fill = s.fill;
        this.currentDoc.fillMode = s.fillMode;
    }
}
