/*
 * Reshapes a polygon in place by collapsing runs of vertices. After reversing the winding, it
 * walks the edges from the vertex of least Y to the vertex of greatest Y and then onward, marking
 * each vertex whose line toward the current reference bound crosses a boundary edge that does not
 * touch it. Consecutive marked vertices form a run, stored with the points just before and after
 * it. After the walk, each run's vertices are removed and either nothing or one intersection point
 * takes their place. The walk state lives in the fields, so each call builds a fresh tracer.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FixedVector;
import app.codec2.FontUtils;
import java.util.ArrayList;

/**
 * Walks a polygon from its topmost to its bottommost vertex, collects
 * runs of vertices whose line towards the reference bound crosses
 * another edge, and replaces each run in the polygon.
 */
public final class ContourTracer {
  public PolygonPointList path;
  public int startIndex;
  public int endIndex;
  /**
   * Count taken before any removal; it bounds the walk.
   */
  public int pointCount;
  /**
   * True until the walk reaches endIndex; it selects startBound and forwardEdges, and after that
   * endBound and backwardEdges.
   */
  public boolean open;
  /**
   * Run being extended, or null between runs: count is the index before its first vertex,
   * bytesTotal and bytesSkipped the points before and after it, bytesRead and bytesWritten its
   * first and last vertex, depth its vertex count, active the phase it began in.
   */
  public RecordCounters currentRun;
  public ArrayList<RecordCounters> runs;
  public LineSegment[] forwardEdges;
  public LineSegment[] backwardEdges;
  public FixedVector startBound;
  public FixedVector endBound;


  /**
   * Traces the given polygon and rewrites the collected runs in place.
   *
   * @param polygon the polygon to trace (modified in place)
   */
  public static void buildContour(PolygonPointList polygon) {
    // A null polygon or one with fewer than four points is left unchanged.
    if (polygon == null || polygon.size() < 4) {
      return;
    }

    ContourTracer tracer = new ContourTracer();
    tracer.path = polygon;

    // The winding is reversed first, so every index taken below refers to the reversed order.
    polygon.reverseWinding();

    // find topmost and bottommost vertical points
    tracer.startIndex = tracer.topmostVertex();
    tracer.endIndex = tracer.bottommostVertex();
    tracer.pointCount = tracer.path.size();

    // precompute boundary lines around the polygon
    tracer.forwardEdges = tracer.segmentsBetween(tracer.startIndex, tracer.endIndex);
    tracer.backwardEdges = tracer.segmentsBetween(tracer.endIndex, tracer.startIndex);

    tracer.open = true;
    tracer.currentRun = null;
    tracer.runs = new ArrayList<>();

    // the anchor vertex defines the first reference bound
    long starts = tracer.path.getPoint(tracer.path.findLowestPointIndex()).bits;

    // the vertex with the largest x defines the second reference bound
    long ends = tracer.path.getPoint(tracer.rightmostVertex()).bits;

    tracer.startBound = FixedVector.create(starts, false);
    tracer.endBound = FixedVector.create(ends, false);

    // Steps 0 to pointCount-2 cover pointCount-1 edges, starting at startIndex.
    for (int i = 0; i < tracer.pointCount - 1; i++) {
      tracer.walkContour(i);
    }

    ArrayList<RecordCounters> closed = new ArrayList<>();
    for (RecordCounters run : tracer.runs) {
      // Each earlier run that starts before this one moved its indexes down by the net number of
      // points it removed, which is depth-1 in both branches below.
      for (RecordCounters earlier : closed) {
        if (earlier.count < run.count) {
          run.count -= earlier.depth - 1;
        }
      }
      // First vertex of the run; removing at the same index deletes the following vertices in
      // turn, wrapping to 0 when the run crosses the end of the list.
      int index = tracer.wrapIndex(run.count + 1);
      for (int k = 0; k < run.depth; ++k) {
        if (index >= tracer.path.size()) {
          index = 0;
        }
        tracer.path.removePoint(index);
      }

      // If the points before and after the run share Y, nothing is inserted; depth is raised so
      // that depth-1 still equals the net removal used for later runs.
      if (FontUtils.nearlyEqual(FontUtils.getY(run.bytesTotal), FontUtils.getY(run.bytesSkipped))) {
        run.depth += 1;
      } else {
        boolean direction;
        // Otherwise the low-32-bit floats of the outer points, together with the run's phase,
        // choose which outer point and which run end build the two lines; their intersection is
        // inserted where the run was.
        if (Float.intBitsToFloat((int) run.bytesTotal) < Float.intBitsToFloat((int) run.bytesSkipped)) {
          direction = run.active;
        } else {
          direction = !run.active;
        }
        FixedVector vector = FixedVector.create(direction ? run.bytesTotal : run.bytesSkipped, true);
        FixedVector vector2 = new FixedVector(direction ? run.bytesWritten : run.bytesRead,
                direction ? run.bytesSkipped : run.bytesTotal);
        long[] d = new long[] { 0L };
        FixedVector.intersect(vector, vector2, d, false);
        VertexKey vertexKey = new VertexKey(d[0]);
        tracer.path.insertPoint(index, vertexKey);
      }

      closed.add(run);
    }
  }

  /**
   * Normalizes an index into the polygon's point list (handles wrapping).
   */
  public final int wrapIndex(int index) {
    // The index must be non-negative; with 5 points, 7 wraps to 2.
    return index % this.path.points.size();
  }

