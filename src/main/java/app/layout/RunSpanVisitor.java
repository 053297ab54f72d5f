package app.layout;

import app.codec2.Bitmap2;
import app.codec2.CurveSegment2;
import app.codec2.ElementVisitor;
import app.codec2.PathBuilder;
import app.codec2.Polyline;

public final class RunSpanVisitor extends ElementVisitor {
	public int runIndex = 0;
	public int depth;
	public ShapeSlots writer;
	public Visitor3 owner;

	public RunSpanVisitor(Visitor3 owner) {
		this.owner = owner;
	}

	@Override
	public final void visitPath(CurveSegment2 segment) {
		this.writer.onSlotAttach(this.runIndex, segment, this.depth);
	}

	@Override
	public final void visitShape(Bitmap2 bitmap) {
		// Each bitmap advances the index that later path and vertex callbacks report.
		++this.runIndex;
	}

	@Override
	public final void visitVertex(Polyline polyline) {
		this.writer.onSlotSelect(this.runIndex, polyline);
	}

	@Override
	public final void visitLineEnd(PathBuilder builder) throws Exception {
		// Slot writers get the figure's segment count (RowBoundaryProcessor keeps the first two and
		// last three); paths visited before any line end report 0.
		this.depth = builder.childCount();
	}
}
