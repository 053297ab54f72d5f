package app.codec2;

/*
> copies a path structure, applying an affine transform to its points and direction vectors
*/


public final class PathTransformer extends GlyphVisitor {
	public TableEntries stack;
	public Transform3D matrix;


	public PathTransformer(Transform3D value) {
		this.matrix = value;
	} //PathTransformer


	@Override
	public final void visitComposite(Point2 value1) throws Exception {
		Transform3D matrix = this.matrix;
		Point2 transformed = matrix.apply(value1);
		TableEntries entries = this.stack;
		TableRecord record = entries.get(entries.size() - 1);
		PointPath path = record.get(record.size() - 1);
		path.addPoint(transformed);
	} // visitComposite


	@Override
	public final void visitEnd(TableRecord value) throws Exception {
		// The normal is a direction, so both of its ends are transformed and subtracted.
		Transform3D matrix = this.matrix;
		Vector3 point = value.normal;
		if (point == null) throw null;
		Point2 origin = matrix.apply(new Point2());
		Point2 end = matrix.apply(new Point2(point.x, point.y, point.z));
		Vector3 normal = new Vector3(end.x - origin.x, end.y - origin.y, end.z - origin.z);
		normal.normalize();
		this.stack.addEntry(new TableRecord(normal, value.kind, value.index, 
					value.pen, value.style));
	} 


	@Override
	public final void visitHint(TableEntries value) throws Exception {
		this.stack = new TableEntries();
	} // visitHint


	@Override
	public final void visitPoints(PointPath value1) throws Exception {
		TableEntries entries = this.stack;
		TableRecord record = entries.get(entries.size() - 1);
		record.add(new PointPath(value1.clockwise));
	} // visitPoints

} // PathTransformer
