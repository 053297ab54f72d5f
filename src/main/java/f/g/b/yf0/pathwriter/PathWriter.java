/*
 * Turns path shapes into PDF content-stream path operators. visitSpan resets firstSegment at the
 * start of each span, so the first point reached, from a polyline or a curve, is written as an m
 * move and later points as l lines. Curves then add their two control points and end point with c,
 * and leaveSpan adds h for a closed span once anything was written. All output goes through the
 * PdfContentStream given to the constructor.
 */
package f.g.b.yf0.pathwriter;

import app.registry.ObjectConverter;
import app.drawing3.FloatPoint;
import app.render.path.CurveShape;
import app.render.path.GeometryPath;
import app.render.path.PolyNode;
import app.render.path.ShapeVisitor;
import f.g.b.yf0.pdfwriter.PdfContentStream;
import f.g.b.yf0.pdfwriter.PdfStreamWriter;
import app.text.SystemArray;

public class PathWriter extends ShapeVisitor {

    public final PdfContentStream writer;
    public boolean firstSegment;

    @Override
    public void visitPolyline(PolyNode item)
    {
        if (item.points.size <= 0)
            return;

        // With firstSegment set, index 0 becomes the move and the loop goes on with lines from
        // index 1; otherwise point 0 is joined to the previous shape by a line. A polyline a, b, c
        // at span start gives a m, b l, c l.
        for (int i = 0; i < item.points.size; i += 1)
        {
            if (this.firstSegment)
            {
                FloatPoint pt = item.points.getAt(0).duplicate();
                this.writer.writePoint(pt.duplicate());
                this.writer.output.writeRaw(" m ");
                this.firstSegment = false;
            }
            else
            {
                this.writeLine(item.points.getAt(i).duplicate());
            }
        }
    }

    @Override
    public void visitCurve(CurveShape item)
    {
        if (this.firstSegment)
        {
            FloatPoint pt = item.innerGroup.start.duplicate();
            this.writer.writePoint(pt.duplicate());
            this.writer.output.writeRaw(" m ");
            this.firstSegment = false;
        }
        else
        {
            // A curve that does not start the span is first connected to the current point by a
            // line to its start point.
            this.writeLine(item.innerGroup.start.duplicate());
        }

        FloatPoint[] points = (FloatPoint[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), 3));
        item.innerGroup.control1.copyTo(points[0]);
        item.innerGroup.control2.copyTo(points[1]);
        item.innerGroup.end.copyTo(points[2]);

        for (int i = 0; i < points.length; i += 1)
        {
            this.writer.writePoint(points[i].duplicate());
            if (i < points.length - 1)
                this.writer.output.writeRaw(" ");
        }

        this.writer.output.writeRaw(" c ");
    }

    @Override
    public void leaveSpan(GeometryPath item)
    {
        // h is only written once a move has been emitted, so an empty closed span adds nothing.
        if (!this.firstSegment && item.closed)
        {
            PdfStreamWriter wr = this.writer.output;
            wr.writeRaw("h");
            wr.writeRaw(" ");
        }
    }

    @Override
    public void visitSpan(GeometryPath item)
    {
        this.firstSegment = true;
    }

    public final void writeLine(FloatPoint pt)
    {
        String x = PdfStreamWriter.formatNumber(pt.getX()/1);
        String y = PdfStreamWriter.formatNumber(pt.getY()/1);

        this.writer.writeToken(x);
        this.writer.writeToken(y);
        this.writer.output.writeRaw("l ");

        // number of times the segment is emitted, reduced while above the 16-bit limit
        int repeatCount = 1;
        while ((float) repeatCount > 32767F)
        {
            repeatCount = ObjectConverter.toInt32(repeatCount / 32767F, 13) + 1;
        }

        for (int i = 1; i < repeatCount; i += 1)
        {
            this.writer.writeToken(x);
            this.writer.writeToken(y);
            this.writer.output.writeRaw("l ");
        }
    }

    public PathWriter(PdfContentStream writer)
    {
        this.writer = writer;
    }

}
