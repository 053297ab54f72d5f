package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.CurveSegment2;
import app.codec2.ElementVisitor;
import app.codec2.FontUtils;
import app.codec2.PathBuilder;
import app.codec2.Polyline;
import java.util.ArrayList;

/** Records the path commands and their point values from the
 * elements built for a drawing shape.
 */
public final class PathRecorder extends ElementVisitor {

    /** Recorded path commands. */
    public ArrayList<PathCommand> moves;
    public DrawingShape owner;
    public Shape4 pen;

    /** Set when the next point starts a new figure. */
    public boolean closed;

	public PathCommand[] segments;
    public FixedPoint[] quads;
    public ArrayList<StyleLevel> curves;

    public PathRecorder(final DrawingShape owner, final Shape4 pen) throws Exception {

		// Both lists must exist before visiting starts, since the visit callbacks append to them.
		this.moves = new ArrayList<>();
		this.curves = new ArrayList<>();

		this.owner = owner;
		this.pen = pen;

        DmlShape dml = (owner.container instanceof DmlShape) ? ((DmlShape)owner.container) : null;
		if (dml != null) {
			// Visiting fills moves and curves. Without a DmlShape, both arrays come out empty.
			ElementBuilder2.buildGroup(dml.getProtection(), this.pen).accept(this);
		}
		this.segments = new PathCommand[this.moves.size()];
		for (int i = 0; i < this.moves.size(); ++i) {
			this.segments[i] = this.moves.get(i);
		}

		// curves holds x,y pairs, so 6 values make 3 points. An odd trailing value is dropped by
		// the integer division.
		this.quads = new FixedPoint[this.curves.size() / 2];
		for (int i = 0; i < this.curves.size() / 2; ++i) {
			this.quads[i] = new FixedPoint(this.curves.get(2 * i), this.curves.get(2 * i + 1));
		}
	}

	/** Record the start point, then the three points of the curve. */
	@Override
	public final void visitPath(final CurveSegment2 curve) {
		// After a line end, the start point opens a new figure with command (2,0) and clears the
		// flag.
		if (this.closed) {
			final long start = curve.start;
			ByteUtil.addItem(this.moves, new PathCommand(2, 0));
			this.addCurveValues(start);
			this.closed = false;
		}
		else {
			final long start2 = curve.start;
			ByteUtil.addItem(this.moves, new PathCommand(0, 1));
			this.addCurveValues(start2);
		}
		// Each curve adds four points, the start and these three, which is 8 values in curves.
		long[] value = { curve.control1, curve.control2, curve.end };
		ByteUtil.addItem(this.moves, new PathCommand(1, 1));
		for (int i = 0; i < 3; ++i) {
			this.addCurveValues(value[i]);
		}
	}

	/** Record a command for a closed line. */
	@Override
	public final void visitLine(final PathBuilder builder) {
		if (builder.closed) {
			ByteUtil.addItem(this.moves, new PathCommand(3, 1));
		}
	}

	/** Record a shape command. */
	@Override
	public final void visitShape(final Bitmap2 shape) {
		ByteUtil.addItem(this.moves, new PathCommand(4, 0));
	}

	/** Record a command and the point value for each point. */
	@Override
	public final void visitVertex(final Polyline llnode) {
		// An empty polyline records nothing.
		if (llnode.points.size <= 0) {
			return;
		}
		for (int i = 0; i < llnode.points.size; ++i) {
			// The flag is cleared on first use, so it can only be set when i is 0 and get(0) is
			// the current point.
			if (this.closed) {
				final long value = llnode.points.get(0);
				ByteUtil.addItem(this.moves, new PathCommand(2, 0));
				this.addCurveValues(value);
				this.closed = false;
			}
			else {
				final long value2 = llnode.points.get(i);
				ByteUtil.addItem(this.moves, new PathCommand(0, 1));
				this.addCurveValues(value2);
			}
		}
	}

	/** Set a flag so that the next point starts a new figure. */
	@Override
	public final void visitLineEnd(final PathBuilder builder) {
		// Read by the next visitPath or visitVertex call.
		this.closed = true;
	}

	/** Add the x value (the low bits read as a float) and the y value of a
	 * packed point, as whole numbers, to the list of controls.
	 * @param value The packed point.
	 */
	public final void addCurveValues(final long value) {
        // The low 32 bits are the bit pattern of a float. Both values are cut toward zero: 2.7
        // gives 2 and -2.7 gives -2.
        float decoded = Float.intBitsToFloat((int) value);
		ByteUtil.addItem(this.curves, new StyleLevel((int) (long) ((double)decoded)));
		ByteUtil.addItem(this.curves, new StyleLevel((int) (long) ((double)FontUtils.getY(value))));
	}
}
