package app.codec2;

/**
 * The per-run state of a PathOffsetter: the contour being offset, the shape the offset figures go
 * to, and what the joins between neighbouring pieces of one figure need. Pieces are offset one by
 * one; the last one is pending until the next one is joined to it, and the first one is cached so
 * a closed figure can be joined back to it at its end.
 */
public final class OffsetState {
    /** Marks a pending piece that is held as an outline (curve pieces) rather than as a path. */
    public static final Object SENTINEL = new Object();

    public Bitmap2 source;
    /** The offset contour: the source's paint and clip, stroked with the offset's width. */
    public Bitmap2 shape;
    public Vector2 offset;
    /** The figure the offset pieces of the current source figure are added to. */
    public PathBuilder output;
    public boolean closed;
    /** Whether the current figure runs clockwise; isReversed flips the offset side for it. */
    public boolean clockwise;
    public int visitCount;
    /** Whether a dashed figure goes on with the dash pattern from its previous segment (DashPathProcessor). */
    public boolean carryDash;

    /** The last offset piece: a Polyline, SENTINEL after a curve, or null at a figure's start. */
    public Object pendingPath;
    /** Whether the pending piece is a path (Polyline) rather than curve pieces. */
    public boolean reversed;
    /** The source node the pending piece was made from. */
    public PathNode lastNode;
    /** The first offset path of the figure, when the figure starts with a path. */
    public Polyline inputPath;
    /** The curve pieces of the last offset curve, as start, control, end items, and their nodes. */
    public LongTriple outline;
    public CurveSegment2[] nodes;

    /** Whether the first piece of the figure is cached yet, and whether it was a path. */
    public boolean cached;
    public boolean cachedReversed;
    /** The curve pieces and nodes of the first offset curve of the figure. */
    public LongTriple cachedPath;
    public CurveSegment2[] cachedNodes;

    public OffsetState(Bitmap2 contour, Vector2 offset) {
        this.source = contour;
        this.offset = offset;
        Bitmap2 shape = new Bitmap2();
        shape.fill = contour.fill;
        shape.transform = contour.transform;
        shape.clip = contour.clip;
        shape.pattern = contour.pattern;
        shape.fillMode = contour.fillMode;
        if (contour.stroke != null) {
            shape.stroke = contour.stroke.copy();
            shape.stroke.width = offset.x;
        }
        this.shape = shape;
    }

    /**
     * Records an offset path as the pending piece, made from source. The first piece of a figure
     * is also cached as its input path.
     */
    public void emitPath(Polyline offset, Polyline source) {
        this.pendingPath = offset;
        this.lastNode = source;
        this.reversed = true;
        if (!this.cached) {
            this.cached = true;
            this.cachedReversed = true;
            this.inputPath = offset;
        }
    }

    /** Replaces the nodes of the last offset curve in the output with the given pieces. */
    public void setCurrent(LongTriple triple) {
        boolean same = this.cachedNodes == this.nodes;
        this.nodes = replaceNodes(this.nodes, triple);
        this.outline = triple;
        if (same) {
            this.cachedNodes = this.nodes;
            this.cachedPath = triple;
        }
    }

    /** Replaces the nodes of the first offset curve of the figure in the output with the given pieces. */
    public void setPrevious(LongTriple triple) {
        boolean same = this.cachedNodes == this.nodes;
        this.cachedNodes = replaceNodes(this.cachedNodes, triple);
        this.cachedPath = triple;
        if (same) {
            this.nodes = this.cachedNodes;
            this.outline = triple;
        }
    }

    /**
     * The new nodes take the place of the old ones in the output figure. Nodes not (or not yet)
     * in the output are only replaced in the state.
     */
    public CurveSegment2[] replaceNodes(CurveSegment2[] old, LongTriple triple) {
        CurveSegment2[] segments = new CurveSegment2[triple.count()];
        for (int i = 0; i < segments.length; i++) {
            segments[i] = new CurveSegment2(triple.getFirst(i), triple.getSecond(i), triple.getThird(i));
        }
        if (old == null || old.length == 0 || this.output == null) {
            return segments;
        }
        int index = this.output.indexOfChild(old[0]);
        if (index < 0) {
            return segments;
        }
        for (int i = 0; i < old.length && index < this.output.childCount() && this.output.getChild(index) == old[i]; i++) {
            this.output.removeChild(index);
        }
        for (int i = 0; i < segments.length; i++) {
            this.output.insertChild(index + i, segments[i]);
        }
        return segments;
    }

    /**
     * Closes the gap between two neighbouring nodes of a source figure before it is offset: the
     * start of node is moved onto the end of previous. A curve whose start and end meet at
     * previous's end has no length and is joined with the node after it, which then starts there;
     * true tells the caller that node was consumed.
     */
    public static boolean joinSegments(PathNode node, PathNode previous, boolean nodeIsPath, boolean previousIsPath, PathBuilder builder, int index) {
        long end;
        if (previousIsPath) {
            LongArray points = ((Polyline) previous).points;
            if (points.count == 0) {
                return false;
            }
            end = points.get(points.count - 1);
        } else if (previous instanceof CurveSegment2) {
            end = ((CurveSegment2) previous).end;
        } else {
            return false;
        }
        if (nodeIsPath) {
            LongArray points = ((Polyline) node).points;
            if (points.count > 0) {
                points.set(0, end);
            }
            return false;
        }
        CurveSegment2 curve = (CurveSegment2) node;
        curve.start = end;
        if (FontUtils.isSamePoint(curve.end, end) && FontUtils.isSamePoint(curve.control1, end)
                && FontUtils.isSamePoint(curve.control2, end) && index + 1 < builder.size()) {
            return true;
        }
        return false;
    }
}
