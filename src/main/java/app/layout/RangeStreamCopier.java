/*
 * Copies a path object by visiting it and rebuilding each of its lines from curve segments.
 * dataWriter is only created in visitLineEnd, so that call must come before any segment or
 * visitLine call for a line. visitPath and visitVertex append segments and track the first and
 * last points. visitLine closes a closed figure back to its first point and then adds the builder
 * to the output.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.CurveSegment2;
import app.codec2.ElementVisitor;
import app.codec2.Interval;
import app.codec2.LongArray;
import app.codec2.PathBuilder;
import app.codec2.Polyline;

public final class RangeStreamCopier extends ElementVisitor {
   public Bitmap2 output;
   public PathBuilder dataWriter;
   public boolean started;
   public long firstSample = 0L;
   public long lastSample = 0L;

   // A straight segment written as a curve whose two control points sit at the midpoint.
   public static CurveSegment2 createInterval(long start, long end) {
      Interval interval = new Interval(start, end);
      float distance = interval.length();
      long pointAt = interval.pointAt(distance * 0.5F);
      return new CurveSegment2(start, pointAt, pointAt, end);
   }

   /**
    * Fill mode and stroke are copied after the visit; the result holds the rebuilt lines, not the
    * original objects.
    */
   public static Bitmap2 copyStream(Bitmap2 path) throws Exception {
      RangeStreamCopier stream = new RangeStreamCopier();
      stream.output = new Bitmap2();
      path.accept(stream);
      stream.output.fillMode = path.fillMode;
      stream.output.stroke = path.stroke;
      return stream.output;
   }

   @Override
   public final void visitPath(CurveSegment2 path) throws Exception {
      if (!this.started) {
         this.firstSample = path.start;
         this.started = true;
      }

      this.dataWriter.add(path);
      this.lastSample = path.end;
   }

   @Override
   public final void visitLine(PathBuilder line) throws Exception {
      // The closing segment is added only when a point was recorded since the last visitLineEnd,
      // and it runs from the last point back to the first.
      if (this.dataWriter.closed && this.started) {
         CurveSegment2 close = createInterval(this.lastSample, this.firstSample);
         this.dataWriter.add(close);
      }

      this.output.add(this.dataWriter);
   }

   /**
    * Points p0, p1, p2 add the segments p0–p1 and p1–p2. A single point only sets the start point
    * when none is recorded yet, and an empty polyline changes nothing.
    */
   @Override
   public final void visitVertex(Polyline vertex) throws Exception {
      LongArray intersections = vertex.points;
      if (intersections.count != 0) {
         long vertexPoint = intersections.get(0);
         if (!this.started) {
            this.firstSample = vertexPoint;
            this.started = true;
         }

         for(int i = 1; i < vertex.points.count; ++i) {
            long intersection = vertex.points.get(i);
            CurveSegment2 interval = createInterval(vertexPoint, intersection);
            this.dataWriter.add(interval);
            vertexPoint = intersection;
         }

         this.lastSample = vertexPoint;
      }
   }

   /**
    * Each line gets a fresh builder that copies the closed flag, and started is reset so that the
    * next point becomes the new first point.
    */
   @Override
   public final void visitLineEnd(PathBuilder line) throws Exception {
      this.dataWriter = new PathBuilder();
      this.dataWriter.closed = line.closed;
      this.started = false;
   }
}
