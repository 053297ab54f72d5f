package app.codec2;

/*
> copies a path structure, applying an affine transform to its points and direction vectors
*/


public final class PathTransformer extends GlyphVisitor {
	public TableEntries stack;
	public AffineMatrix matrix;


	public PathTransformer(AffineMatrix value) {
		this.matrix = value;
	} //PathTransformer


	@Override
	public final void visitComposite(IndexSource value1) throws Exception {
		AffineMatrix matrix = this.matrix;
		IndexSource transformed = matrix.transform(value1);
		TableEntries entries = this.stack;
		TableRecord record = (TableRecord) entries.get(entries.size() - 1);
		PointPath path = (PointPath) record.get(record.size() - 1);
		path.addPoint(transformed);
	} // visitComposite


	@Override
	public final void visitEnd(TableRecord value) throws Exception {
		AffineMatrix matrix = this.matrix;
		Point4 point = value.point;
		if (point == null) throw null;
		IndexSource origin = matrix.transform(new IndexSource());
		IndexSource end = matrix.transform(new IndexSource(point.x, point.y, point.z));
		point.x = end.x - origin.x;
		point.y = end.y - origin.y;
		point.z = end.z - origin.z;
		point.w = -1;
		value.point.normalize();
		this.stack.addEntry(new TableRecord(value.point, value.fill, value.stroke, 
					value.strokeWidth, value.flags));
	} 


	@Override
	public final void visitHint(TableEntries value) throws Exception {
		this.stack = new TableEntries();
	} // visitHint


	@Override
	public final void visitPoints(PointPath value1) throws Exception {
		TableEntries entries = this.stack;
		TableRecord record = (TableRecord) entries.get(entries.size() - 1);
		record.add(new PointPath(value1.clockwise));
	} // visitPoints

} // PathTransformer