  /**
   * Counts the number of steps from a to b going forward
   * around the polygon.
   */
  public final int countSteps(int a, int b) {
    // Counts the vertices strictly between a and b: with 6 points, a=4 and b=1 visit 5 and 0,
    // giving 2; if a equals b the result is size-1.
    int i = this.wrapIndex(a + 1);
    int n = 0;
    while (i != b) {
      ++n;
      i = this.wrapIndex(i + 1);
    }
    return n;
  }

  /**
   * Builds an array of segments along the polygon from a to b.
   */
  public final LineSegment[] segmentsBetween(int a, int b) {
    // One more segment than steps: with 6 points, a=4 and b=1 give edges 4-5, 5-0 and 0-1.
    int n2 = this.countSteps(a, b);
    LineSegment[] result = new LineSegment[n2 + 1];
    for (int k = 0; k < result.length; ++k) {
      int i = this.wrapIndex(a + k);
      int j = this.wrapIndex(a + k + 1);
      long pa = this.path.getPoint(i).bits;
      long pb = this.path.getPoint(j).bits;
      result[k] = new LineSegment(pa, pb);
    }
    return result;
  }

  private int topmostVertex() {
    float best = Float.MAX_VALUE;
    int idx = 0;
    for (int i = 0; i < this.path.points.size(); ++i) {
      long pt = this.path.getPoint(i).bits;
      // The strict comparison keeps the first index among equal smallest Y values.
      if (FontUtils.getY(pt) >= best) continue;
      best = FontUtils.getY(pt);
      idx = i;
    }
    return idx;
  }

  private int bottommostVertex() {
    int idx = 0;
    float best = -3.4028235E38f;

    for (int i = 0; i < this.path.points.size(); ++i) {
      long pt = this.path.getPoint(i).bits;
      if (FontUtils.getY(pt) <= best)
        continue;
      best = FontUtils.getY(pt);
      idx = i;
    }
    return idx;
  }

  public final void closeRun(long point) {
    this.currentRun.bytesSkipped = point;
    ByteUtil.addLast(this.runs, this.currentRun);
    this.currentRun = null;
  }

  private int rightmostVertex() {
    int idx = 0;
    float best = -3.4028235E38f;
    for (int i = 0; i < this.path.points.size(); ++i) {
      // Compares the low 32 bits of each point read as a float, again keeping the first maximum.
      int pt = (int) this.path.getPoint(i).bits;
      if (Float.intBitsToFloat(pt) <= best)
        continue;
      best = Float.intBitsToFloat(pt);
      idx = i;
    }
    return idx;
  }

  private void walkContour(int step) {
    int from = this.wrapIndex(this.startIndex + step);
    int to = this.wrapIndex(from + 1);
    long pointA = this.path.getPoint(from).bits;
    long pointB = this.path.getPoint(to).bits;

    // Reaching endIndex ends the forward phase: an open run closes with that vertex, and later
    // steps use the end bound and the backward edges.
    if (to == this.endIndex) {
      if (this.currentRun != null) {
        this.closeRun(pointB);
      }
      this.currentRun = null;
      this.open = false;
      return;
    }

    // On the final step, a run that is still open must close here, using the vertex after to.
    boolean isLastStep = step == this.pointCount - 2;

    // count steps between this vertex and the far boundary line
    int refIndex = this.open ? this.startIndex : this.endIndex;
    int refSteps = this.countSteps(refIndex, to);
    LineSegment[] boundary = this.open ? this.forwardEdges : this.backwardEdges;
    // Edge refSteps ends at pointB and edge refSteps+1 starts there, so both are skipped in the
    // crossing test; with ref 0 and to 3, edges 2 and 3 are skipped.
    int boundaryIdx = refSteps + 1;

    FixedVector boundLine = this.open ? this.startBound : this.endBound;
    // Line through pointB; its meeting point with the bound line is the far end of the tunnel
    // segment that is tested against the boundary edges.
    FixedVector logicalTunnelLine = FixedVector.create(pointB, true);
    long[] ix = new long[] { 0L };
    boolean insideBounds = false;
    if (FixedVector.intersect(boundLine, logicalTunnelLine, ix, true)) {
      LineSegment tunnel = new LineSegment(pointB, ix[0]);
      long[] ixE = new long[] { 0L };
      int m3 = 0;
      while (m3 < boundary.length) {
        if (m3 != boundaryIdx - 1 && m3 != boundaryIdx
                && LineSegment.intersects(boundary[m3], tunnel, ixE, true)) {
          insideBounds = true;
          break;
        }
        ++m3;
      }
    }
    // A marked vertex starts or extends a run; an unmarked one closes any open run, with pointB as
    // the point after it.
    if (insideBounds) {
      if (this.currentRun == null) {
        this.currentRun = new RecordCounters();
        this.currentRun.active = this.open;
        this.currentRun.count = from;
        this.currentRun.bytesTotal = pointA;
        this.currentRun.bytesRead = pointB;
        this.currentRun.bytesWritten = pointB;
        this.currentRun.depth += 1;
        if (isLastStep) {
          long nextPoint = this.path.getPoint(this.wrapIndex(to + 1)).bits;
          this.closeRun(nextPoint);
        }
      } else {
        this.currentRun.bytesWritten = pointB;
        this.currentRun.depth += 1;
        if (isLastStep) {
          long nextPoint = this.path.getPoint(this.wrapIndex(to + 1)).bits;
          this.closeRun(nextPoint);
        }
      }
    } else if (this.currentRun != null) {
      this.currentRun.bytesSkipped = pointB;
      ByteUtil.addLast(this.runs, this.currentRun);
      this.currentRun = null;
    }
  }
}
