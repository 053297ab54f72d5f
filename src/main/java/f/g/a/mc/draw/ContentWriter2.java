/*
 * Turns a visited path tree into PDF path operators, written one per line to the content stream: m
 * moves, l draws a line, c draws a cubic curve and h closes. visitLabel starts each path by
 * setting firstSegment. Because of that flag, the first point emitted becomes a move and every
 * later joining point becomes a line. leaveLabel closes the path only when something was drawn and
 * the path is marked closed.
 */
package f.g.a.mc.draw;

import app.layout.model.FloatPoint;

public class ContentWriter2 extends ElementVisitor {

    public BaseStream content;
    /**
     * Stays true until the current path's first point is written, and decides between m and l for
     * a segment's start point.
     */
    public boolean firstSegment;

    public final void moveTo(FloatPoint point) throws Exception {
        // Writes x and y separated by spaces and followed by m, with numbers formatted by
        // ContentStreamWriter.appendNumber.
        StringBuilder sb = new StringBuilder(16);
        ContentStreamWriter.appendNumber(point.x, sb);
        sb.append(' ');
        ContentStreamWriter.appendNumber(point.y, sb);
        sb.append(" m");
        content.writeLine(ByteUtil.asString(sb));
    }

    /**
     * Expects control1, control2 and end, in that order. The curve begins at the current point,
     * which is already written.
     */
    public final void curveTo(FloatPoint[] points) throws Exception {
        StringBuilder sb = new StringBuilder(64);
        ContentStreamWriter.appendPoint(points[0], sb);
        for (int i = 1; i < points.length; i++) {
            sb.append(' ');
            ContentStreamWriter.appendPoint(points[i], sb);
        }
        sb.append(" c");
        content.writeLine(ByteUtil.asString(sb));
    }

    public final void lineTo(FloatPoint point) throws Exception {
        StringBuilder sb = new StringBuilder(16);
        ContentStreamWriter.appendNumber(point.x, sb);
        sb.append(' ');
        ContentStreamWriter.appendNumber(point.y, sb);
        sb.append(" l");
        content.writeLine(ByteUtil.asString(sb));
    }

    @Override
    public void visitBlock(EllipticalArc arc)
      throws Exception {
        BezierPath[] curves = arc.toBezierSegments();
        // An arc that yields no Bézier pieces writes nothing and leaves firstSegment unchanged.
        if (curves.length <= 0) return;
        BezierPath curve = curves[0];
        // Only the first piece's start point is written; each c that follows continues from the
        // current point.
        if (firstSegment) {
            moveTo(curve.start);
            firstSegment = false; 
        } else {
            lineTo(curve.start);  	
        }
        for (int i = 0; i < curves.length; i++) {
                FloatPoint[] cpts = new FloatPoint[] {curves[i].control1, curves[i].control2, curves[i].end};
			    curveTo(cpts);
        } 
    }

    @Override
    public void visitGroup (ContentNode node) throws Exception {

        // Uses the same joining rule as arcs, applied to the single curve held in node.content.
        if (firstSegment) {
                moveTo(node.content.start);
                firstSegment = false;
        } else lineTo(node.content.start);
        FloatPoint[] cpts = new FloatPoint[] {node.content.control1, node.content.control2,
                node.content.end};
        curveTo(cpts);
    }

    @Override
    public void visitFrame (PointList list) throws Exception {

        if (list.points.size() <= 0) return;
        for (int i = 0; i < list.points.size(); i++) {
                // At a path's start, index 0 becomes the move and indices 1 onward become lines.
                // If the path already has points, every point, including index 0, becomes a line.
                if (firstSegment) {
                    moveTo((FloatPoint) list.points.get(0));
                    firstSegment = false;
                } else lineTo((FloatPoint) list.points.get(i));
        }
    }

    @Override
    public void leaveLabel (PathBuilder path) throws Exception {

        // close the subpath once something has been drawn
        if (!firstSegment && path.closed) {
            // The close goes straight to the underlying writer as "h " instead of through
            // writeLine like the other operators.
            ContentStreamWriter csw = content.writer;
            csw.writeRaw("h");
            csw.writeRaw(" ");
        }
    }

    @Override
    public void visitLabel(PathBuilder path) {
        // Each new path resets the flag so its first point becomes a move.
        this.firstSegment = true;
    }

    /**
     * Passes null to the base like the other constructor, and also sets the inherited done flag.
     */
    public ContentWriter2(FontCache fonts, BaseStream content, boolean done) {
        super(null);
        this.done = done;
        this.content = content;
    }

    public ContentWriter2(FontCache fonts, BaseStream content) {
        super(null);
        this.content = content;
    }
}
