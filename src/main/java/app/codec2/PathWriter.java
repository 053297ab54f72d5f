/*
 * Writes path geometry as PDF content-stream operators through writer.pdfWriter: m starts a
 * subpath, l draws a line, c a cubic curve and h closes. visitLineEnd sets pendingMove so the next
 * point visited opens a new subpath. lastPoint tracks the current point, so a curve gets a leading
 * line only when it starts elsewhere. pendingMove starts false, so no moveto is written before
 * visitLineEnd has run.
 */
package app.codec2;

public final class PathWriter extends ElementVisitor {

	public ObjectWriter writer;
	public PathWriter(ObjectWriter writer) {
		this.writer = writer;
	}
	public boolean pendingMove;
	public long lastPoint = 0;

	@Override
	public final void visitPath(final CurveSegment2 segment) throws Exception {
		if (this.pendingMove) {
	    	this.writer.writePoint(segment.start);
			this.writer.pdfWriter.write(" m ");
			this.pendingMove = false;
		}
		else if (!ChartElement.isEqual(this.lastPoint, segment.start)) {
			// line to the segment start when it is not the current point
			this.writer.writePoint(segment.start);
			this.writer.pdfWriter.write(" l ");
		}
		// Both controls and the end point are written space-separated, with no space after the
		// last before the operator.
		final long[] array = { segment.control1, segment.control2, segment.end };
		for (int i = 0; i < array.length; ++i) {
			this.writer.writePoint(array[i]);
			if (i < 2) {
				this.writer.pdfWriter.write(" ");
			}
		}
		this.writer.pdfWriter.write(" c ");
		this.lastPoint = segment.end;
	}

	@Override
	public final void visitLine(final PathBuilder path) throws Exception {
		// Writes h only for a closed path that has drawn something since the last visitLineEnd.
		if (!this.pendingMove && path.closed) {
			final PdfWriter pdf = this.writer.pdfWriter;
			pdf.write("h");
			pdf.write(" ");
		}
	}

	@Override
	public final void visitVertex(final Polyline polyline) throws Exception {
		if (polyline.points.count <= 0) {
			return;
		}
		final LongArray points = polyline.points;
		// With pendingMove set, point 0 becomes the moveto and the flag clears, so points a, b, c
		// give "a m b l c l"; without it every point, the first included, gets a line.
		for (int i = 0; i < points.count; ++i) {
			if (this.pendingMove) {
				this.writer.writePoint(points.get(0));
				this.writer.pdfWriter.write(" m ");
				this.pendingMove = false;
			}
			else {
				this.writer.writePoint(points.get(i));
				this.writer.pdfWriter.write(" l ");
			}
		}
		this.lastPoint = points.get(points.count - 1);
	}

	@Override
	public final void visitLineEnd(PathBuilder path) {
		// Resetting the current point means the next subpath begins with a moveto.
		this.pendingMove = true;
		this.lastPoint = 0;
	}
}
